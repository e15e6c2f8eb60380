/*
 * Shows a drop-down action menu for one VNC desktop and dims the host activity's window while it
 * is open. The constructor inflates the menu and sizes it to 160 dp wide with wrapped height,
 * making it focusable and closable by an outside touch. It then hides entries from the desktop's
 * sharing flags and wires each entry so that a tap reports the entry's view id to the optional
 * OnMenuListener and closes the menu. Every show variant overridden here dims the window, and
 * dismiss restores it. The Context must be an Activity for the window alpha change to work.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;

public class DesktopVncPopupWindow extends PopupWindow {
    private Context context;

    private LayoutInflater inflater;

    private View contentView;
    private VncDesktop vncDesktop;
    private TextView editButton;
    private TextView shareButton;
    private TextView sharingMgnButton;
    private TextView scanLoginButton;
    private TextView deleteButton;

    public DesktopVncPopupWindow(Context context, VncDesktop vncDesktop) {
      super(context);
        this.context = context;
        this.vncDesktop = vncDesktop;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout and entry ids are the desktop_ssh ones, so OnMenuListener receives
        // desktop_ssh ids even for a VNC desktop.
        contentView = inflater.inflate(R.layout.layout_pw_ssh, null);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable());
        setWidth(DensityUtil.dp2px(160));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        // Order matters here: initViews fills the button fields that bindClickListeners then
        // wires.
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        setItemClick(editButton);
        setItemClick(shareButton);
        setItemClick(sharingMgnButton);
        setItemClick(scanLoginButton);
        setItemClick(deleteButton);
    }

    private void initViews() {
        editButton = (TextView) contentView.findViewById(R.id.desktop_ssh_edit);
        shareButton = (TextView) contentView.findViewById(R.id.desktop_ssh_share);
        sharingMgnButton = (TextView) contentView.findViewById(R.id.desktop_ssh_sharing_mgn);
        scanLoginButton = (TextView) contentView.findViewById(R.id.desktop_ssh_scan_login);
        deleteButton = (TextView) contentView.findViewById(R.id.desktop_ssh_delete);
        // If isShared2 is true or the source id is 5, edit and sharing management are hidden, and
        // share shows only when isAllowShare is true. For example, a source-5 desktop that does
        // not allow sharing shows only scan login and delete.
        boolean fromShare = vncDesktop.getSrcId() == 5;
        boolean canShare = vncDesktop.isShared2();
        if (canShare || fromShare){
            if(!vncDesktop.isAllowShare()){
                shareButton.setVisibility(View.GONE);
            }else{
                shareButton.setVisibility(View.VISIBLE);
            }
            editButton.setVisibility(View.GONE);
            sharingMgnButton.setVisibility(View.GONE);
        }
    }



    /**
     * Casts the context to Activity and sets the window alpha: 0.5 when shown, 1.0 after dismiss.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    public interface OnMenuListener{
        public void onSelect( int id);
    }

     private OnMenuListener menuListener;
     void setItemClick(TextView textView){
        // A null menuListener skips the report, but the menu still closes.
        textView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (menuListener != null) {
                    menuListener.onSelect(v.getId());
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Opacity goes back to 1.0 on every dismissal, including taps outside the popup.
        backgroundAlpha(1.0f);
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // This variant and the two below dim the window right after the super call, without
        // checking isShowing.
        super.showAsDropDown(anchor, xoff, yoff);
        //设置半透明的颜色
        backgroundAlpha(0.5f);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        backgroundAlpha(0.5f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        backgroundAlpha(0.5f);
    }


    public void setOnMenuListener(OnMenuListener onMenuListener){
         this.menuListener =onMenuListener;
    }
}

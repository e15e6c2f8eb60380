/*
 * Bottom dialog with QR code, contact, chat and cancel options. Any tap passes the clicked view's
 * id to the registered listener and then closes the dialog. The QR option is shown only when the
 * current user has desktop-play QR sharing enabled.
 */
package zenmeto.cn.xiaohui.cloudaccount.dialog;

import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;

public class OnPlayInviteDialog  extends BaseBottomDialog {

    TextView qrCodeView;
    TextView contactView ;
    TextView chatView ;

    private OnPlayInviteClickListener clickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_onplay_invite;
    }

    @Override
    protected void initView(View view) {
        qrCodeView = view.findViewById(R.id.qr_code);
        contactView = view.findViewById(R.id.tv_contact);
        chatView = view.findViewById(R.id.tv_chat);
        view.findViewById(R.id.qr_code).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.tv_contact).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.tv_chat).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onViewClicked);
        User user  = UserService.getInstance().getCurrentUser();
        qrCodeView.setVisibility(user.isDesktopPlayQRShareEnable()?View.VISIBLE:View.GONE);
    }

    public void onViewClicked(View view) {
        // The listener must be set through setDesktopToolbarClickListener before any tap, because
        // cancel also reports its id through it.
        clickListener.change(view.getId());
        dismiss();
    }

    public void setDesktopToolbarClickListener(OnPlayInviteClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface  OnPlayInviteClickListener{
        void change(int id);
    }

}

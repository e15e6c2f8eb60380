/*
 * Builds a bottom sheet of actions for one Desktop, showing or hiding each button from that
 * desktop's type, source id and sharing fields. The constructor only stores the desktop; initView
 * then looks up every button in the view it is given, routes all their clicks to onViewClicked and
 * applies the visibility rules in order, so later rules can overwrite earlier ones. A tap reports
 * the button's view id to the single DesktopToolbarClickListener and closes the dialog.
 * setDesktopToolbarClickListener must be called before the user can tap a button.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;

public class DesktopDetailToolbarDialog extends BaseBottomDialog {

    private Desktop desktop;

    public DesktopDetailToolbarDialog(Desktop desktop) {
        super(Gravity.BOTTOM,false);
        this.desktop =desktop;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_desktop_detail_toolbar;
    }

    @Override
    protected void initView(View view) {
        editButton = (TextView) view.findViewById(R.id.desktop_detail_toolbar_edit);
        shareButton =  (TextView) view.findViewById(R.id.desktop_detail_toolbar_share);
        sharingMgnButton =  (TextView) view.findViewById(R.id.desktop_detail_toolbar_sharing_mgn);
        scanLoginButton =  (TextView) view.findViewById(R.id.desktop_detail_toolbar_scan_login);
        accessDesktopButton =  (TextView) view.findViewById(R.id.desktop_detail_toolbar_access_desktop);
        deleteButton =  (TextView) view.findViewById(R.id.desktop_detail_toolbar_delete);
        shareToVideoMeetingButton =  (TextView) view.findViewById(R.id.desktop_detail_toolbar_share_to_video_meeting);
        cancelButton =  (TextView) view.findViewById(R.id.tv_cancel);
        lineView = view.findViewById(R.id.v_line);
        // Cancel goes through onViewClicked like every other button, so the listener also receives
        // the cancel id before the dialog closes.
        cancelButton.setOnClickListener(this::onViewClicked);
        editButton.setOnClickListener(this::onViewClicked);
        shareButton.setOnClickListener(this::onViewClicked);
        sharingMgnButton.setOnClickListener(this::onViewClicked);
        scanLoginButton.setOnClickListener(this::onViewClicked);
        accessDesktopButton.setOnClickListener(this::onViewClicked);
        deleteButton.setOnClickListener(this::onViewClicked);
        shareToVideoMeetingButton.setOnClickListener(this::onViewClicked);

        // This first pass looks only at the type code. The source-id block below can undo it: a
        // type 2 desktop with source id 3, second-verify not 1 and an empty message privilege ends
        // with the access button visible again.
        if(desktop.getType() == 2){
            accessDesktopButton.setVisibility(View.GONE);
        }else if(desktop.getType() == 7){
            shareButton.setVisibility(View.GONE);
            sharingMgnButton.setVisibility(View.GONE);
        }

        int srcId = desktop.getSrcId();
        // For these four source ids, edit and sharing management are hidden and the share button
        // is hidden in each branch. The type-based branches below are skipped for them.
        if (srcId == 3 ||srcId == 7
                 || srcId == 4
                || srcId == 5) {
            if(!desktop.isAllowShare()){
                shareButton.setVisibility(View.GONE);
            }else{
                shareButton.setVisibility(View.GONE);
            }
            if (desktop.getSrcId() == 5){
                shareButton.setVisibility(View.GONE);
            }
            editButton.setVisibility(View.GONE);
            sharingMgnButton.setVisibility(View.GONE);
            // Access shows only when second verification is not 1 and the message privilege is
            // null or empty. Any non-empty privilege hides it, as does a second-verify value of 1.
            if(desktop.getNeedSecondVerify()!=1 && !(!TextUtils.isEmpty(desktop.getMessage_privilege()))){
                accessDesktopButton.setVisibility(View.VISIBLE);
            }else{
                accessDesktopButton.setVisibility(View.GONE);
            }
        }else if (desktop.getType() == AbstractDesktop.DESKTOP_TYPE_CLOUDY_DEVICE){
            editButton.setVisibility(View.VISIBLE);
            accessDesktopButton.setVisibility(View.GONE);
            // && binds tighter than ||, so the meeting, divider, share and sharing buttons show
            // for a domain-mode device that allows meeting sharing, or for any person-mode device.
            // Every other device mode hides all four.
            if(desktop.getDeviceMode()==AbstractDesktop.DEVICE_MODE_DOMAIN && desktop.isCanShareMeeting() || desktop.getDeviceMode()==AbstractDesktop.DEVICE_MODE_PERSON){
                shareToVideoMeetingButton.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                sharingMgnButton.setVisibility(View.VISIBLE);
            }else{
                shareToVideoMeetingButton.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                sharingMgnButton.setVisibility(View.GONE);
            }
        }else if (desktop.getType() == 8 && !desktop.isShared2()){
            editButton.setVisibility(View.GONE);
        }
    }


    /**
     * Receives the view id of the tapped button. onViewClicked calls it directly, so it must be
     * set before the dialog is used.
     */
    private DesktopToolbarClickListener clickListener;

    TextView editButton ;

    TextView shareButton  ;

    TextView sharingMgnButton   ;

    TextView scanLoginButton  ;

    TextView accessDesktopButton  ;

    TextView deleteButton   ;

    TextView shareToVideoMeetingButton   ;
    TextView cancelButton   ;
    View  lineView;

    /**
     * The id passed on is one of the R.id values looked up in initView, and it lets the listener
     * tell the actions apart. The dialog is dismissed after the listener returns.
     */
    public void onViewClicked(View view) {
        clickListener.change(view.getId());
        dismiss();
    }


    public void setDesktopToolbarClickListener(DesktopToolbarClickListener desktopToolbarClickListener) {
        this.clickListener = desktopToolbarClickListener;
    }

    public interface DesktopToolbarClickListener{
        public  void change(int id);
    }


}

/*
 * Wires EnterpriseContactDetailActivity to its layout: each field is looked up by resource ID and
 * cast to its type. Nine views forward clicks to the activity's single onClick(View), which must
 * tell them apart by ID. unbind clears every field, detaches every listener and may run only once
 * per binding. Lookups are required, so construction fails with an exception naming the field if
 * the layout lacks one of these IDs or holds a view of another type.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.view.PersonalCardItem;

public class EnterpriseContactDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to refuse a second call.
   */
  private EnterpriseContactDetailActivity target;

  /**
   * These fields keep each clickable view so unbind can remove its listener, including the four
   * views at the end that have no field in the activity.
   */
  private View viewSendMsg;

  private View viewVideoCall;

  private View viewAudioCall;

  private View viewSendEmail;

  private View viewUserNotice;

  private View viewToolbarMoreContent;

  private View viewHint;

  private View viewSearchHistory;

  private View viewFileList;

  /**
   * Uses the window's decor view as root, so any view in the activity's content can be found.
   */
  @UiThread
  public EnterpriseContactDetailActivity_ViewBinding(EnterpriseContactDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseContactDetailActivity_ViewBinding(final EnterpriseContactDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, then cast into the activity field,
    // kept for unbind and given a listener.
    View view;
    target.tvQrCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvQrCodeTitle, "field 'tvQrCodeTitle'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.clQrCode = Utils.findRequiredViewAsType(source, R.id.clQrCode, "field 'clQrCode'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.send_msg, "field 'bSendMsg' and method 'onClick'");
    target.bSendMsg = Utils.castView(view, R.id.send_msg, "field 'bSendMsg'", Button.class);
    viewSendMsg = view;
    // Each listener captures the final target and passes the clicked view on, so the activity's
    // onClick sees the view and branches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The video call, audio call and email buttons follow the same find, cast, keep and listen
    // steps as the send button.
    view = Utils.findRequiredView(source, R.id.btn_video_call, "field 'btnVideoCall' and method 'onClick'");
    target.btnVideoCall = Utils.castView(view, R.id.btn_video_call, "field 'btnVideoCall'", Button.class);
    viewVideoCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio_call, "field 'btnAudioCall' and method 'onClick'");
    target.btnAudioCall = Utils.castView(view, R.id.btn_audio_call, "field 'btnAudioCall'", Button.class);
    viewAudioCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_email, "field 'btnSendEmail' and method 'onClick'");
    target.btnSendEmail = Utils.castView(view, R.id.btn_send_email, "field 'btnSendEmail'", Button.class);
    viewSendEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view and those after it, up to the notice container, are only assigned to fields and
    // get no listener.
    target.llChattingSetting = Utils.findRequiredViewAsType(source, R.id.chatting_setting, "field 'llChattingSetting'", LinearLayout.class);
    target.switcherPushSecretMsg = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcherPushSecretMsg'", Switch.class);
    target.rlSecretmsg = Utils.findRequiredViewAsType(source, R.id.rl_secretmsg, "field 'rlSecretmsg'", RelativeLayout.class);
    target.llMessageNoDisturb = Utils.findRequiredViewAsType(source, R.id.ll_message_no_disturb, "field 'llMessageNoDisturb'", LinearLayout.class);
    target.switchNoDisturbEnable = Utils.findRequiredViewAsType(source, R.id.switch_no_disturb_enable, "field 'switchNoDisturbEnable'", Switch.class);
    // Four separate notice image views, each bound to its own field.
    target.idIvNoticeImage1 = Utils.findRequiredViewAsType(source, R.id.idIvNoticeImage1, "field 'idIvNoticeImage1'", ImageView.class);
    target.idIvNoticeImage2 = Utils.findRequiredViewAsType(source, R.id.idIvNoticeImage2, "field 'idIvNoticeImage2'", ImageView.class);
    target.idIvNoticeImage3 = Utils.findRequiredViewAsType(source, R.id.idIvNoticeImage3, "field 'idIvNoticeImage3'", ImageView.class);
    target.idIvNoticeImage4 = Utils.findRequiredViewAsType(source, R.id.idIvNoticeImage4, "field 'idIvNoticeImage4'", ImageView.class);
    // The notice container is both a field and a click source, like the buttons above.
    view = Utils.findRequiredView(source, R.id.idClUserNotice, "field 'idClUserNotice' and method 'onClick'");
    target.idClUserNotice = Utils.castView(view, R.id.idClUserNotice, "field 'idClUserNotice'", ConstraintLayout.class);
    viewUserNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Constraint Groups change the visibility of all their member views at once; only the groups
    // themselves are bound here, not their members.
    target.idGroupShowNotice = Utils.findRequiredViewAsType(source, R.id.idGroupShowNotice, "field 'idGroupShowNotice'", Group.class);
    target.idGroupNoticeEmpty = Utils.findRequiredViewAsType(source, R.id.idGroupNoticeEmpty, "field 'idGroupNoticeEmpty'", Group.class);
    target.idTvNoticeEmpty = Utils.findRequiredViewAsType(source, R.id.idTvNoticeEmpty, "field 'idTvNoticeEmpty'", TextView.class);
    target.idIvNoticeEmpty = Utils.findRequiredViewAsType(source, R.id.idIvNoticeEmpty, "field 'idIvNoticeEmpty'", ImageView.class);
    target.ivEnter = Utils.findRequiredViewAsType(source, R.id.ivEnter, "field 'ivEnter'", ImageView.class);
    target.cvNoticeBackground = Utils.findRequiredViewAsType(source, R.id.cvNoticeBackground, "field 'cvNoticeBackground'", CardView.class);
    // The view at this ID must be a PersonalCardItem, or the cast in the lookup fails.
    target.vPersonalCard = Utils.findRequiredViewAsType(source, R.id.layout_personal_card, "field 'vPersonalCard'", PersonalCardItem.class);
    // toolbarMore binds layout_toolbar_more, while the click listener below goes on the separate
    // layout_toolbar_more_content view.
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_more, "field 'toolbarMore'", LinearLayout.class);
    // Only the click is wired here; the view has no activity field, so it is held only in
    // viewToolbarMoreContent.
    view = Utils.findRequiredView(source, R.id.layout_toolbar_more_content, "method 'onClick'");
    viewToolbarMoreContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // hint, search_history and rl_filelist below are likewise click-only views with no field.
    view = Utils.findRequiredView(source, R.id.hint, "method 'onClick'");
    viewHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_history, "method 'onClick'");
    viewSearchHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filelist, "method 'onClick'");
    viewFileList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseContactDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvQrCodeTitle = null;
    target.ivQrCode = null;
    target.clQrCode = null;
    target.bSendMsg = null;
    target.btnVideoCall = null;
    target.btnAudioCall = null;
    target.btnSendEmail = null;
    target.llChattingSetting = null;
    target.switcherPushSecretMsg = null;
    target.rlSecretmsg = null;
    target.llMessageNoDisturb = null;
    target.switchNoDisturbEnable = null;
    target.idIvNoticeImage1 = null;
    target.idIvNoticeImage2 = null;
    target.idIvNoticeImage3 = null;
    target.idIvNoticeImage4 = null;
    target.idClUserNotice = null;
    target.idGroupShowNotice = null;
    target.idGroupNoticeEmpty = null;
    target.idTvNoticeEmpty = null;
    target.idIvNoticeEmpty = null;
    target.ivEnter = null;
    target.cvNoticeBackground = null;
    target.vPersonalCard = null;
    target.toolbarMore = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // captured target.
    viewSendMsg.setOnClickListener(null);
    viewSendMsg = null;
    viewVideoCall.setOnClickListener(null);
    viewVideoCall = null;
    viewAudioCall.setOnClickListener(null);
    viewAudioCall = null;
    viewSendEmail.setOnClickListener(null);
    viewSendEmail = null;
    viewUserNotice.setOnClickListener(null);
    viewUserNotice = null;
    viewToolbarMoreContent.setOnClickListener(null);
    viewToolbarMoreContent = null;
    viewHint.setOnClickListener(null);
    viewHint = null;
    viewSearchHistory.setOnClickListener(null);
    viewSearchHistory = null;
    viewFileList.setOnClickListener(null);
    viewFileList = null;
  }
}

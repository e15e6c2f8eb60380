/*
 * Gives typed access to the views of the activity_im_notify_manage layout. inflate builds the
 * layout, optionally attaches it to a parent, and passes the root to bind. bind looks up the 17
 * child views by id in a fixed order and hands them to the private constructor, which stores most
 * of them under names that differ from their ids. A lookup that finds nothing stops the process
 * with a NullPointerException naming that id, so a returned binding always has every field set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalor.xhcommonlib.widget.SettingSwitch;

import zenmeto.cn.xiaohui.R;

/**
 * Immutable holder of the views found by bind; field names here often do not match the layout ids,
 * so the constructor is where the mapping between the two is defined.
 */
public final class ActivityImNotifyManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout chattingSetting;

  /**
   * Bound to R.id.id1; id2TextView to id5TextView follow the same pattern with ids id2 to id5.
   */
  @NonNull
  public final TextView id1TextView;

  @NonNull
  public final TextView id2TextView;

  @NonNull
  public final TextView id3TextView;

  @NonNull
  public final TextView id4TextView;

  @NonNull
  public final TextView id5TextView;

  /**
   * Bound to R.id.rl_notify_manage_announcement; the four layout fields after it drop the same
   * rl_notify_manage_ prefix and take a Layout suffix.
   */
  @NonNull
  public final RelativeLayout announcementLayout;

  @NonNull
  public final RelativeLayout loginErrorLayout;

  @NonNull
  public final RelativeLayout meetingLayout;

  @NonNull
  public final RelativeLayout remoteLoginLayout;

  @NonNull
  public final RelativeLayout tradingLayout;

  /**
   * Bound to R.id.switch_im_notify_announcement_enable; each switch keeps only the middle of its
   * id, so tradingRecordSwitch maps to switch_im_notify_trading_record_enable while tradingLayout
   * maps to rl_notify_manage_trading.
   */
  @NonNull
  public final SettingSwitch announcementSwitch;

  @NonNull
  public final SettingSwitch loginErrorSwitch;

  @NonNull
  public final SettingSwitch meetingSwitch;

  @NonNull
  public final SettingSwitch remoteLoginSwitch;

  @NonNull
  public final SettingSwitch tradingRecordSwitch;

  @NonNull
  public final LinearLayout titlebarTail;

  /**
   * Parameters carry the id-based names and the fields the renamed ones; only bind calls this, so
   * argument order must match its call exactly, since several neighbouring parameters share a
   * type.
   */
  private ActivityImNotifyManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout chattingSetting, @NonNull TextView id1, @NonNull TextView id2,
      @NonNull TextView id3, @NonNull TextView id4, @NonNull TextView id5,
      @NonNull RelativeLayout rlNotifyManageAnnouncement,
      @NonNull RelativeLayout rlNotifyManageLoginError,
      @NonNull RelativeLayout rlNotifyManageMeeting,
      @NonNull RelativeLayout rlNotifyManageRemoteLogin,
      @NonNull RelativeLayout rlNotifyManageTrading,
      @NonNull SettingSwitch switchImNotifyAnnouncementEnable,
      @NonNull SettingSwitch switchImNotifyLoginErrorEnable,
      @NonNull SettingSwitch switchImNotifyMeetingEnable,
      @NonNull SettingSwitch switchImNotifyRemoteLoginEnable,
      @NonNull SettingSwitch switchImNotifyTradingRecordEnable,
      @NonNull LinearLayout titlebarTail) {
    this.rootView = rootView;
    this.chattingSetting = chattingSetting;
    // The five TextViews are renamed here by appending TextView, so id1 is stored as id1TextView.
    this.id1TextView = id1;
    this.id2TextView = id2;
    this.id3TextView = id3;
    this.id4TextView = id4;
    this.id5TextView = id5;
    // The rl_notify_manage_ rows are stored under shorter names, such as
    // rlNotifyManageAnnouncement becoming announcementLayout.
    this.announcementLayout = rlNotifyManageAnnouncement;
    this.loginErrorLayout = rlNotifyManageLoginError;
    this.meetingLayout = rlNotifyManageMeeting;
    this.remoteLoginLayout = rlNotifyManageRemoteLogin;
    this.tradingLayout = rlNotifyManageTrading;
    // The switch_im_notify_..._enable views are stored as ...Switch fields, such as
    // switchImNotifyTradingRecordEnable becoming tradingRecordSwitch.
    this.announcementSwitch = switchImNotifyAnnouncementEnable;
    this.loginErrorSwitch = switchImNotifyLoginErrorEnable;
    this.meetingSwitch = switchImNotifyMeetingEnable;
    this.remoteLoginSwitch = switchImNotifyRemoteLoginEnable;
    this.tradingRecordSwitch = switchImNotifyTradingRecordEnable;
    this.titlebarTail = titlebarTail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImNotifyManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes in the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImNotifyManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root; attaching is done
    // by hand below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_im_notify_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImNotifyManageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by its resource name.
    int id;
    // Returning from inside this labeled block is the success path; a break jumps past the return
    // to the error code.
    missingId: {
      id = R.id.chatting_setting;
      LinearLayout chattingSetting = ViewBindings.findChildViewById(rootView, id);
      if (chattingSetting == null) {
        break missingId;
      }

      id = R.id.id1;
      TextView id1 = ViewBindings.findChildViewById(rootView, id);
      if (id1 == null) {
        break missingId;
      }

      id = R.id.id2;
      TextView id2 = ViewBindings.findChildViewById(rootView, id);
      if (id2 == null) {
        break missingId;
      }

      id = R.id.id3;
      TextView id3 = ViewBindings.findChildViewById(rootView, id);
      if (id3 == null) {
        break missingId;
      }

      id = R.id.id4;
      TextView id4 = ViewBindings.findChildViewById(rootView, id);
      if (id4 == null) {
        break missingId;
      }

      id = R.id.id5;
      TextView id5 = ViewBindings.findChildViewById(rootView, id);
      if (id5 == null) {
        break missingId;
      }

      id = R.id.rl_notify_manage_announcement;
      RelativeLayout rlNotifyManageAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (rlNotifyManageAnnouncement == null) {
        break missingId;
      }

      id = R.id.rl_notify_manage_login_error;
      RelativeLayout rlNotifyManageLoginError = ViewBindings.findChildViewById(rootView, id);
      if (rlNotifyManageLoginError == null) {
        break missingId;
      }

      id = R.id.rl_notify_manage_meeting;
      RelativeLayout rlNotifyManageMeeting = ViewBindings.findChildViewById(rootView, id);
      if (rlNotifyManageMeeting == null) {
        break missingId;
      }

      id = R.id.rl_notify_manage_remote_login;
      RelativeLayout rlNotifyManageRemoteLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlNotifyManageRemoteLogin == null) {
        break missingId;
      }

      id = R.id.rl_notify_manage_trading;
      RelativeLayout rlNotifyManageTrading = ViewBindings.findChildViewById(rootView, id);
      if (rlNotifyManageTrading == null) {
        break missingId;
      }

      id = R.id.switch_im_notify_announcement_enable;
      // The found view must be a SettingSwitch or a subclass; the generic result is cast to the
      // variable's type, so any other class under this id throws ClassCastException here.
      SettingSwitch switchImNotifyAnnouncementEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchImNotifyAnnouncementEnable == null) {
        break missingId;
      }

      id = R.id.switch_im_notify_login_error_enable;
      SettingSwitch switchImNotifyLoginErrorEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchImNotifyLoginErrorEnable == null) {
        break missingId;
      }

      id = R.id.switch_im_notify_meeting_enable;
      SettingSwitch switchImNotifyMeetingEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchImNotifyMeetingEnable == null) {
        break missingId;
      }

      id = R.id.switch_im_notify_remote_login_enable;
      SettingSwitch switchImNotifyRemoteLoginEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchImNotifyRemoteLoginEnable == null) {
        break missingId;
      }

      id = R.id.switch_im_notify_trading_record_enable;
      SettingSwitch switchImNotifyTradingRecordEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchImNotifyTradingRecordEnable == null) {
        break missingId;
      }

      id = R.id.titlebar_tail;
      LinearLayout titlebarTail = ViewBindings.findChildViewById(rootView, id);
      if (titlebarTail == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ActivityImNotifyManageBinding((ConstraintLayout) rootView, chattingSetting, id1,
          id2, id3, id4, id5, rlNotifyManageAnnouncement, rlNotifyManageLoginError,
          rlNotifyManageMeeting, rlNotifyManageRemoteLogin, rlNotifyManageTrading,
          switchImNotifyAnnouncementEnable, switchImNotifyLoginErrorEnable,
          switchImNotifyMeetingEnable, switchImNotifyRemoteLoginEnable,
          switchImNotifyTradingRecordEnable, titlebarTail);
    }
    // Resolves the last assigned id to its full resource name, so the message names the absent
    // view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

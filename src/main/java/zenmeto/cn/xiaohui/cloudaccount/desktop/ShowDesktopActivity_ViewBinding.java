/*
 * Looks up the views of the desktop detail screen by resource ID and stores each one in a field of
 * a ShowDesktopActivity, then sets those fields back to null on unbind. The two-argument
 * constructor does every lookup in one pass over the given root view, so the activity's layout
 * must already be in place before it runs. The one-argument form uses the window's decor view as
 * that root. Between the two calls the instance keeps only the activity reference, and unbind uses
 * it both as the object to clear and as the sign that binding is still live. No click listeners
 * are attached here, so unbinding only drops references.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

/**
 * Implements Butter Knife's Unbinder so the owner can release all bound views through one call
 * without knowing which fields exist.
 */
public class ShowDesktopActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled. It is set in the constructor and nulled by unbind, so a
   * null value means the bindings were already released.
   */
  private ShowDesktopActivity target;

  /**
   * Entry point for an activity: the search starts at the window's decor view, which contains the
   * content view the activity set. Calling it before setContentView leaves the IDs unfound, and
   * the first required lookup throws.
   */
  @UiThread
  public ShowDesktopActivity_ViewBinding(ShowDesktopActivity target) {
    // Delegates to the two-argument constructor, so both entry points share the same lookups and
    // the same failure behavior.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the lookups can be limited to a subtree. Every lookup is required.
   * If an ID is absent under source, or the view found is not an instance of the requested class,
   * Butter Knife throws an IllegalStateException built from the description string. Fields
   * assigned before that point stay set and the rest are left untouched.
   */
  @UiThread
  public ShowDesktopActivity_ViewBinding(ShowDesktopActivity target, View source) {
    this.target = target;

    // The quoted text only feeds the error message and does not select the field. Renaming a field
    // without updating the string makes failures name the wrong field.
    target.liUtil = Utils.findRequiredViewAsType(source, R.id.li_util, "field 'liUtil'", LinearLayout.class);
    target.liUtil2 = Utils.findRequiredViewAsType(source, R.id.li_util2, "field 'liUtil2'", LinearLayout.class);
    // Field names and ID names need not match: btnLogin is read from login_btn, and
    // llPasswordCloudy further down is read from desktop_password_row_cloudy. Changing a layout ID
    // therefore means editing the R.id argument here, not the field name.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'btnLogin'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnVisit = Utils.findRequiredViewAsType(source, R.id.visit_btn, "field 'btnVisit'", Button.class);
    target.btnIntelligent = Utils.findRequiredViewAsType(source, R.id.btn_intelligent, "field 'btnIntelligent'", Button.class);
    target.btnFaceRecognize = Utils.findRequiredViewAsType(source, R.id.face_recognize, "field 'btnFaceRecognize'", Button.class);
    // Images are requested as ImageView, so a subclass such as ImageButton in the layout passes
    // the type check, but a plain View would not.
    target.ivLoginPropertyHint = Utils.findRequiredViewAsType(source, R.id.login_property_hint, "field 'ivLoginPropertyHint'", ImageView.class);
    target.llLoginProperty = Utils.findRequiredViewAsType(source, R.id.login_property, "field 'llLoginProperty'", LinearLayout.class);
    target.llFaceDetail = Utils.findRequiredViewAsType(source, R.id.face_detail, "field 'llFaceDetail'", LinearLayout.class);
    target.llDesktopBindXz = Utils.findRequiredViewAsType(source, R.id.ll_desktop_bind_xz, "field 'llDesktopBindXz'", LinearLayout.class);
    target.llBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'llBind'", LinearLayout.class);
    target.tvBindName = Utils.findRequiredViewAsType(source, R.id.tv_bind_name, "field 'tvBindName'", TextView.class);
    target.ivUpdateBind = Utils.findRequiredViewAsType(source, R.id.iv_update_bind, "field 'ivUpdateBind'", ImageView.class);
    target.llUnBind = Utils.findRequiredViewAsType(source, R.id.ll_unbind, "field 'llUnBind'", LinearLayout.class);
    target.tvToBind = Utils.findRequiredViewAsType(source, R.id.tv_tobind, "field 'tvToBind'", TextView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    // The class must be the androidx Toolbar imported above. A platform android.widget.Toolbar in
    // the layout is not a subclass of it and would fail the type check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.desktopName = Utils.findRequiredViewAsType(source, R.id.desktop_name, "field 'desktopName'", TextView.class);
    target.desktopServer = Utils.findRequiredViewAsType(source, R.id.desktop_server, "field 'desktopServer'", TextView.class);
    target.liAdd = Utils.findRequiredViewAsType(source, R.id.li_add, "field 'liAdd'", LinearLayout.class);
    target.desktopPort = Utils.findRequiredViewAsType(source, R.id.desktop_port, "field 'desktopPort'", TextView.class);
    target.liPort = Utils.findRequiredViewAsType(source, R.id.li_port, "field 'liPort'", LinearLayout.class);
    target.desktopDomain = Utils.findRequiredViewAsType(source, R.id.desktop_domain, "field 'desktopDomain'", TextView.class);
    target.desktopUsername = Utils.findRequiredViewAsType(source, R.id.desktop_username, "field 'desktopUsername'", TextView.class);
    target.desktopPassword = Utils.findRequiredViewAsType(source, R.id.desktop_password, "field 'desktopPassword'", TextView.class);
    target.desktopPasswordEye = Utils.findRequiredViewAsType(source, R.id.desktop_password_eye, "field 'desktopPasswordEye'", ImageView.class);
    target.desktopPasswordRow = Utils.findRequiredViewAsType(source, R.id.desktop_password_row, "field 'desktopPasswordRow'", LinearLayout.class);
    target.tvUsblogin = Utils.findRequiredViewAsType(source, R.id.tv_usblogin, "field 'tvUsblogin'", TextView.class);
    target.ivUsbhint = Utils.findRequiredViewAsType(source, R.id.iv_usbhint, "field 'ivUsbhint'", ImageView.class);
    // This row is looked up as RelativeLayout, unlike the LinearLayout rows around it. Switching
    // its layout element to another container requires changing the class here as well as the
    // field's declared type.
    target.rlUsblogin = Utils.findRequiredViewAsType(source, R.id.rl_usblogin, "field 'rlUsblogin'", RelativeLayout.class);
    target.desktopDetailNormal = Utils.findRequiredViewAsType(source, R.id.desktop_detail_normal, "field 'desktopDetailNormal'", LinearLayout.class);
    target.desktopNameShare = Utils.findRequiredViewAsType(source, R.id.desktop_name_share, "field 'desktopNameShare'", TextView.class);
    // Each assignment overwrites whatever the field held before. Building a second binding for the
    // same activity therefore points these fields at the views under the new root.
    target.li1 = Utils.findRequiredViewAsType(source, R.id.li1, "field 'li1'", LinearLayout.class);
    target.desktopSharedFrom = Utils.findRequiredViewAsType(source, R.id.desktop_shared_from, "field 'desktopSharedFrom'", TextView.class);
    target.li2 = Utils.findRequiredViewAsType(source, R.id.li2, "field 'li2'", LinearLayout.class);
    target.desktopValidUntil = Utils.findRequiredViewAsType(source, R.id.desktop_valid_until, "field 'desktopValidUntil'", TextView.class);
    target.desktopShareRemark = Utils.findRequiredViewAsType(source, R.id.desktop_share_remark, "field 'desktopShareRemark'", TextView.class);
    target.li4 = Utils.findRequiredViewAsType(source, R.id.li4, "field 'li4'", LinearLayout.class);
    target.allowSecondShare = Utils.findRequiredViewAsType(source, R.id.allowSecondShare, "field 'allowSecondShare'", TextView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.tvIsSecondShare = Utils.findRequiredViewAsType(source, R.id.tv_isSecondShare, "field 'tvIsSecondShare'", TextView.class);
    target.li5 = Utils.findRequiredViewAsType(source, R.id.li5, "field 'li5'", LinearLayout.class);
    target.tvLoginconfig = Utils.findRequiredViewAsType(source, R.id.tv_loginconfig, "field 'tvLoginconfig'", TextView.class);
    target.ivSecondsacne = Utils.findRequiredViewAsType(source, R.id.iv_secondsacne, "field 'ivSecondsacne'", ImageView.class);
    target.tvIsSecondScan = Utils.findRequiredViewAsType(source, R.id.tv_isSecondScan, "field 'tvIsSecondScan'", TextView.class);
    target.rlSecondscan = Utils.findRequiredViewAsType(source, R.id.rl_secondscan, "field 'rlSecondscan'", RelativeLayout.class);
    target.desktopDetailShared = Utils.findRequiredViewAsType(source, R.id.desktop_detail_shared, "field 'desktopDetailShared'", LinearLayout.class);
    target.desktopNameTrial = Utils.findRequiredViewAsType(source, R.id.desktop_name_trial, "field 'desktopNameTrial'", TextView.class);
    target.desktopTrialValidUntil = Utils.findRequiredViewAsType(source, R.id.desktop_trial_valid_until, "field 'desktopTrialValidUntil'", TextView.class);
    target.desktopTrial = Utils.findRequiredViewAsType(source, R.id.desktop_trial, "field 'desktopTrial'", LinearLayout.class);
    target.tvDesknameVpn = Utils.findRequiredViewAsType(source, R.id.tv_deskname_vpn, "field 'tvDesknameVpn'", TextView.class);
    target.tvExpireTimeVpn = Utils.findRequiredViewAsType(source, R.id.tv_expire_time_vpn, "field 'tvExpireTimeVpn'", TextView.class);
    target.tvUsernameVpn = Utils.findRequiredViewAsType(source, R.id.tv_username_vpn, "field 'tvUsernameVpn'", TextView.class);
    target.tvEncodeTypeVpn = Utils.findRequiredViewAsType(source, R.id.tv_encode_type_vpn, "field 'tvEncodeTypeVpn'", TextView.class);
    target.tvBindNameVpn = Utils.findRequiredViewAsType(source, R.id.tv_bind_name_vpn, "field 'tvBindNameVpn'", TextView.class);
    target.ivUpdateBindVpn = Utils.findRequiredViewAsType(source, R.id.iv_update_bind_vpn, "field 'ivUpdateBindVpn'", ImageView.class);
    target.llBindVpn = Utils.findRequiredViewAsType(source, R.id.ll_bind_vpn, "field 'llBindVpn'", LinearLayout.class);
    target.tvTobindVpn = Utils.findRequiredViewAsType(source, R.id.tv_tobind_vpn, "field 'tvTobindVpn'", TextView.class);
    target.llUnbindVpn = Utils.findRequiredViewAsType(source, R.id.ll_unbind_vpn, "field 'llUnbindVpn'", LinearLayout.class);
    target.llDesktopBindXzVpn = Utils.findRequiredViewAsType(source, R.id.ll_desktop_bind_xz_vpn, "field 'llDesktopBindXzVpn'", LinearLayout.class);
    target.llDesktopVpn = Utils.findRequiredViewAsType(source, R.id.ll_desktop_vpn, "field 'llDesktopVpn'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.liHint = Utils.findRequiredViewAsType(source, R.id.li_hint, "field 'liHint'", LinearLayout.class);
    target.ivUpdateNameVpn = Utils.findRequiredViewAsType(source, R.id.iv_update_name_vpn, "field 'ivUpdateNameVpn'", ImageView.class);
    // The name area is requested as FrameLayout and the edit box below as EditText, narrower than
    // the TextView used for display rows. The layout must hold those classes, or subclasses of
    // them, at these IDs.
    target.flDesknameVpn = Utils.findRequiredViewAsType(source, R.id.fl_deskname_vpn, "field 'flDesknameVpn'", FrameLayout.class);
    target.etDeskNameVpn = Utils.findRequiredViewAsType(source, R.id.et_deskname_vpn, "field 'etDeskNameVpn'", EditText.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.btnSecondConfirm = Utils.findRequiredViewAsType(source, R.id.btn_second_confirm, "field 'btnSecondConfirm'", Button.class);
    target.tvLoginUser = Utils.findRequiredViewAsType(source, R.id.tvLoginUser, "field 'tvLoginUser'", TextView.class);
    target.llLoginUser = Utils.findRequiredViewAsType(source, R.id.llLoginUser, "field 'llLoginUser'", LinearLayout.class);
    target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.llCloudyAccount = Utils.findRequiredViewAsType(source, R.id.ll_cloudy_account, "field 'llCloudyAccount'", LinearLayout.class);
    target.tvCloudyDeviceAccount = Utils.findRequiredViewAsType(source, R.id.tv_cloudy_device_account, "field 'tvCloudyDeviceAccount'", TextView.class);
    // This row's ID adds a _cloudy suffix to the desktop_password_row prefix, so it stays distinct
    // from desktopPasswordRow and both rows can exist in one layout.
    target.llPasswordCloudy = Utils.findRequiredViewAsType(source, R.id.desktop_password_row_cloudy, "field 'llPasswordCloudy'", LinearLayout.class);
    target.tvPasswordCloudy = Utils.findRequiredViewAsType(source, R.id.desktop_password_cloudy, "field 'tvPasswordCloudy'", TextView.class);
    target.ivPasswordEyeCloudy = Utils.findRequiredViewAsType(source, R.id.desktop_password_eye_cloudy, "field 'ivPasswordEyeCloudy'", ImageView.class);
    target.llShareOrShareMeeting = Utils.findRequiredViewAsType(source, R.id.ll_share_or_sharemeeting, "field 'llShareOrShareMeeting'", LinearLayout.class);
    target.tvShareOrShareMeetingState = Utils.findRequiredViewAsType(source, R.id.tv_share_or_sharemeeting_state, "field 'tvShareOrShareMeetingState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before the per-view nulling. The binding is
    // then already marked as released while the activity's fields are being reset.
    ShowDesktopActivity target = this.target;
    // The null check is what turns a repeated unbind into an IllegalStateException rather than a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field here makes the next call hit the exception above, and it ends this
    // object's hold on the activity.
    this.target = null;

    // Every field assigned in the constructor is reset here. A field added to the constructor
    // without a matching line here would keep pointing at its view after unbind.
    target.liUtil = null;
    target.liUtil2 = null;
    target.btnLogin = null;
    target.tvTitle = null;
    target.btnVisit = null;
    target.btnIntelligent = null;
    target.btnFaceRecognize = null;
    target.ivLoginPropertyHint = null;
    target.llLoginProperty = null;
    target.llFaceDetail = null;
    target.llDesktopBindXz = null;
    target.llBind = null;
    target.tvBindName = null;
    target.ivUpdateBind = null;
    target.llUnBind = null;
    target.tvToBind = null;
    target.toolbarBack = null;
    target.toolbar = null;
    target.desktopName = null;
    target.desktopServer = null;
    target.liAdd = null;
    target.desktopPort = null;
    target.liPort = null;
    target.desktopDomain = null;
    target.desktopUsername = null;
    target.desktopPassword = null;
    target.desktopPasswordEye = null;
    target.desktopPasswordRow = null;
    target.tvUsblogin = null;
    target.ivUsbhint = null;
    target.rlUsblogin = null;
    target.desktopDetailNormal = null;
    target.desktopNameShare = null;
    target.li1 = null;
    target.desktopSharedFrom = null;
    target.li2 = null;
    target.desktopValidUntil = null;
    target.desktopShareRemark = null;
    target.li4 = null;
    target.allowSecondShare = null;
    target.ivHint = null;
    target.tvIsSecondShare = null;
    target.li5 = null;
    target.tvLoginconfig = null;
    target.ivSecondsacne = null;
    target.tvIsSecondScan = null;
    target.rlSecondscan = null;
    target.desktopDetailShared = null;
    target.desktopNameTrial = null;
    target.desktopTrialValidUntil = null;
    target.desktopTrial = null;
    target.tvDesknameVpn = null;
    target.tvExpireTimeVpn = null;
    target.tvUsernameVpn = null;
    target.tvEncodeTypeVpn = null;
    target.tvBindNameVpn = null;
    target.ivUpdateBindVpn = null;
    target.llBindVpn = null;
    target.tvTobindVpn = null;
    target.llUnbindVpn = null;
    target.llDesktopBindXzVpn = null;
    target.llDesktopVpn = null;
    target.tvHint = null;
    target.tvConfirm = null;
    target.liHint = null;
    target.ivUpdateNameVpn = null;
    target.flDesknameVpn = null;
    target.etDeskNameVpn = null;
    target.llContainer = null;
    target.btnSecondConfirm = null;
    target.tvLoginUser = null;
    target.llLoginUser = null;
    target.llDevice = null;
    target.tvDeviceName = null;
    target.llCloudyAccount = null;
    target.tvCloudyDeviceAccount = null;
    target.llPasswordCloudy = null;
    target.tvPasswordCloudy = null;
    target.ivPasswordEyeCloudy = null;
    target.llShareOrShareMeeting = null;
    target.tvShareOrShareMeetingState = null;
  }
}

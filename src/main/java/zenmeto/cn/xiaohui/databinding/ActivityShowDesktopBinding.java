/*
 * Holds typed references to the views of the activity_show_desktop layout, so callers can reach
 * them without repeated id lookups. Callers get an instance from inflate, which builds the view
 * tree and passes its root to bind, or they call bind directly on a tree inflated elsewhere. bind
 * resolves the layout ids in a fixed order with ViewBindings.findChildViewById and hands every
 * found view to the private constructor, which stores each one in a final field. The first id that
 * finds nothing ends the walk with a NullPointerException naming that id, so a partly filled
 * binding is never returned. The include_bar view is wrapped in its own LayoutTooltabBinding, and
 * llContainer is the root itself rather than a looked-up child.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Instances do not change after construction: every field is final and set once. The constructor
 * is private, so bind is the only way to build one, and it calls the constructor only after every
 * lookup has succeeded.
 */
public final class ActivityShowDesktopBinding implements ViewBinding {
  /**
   * The inflated top-level view. getRoot returns this same object, and so does llContainer,
   * because bind fills both from the single view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view whose resource id maps to the field name by ViewBinding's
   * snake_case-to-camelCase rule, for example btn_logout to btnLogout. All of them are non-null
   * once bind returns, because any null lookup aborts construction.
   */
  @NonNull
  public final TextView allowSecondShare;

  @NonNull
  public final TextView btnIntelligent;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView btnSecondConfirm;

  @NonNull
  public final LinearLayout desktopDetailNormal;

  @NonNull
  public final LinearLayout desktopDetailShared;

  @NonNull
  public final TextView desktopDomain;

  @NonNull
  public final TextView desktopLinkStatus;

  @NonNull
  public final TextView desktopName;

  @NonNull
  public final TextView desktopNameShare;

  @NonNull
  public final TextView desktopNameTrial;

  @NonNull
  public final TextView desktopPassword;

  @NonNull
  public final TextView desktopPasswordCloudy;

  @NonNull
  public final ImageView desktopPasswordEye;

  @NonNull
  public final ImageView desktopPasswordEyeCloudy;

  @NonNull
  public final LinearLayout desktopPasswordRow;

  @NonNull
  public final LinearLayout desktopPasswordRowCloudy;

  @NonNull
  public final TextView desktopPort;

  @NonNull
  public final TextView desktopServer;

  @NonNull
  public final TextView desktopShareRemark;

  @NonNull
  public final TextView desktopSharedFrom;

  @NonNull
  public final LinearLayout desktopTrial;

  @NonNull
  public final TextView desktopTrialValidUntil;

  @NonNull
  public final TextView desktopUsername;

  @NonNull
  public final TextView desktopValidUntil;

  /**
   * This is the only EditText field. Its declared type is enforced when bind assigns the lookup
   * result, so if the layout put another widget class under et_deskname_vpn, bind would fail with
   * ClassCastException.
   */
  @NonNull
  public final EditText etDesknameVpn;

  @NonNull
  public final LinearLayout faceDetail;

  @NonNull
  public final TextView faceRecognize;

  @NonNull
  public final FrameLayout flDesknameVpn;

  /**
   * This is a nested binding for the included tool-tab layout, not a view. Its root and children
   * are reached through it, and LayoutTooltabBinding.bind builds it from the view with id
   * include_bar.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivSecondsacne;

  @NonNull
  public final ImageView ivUpdateBind;

  @NonNull
  public final ImageView ivUpdateBindVpn;

  @NonNull
  public final ImageView ivUpdateNameVpn;

  @NonNull
  public final ImageView ivUsbhint;

  /**
   * Names such as li1, li2, li4 and li5 are taken from the layout ids as they stand. There is no
   * li3 field because bind looks up no li3 id.
   */
  @NonNull
  public final LinearLayout li1;

  @NonNull
  public final LinearLayout li2;

  @NonNull
  public final LinearLayout li4;

  @NonNull
  public final LinearLayout li5;

  @NonNull
  public final LinearLayout liAdd;

  @NonNull
  public final LinearLayout liDomain;

  @NonNull
  public final LinearLayout liHint;

  @NonNull
  public final LinearLayout liPort;

  @NonNull
  public final LinearLayout liUtil;

  @NonNull
  public final LinearLayout liUtil2;

  @NonNull
  public final LinearLayout llBind;

  @NonNull
  public final LinearLayout llBindVpn;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCloudyAccount;

  /**
   * This is the same object as rootView. bind does not look it up by id but casts the root, so it
   * is always the top of the tree and never a child of it.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llDesktopBindXz;

  @NonNull
  public final LinearLayout llDesktopBindXzVpn;

  @NonNull
  public final LinearLayout llDesktopVpn;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llEncodeTypeVpn;

  @NonNull
  public final LinearLayout llExpireTimeVpn;

  @NonNull
  public final LinearLayout llLoginUser;

  @NonNull
  public final LinearLayout llShareOrSharemeeting;

  @NonNull
  public final LinearLayout llUnbind;

  @NonNull
  public final LinearLayout llUnbindVpn;

  @NonNull
  public final LinearLayout llUsernameVpn;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final LinearLayout loginProperty;

  @NonNull
  public final ImageView loginPropertyHint;

  @NonNull
  public final RelativeLayout rlSecondscan;

  @NonNull
  public final RelativeLayout rlUsblogin;

  @NonNull
  public final TextView tvBindName;

  @NonNull
  public final TextView tvBindNameVpn;

  @NonNull
  public final TextView tvCloudyDeviceAccount;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesknameVpn;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEncodeTypeVpn;

  @NonNull
  public final TextView tvExpireTimeVpn;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvIsSecondScan;

  @NonNull
  public final TextView tvIsSecondShare;

  @NonNull
  public final TextView tvLoginUser;

  @NonNull
  public final TextView tvLoginconfig;

  @NonNull
  public final TextView tvShareOrSharemeetingState;

  @NonNull
  public final TextView tvTobind;

  @NonNull
  public final TextView tvTobindVpn;

  @NonNull
  public final TextView tvUsblogin;

  @NonNull
  public final TextView tvUsernameVpn;

  @NonNull
  public final TextView visitBtn;

  /**
   * Takes the root, then each view in the same order as the fields are declared. The call in bind
   * must keep that order. Many neighbouring parameters share a type, so a swapped pair would still
   * compile but would store the wrong views.
   */
  private ActivityShowDesktopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allowSecondShare, @NonNull TextView btnIntelligent,
      @NonNull TextView btnLogout, @NonNull TextView btnSecondConfirm,
      @NonNull LinearLayout desktopDetailNormal, @NonNull LinearLayout desktopDetailShared,
      @NonNull TextView desktopDomain, @NonNull TextView desktopLinkStatus,
      @NonNull TextView desktopName, @NonNull TextView desktopNameShare,
      @NonNull TextView desktopNameTrial, @NonNull TextView desktopPassword,
      @NonNull TextView desktopPasswordCloudy, @NonNull ImageView desktopPasswordEye,
      @NonNull ImageView desktopPasswordEyeCloudy, @NonNull LinearLayout desktopPasswordRow,
      @NonNull LinearLayout desktopPasswordRowCloudy, @NonNull TextView desktopPort,
      @NonNull TextView desktopServer, @NonNull TextView desktopShareRemark,
      @NonNull TextView desktopSharedFrom, @NonNull LinearLayout desktopTrial,
      @NonNull TextView desktopTrialValidUntil, @NonNull TextView desktopUsername,
      @NonNull TextView desktopValidUntil, @NonNull EditText etDesknameVpn,
      @NonNull LinearLayout faceDetail, @NonNull TextView faceRecognize,
      @NonNull FrameLayout flDesknameVpn, @NonNull LayoutTooltabBinding includeBar,
      @NonNull ImageView ivHint, @NonNull ImageView ivSecondsacne,
      @NonNull ImageView ivUpdateBind, @NonNull ImageView ivUpdateBindVpn,
      @NonNull ImageView ivUpdateNameVpn, @NonNull ImageView ivUsbhint,
      @NonNull LinearLayout li1, @NonNull LinearLayout li2, @NonNull LinearLayout li4,
      @NonNull LinearLayout li5, @NonNull LinearLayout liAdd, @NonNull LinearLayout liDomain,
      @NonNull LinearLayout liHint, @NonNull LinearLayout liPort, @NonNull LinearLayout liUtil,
      @NonNull LinearLayout liUtil2, @NonNull LinearLayout llBind,
      @NonNull LinearLayout llBindVpn, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llCloudyAccount, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llDesktopBindXz, @NonNull LinearLayout llDesktopBindXzVpn,
      @NonNull LinearLayout llDesktopVpn, @NonNull LinearLayout llDevice,
      @NonNull LinearLayout llEncodeTypeVpn, @NonNull LinearLayout llExpireTimeVpn,
      @NonNull LinearLayout llLoginUser, @NonNull LinearLayout llShareOrSharemeeting,
      @NonNull LinearLayout llUnbind, @NonNull LinearLayout llUnbindVpn,
      @NonNull LinearLayout llUsernameVpn, @NonNull TextView loginBtn,
      @NonNull LinearLayout loginProperty, @NonNull ImageView loginPropertyHint,
      @NonNull RelativeLayout rlSecondscan, @NonNull RelativeLayout rlUsblogin,
      @NonNull TextView tvBindName, @NonNull TextView tvBindNameVpn,
      @NonNull TextView tvCloudyDeviceAccount, @NonNull TextView tvConfirm,
      @NonNull TextView tvDesknameVpn, @NonNull TextView tvDeviceName,
      @NonNull TextView tvEncodeTypeVpn, @NonNull TextView tvExpireTimeVpn,
      @NonNull TextView tvHint, @NonNull TextView tvIsSecondScan,
      @NonNull TextView tvIsSecondShare, @NonNull TextView tvLoginUser,
      @NonNull TextView tvLoginconfig, @NonNull TextView tvShareOrSharemeetingState,
      @NonNull TextView tvTobind, @NonNull TextView tvTobindVpn, @NonNull TextView tvUsblogin,
      @NonNull TextView tvUsernameVpn, @NonNull TextView visitBtn) {
    // These are plain assignments with no null checks. The @NonNull promises rest entirely on bind
    // having checked every lookup before it calls here.
    this.rootView = rootView;
    this.allowSecondShare = allowSecondShare;
    this.btnIntelligent = btnIntelligent;
    this.btnLogout = btnLogout;
    this.btnSecondConfirm = btnSecondConfirm;
    this.desktopDetailNormal = desktopDetailNormal;
    this.desktopDetailShared = desktopDetailShared;
    this.desktopDomain = desktopDomain;
    this.desktopLinkStatus = desktopLinkStatus;
    this.desktopName = desktopName;
    this.desktopNameShare = desktopNameShare;
    this.desktopNameTrial = desktopNameTrial;
    this.desktopPassword = desktopPassword;
    this.desktopPasswordCloudy = desktopPasswordCloudy;
    this.desktopPasswordEye = desktopPasswordEye;
    this.desktopPasswordEyeCloudy = desktopPasswordEyeCloudy;
    this.desktopPasswordRow = desktopPasswordRow;
    this.desktopPasswordRowCloudy = desktopPasswordRowCloudy;
    this.desktopPort = desktopPort;
    this.desktopServer = desktopServer;
    this.desktopShareRemark = desktopShareRemark;
    this.desktopSharedFrom = desktopSharedFrom;
    this.desktopTrial = desktopTrial;
    this.desktopTrialValidUntil = desktopTrialValidUntil;
    this.desktopUsername = desktopUsername;
    this.desktopValidUntil = desktopValidUntil;
    this.etDesknameVpn = etDesknameVpn;
    this.faceDetail = faceDetail;
    this.faceRecognize = faceRecognize;
    this.flDesknameVpn = flDesknameVpn;
    this.includeBar = includeBar;
    this.ivHint = ivHint;
    this.ivSecondsacne = ivSecondsacne;
    this.ivUpdateBind = ivUpdateBind;
    this.ivUpdateBindVpn = ivUpdateBindVpn;
    this.ivUpdateNameVpn = ivUpdateNameVpn;
    this.ivUsbhint = ivUsbhint;
    this.li1 = li1;
    this.li2 = li2;
    this.li4 = li4;
    this.li5 = li5;
    this.liAdd = liAdd;
    this.liDomain = liDomain;
    this.liHint = liHint;
    this.liPort = liPort;
    this.liUtil = liUtil;
    this.liUtil2 = liUtil2;
    this.llBind = llBind;
    this.llBindVpn = llBindVpn;
    this.llBottom = llBottom;
    this.llCloudyAccount = llCloudyAccount;
    this.llContainer = llContainer;
    this.llDesktopBindXz = llDesktopBindXz;
    this.llDesktopBindXzVpn = llDesktopBindXzVpn;
    this.llDesktopVpn = llDesktopVpn;
    this.llDevice = llDevice;
    this.llEncodeTypeVpn = llEncodeTypeVpn;
    this.llExpireTimeVpn = llExpireTimeVpn;
    this.llLoginUser = llLoginUser;
    this.llShareOrSharemeeting = llShareOrSharemeeting;
    this.llUnbind = llUnbind;
    this.llUnbindVpn = llUnbindVpn;
    this.llUsernameVpn = llUsernameVpn;
    this.loginBtn = loginBtn;
    this.loginProperty = loginProperty;
    this.loginPropertyHint = loginPropertyHint;
    this.rlSecondscan = rlSecondscan;
    this.rlUsblogin = rlUsblogin;
    this.tvBindName = tvBindName;
    this.tvBindNameVpn = tvBindNameVpn;
    this.tvCloudyDeviceAccount = tvCloudyDeviceAccount;
    this.tvConfirm = tvConfirm;
    this.tvDesknameVpn = tvDesknameVpn;
    this.tvDeviceName = tvDeviceName;
    this.tvEncodeTypeVpn = tvEncodeTypeVpn;
    this.tvExpireTimeVpn = tvExpireTimeVpn;
    this.tvHint = tvHint;
    this.tvIsSecondScan = tvIsSecondScan;
    this.tvIsSecondShare = tvIsSecondShare;
    this.tvLoginUser = tvLoginUser;
    this.tvLoginconfig = tvLoginconfig;
    this.tvShareOrSharemeetingState = tvShareOrSharemeetingState;
    this.tvTobind = tvTobind;
    this.tvTobindVpn = tvTobindVpn;
    this.tvUsblogin = tvUsblogin;
    this.tvUsernameVpn = tvUsernameVpn;
    this.visitBtn = visitBtn;
  }

  /**
   * Meets the ViewBinding contract by exposing the root. The covariant LinearLayout return type
   * lets callers use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root gets no LayoutParams
   * generated from a container, and nothing is attached.
   */
  @NonNull
  public static ActivityShowDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it directly.
   */
  @NonNull
  public static ActivityShowDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind needs the root.
    // Passing parent still lets the inflater build the root's LayoutParams from it.
    View root = inflater.inflate(R.layout.activity_show_desktop, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the LayoutParams generated
      // during inflation.
      parent.addView(root);
    }
    // If an id is missing, bind throws here, and when attachToParent was true the root has already
    // been added to parent by then.
    return bind(root);
  }

  /**
   * Works on any view tree built from activity_show_desktop, whether it came from inflate or was
   * inflated elsewhere. It only reads the tree and sets no text, visibility or listeners. The root
   * must be a LinearLayout, since it is cast for llContainer and again for the constructor.
   * Lookups run top to bottom and stop at the first miss, so the exception names only the earliest
   * missing id in this order. For example, if both btn_logout and visit_btn are absent, only
   * btn_logout is reported.
   */
  @NonNull
  public static ActivityShowDesktopBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is reassigned just before each lookup and never after it, so at any break it still
      // holds the id that just failed.
      id = R.id.allowSecondShare;
      // findChildViewById searches the root's descendants and returns null if none has this id.
      // The result is assigned to a TextView, so a view of another class under this id raises
      // ClassCastException instead of the missing-view error.
      TextView allowSecondShare = ViewBindings.findChildViewById(rootView, id);
      if (allowSecondShare == null) {
        break missingId;
      }

      id = R.id.btn_intelligent;
      TextView btnIntelligent = ViewBindings.findChildViewById(rootView, id);
      if (btnIntelligent == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_second_confirm;
      TextView btnSecondConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondConfirm == null) {
        break missingId;
      }

      // Containers are looked up the same way as leaf widgets. Finding a container does not check
      // its children, and each child that is needed gets its own lookup further down.
      id = R.id.desktop_detail_normal;
      LinearLayout desktopDetailNormal = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailNormal == null) {
        break missingId;
      }

      id = R.id.desktop_detail_shared;
      LinearLayout desktopDetailShared = ViewBindings.findChildViewById(rootView, id);
      if (desktopDetailShared == null) {
        break missingId;
      }

      id = R.id.desktop_domain;
      TextView desktopDomain = ViewBindings.findChildViewById(rootView, id);
      if (desktopDomain == null) {
        break missingId;
      }

      id = R.id.desktop_link_status;
      TextView desktopLinkStatus = ViewBindings.findChildViewById(rootView, id);
      if (desktopLinkStatus == null) {
        break missingId;
      }

      id = R.id.desktop_name;
      TextView desktopName = ViewBindings.findChildViewById(rootView, id);
      if (desktopName == null) {
        break missingId;
      }

      id = R.id.desktop_name_share;
      TextView desktopNameShare = ViewBindings.findChildViewById(rootView, id);
      if (desktopNameShare == null) {
        break missingId;
      }

      id = R.id.desktop_name_trial;
      TextView desktopNameTrial = ViewBindings.findChildViewById(rootView, id);
      if (desktopNameTrial == null) {
        break missingId;
      }

      id = R.id.desktop_password;
      TextView desktopPassword = ViewBindings.findChildViewById(rootView, id);
      if (desktopPassword == null) {
        break missingId;
      }

      id = R.id.desktop_password_cloudy;
      TextView desktopPasswordCloudy = ViewBindings.findChildViewById(rootView, id);
      if (desktopPasswordCloudy == null) {
        break missingId;
      }

      id = R.id.desktop_password_eye;
      ImageView desktopPasswordEye = ViewBindings.findChildViewById(rootView, id);
      if (desktopPasswordEye == null) {
        break missingId;
      }

      id = R.id.desktop_password_eye_cloudy;
      ImageView desktopPasswordEyeCloudy = ViewBindings.findChildViewById(rootView, id);
      if (desktopPasswordEyeCloudy == null) {
        break missingId;
      }

      id = R.id.desktop_password_row;
      LinearLayout desktopPasswordRow = ViewBindings.findChildViewById(rootView, id);
      if (desktopPasswordRow == null) {
        break missingId;
      }

      id = R.id.desktop_password_row_cloudy;
      LinearLayout desktopPasswordRowCloudy = ViewBindings.findChildViewById(rootView, id);
      if (desktopPasswordRowCloudy == null) {
        break missingId;
      }

      id = R.id.desktop_port;
      TextView desktopPort = ViewBindings.findChildViewById(rootView, id);
      if (desktopPort == null) {
        break missingId;
      }

      id = R.id.desktop_server;
      TextView desktopServer = ViewBindings.findChildViewById(rootView, id);
      if (desktopServer == null) {
        break missingId;
      }

      id = R.id.desktop_share_remark;
      TextView desktopShareRemark = ViewBindings.findChildViewById(rootView, id);
      if (desktopShareRemark == null) {
        break missingId;
      }

      id = R.id.desktop_shared_from;
      TextView desktopSharedFrom = ViewBindings.findChildViewById(rootView, id);
      if (desktopSharedFrom == null) {
        break missingId;
      }

      id = R.id.desktop_trial;
      LinearLayout desktopTrial = ViewBindings.findChildViewById(rootView, id);
      if (desktopTrial == null) {
        break missingId;
      }

      id = R.id.desktop_trial_valid_until;
      TextView desktopTrialValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (desktopTrialValidUntil == null) {
        break missingId;
      }

      id = R.id.desktop_username;
      TextView desktopUsername = ViewBindings.findChildViewById(rootView, id);
      if (desktopUsername == null) {
        break missingId;
      }

      id = R.id.desktop_valid_until;
      TextView desktopValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (desktopValidUntil == null) {
        break missingId;
      }

      // This is the only EditText lookup in the method. It follows the same null check as the
      // rest, and the lookup leaves the field's text as the layout defines it.
      id = R.id.et_deskname_vpn;
      EditText etDesknameVpn = ViewBindings.findChildViewById(rootView, id);
      if (etDesknameVpn == null) {
        break missingId;
      }

      id = R.id.face_detail;
      LinearLayout faceDetail = ViewBindings.findChildViewById(rootView, id);
      if (faceDetail == null) {
        break missingId;
      }

      id = R.id.face_recognize;
      TextView faceRecognize = ViewBindings.findChildViewById(rootView, id);
      if (faceRecognize == null) {
        break missingId;
      }

      // The one FrameLayout lookup. Its declared type must match the widget class the layout uses
      // for fl_deskname_vpn.
      id = R.id.fl_deskname_vpn;
      FrameLayout flDesknameVpn = ViewBindings.findChildViewById(rootView, id);
      if (flDesknameVpn == null) {
        break missingId;
      }

      // Looked up as a plain View because only the included layout's own binding knows its inner
      // types. A null here is still reported as a missing include_bar through the normal path.
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Any exception from LayoutTooltabBinding.bind propagates straight out of this method,
      // bypassing the missingId path, and none of the lookups after this point run.
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.iv_secondsacne;
      ImageView ivSecondsacne = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondsacne == null) {
        break missingId;
      }

      id = R.id.iv_update_bind;
      ImageView ivUpdateBind = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateBind == null) {
        break missingId;
      }

      id = R.id.iv_update_bind_vpn;
      ImageView ivUpdateBindVpn = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateBindVpn == null) {
        break missingId;
      }

      id = R.id.iv_update_name_vpn;
      ImageView ivUpdateNameVpn = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateNameVpn == null) {
        break missingId;
      }

      id = R.id.iv_usbhint;
      ImageView ivUsbhint = ViewBindings.findChildViewById(rootView, id);
      if (ivUsbhint == null) {
        break missingId;
      }

      id = R.id.li1;
      LinearLayout li1 = ViewBindings.findChildViewById(rootView, id);
      if (li1 == null) {
        break missingId;
      }

      id = R.id.li2;
      LinearLayout li2 = ViewBindings.findChildViewById(rootView, id);
      if (li2 == null) {
        break missingId;
      }

      id = R.id.li4;
      LinearLayout li4 = ViewBindings.findChildViewById(rootView, id);
      if (li4 == null) {
        break missingId;
      }

      id = R.id.li5;
      LinearLayout li5 = ViewBindings.findChildViewById(rootView, id);
      if (li5 == null) {
        break missingId;
      }

      id = R.id.li_add;
      LinearLayout liAdd = ViewBindings.findChildViewById(rootView, id);
      if (liAdd == null) {
        break missingId;
      }

      id = R.id.li_domain;
      LinearLayout liDomain = ViewBindings.findChildViewById(rootView, id);
      if (liDomain == null) {
        break missingId;
      }

      id = R.id.li_hint;
      LinearLayout liHint = ViewBindings.findChildViewById(rootView, id);
      if (liHint == null) {
        break missingId;
      }

      id = R.id.li_port;
      LinearLayout liPort = ViewBindings.findChildViewById(rootView, id);
      if (liPort == null) {
        break missingId;
      }

      id = R.id.li_util;
      LinearLayout liUtil = ViewBindings.findChildViewById(rootView, id);
      if (liUtil == null) {
        break missingId;
      }

      id = R.id.li_util2;
      LinearLayout liUtil2 = ViewBindings.findChildViewById(rootView, id);
      if (liUtil2 == null) {
        break missingId;
      }

      id = R.id.ll_bind;
      LinearLayout llBind = ViewBindings.findChildViewById(rootView, id);
      if (llBind == null) {
        break missingId;
      }

      id = R.id.ll_bind_vpn;
      LinearLayout llBindVpn = ViewBindings.findChildViewById(rootView, id);
      if (llBindVpn == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_cloudy_account;
      LinearLayout llCloudyAccount = ViewBindings.findChildViewById(rootView, id);
      if (llCloudyAccount == null) {
        break missingId;
      }

      // There is no id lookup and no break here. The root itself serves as llContainer, so this
      // step cannot fail for a missing view, only with ClassCastException when the root is not a
      // LinearLayout. That failure happens only after every earlier lookup has succeeded.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_desktop_bind_xz;
      LinearLayout llDesktopBindXz = ViewBindings.findChildViewById(rootView, id);
      if (llDesktopBindXz == null) {
        break missingId;
      }

      id = R.id.ll_desktop_bind_xz_vpn;
      LinearLayout llDesktopBindXzVpn = ViewBindings.findChildViewById(rootView, id);
      if (llDesktopBindXzVpn == null) {
        break missingId;
      }

      id = R.id.ll_desktop_vpn;
      LinearLayout llDesktopVpn = ViewBindings.findChildViewById(rootView, id);
      if (llDesktopVpn == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.ll_encode_type_vpn;
      LinearLayout llEncodeTypeVpn = ViewBindings.findChildViewById(rootView, id);
      if (llEncodeTypeVpn == null) {
        break missingId;
      }

      id = R.id.ll_expire_time_vpn;
      LinearLayout llExpireTimeVpn = ViewBindings.findChildViewById(rootView, id);
      if (llExpireTimeVpn == null) {
        break missingId;
      }

      // The resource id here is llLoginUser rather than snake_case. The field name is still
      // derived from the id, so renaming the id in the layout renames the field.
      id = R.id.llLoginUser;
      LinearLayout llLoginUser = ViewBindings.findChildViewById(rootView, id);
      if (llLoginUser == null) {
        break missingId;
      }

      id = R.id.ll_share_or_sharemeeting;
      LinearLayout llShareOrSharemeeting = ViewBindings.findChildViewById(rootView, id);
      if (llShareOrSharemeeting == null) {
        break missingId;
      }

      id = R.id.ll_unbind;
      LinearLayout llUnbind = ViewBindings.findChildViewById(rootView, id);
      if (llUnbind == null) {
        break missingId;
      }

      id = R.id.ll_unbind_vpn;
      LinearLayout llUnbindVpn = ViewBindings.findChildViewById(rootView, id);
      if (llUnbindVpn == null) {
        break missingId;
      }

      id = R.id.ll_username_vpn;
      LinearLayout llUsernameVpn = ViewBindings.findChildViewById(rootView, id);
      if (llUsernameVpn == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_property;
      LinearLayout loginProperty = ViewBindings.findChildViewById(rootView, id);
      if (loginProperty == null) {
        break missingId;
      }

      id = R.id.login_property_hint;
      ImageView loginPropertyHint = ViewBindings.findChildViewById(rootView, id);
      if (loginPropertyHint == null) {
        break missingId;
      }

      // The two RelativeLayout lookups are rl_secondscan and rl_usblogin. As elsewhere, the
      // declared type must match the class in the layout, or the assignment throws
      // ClassCastException.
      id = R.id.rl_secondscan;
      RelativeLayout rlSecondscan = ViewBindings.findChildViewById(rootView, id);
      if (rlSecondscan == null) {
        break missingId;
      }

      id = R.id.rl_usblogin;
      RelativeLayout rlUsblogin = ViewBindings.findChildViewById(rootView, id);
      if (rlUsblogin == null) {
        break missingId;
      }

      id = R.id.tv_bind_name;
      TextView tvBindName = ViewBindings.findChildViewById(rootView, id);
      if (tvBindName == null) {
        break missingId;
      }

      id = R.id.tv_bind_name_vpn;
      TextView tvBindNameVpn = ViewBindings.findChildViewById(rootView, id);
      if (tvBindNameVpn == null) {
        break missingId;
      }

      id = R.id.tv_cloudy_device_account;
      TextView tvCloudyDeviceAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudyDeviceAccount == null) {
        break missingId;
      }

      // tvConfirm and tvLoginUser are also camelCase ids. A typo in the layout would show up here
      // as a missing-view error naming the id that was looked up.
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_deskname_vpn;
      TextView tvDesknameVpn = ViewBindings.findChildViewById(rootView, id);
      if (tvDesknameVpn == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_encode_type_vpn;
      TextView tvEncodeTypeVpn = ViewBindings.findChildViewById(rootView, id);
      if (tvEncodeTypeVpn == null) {
        break missingId;
      }

      id = R.id.tv_expire_time_vpn;
      TextView tvExpireTimeVpn = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTimeVpn == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Ids mixing underscores and capitals, such as tv_isSecondScan, still map to a single
      // camelCase field, here tvIsSecondScan.
      id = R.id.tv_isSecondScan;
      TextView tvIsSecondScan = ViewBindings.findChildViewById(rootView, id);
      if (tvIsSecondScan == null) {
        break missingId;
      }

      id = R.id.tv_isSecondShare;
      TextView tvIsSecondShare = ViewBindings.findChildViewById(rootView, id);
      if (tvIsSecondShare == null) {
        break missingId;
      }

      id = R.id.tvLoginUser;
      TextView tvLoginUser = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginUser == null) {
        break missingId;
      }

      id = R.id.tv_loginconfig;
      TextView tvLoginconfig = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginconfig == null) {
        break missingId;
      }

      id = R.id.tv_share_or_sharemeeting_state;
      TextView tvShareOrSharemeetingState = ViewBindings.findChildViewById(rootView, id);
      if (tvShareOrSharemeetingState == null) {
        break missingId;
      }

      id = R.id.tv_tobind;
      TextView tvTobind = ViewBindings.findChildViewById(rootView, id);
      if (tvTobind == null) {
        break missingId;
      }

      id = R.id.tv_tobind_vpn;
      TextView tvTobindVpn = ViewBindings.findChildViewById(rootView, id);
      if (tvTobindVpn == null) {
        break missingId;
      }

      id = R.id.tv_usblogin;
      TextView tvUsblogin = ViewBindings.findChildViewById(rootView, id);
      if (tvUsblogin == null) {
        break missingId;
      }

      id = R.id.tv_username_vpn;
      TextView tvUsernameVpn = ViewBindings.findChildViewById(rootView, id);
      if (tvUsernameVpn == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means every required view, and the include, was
      // found.
      id = R.id.visit_btn;
      TextView visitBtn = ViewBindings.findChildViewById(rootView, id);
      if (visitBtn == null) {
        break missingId;
      }

      // Casts the root to LinearLayout again, which cannot fail here because the same cast already
      // succeeded for llContainer. Arguments must stay in the constructor's parameter order, with
      // binding_includeBar in the includeBar slot rather than the raw include view.
      return new ActivityShowDesktopBinding((LinearLayout) rootView, allowSecondShare,
          btnIntelligent, btnLogout, btnSecondConfirm, desktopDetailNormal, desktopDetailShared,
          desktopDomain, desktopLinkStatus, desktopName, desktopNameShare, desktopNameTrial,
          desktopPassword, desktopPasswordCloudy, desktopPasswordEye, desktopPasswordEyeCloudy,
          desktopPasswordRow, desktopPasswordRowCloudy, desktopPort, desktopServer,
          desktopShareRemark, desktopSharedFrom, desktopTrial, desktopTrialValidUntil,
          desktopUsername, desktopValidUntil, etDesknameVpn, faceDetail, faceRecognize,
          flDesknameVpn, binding_includeBar, ivHint, ivSecondsacne, ivUpdateBind, ivUpdateBindVpn,
          ivUpdateNameVpn, ivUsbhint, li1, li2, li4, li5, liAdd, liDomain, liHint, liPort, liUtil,
          liUtil2, llBind, llBindVpn, llBottom, llCloudyAccount, llContainer, llDesktopBindXz,
          llDesktopBindXzVpn, llDesktopVpn, llDevice, llEncodeTypeVpn, llExpireTimeVpn,
          llLoginUser, llShareOrSharemeeting, llUnbind, llUnbindVpn, llUsernameVpn, loginBtn,
          loginProperty, loginPropertyHint, rlSecondscan, rlUsblogin, tvBindName, tvBindNameVpn,
          tvCloudyDeviceAccount, tvConfirm, tvDesknameVpn, tvDeviceName, tvEncodeTypeVpn,
          tvExpireTimeVpn, tvHint, tvIsSecondScan, tvIsSecondShare, tvLoginUser, tvLoginconfig,
          tvShareOrSharemeetingState, tvTobind, tvTobindVpn, tvUsblogin, tvUsernameVpn, visitBtn);
    }
    // Reached only via a break. getResourceName gives the full "package:type/entry" form, for
    // example "zenmeto.cn.xiaohui:id/btn_logout" for R.id.btn_logout. It throws
    // Resources.NotFoundException if the id does not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException carrying the full resource name. For
    // example: "Missing required view with ID: zenmeto.cn.xiaohui:id/btn_logout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

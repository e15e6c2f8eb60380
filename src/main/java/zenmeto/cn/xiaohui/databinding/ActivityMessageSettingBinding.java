/*
 * Binds the activity_message_setting layout, rooted in a ConstraintLayout, to typed references for
 * its settings rows, a switch and two text views. Either inflate method creates the tree and
 * passes it to bind. bind resolves fourteen child ids in a fixed order and throws a
 * NullPointerException naming the first id absent. Code that inflates the layout some other way
 * can call bind directly on its root. The binding keeps no listeners or state beyond these final
 * view references.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityMessageSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only accountAuthTx comes from a snake_case id, account_auth_tx; every other field has exactly
   * the same name as its id.
   */
  @NonNull
  public final TextView accountAuthTx;

  /**
   * Eleven LinearLayout fields follow, each a direct reference with no behaviour added by this
   * class.
   */
  @NonNull
  public final LinearLayout llAccountAuth;

  @NonNull
  public final LinearLayout llAccountSecurity;

  @NonNull
  public final LinearLayout llBackgroundPush;

  @NonNull
  public final LinearLayout llDelAccount;

  @NonNull
  public final LinearLayout llDeviceManage;

  @NonNull
  public final LinearLayout llMsgGuide;

  @NonNull
  public final LinearLayout llMsgReject;

  @NonNull
  public final LinearLayout llMsgTip;

  @NonNull
  public final LinearLayout llSettingsSdkInfoList;

  @NonNull
  public final LinearLayout llSettingsUserInfoList;

  @NonNull
  public final LinearLayout llXiaohuiNotify;

  /**
   * The switch's checked state is neither read nor set here; binding leaves it as the layout
   * inflated it.
   */
  @NonNull
  public final SwitchCompat switchSafeDesktopEnable;

  @NonNull
  public final TextView tvLoginOut;

  /**
   * Private and called only from bind after all fourteen lookups succeed, so none of its arguments
   * is null.
   */
  private ActivityMessageSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountAuthTx, @NonNull LinearLayout llAccountAuth,
      @NonNull LinearLayout llAccountSecurity, @NonNull LinearLayout llBackgroundPush,
      @NonNull LinearLayout llDelAccount, @NonNull LinearLayout llDeviceManage,
      @NonNull LinearLayout llMsgGuide, @NonNull LinearLayout llMsgReject,
      @NonNull LinearLayout llMsgTip, @NonNull LinearLayout llSettingsSdkInfoList,
      @NonNull LinearLayout llSettingsUserInfoList, @NonNull LinearLayout llXiaohuiNotify,
      @NonNull SwitchCompat switchSafeDesktopEnable, @NonNull TextView tvLoginOut) {
    this.rootView = rootView;
    this.accountAuthTx = accountAuthTx;
    this.llAccountAuth = llAccountAuth;
    this.llAccountSecurity = llAccountSecurity;
    this.llBackgroundPush = llBackgroundPush;
    this.llDelAccount = llDelAccount;
    this.llDeviceManage = llDeviceManage;
    this.llMsgGuide = llMsgGuide;
    this.llMsgReject = llMsgReject;
    this.llMsgTip = llMsgTip;
    this.llSettingsSdkInfoList = llSettingsSdkInfoList;
    this.llSettingsUserInfoList = llSettingsUserInfoList;
    this.llXiaohuiNotify = llXiaohuiNotify;
    this.switchSafeDesktopEnable = switchSafeDesktopEnable;
    this.tvLoginOut = tvLoginOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the root comes back rather than parent. Attaching is
    // done next and needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // With fourteen lookups in sequence, a layout missing both llMsgTip and tvLoginOut reports
    // only llMsgTip, the earlier one.
    missingId: {
      id = R.id.account_auth_tx;
      TextView accountAuthTx = ViewBindings.findChildViewById(rootView, id);
      if (accountAuthTx == null) {
        break missingId;
      }

      id = R.id.llAccountAuth;
      LinearLayout llAccountAuth = ViewBindings.findChildViewById(rootView, id);
      if (llAccountAuth == null) {
        break missingId;
      }

      id = R.id.llAccountSecurity;
      LinearLayout llAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (llAccountSecurity == null) {
        break missingId;
      }

      id = R.id.llBackgroundPush;
      LinearLayout llBackgroundPush = ViewBindings.findChildViewById(rootView, id);
      if (llBackgroundPush == null) {
        break missingId;
      }

      id = R.id.llDelAccount;
      LinearLayout llDelAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDelAccount == null) {
        break missingId;
      }

      id = R.id.llDeviceManage;
      LinearLayout llDeviceManage = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceManage == null) {
        break missingId;
      }

      id = R.id.llMsgGuide;
      LinearLayout llMsgGuide = ViewBindings.findChildViewById(rootView, id);
      if (llMsgGuide == null) {
        break missingId;
      }

      id = R.id.llMsgReject;
      LinearLayout llMsgReject = ViewBindings.findChildViewById(rootView, id);
      if (llMsgReject == null) {
        break missingId;
      }

      id = R.id.llMsgTip;
      LinearLayout llMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (llMsgTip == null) {
        break missingId;
      }

      id = R.id.llSettingsSdkInfoList;
      LinearLayout llSettingsSdkInfoList = ViewBindings.findChildViewById(rootView, id);
      if (llSettingsSdkInfoList == null) {
        break missingId;
      }

      id = R.id.llSettingsUserInfoList;
      LinearLayout llSettingsUserInfoList = ViewBindings.findChildViewById(rootView, id);
      if (llSettingsUserInfoList == null) {
        break missingId;
      }

      id = R.id.llXiaohuiNotify;
      LinearLayout llXiaohuiNotify = ViewBindings.findChildViewById(rootView, id);
      if (llXiaohuiNotify == null) {
        break missingId;
      }

      // findChildViewById returns through a generic type, so a widget of another class under this
      // id fails with ClassCastException at this assignment rather than returning null.
      id = R.id.switchSafeDesktopEnable;
      SwitchCompat switchSafeDesktopEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchSafeDesktopEnable == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // before construction.
      return new ActivityMessageSettingBinding((ConstraintLayout) rootView, accountAuthTx,
          llAccountAuth, llAccountSecurity, llBackgroundPush, llDelAccount, llDeviceManage,
          llMsgGuide, llMsgReject, llMsgTip, llSettingsSdkInfoList, llSettingsUserInfoList,
          llXiaohuiNotify, switchSafeDesktopEnable, tvLoginOut);
    }
    // getResourceName turns the failing id into a package:type/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

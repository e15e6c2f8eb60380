/*
 * Binds the activity_look_authed layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up twenty-six views by ID under that root in a fixed order and
 * passes them to the private constructor. The include_bar view is wrapped in its own
 * LayoutTooltabBinding rather than kept as a plain view. If any lookup returns null, bind stops
 * there and throws a NullPointerException naming that resource, so a binding object exists only
 * when every view was found. The fields are final and set once, so callers read them directly
 * after inflate or bind returns.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityLookAuthedBinding implements ViewBinding {
  /**
   * The root LinearLayout of the layout, kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds a binding for the included toolbar layout, not the raw included view; the views
   * inside the include are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final ImageView ivPwd;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llH5Account;

  @NonNull
  public final LinearLayout llH5LoginCount;

  @NonNull
  public final LinearLayout llTemporaryAuthContent;

  @NonNull
  public final LinearLayout llTemporaryDate;

  @NonNull
  public final LinearLayout llTemporarySelectXz;

  @NonNull
  public final LinearLayout llTemporaryUser;

  @NonNull
  public final LinearLayout llTemporaryXzs;

  @NonNull
  public final LinearLayout llThirdView;

  @NonNull
  public final TextView tvAuthDate;

  @NonNull
  public final TextView tvAuthMethodVal;

  @NonNull
  public final TextView tvAuthTempAccount;

  @NonNull
  public final TextView tvAuthTempPwd;

  @NonNull
  public final TextView tvAuthTitleVal;

  @NonNull
  public final TextView tvAuthUser;

  @NonNull
  public final TextView tvDeleteAuth;

  @NonNull
  public final TextView tvH5Link;

  @NonNull
  public final TextView tvH5LoginCount;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvScanLogin;

  @NonNull
  public final TextView tvSelectAuthContent;

  @NonNull
  public final TextView tvSelectAuthUser;

  @NonNull
  public final TextView tvTemporarySelectXz;

  @NonNull
  public final TextView tvTip;

  /**
   * The constructor is private, so bind is the only way to get an instance. It stores each
   * argument unchanged and checks nothing, relying on bind to have rejected nulls already. The
   * argument order must match the call in bind exactly, because many parameters share a type and a
   * swapped pair would still compile.
   */
  private ActivityLookAuthedBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTooltabBinding includeBar, @NonNull ImageView ivPwd,
      @NonNull LinearLayout llAccount, @NonNull LinearLayout llH5Account,
      @NonNull LinearLayout llH5LoginCount, @NonNull LinearLayout llTemporaryAuthContent,
      @NonNull LinearLayout llTemporaryDate, @NonNull LinearLayout llTemporarySelectXz,
      @NonNull LinearLayout llTemporaryUser, @NonNull LinearLayout llTemporaryXzs,
      @NonNull LinearLayout llThirdView, @NonNull TextView tvAuthDate,
      @NonNull TextView tvAuthMethodVal, @NonNull TextView tvAuthTempAccount,
      @NonNull TextView tvAuthTempPwd, @NonNull TextView tvAuthTitleVal, @NonNull TextView tvAuthUser,
      @NonNull TextView tvDeleteAuth, @NonNull TextView tvH5Link, @NonNull TextView tvH5LoginCount,
      @NonNull TextView tvRemark, @NonNull TextView tvScanLogin,
      @NonNull TextView tvSelectAuthContent, @NonNull TextView tvSelectAuthUser,
      @NonNull TextView tvTemporarySelectXz, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.ivPwd = ivPwd;
    this.llAccount = llAccount;
    this.llH5Account = llH5Account;
    this.llH5LoginCount = llH5LoginCount;
    this.llTemporaryAuthContent = llTemporaryAuthContent;
    this.llTemporaryDate = llTemporaryDate;
    this.llTemporarySelectXz = llTemporarySelectXz;
    this.llTemporaryUser = llTemporaryUser;
    this.llTemporaryXzs = llTemporaryXzs;
    this.llThirdView = llThirdView;
    this.tvAuthDate = tvAuthDate;
    this.tvAuthMethodVal = tvAuthMethodVal;
    this.tvAuthTempAccount = tvAuthTempAccount;
    this.tvAuthTempPwd = tvAuthTempPwd;
    this.tvAuthTitleVal = tvAuthTitleVal;
    this.tvAuthUser = tvAuthUser;
    this.tvDeleteAuth = tvDeleteAuth;
    this.tvH5Link = tvH5Link;
    this.tvH5LoginCount = tvH5LoginCount;
    this.tvRemark = tvRemark;
    this.tvScanLogin = tvScanLogin;
    this.tvSelectAuthContent = tvSelectAuthContent;
    this.tvSelectAuthUser = tvSelectAuthUser;
    this.tvTemporarySelectXz = tvTemporarySelectXz;
    this.tvTip = tvTip;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, which is the view to place on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityLookAuthedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookAuthedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root. Attaching is done separately below so that the new root, not the parent, goes on to
    // bind.
    View root = inflater.inflate(R.layout.activity_look_authed, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLookAuthedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id first and breaks out of this block on null. Control reaches the code
    // after the block only through a break, so id then holds exactly the first missing view. For
    // example, if llAccount is absent, the three earlier lookups succeed, the break at llAccount
    // fires, and the error names R.id.llAccount.
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The included view is wrapped at once, so any exception from LayoutTooltabBinding.bind
      // propagates before the later lookups here run.
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

      id = R.id.ivPwd;
      ImageView ivPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPwd == null) {
        break missingId;
      }

      id = R.id.llAccount;
      LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
      if (llAccount == null) {
        break missingId;
      }

      id = R.id.llH5Account;
      LinearLayout llH5Account = ViewBindings.findChildViewById(rootView, id);
      if (llH5Account == null) {
        break missingId;
      }

      id = R.id.llH5LoginCount;
      LinearLayout llH5LoginCount = ViewBindings.findChildViewById(rootView, id);
      if (llH5LoginCount == null) {
        break missingId;
      }

      id = R.id.llTemporaryAuthContent;
      LinearLayout llTemporaryAuthContent = ViewBindings.findChildViewById(rootView, id);
      if (llTemporaryAuthContent == null) {
        break missingId;
      }

      id = R.id.llTemporaryDate;
      LinearLayout llTemporaryDate = ViewBindings.findChildViewById(rootView, id);
      if (llTemporaryDate == null) {
        break missingId;
      }

      id = R.id.llTemporarySelectXz;
      LinearLayout llTemporarySelectXz = ViewBindings.findChildViewById(rootView, id);
      if (llTemporarySelectXz == null) {
        break missingId;
      }

      // This ID is snake_case while most IDs here are camelCase; the field is still named
      // llTemporaryUser, so search by ID, not by field name, when editing the layout.
      id = R.id.ll_temporary_user;
      LinearLayout llTemporaryUser = ViewBindings.findChildViewById(rootView, id);
      if (llTemporaryUser == null) {
        break missingId;
      }

      id = R.id.llTemporaryXzs;
      LinearLayout llTemporaryXzs = ViewBindings.findChildViewById(rootView, id);
      if (llTemporaryXzs == null) {
        break missingId;
      }

      id = R.id.ll_third_view;
      LinearLayout llThirdView = ViewBindings.findChildViewById(rootView, id);
      if (llThirdView == null) {
        break missingId;
      }

      id = R.id.tvAuthDate;
      TextView tvAuthDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthDate == null) {
        break missingId;
      }

      id = R.id.tvAuthMethodVal;
      TextView tvAuthMethodVal = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthMethodVal == null) {
        break missingId;
      }

      id = R.id.tvAuthTempAccount;
      TextView tvAuthTempAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTempAccount == null) {
        break missingId;
      }

      id = R.id.tvAuthTempPwd;
      TextView tvAuthTempPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTempPwd == null) {
        break missingId;
      }

      id = R.id.tvAuthTitleVal;
      TextView tvAuthTitleVal = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTitleVal == null) {
        break missingId;
      }

      id = R.id.tvAuthUser;
      TextView tvAuthUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthUser == null) {
        break missingId;
      }

      id = R.id.tvDeleteAuth;
      TextView tvDeleteAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAuth == null) {
        break missingId;
      }

      id = R.id.tvH5Link;
      TextView tvH5Link = ViewBindings.findChildViewById(rootView, id);
      if (tvH5Link == null) {
        break missingId;
      }

      id = R.id.tvH5LoginCount;
      TextView tvH5LoginCount = ViewBindings.findChildViewById(rootView, id);
      if (tvH5LoginCount == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvScanLogin;
      TextView tvScanLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvScanLogin == null) {
        break missingId;
      }

      id = R.id.tvSelectAuthContent;
      TextView tvSelectAuthContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAuthContent == null) {
        break missingId;
      }

      id = R.id.tvSelectAuthUser;
      TextView tvSelectAuthUser = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAuthUser == null) {
        break missingId;
      }

      id = R.id.tvTemporarySelectXz;
      TextView tvTemporarySelectXz = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporarySelectXz == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. The cast requires the layout's root
      // to be a LinearLayout; any other root type throws ClassCastException here.
      return new ActivityLookAuthedBinding((LinearLayout) rootView, binding_includeBar, ivPwd,
          llAccount, llH5Account, llH5LoginCount, llTemporaryAuthContent, llTemporaryDate,
          llTemporarySelectXz, llTemporaryUser, llTemporaryXzs, llThirdView, tvAuthDate,
          tvAuthMethodVal, tvAuthTempAccount, tvAuthTempPwd, tvAuthTitleVal, tvAuthUser,
          tvDeleteAuth, tvH5Link, tvH5LoginCount, tvRemark, tvScanLogin, tvSelectAuthContent,
          tvSelectAuthUser, tvTemporarySelectXz, tvTip);
    }
    // getResourceName turns the int ID into its package:type/name form, so the message shows the
    // resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

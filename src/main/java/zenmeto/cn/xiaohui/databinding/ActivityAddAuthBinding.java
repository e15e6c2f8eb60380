/*
 * Binds the views of the activity_add_auth layout: a LinearLayout root holding edit fields,
 * container rows, text views and one included toolbar layout. inflate builds the tree from the
 * layout resource and passes it to bind. bind looks up each required child by id in declaration
 * order and, once all are present, passes them to the private constructor. The included bar is not
 * exposed as a plain view: its root is found first and then wrapped in its own
 * LayoutTooltabBinding, so its inner views are reached through includeBar. Any missing id ends
 * binding with an exception that names that id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Fields are final and set once by the constructor, so a binding reflects the view tree as it was
 * at bind time; views added or replaced later are not picked up.
 */
public final class ActivityAddAuthBinding implements ViewBinding {
  /**
   * The outer LinearLayout that getRoot returns; bind casts the view it is given to this type only
   * after all child lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cvAccount;

  @NonNull
  public final EditText etAuthTempAccount;

  @NonNull
  public final EditText etAuthTempPwd;

  @NonNull
  public final EditText etAuthTitleVal;

  @NonNull
  public final EditText etInputH5LoginCount;

  @NonNull
  public final EditText etRemark;

  /**
   * Nested binding for the included toolbar layout; its child views are fields of
   * LayoutTooltabBinding, not of this class.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final LinearLayout llDirectSelectXz;

  @NonNull
  public final LinearLayout llFirstView;

  @NonNull
  public final LinearLayout llH5Account;

  @NonNull
  public final LinearLayout llH5LoginCount;

  @NonNull
  public final LinearLayout llInputH5LoginCount;

  @NonNull
  public final LinearLayout llSecondView;

  @NonNull
  public final LinearLayout llSelectXzMethod;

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
  public final TextView tvH5Link;

  @NonNull
  public final TextView tvH5LoginCount;

  @NonNull
  public final TextView tvMakeAccount;

  @NonNull
  public final TextView tvMakeH5Link;

  @NonNull
  public final TextView tvSelectAuthContent;

  @NonNull
  public final TextView tvSelectAuthUser;

  @NonNull
  public final TextView tvSelectAuthXz;

  @NonNull
  public final TextView tvSelectAuthXzArea;

  @NonNull
  public final TextView tvSelectAuthXzMethod;

  @NonNull
  public final TextView tvSelectXzMethod;

  @NonNull
  public final TextView tvTemporarySelectXz;

  /**
   * Takes views that bind has already checked and stores them; the included bar arrives as its
   * binding rather than as a View.
   */
  private ActivityAddAuthBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cvAccount,
      @NonNull EditText etAuthTempAccount, @NonNull EditText etAuthTempPwd,
      @NonNull EditText etAuthTitleVal, @NonNull EditText etInputH5LoginCount,
      @NonNull EditText etRemark, @NonNull LayoutTooltabBinding includeBar,
      @NonNull LinearLayout llDirectSelectXz, @NonNull LinearLayout llFirstView,
      @NonNull LinearLayout llH5Account, @NonNull LinearLayout llH5LoginCount,
      @NonNull LinearLayout llInputH5LoginCount, @NonNull LinearLayout llSecondView,
      @NonNull LinearLayout llSelectXzMethod, @NonNull LinearLayout llTemporaryAuthContent,
      @NonNull LinearLayout llTemporaryDate, @NonNull LinearLayout llTemporarySelectXz,
      @NonNull LinearLayout llTemporaryUser, @NonNull LinearLayout llTemporaryXzs,
      @NonNull LinearLayout llThirdView, @NonNull TextView tvAuthDate, @NonNull TextView tvH5Link,
      @NonNull TextView tvH5LoginCount, @NonNull TextView tvMakeAccount,
      @NonNull TextView tvMakeH5Link, @NonNull TextView tvSelectAuthContent,
      @NonNull TextView tvSelectAuthUser, @NonNull TextView tvSelectAuthXz,
      @NonNull TextView tvSelectAuthXzArea, @NonNull TextView tvSelectAuthXzMethod,
      @NonNull TextView tvSelectXzMethod, @NonNull TextView tvTemporarySelectXz) {
    this.rootView = rootView;
    this.cvAccount = cvAccount;
    this.etAuthTempAccount = etAuthTempAccount;
    this.etAuthTempPwd = etAuthTempPwd;
    this.etAuthTitleVal = etAuthTitleVal;
    this.etInputH5LoginCount = etInputH5LoginCount;
    this.etRemark = etRemark;
    this.includeBar = includeBar;
    this.llDirectSelectXz = llDirectSelectXz;
    this.llFirstView = llFirstView;
    this.llH5Account = llH5Account;
    this.llH5LoginCount = llH5LoginCount;
    this.llInputH5LoginCount = llInputH5LoginCount;
    this.llSecondView = llSecondView;
    this.llSelectXzMethod = llSelectXzMethod;
    this.llTemporaryAuthContent = llTemporaryAuthContent;
    this.llTemporaryDate = llTemporaryDate;
    this.llTemporarySelectXz = llTemporarySelectXz;
    this.llTemporaryUser = llTemporaryUser;
    this.llTemporaryXzs = llTemporaryXzs;
    this.llThirdView = llThirdView;
    this.tvAuthDate = tvAuthDate;
    this.tvH5Link = tvH5Link;
    this.tvH5LoginCount = tvH5LoginCount;
    this.tvMakeAccount = tvMakeAccount;
    this.tvMakeH5Link = tvMakeH5Link;
    this.tvSelectAuthContent = tvSelectAuthContent;
    this.tvSelectAuthUser = tvSelectAuthUser;
    this.tvSelectAuthXz = tvSelectAuthXz;
    this.tvSelectAuthXzArea = tvSelectAuthXzArea;
    this.tvSelectAuthXzMethod = tvSelectAuthXzMethod;
    this.tvSelectXzMethod = tvSelectXzMethod;
    this.tvTemporarySelectXz = tvTemporarySelectXz;
  }

  /**
   * Returns the same LinearLayout that bind received, typed more narrowly than the interface's
   * View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attaching is wanted; with a non-null parent,
    // LayoutInflater still uses it to generate suitable layout params for the root.
    View root = inflater.inflate(R.layout.activity_add_auth, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a missing-view failure leaves the root
    // already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddAuthBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the error path after the labelled block can report which id
    // failed.
    int id;
    // Breaking out of this block skips the constructor call and falls through to the exception;
    // every absent view is handled this way.
    missingId: {
      id = R.id.cv_account;
      // Returns null when no view below rootView has this id; the generic result is assigned to
      // the declared type, so a view of another class under this id fails with ClassCastException
      // at the assignment.
      LinearLayout cvAccount = ViewBindings.findChildViewById(rootView, id);
      if (cvAccount == null) {
        break missingId;
      }

      id = R.id.etAuthTempAccount;
      EditText etAuthTempAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAuthTempAccount == null) {
        break missingId;
      }

      id = R.id.etAuthTempPwd;
      EditText etAuthTempPwd = ViewBindings.findChildViewById(rootView, id);
      if (etAuthTempPwd == null) {
        break missingId;
      }

      id = R.id.etAuthTitleVal;
      EditText etAuthTitleVal = ViewBindings.findChildViewById(rootView, id);
      if (etAuthTitleVal == null) {
        break missingId;
      }

      id = R.id.etInputH5LoginCount;
      EditText etInputH5LoginCount = ViewBindings.findChildViewById(rootView, id);
      if (etInputH5LoginCount == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // are resolved in the next step.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Any exception raised by LayoutTooltabBinding.bind propagates from here, before the
      // remaining lookups below run.
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

      id = R.id.ll_direct_select_xz;
      LinearLayout llDirectSelectXz = ViewBindings.findChildViewById(rootView, id);
      if (llDirectSelectXz == null) {
        break missingId;
      }

      id = R.id.ll_first_view;
      LinearLayout llFirstView = ViewBindings.findChildViewById(rootView, id);
      if (llFirstView == null) {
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

      id = R.id.llInputH5LoginCount;
      LinearLayout llInputH5LoginCount = ViewBindings.findChildViewById(rootView, id);
      if (llInputH5LoginCount == null) {
        break missingId;
      }

      id = R.id.ll_second_view;
      LinearLayout llSecondView = ViewBindings.findChildViewById(rootView, id);
      if (llSecondView == null) {
        break missingId;
      }

      id = R.id.llSelectXzMethod;
      LinearLayout llSelectXzMethod = ViewBindings.findChildViewById(rootView, id);
      if (llSelectXzMethod == null) {
        break missingId;
      }

      id = R.id.ll_temporary_auth_content;
      LinearLayout llTemporaryAuthContent = ViewBindings.findChildViewById(rootView, id);
      if (llTemporaryAuthContent == null) {
        break missingId;
      }

      id = R.id.ll_temporary_date;
      LinearLayout llTemporaryDate = ViewBindings.findChildViewById(rootView, id);
      if (llTemporaryDate == null) {
        break missingId;
      }

      id = R.id.ll_temporary_select_xz;
      LinearLayout llTemporarySelectXz = ViewBindings.findChildViewById(rootView, id);
      if (llTemporarySelectXz == null) {
        break missingId;
      }

      id = R.id.ll_temporary_user;
      LinearLayout llTemporaryUser = ViewBindings.findChildViewById(rootView, id);
      if (llTemporaryUser == null) {
        break missingId;
      }

      id = R.id.ll_temporary_xzs;
      LinearLayout llTemporaryXzs = ViewBindings.findChildViewById(rootView, id);
      if (llTemporaryXzs == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if llThirdView and tvH5Link are both missing,
      // llThirdView comes first in this sequence and is the one named.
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

      id = R.id.tvMakeAccount;
      TextView tvMakeAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeAccount == null) {
        break missingId;
      }

      id = R.id.tvMakeH5Link;
      TextView tvMakeH5Link = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeH5Link == null) {
        break missingId;
      }

      id = R.id.tvSelectAuthContent;
      TextView tvSelectAuthContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAuthContent == null) {
        break missingId;
      }

      id = R.id.tv_select_auth_user;
      TextView tvSelectAuthUser = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAuthUser == null) {
        break missingId;
      }

      id = R.id.tv_select_auth_xz;
      TextView tvSelectAuthXz = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAuthXz == null) {
        break missingId;
      }

      id = R.id.tvSelectAuthXzArea;
      TextView tvSelectAuthXzArea = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAuthXzArea == null) {
        break missingId;
      }

      id = R.id.tvSelectAuthXzMethod;
      TextView tvSelectAuthXzMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAuthXzMethod == null) {
        break missingId;
      }

      id = R.id.tvSelectXzMethod;
      TextView tvSelectXzMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectXzMethod == null) {
        break missingId;
      }

      id = R.id.tvTemporarySelectXz;
      TextView tvTemporarySelectXz = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporarySelectXz == null) {
        break missingId;
      }

      // All 32 child references are non-null here; because the root cast comes after the lookups,
      // a root that is not a LinearLayout and also lacks a child fails with the missing-view
      // exception rather than ClassCastException.
      return new ActivityAddAuthBinding((LinearLayout) rootView, cvAccount, etAuthTempAccount,
          etAuthTempPwd, etAuthTitleVal, etInputH5LoginCount, etRemark, binding_includeBar,
          llDirectSelectXz, llFirstView, llH5Account, llH5LoginCount, llInputH5LoginCount,
          llSecondView, llSelectXzMethod, llTemporaryAuthContent, llTemporaryDate,
          llTemporarySelectXz, llTemporaryUser, llTemporaryXzs, llThirdView, tvAuthDate, tvH5Link,
          tvH5LoginCount, tvMakeAccount, tvMakeH5Link, tvSelectAuthContent, tvSelectAuthUser,
          tvSelectAuthXz, tvSelectAuthXzArea, tvSelectAuthXzMethod, tvSelectXzMethod,
          tvTemporarySelectXz);
    }
    // getResourceName gives the id's full package:type/name string; an id unknown to the root's
    // resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed message text, so the exception names exactly
    // the view that the failed lookup was searching for.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null references to the eleven child views of the activity_show_cloud_account
 * layout, which sit under a LinearLayout root. The inflate overloads create the view tree and
 * delegate to bind. bind resolves each id below the root in alphabetical order and builds an
 * immutable instance only when every one is found. A missing view ends the search at once and is
 * reported by its resource name in a NullPointerException, so no partially filled binding is
 * returned.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * A view binding class for the layout file {@code activity_show_cloud_account.xml}.
 *
 * <p>This class provides programmatic access to the views defined in the XML layout file,
 * enabling direct interaction without the need for findViewById calls.
 *
 * <p>To use an instance of this class, use one of the inflate methods or bind an existing view hierarchy.
 *
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 * @see #getRoot()
 * @see R.layout#activity_show_cloud_account
 */
public final class ActivityShowCloudAccountBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout. bind obtains it by casting, so a root element of a
   * different class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button accessBtn;

  @NonNull
  public final TextView from;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LinearLayout shareDetail;

  @NonNull
  public final TextView shareRemark;

  @NonNull
  public final TextView siteAccountUsername;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvSiteName;

  @NonNull
  public final TextView validUntil;

  /**
   * Two Buttons and six TextViews arrive by position in lookup order, so reordering arguments of
   * the same type compiles but binds the wrong views.
   */
  private ActivityShowCloudAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button accessBtn, @NonNull TextView from, @NonNull Button loginBtn,
      @NonNull LinearLayout shareDetail, @NonNull TextView shareRemark,
      @NonNull TextView siteAccountUsername, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvSiteName,
      @NonNull TextView validUntil) {
    this.rootView = rootView;
    this.accessBtn = accessBtn;
    this.from = from;
    this.loginBtn = loginBtn;
    this.shareDetail = shareDetail;
    this.shareRemark = shareRemark;
    this.siteAccountUsername = siteAccountUsername;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvSiteName = tvSiteName;
    this.validUntil = validUntil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). The result is detached, and the caller attaches
   * getRoot where needed.
   */
  @NonNull
  public static ActivityShowCloudAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowCloudAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's root, which bind needs.
    // With true, the inflater would return parent, and bind would search that instead.
    View root = inflater.inflate(R.layout.activity_show_cloud_account, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The root is added with addView
      // and keeps the layout params the inflater generated from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A found view whose class differs from the local's declared type throws ClassCastException at
   * the assignment, not the missing-view error.
   */
  @NonNull
  public static ActivityShowCloudAccountBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // access_btn is checked first and valid_until last; with both absent, only access_btn is
      // reported.
      id = R.id.access_btn;
      Button accessBtn = ViewBindings.findChildViewById(rootView, id);
      if (accessBtn == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.share_detail;
      LinearLayout shareDetail = ViewBindings.findChildViewById(rootView, id);
      if (shareDetail == null) {
        break missingId;
      }

      id = R.id.share_remark;
      TextView shareRemark = ViewBindings.findChildViewById(rootView, id);
      if (shareRemark == null) {
        break missingId;
      }

      id = R.id.site_account_username;
      TextView siteAccountUsername = ViewBindings.findChildViewById(rootView, id);
      if (siteAccountUsername == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_site_name;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      id = R.id.valid_until;
      TextView validUntil = ViewBindings.findChildViewById(rootView, id);
      if (validUntil == null) {
        break missingId;
      }

      // The root cast runs only after all eleven lookups succeed, so a wrong root class is
      // detected last.
      return new ActivityShowCloudAccountBinding((LinearLayout) rootView, accessBtn, from,
          loginBtn, shareDetail, shareRemark, siteAccountUsername, titleTxt, toolbar, toolbarBack,
          tvSiteName, validUntil);
    }
    // getResourceName turns the int id into its full name. For example, a missing tv_site_name
    // gives a message ending in :id/tv_site_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

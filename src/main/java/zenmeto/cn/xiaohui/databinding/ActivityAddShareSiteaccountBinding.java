/*
 * Maps the activity_add_share_siteaccount layout onto typed fields for eight required views: four
 * share detail TextViews for name, remark, source and time, a title TextView, a Toolbar and two
 * LinearLayouts named for back and save. Either inflate overload ends in bind, and bind can also
 * wrap a root inflated elsewhere. bind looks up each id in order and stops at the first absent
 * one, so the constructor only ever receives non-null views.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAddShareSiteaccountBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareCloudaccountName;

  @NonNull
  public final TextView shareCloudaccountRemark;

  @NonNull
  public final TextView shareCloudaccountSource;

  @NonNull
  public final TextView shareCloudaccountTime;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout toolbarSave;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private ActivityAddShareSiteaccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shareCloudaccountName, @NonNull TextView shareCloudaccountRemark,
      @NonNull TextView shareCloudaccountSource, @NonNull TextView shareCloudaccountTime,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull LinearLayout toolbarSave) {
    this.rootView = rootView;
    this.shareCloudaccountName = shareCloudaccountName;
    this.shareCloudaccountRemark = shareCloudaccountRemark;
    this.shareCloudaccountSource = shareCloudaccountSource;
    this.shareCloudaccountTime = shareCloudaccountTime;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarSave = toolbarSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddShareSiteaccountBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment means no parent layout params and no automatic placement.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddShareSiteaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false keeps the returned view the layout root, which bind then
    // searches.
    View root = inflater.inflate(R.layout.activity_add_share_siteaccount, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddShareSiteaccountBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any failed lookup breaks out with id set to the missing view's id; the return inside is
    // reached only when all eight were found.
    missingId: {
      id = R.id.share_cloudaccount_name;
      TextView shareCloudaccountName = ViewBindings.findChildViewById(rootView, id);
      if (shareCloudaccountName == null) {
        break missingId;
      }

      id = R.id.share_cloudaccount_remark;
      TextView shareCloudaccountRemark = ViewBindings.findChildViewById(rootView, id);
      if (shareCloudaccountRemark == null) {
        break missingId;
      }

      id = R.id.share_cloudaccount_source;
      TextView shareCloudaccountSource = ViewBindings.findChildViewById(rootView, id);
      if (shareCloudaccountSource == null) {
        break missingId;
      }

      id = R.id.share_cloudaccount_time;
      TextView shareCloudaccountTime = ViewBindings.findChildViewById(rootView, id);
      if (shareCloudaccountTime == null) {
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

      id = R.id.toolbar_save;
      LinearLayout toolbarSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSave == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a LinearLayout.
      return new ActivityAddShareSiteaccountBinding((LinearLayout) rootView, shareCloudaccountName,
          shareCloudaccountRemark, shareCloudaccountSource, shareCloudaccountTime, titleTxt,
          toolbar, toolbarBack, toolbarSave);
    }
    // Only the first missing id in order is named; if title_txt is absent, the message ends in
    // id/title_txt and the toolbar lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

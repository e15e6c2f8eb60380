/*
 * Binds the activity_show_powerone layout to typed view references. Either inflate method parses
 * that layout and hands its root to bind. bind looks up twelve child views by resource ID in a
 * fixed order and calls the private constructor only after all of them are found. If a lookup
 * returns null, bind stops at that first failure and throws a NullPointerException naming the ID's
 * resource, so a returned instance has a non-null value in each field. The fields are final and
 * set once, so they keep pointing at the views of the tree that was passed to bind.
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

public final class ActivityShowPoweroneBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to LinearLayout, so the layout's root element
   * must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView from;

  /**
   * Looked up as a Button from R.id.login_btn; the view with that ID must be a Button or subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button loginBtn;

  @NonNull
  public final Button poweroneInfo;

  @NonNull
  public final TextView poweronePoid;

  @NonNull
  public final TextView poweroneUsername;

  @NonNull
  public final LinearLayout shareDetail;

  @NonNull
  public final TextView shareRemark;

  @NonNull
  public final TextView titleTxt;

  /**
   * This is the androidx.appcompat Toolbar, so the view under R.id.toolbar must be that class or a
   * subclass, not the framework Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvSiteName;

  @NonNull
  public final TextView validUntil;

  private ActivityShowPoweroneBinding(@NonNull LinearLayout rootView, @NonNull TextView from,
      @NonNull Button loginBtn, @NonNull Button poweroneInfo, @NonNull TextView poweronePoid,
      @NonNull TextView poweroneUsername, @NonNull LinearLayout shareDetail,
      @NonNull TextView shareRemark, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvSiteName,
      @NonNull TextView validUntil) {
    // Only bind reaches this, after every lookup has returned non-null, so the references are
    // stored without further checks.
    this.rootView = rootView;
    this.from = from;
    this.loginBtn = loginBtn;
    this.poweroneInfo = poweroneInfo;
    this.poweronePoid = poweronePoid;
    this.poweroneUsername = poweroneUsername;
    this.shareDetail = shareDetail;
    this.shareRemark = shareRemark;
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

  @NonNull
  public static ActivityShowPoweroneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attaching and no container-generated layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowPoweroneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; a non-null parent still makes it build layout
    // parameters for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_show_powerone, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowPoweroneBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup jump past the return with id still holding the
    // failing ID. For example, if login_btn and valid_until are both absent, only login_btn is
    // named because it is checked earlier.
    missingId: {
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

      id = R.id.powerone_info;
      Button poweroneInfo = ViewBindings.findChildViewById(rootView, id);
      if (poweroneInfo == null) {
        break missingId;
      }

      id = R.id.powerone_poid;
      TextView poweronePoid = ViewBindings.findChildViewById(rootView, id);
      if (poweronePoid == null) {
        break missingId;
      }

      id = R.id.powerone_username;
      TextView poweroneUsername = ViewBindings.findChildViewById(rootView, id);
      if (poweroneUsername == null) {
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

      // The cast requires the root view itself to be a LinearLayout; a different root type throws
      // ClassCastException here, after all lookups have already passed.
      return new ActivityShowPoweroneBinding((LinearLayout) rootView, from, loginBtn, poweroneInfo,
          poweronePoid, poweroneUsername, shareDetail, shareRemark, titleTxt, toolbar, toolbarBack,
          tvSiteName, validUntil);
    }
    // Reached only through a break, so id is the ID whose lookup returned null; getResourceName
    // gives it in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the activity_changelog layout in typed fields. inflate builds the view tree
 * from that resource, and bind looks up eight required children of the root. The private
 * constructor then stores them. Either entry point returns a binding with every field set, or it
 * throws, so callers never hold a partly filled binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityChangelogBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. It is the same object that activityMain refers to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root layout itself, not a child, so it is always the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout activityMain;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvCheckUpdate;

  @NonNull
  public final TextView tvUpdateInfo;

  @NonNull
  public final TextView tvUpdateInfoContent;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvUpdateTimeContent;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionNameContent;

  private ActivityChangelogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityMain, @NonNull TextView appName, @NonNull ImageView ivLogo,
      @NonNull TextView tvCheckUpdate, @NonNull TextView tvUpdateInfo,
      @NonNull TextView tvUpdateInfoContent, @NonNull TextView tvUpdateTime,
      @NonNull TextView tvUpdateTimeContent, @NonNull TextView tvVersionName,
      @NonNull TextView tvVersionNameContent) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.appName = appName;
    this.ivLogo = ivLogo;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvUpdateInfo = tvUpdateInfo;
    this.tvUpdateInfoContent = tvUpdateInfoContent;
    this.tvUpdateTime = tvUpdateTime;
    this.tvUpdateTimeContent = tvUpdateTimeContent;
    this.tvVersionName = tvVersionName;
    this.tvVersionNameContent = tvVersionNameContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be computed, and attach is
    // always false. As a result, inflate returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_changelog, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangelogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the failing id. Only full
    // success returns from inside it.
    missingId: {
      // The root is cast rather than searched for, because it is the root layout itself. A root
      // that is not a ConstraintLayout throws ClassCastException here, before any lookup runs.
      ConstraintLayout activityMain = (ConstraintLayout) rootView;

      id = R.id.app_name;
      // findChildViewById is generic, so the view's type is inferred from this variable. A view
      // with this id but of another class throws ClassCastException here, not the missing-view
      // error.
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdate;
      TextView tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tvUpdateInfo;
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      id = R.id.tvUpdateInfoContent;
      TextView tvUpdateInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfoContent == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tvUpdateTimeContent;
      TextView tvUpdateTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTimeContent == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tvVersionNameContent;
      TextView tvVersionNameContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNameContent == null) {
        break missingId;
      }

      return new ActivityChangelogBinding((ConstraintLayout) rootView, activityMain, appName,
          ivLogo, tvCheckUpdate, tvUpdateInfo, tvUpdateInfoContent, tvUpdateTime,
          tvUpdateTimeContent, tvVersionName, tvVersionNameContent);
    }
    // Only the first missing id in lookup order is reported. For example, if tvUpdateTime and
    // tvVersionName are both absent, the message names tvUpdateTime's resource, because that check
    // runs earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required child becomes an immediate failure at bind time, not a later
    // null access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

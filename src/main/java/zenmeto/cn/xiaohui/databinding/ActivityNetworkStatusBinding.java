/*
 * Holds typed references to every view of the network status screen layout, so callers look them
 * up only once. inflate builds the view tree from the layout resource and hands its root to bind.
 * bind looks up each required child by id in a fixed order and stops at the first one it cannot
 * find. The root view must be a LinearLayout, because bind casts it to that type.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityNetworkStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView advice;

  @NonNull
  public final TextView downloadUnit;

  @NonNull
  public final TextView downloadVal;

  @NonNull
  public final FrameLayout flStatus;

  @NonNull
  public final LinearLayout llNetStatusContainer;

  @NonNull
  public final TextView status;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView uploadUnit;

  @NonNull
  public final TextView uploadVal;

  private ActivityNetworkStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView advice,
      @NonNull TextView downloadUnit, @NonNull TextView downloadVal,
      @NonNull FrameLayout flStatus, @NonNull LinearLayout llNetStatusContainer,
      @NonNull TextView status, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull TextView uploadUnit, @NonNull TextView uploadVal) {
    this.rootView = rootView;
    this.advice = advice;
    this.downloadUnit = downloadUnit;
    this.downloadVal = downloadVal;
    this.flStatus = flStatus;
    this.llNetStatusContainer = llNetStatusContainer;
    this.status = status;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.uploadUnit = uploadUnit;
    this.uploadVal = uploadVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityNetworkStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached to any parent, so the root element's layout_ attributes are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false even when attaching and then adds the view by hand. With true, inflate
    // would return the parent instead of the inflated root, and bind would receive the wrong view.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_network_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that failed,
    // and the code after the block uses it to name the view. For example, if download_val is
    // absent, advice and download_unit are found first, then the break leaves id equal to
    // R.id.download_val.
    missingId: {
      id = R.id.advice;
      // The lookup searches the views inside rootView.
      TextView advice = ViewBindings.findChildViewById(rootView, id);
      if (advice == null) {
        break missingId;
      }

      id = R.id.download_unit;
      TextView downloadUnit = ViewBindings.findChildViewById(rootView, id);
      if (downloadUnit == null) {
        break missingId;
      }

      id = R.id.download_val;
      TextView downloadVal = ViewBindings.findChildViewById(rootView, id);
      if (downloadVal == null) {
        break missingId;
      }

      id = R.id.fl_status;
      FrameLayout flStatus = ViewBindings.findChildViewById(rootView, id);
      if (flStatus == null) {
        break missingId;
      }

      id = R.id.llNetStatusContainer;
      LinearLayout llNetStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNetStatusContainer == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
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

      id = R.id.upload_unit;
      TextView uploadUnit = ViewBindings.findChildViewById(rootView, id);
      if (uploadUnit == null) {
        break missingId;
      }

      id = R.id.upload_val;
      TextView uploadVal = ViewBindings.findChildViewById(rootView, id);
      if (uploadVal == null) {
        break missingId;
      }

      // The cast depends on the layout's root element being a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityNetworkStatusBinding((LinearLayout) rootView, advice, downloadUnit,
          downloadVal, flStatus, llNetStatusContainer, status, toolbar, toolbarBack, uploadUnit,
          uploadVal);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

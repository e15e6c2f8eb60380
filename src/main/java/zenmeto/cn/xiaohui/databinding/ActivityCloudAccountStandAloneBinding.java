/*
 * Binds the activity_cloud_account_stand_alone layout, a LinearLayout root that holds a
 * FrameLayout with id llContainer. cloudaccountFragment is not looked up; it is the root itself,
 * so it and getRoot return the same object. Only llContainer is searched for, and its absence
 * raises a NullPointerException naming the id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCloudAccountStandAloneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind sets both from the one root argument.
   */
  @NonNull
  public final LinearLayout cloudaccountFragment;

  /**
   * The only view that bind must find below the root.
   */
  @NonNull
  public final FrameLayout llContainer;

  private ActivityCloudAccountStandAloneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cloudaccountFragment, @NonNull FrameLayout llContainer) {
    this.rootView = rootView;
    this.cloudaccountFragment = cloudaccountFragment;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudAccountStandAloneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true.
   */
  @NonNull
  public static ActivityCloudAccountStandAloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cloud_account_stand_alone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudAccountStandAloneBinding bind(@NonNull View rootView) {
    // The root view itself is the cloudaccount_fragment layout.
    LinearLayout cloudaccountFragment = (LinearLayout) rootView;

    // findChildViewById searches only the root's children and their descendants, so the root's own
    // id would not match; the cast above covers that case.
    int id;
    missingId: {
      id = R.id.llContainer;
      FrameLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as cloudaccountFragment.
      return new ActivityCloudAccountStandAloneBinding((LinearLayout) rootView,
          cloudaccountFragment, llContainer);
    }
    // Reached only when llContainer is missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_cloud_account_container layout, a LinearLayout root that holds one required
 * child, llContainer, which is a FrameLayout. inflate builds the tree and delegates to bind, which
 * throws a NullPointerException naming llContainer's id when that child is absent.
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

public final class FragmentCloudAccountContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout, so the view with id llContainer must be a FrameLayout or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout llContainer;

  private FragmentCloudAccountContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout llContainer) {
    this.rootView = rootView;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudAccountContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudAccountContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root; when attaching is asked for,
    // addView is called on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_cloud_account_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudAccountContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llContainer;
      FrameLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child check, so a different root class
      // ends in ClassCastException rather than the missing-id message.
      return new FragmentCloudAccountContainerBinding((LinearLayout) rootView, llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a Toolbar and the toolbar_back container of the activity_network_not_connected layout,
 * whose root is a LinearLayout rather than a ConstraintLayout. inflate builds the tree and passes
 * its root to bind. bind looks up both ids in order and throws naming the first one missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityNetworkNotConnectedBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast in bind, so getRoot returns a LinearLayout here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from the id toolbar_back; the field name is its camel-case form.
   */
  @NonNull
  public final LinearLayout toolbarBack;

  private ActivityNetworkNotConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkNotConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkNotConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_network_not_connected, parent, false);
    if (attachToParent) {
      // Only reached with a true attachToParent, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkNotConnectedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; the last id tried is then reported.
    int id;
    // For example, if toolbar is found but toolbar_back is not, id holds R.id.toolbar_back when
    // the block is left, and that name appears in the message.
    missingId: {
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

      // The cast throws ClassCastException if the root of the given tree is not a LinearLayout.
      return new ActivityNetworkNotConnectedBinding((LinearLayout) rootView, toolbar, toolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

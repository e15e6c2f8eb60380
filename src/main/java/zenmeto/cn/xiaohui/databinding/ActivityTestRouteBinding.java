/*
 * Turns the activity_test_route layout into one object whose fields hold its ConstraintLayout
 * root, a Button and a WebView. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each child by ID and stops at the first absent one, naming it in the exception.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityTestRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button mianButton;

  @NonNull
  public final WebView testWebview;

  private ActivityTestRouteBinding(@NonNull ConstraintLayout rootView, @NonNull Button mianButton,
      @NonNull WebView testWebview) {
    this.rootView = rootView;
    this.mianButton = mianButton;
    this.testWebview = testWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root is inflated without layout parameters
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a given parent supply layout parameters, while
    // addView below does the attaching, so bind always gets the layout's own root. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_test_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestRouteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.mian_button;
      Button mianButton = ViewBindings.findChildViewById(rootView, id);
      if (mianButton == null) {
        break missingId;
      }

      id = R.id.testWebview;
      WebView testWebview = ViewBindings.findChildViewById(rootView, id);
      if (testWebview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, before any
      // binding exists.
      return new ActivityTestRouteBinding((ConstraintLayout) rootView, mianButton, testWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

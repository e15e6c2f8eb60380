/*
 * Binds the activity_charge_feedback_help layout, whose single required child is a WebView.
 * inflate builds the tree, and bind looks up webHelp under the root. bind returns a binding only
 * if that view is found; otherwise a NullPointerException names the missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityChargeFeedbackHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webHelp;

  private ActivityChargeFeedbackHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webHelp) {
    this.rootView = rootView;
    this.webHelp = webHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeFeedbackHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeFeedbackHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching, when requested, happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_charge_feedback_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeFeedbackHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.webHelp;
      WebView webHelp = ViewBindings.findChildViewById(rootView, id);
      if (webHelp == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens after the WebView is found, so a root of
      // another type fails here.
      return new ActivityChargeFeedbackHelpBinding((ConstraintLayout) rootView, webHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_reference_quote_essence layout, rooted at a ConstraintLayout,
 * and to four child views: a divider View, a FrameLayout, a Material TabLayout and a TextView.
 * inflate inflates the layout without attaching it, adds it to the parent only when attachToParent
 * is true, then calls bind. bind looks up divider, flContainer, tabQuoteLayout and tvConfirm in
 * that order. It stops with a NullPointerException at the first one missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivityReferenceQuoteEssenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Typed as the Material components TabLayout, so the view under tabQuoteLayout must be that
   * class or a subclass of it.
   */
  @NonNull
  public final TabLayout tabQuoteLayout;

  @NonNull
  public final TextView tvConfirm;

  private ActivityReferenceQuoteEssenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull FrameLayout flContainer, @NonNull TabLayout tabQuoteLayout,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.divider = divider;
    this.flContainer = flContainer;
    this.tabQuoteLayout = tabQuoteLayout;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferenceQuoteEssenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferenceQuoteEssenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attach is passed as false so that inflate returns the layout root,
    // which bind needs; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_reference_quote_essence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferenceQuoteEssenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.tabQuoteLayout;
      TabLayout tabQuoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabQuoteLayout == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ActivityReferenceQuoteEssenceBinding((ConstraintLayout) rootView, divider,
          flContainer, tabQuoteLayout, tvConfirm);
    }
    // For example, if divider and flContainer are found but tabQuoteLayout is not, id still holds
    // R.id.tabQuoteLayout and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

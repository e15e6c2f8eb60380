/*
 * Binds the fragment_feedback_list layout: inflate builds the tree, then bind looks up a divider
 * View, a TabLayout, a TextView and the app's NoScrollViewPager, in that order, and stores them
 * with the root. The first child not found stops the lookups and is reported through a
 * NullPointerException carrying its resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.NoScrollViewPager;

public final class FragmentFeedbackListBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final View divider;

  @NonNull public final TabLayout tlTab;

  @NonNull public final TextView tvNewFeedback;

  /**
   * Declared with the app's own NoScrollViewPager type, so the view under R.id.vpData must be that
   * class or a subclass; any other class there fails the cast in bind.
   */
  @NonNull public final NoScrollViewPager vpData;

  private FragmentFeedbackListBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TabLayout tlTab, @NonNull TextView tvNewFeedback,
      @NonNull NoScrollViewPager vpData) {
    this.rootView = rootView;
    this.divider = divider;
    this.tlTab = tlTab;
    this.tvNewFeedback = tvNewFeedback;
    this.vpData = vpData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root returned here is what addView and bind receive.
    View root = inflater.inflate(R.layout.fragment_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackListBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id holds its resource id.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after the divider was found, so a layout missing both divider and tlTab
      // reports divider.
      id = R.id.tlTab;
      TabLayout tlTab = ViewBindings.findChildViewById(rootView, id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.tvNewFeedback;
      TextView tvNewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFeedback == null) {
        break missingId;
      }

      id = R.id.vpData;
      NoScrollViewPager vpData = ViewBindings.findChildViewById(rootView, id);
      if (vpData == null) {
        break missingId;
      }

      return new FragmentFeedbackListBinding((ConstraintLayout) rootView, divider, tlTab,
          tvNewFeedback, vpData);
    }
    // With vpData missing, this yields zenmeto.cn.xiaohui:id/vpData and the exception text becomes
    // Missing required view with ID: zenmeto.cn.xiaohui:id/vpData.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_feedback_record layout to typed fields. inflate creates the view tree and
 * passes its root to bind, which looks up divider, fl, tlTab and vpData and builds an immutable
 * instance with the ConstraintLayout root. vpData has the app's NoScrollViewPager type, and
 * divider is kept as a plain View. A view that is not found stops binding with a
 * NullPointerException naming its id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.NoScrollViewPager;

public final class ActivityFeedbackRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final TabLayout tlTab;

  @NonNull
  public final NoScrollViewPager vpData;

  private ActivityFeedbackRecordBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull FrameLayout fl, @NonNull TabLayout tlTab, @NonNull NoScrollViewPager vpData) {
    this.rootView = rootView;
    this.divider = divider;
    this.fl = fl;
    this.tlTab = tlTab;
    this.vpData = vpData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root that bind needs. The manual addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackRecordBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the exception below names the first missing view,
    // e.g. "zenmeto.cn.xiaohui:id/tlTab".
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, R.id.fl);
      if (fl == null) {
        break missingId;
      }

      id = R.id.tlTab;
      TabLayout tlTab = ViewBindings.findChildViewById(rootView, R.id.tlTab);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.vpData;
      NoScrollViewPager vpData = ViewBindings.findChildViewById(rootView, R.id.vpData);
      if (vpData == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityFeedbackRecordBinding((ConstraintLayout) rootView, divider, fl, tlTab,
          vpData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

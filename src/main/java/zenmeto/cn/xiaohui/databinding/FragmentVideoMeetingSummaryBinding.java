/*
 * Holds typed references to the views of the fragment_video_meeting_summary layout: a LinearLayout
 * root, a ConstraintLayout container, a divider View, a TabLayout and a NoScrollViewPager. Both
 * inflate overloads end in bind, and bind can also be called on a view that was inflated
 * elsewhere. bind looks up each child by id in a fixed order and builds the instance only when all
 * four are found. Otherwise it throws, naming the first id that was missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.NoScrollViewPager;

public final class FragmentVideoMeetingSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final View vDivider;

  @NonNull
  public final TabLayout vTabLayout;

  @NonNull
  public final NoScrollViewPager vViewPager;

  private FragmentVideoMeetingSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout llContainer, @NonNull View vDivider, @NonNull TabLayout vTabLayout,
      @NonNull NoScrollViewPager vViewPager) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.vDivider = vDivider;
    this.vTabLayout = vTabLayout;
    this.vViewPager = vViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order the fields are declared. If both vTabLayout and vViewPager are
   * absent, the message names vTabLayout. The final cast also requires the root itself to be a
   * LinearLayout, or a ClassCastException is thrown.
   */
  @NonNull
  public static FragmentVideoMeetingSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.llContainer;
      ConstraintLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vTabLayout;
      TabLayout vTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (vTabLayout == null) {
        break missingId;
      }

      id = R.id.vViewPager;
      NoScrollViewPager vViewPager = ViewBindings.findChildViewById(rootView, id);
      if (vViewPager == null) {
        break missingId;
      }

      return new FragmentVideoMeetingSummaryBinding((LinearLayout) rootView, llContainer, vDivider,
          vTabLayout, vViewPager);
    }
    // This point is reached only through a break, so id still holds the id that failed.
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentVideoMeetingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoMeetingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view.
    // Adding is then done by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_meeting_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

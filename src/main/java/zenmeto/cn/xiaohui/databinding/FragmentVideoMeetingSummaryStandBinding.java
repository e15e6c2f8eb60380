/*
 * Holds typed references to the fragment_video_meeting_summary_stand layout: a LinearLayout root,
 * a ConstraintLayout toolbar, a FrameLayout container, an ImageView and a TextView. Both inflate
 * overloads inflate the layout without attaching it, optionally add it to the parent, and then
 * hand the root to bind. bind resolves the four children by id and either returns a complete
 * binding or throws with the name of the first missing id. Because the constructor is private and
 * every field is final, an instance always carries all five views.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentVideoMeetingSummaryStandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvTitle;

  private FragmentVideoMeetingSummaryStandBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clToolBar, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clToolBar = clToolBar;
    this.flContainer = flContainer;
    this.ivMore = ivMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Children are looked up in a fixed order: clToolBar, flContainer, ivMore, tvTitle. If
   * flContainer and tvTitle are both absent, the exception reports flContainer. The root must be a
   * LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentVideoMeetingSummaryStandBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clToolBar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentVideoMeetingSummaryStandBinding((LinearLayout) rootView, clToolBar,
          flContainer, ivMore, tvTitle);
    }
    // id still holds the lookup that failed, because each failure leaves the labelled block before
    // id is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentVideoMeetingSummaryStandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoMeetingSummaryStandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that attaching stays under the attachToParent flag. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_video_meeting_summary_stand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the activity_xh_super_player layout, whose ConstraintLayout root must contain a
 * StandardGSYVideoPlayer with id vPlayView. inflate builds the tree, and bind checks for that
 * single view before building the binding, throwing with the id's resource name if it is absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import zenmeto.cn.xiaohui.R;

public final class ActivityXhSuperPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.vPlayView, so the field name does not match the layout id it comes from.
   */
  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  private ActivityXhSuperPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull StandardGSYVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXhSuperPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXhSuperPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the root is added by hand below, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_xh_super_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXhSuperPlayerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.vPlayView;
      // The lookup is typed by assignment, so a view with this id that is not a
      // StandardGSYVideoPlayer fails with ClassCastException rather than the missing-view error.
      StandardGSYVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityXhSuperPlayerBinding((ConstraintLayout) rootView, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_scale_super_player layout. The root FrameLayout is exposed both through
 * getRoot() and as flParent, and its one looked-up descendant, vPlayView, is typed as
 * UserScaleGSYVideoPlayer. Both inflate overloads end in bind, which throws a NullPointerException
 * naming the id when vPlayView is absent, so any returned binding has both fields set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.view.UserScaleGSYVideoPlayer;

public final class ActivityScaleSuperPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final UserScaleGSYVideoPlayer vPlayView;

  private ActivityScaleSuperPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flParent, @NonNull UserScaleGSYVideoPlayer vPlayView) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.vPlayView = vPlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleSuperPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleSuperPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scale_super_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScaleSuperPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before the lookup. A root that is not a FrameLayout therefore fails with
      // ClassCastException even if vPlayView exists.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.vPlayView;
      UserScaleGSYVideoPlayer vPlayView = ViewBindings.findChildViewById(rootView, id);
      if (vPlayView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as flParent.
      return new ActivityScaleSuperPlayerBinding((FrameLayout) rootView, flParent, vPlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only one break leads here, so the message always names the resource of vPlayView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

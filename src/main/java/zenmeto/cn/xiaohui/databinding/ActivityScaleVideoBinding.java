/*
 * Binds the activity_scale_video layout: a RelativeLayout root holding four required descendants,
 * which are an ImageButton, a RelativeLayout, a SimpleTextureViewPlayer and a FrameLayout. The
 * inflate overloads delegate to bind, which looks up the four ids in order and throws a
 * NullPointerException naming the first missing one. Every field of a returned binding is
 * therefore non-null. Unlike the FrameLayout-rooted bindings, no field here shares the root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.view.video.surface.SimpleTextureViewPlayer;

public final class ActivityScaleVideoBinding implements ViewBinding {
  /**
   * Reached only through getRoot(), which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ivPlayPause;

  @NonNull
  public final RelativeLayout playControlArea;

  @NonNull
  public final SimpleTextureViewPlayer texturePlayer;

  @NonNull
  public final FrameLayout videoContent;

  private ActivityScaleVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ivPlayPause, @NonNull RelativeLayout playControlArea,
      @NonNull SimpleTextureViewPlayer texturePlayer, @NonNull FrameLayout videoContent) {
    this.rootView = rootView;
    this.ivPlayPause = ivPlayPause;
    this.playControlArea = playControlArea;
    this.texturePlayer = texturePlayer;
    this.videoContent = videoContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater can use parent for layout params without adding the
    // view. If attachToParent is true and parent is null, the addView below throws.
    View root = inflater.inflate(R.layout.activity_scale_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScaleVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivPlayPause;
      ImageButton ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      // These resource ids use underscores (play_control_area, texture_player, video_content)
      // while the fields are camelCase. A change to an id in the layout must be matched here.
      id = R.id.play_control_area;
      RelativeLayout playControlArea = ViewBindings.findChildViewById(rootView, id);
      if (playControlArea == null) {
        break missingId;
      }

      id = R.id.texture_player;
      SimpleTextureViewPlayer texturePlayer = ViewBindings.findChildViewById(rootView, id);
      if (texturePlayer == null) {
        break missingId;
      }

      id = R.id.video_content;
      FrameLayout videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a wrong root type shows up as
      // ClassCastException only when every id was found.
      return new ActivityScaleVideoBinding((RelativeLayout) rootView, ivPlayPause, playControlArea,
          texturePlayer, videoContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

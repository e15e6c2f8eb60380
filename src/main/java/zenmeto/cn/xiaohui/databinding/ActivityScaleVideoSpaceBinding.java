/*
 * Binds the activity_scale_video_space layout: a ConstraintLayout root with six required
 * descendants. These are two ImageViews, a nested ConstraintLayout, a SeekBar, a ScaleTextureView
 * and a FrameLayout. Both inflate overloads end in bind, which checks the ids in declaration order
 * and throws a NullPointerException naming the first one that resolves to no view. A binding
 * object exists only after all six were found, and it holds view references and nothing else.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.view.video.ScaleTextureView;

public final class ActivityScaleVideoSpaceBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). playControlArea is a separate field, looked up by id under
   * this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ConstraintLayout playControlArea;

  @NonNull
  public final SeekBar sbVideo;

  @NonNull
  public final ScaleTextureView texturePlayer;

  @NonNull
  public final FrameLayout videoContent;

  private ActivityScaleVideoSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView ivPlayPause,
      @NonNull ConstraintLayout playControlArea, @NonNull SeekBar sbVideo,
      @NonNull ScaleTextureView texturePlayer, @NonNull FrameLayout videoContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivPlayPause = ivPlayPause;
    this.playControlArea = playControlArea;
    this.sbVideo = sbVideo;
    this.texturePlayer = texturePlayer;
    this.videoContent = videoContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleVideoSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that attach the root themselves. With no parent, the root gets no LayoutParams
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleVideoSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for LayoutParams. attachToRoot stays false, so the addView below is
    // the single place the view gets attached.
    View root = inflater.inflate(R.layout.activity_scale_video_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScaleVideoSpaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Example: if sbVideo is missing, btnClose, ivPlayPause and play_control_area pass, and id is
    // set to R.id.sbVideo. The break then jumps to the throw, and texture_player and video_content
    // are never examined.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.play_control_area;
      ConstraintLayout playControlArea = ViewBindings.findChildViewById(rootView, id);
      if (playControlArea == null) {
        break missingId;
      }

      id = R.id.sbVideo;
      SeekBar sbVideo = ViewBindings.findChildViewById(rootView, id);
      if (sbVideo == null) {
        break missingId;
      }

      id = R.id.texture_player;
      ScaleTextureView texturePlayer = ViewBindings.findChildViewById(rootView, id);
      if (texturePlayer == null) {
        break missingId;
      }

      id = R.id.video_content;
      FrameLayout videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, so a root of another type throws
      // ClassCastException only after all six ids were found.
      return new ActivityScaleVideoSpaceBinding((ConstraintLayout) rootView, btnClose, ivPlayPause,
          playControlArea, sbVideo, texturePlayer, videoContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_scale_video_space_gsy layout, rooted in a
 * ConstraintLayout. Both inflate overloads build the view tree and hand it to bind, and bind can
 * also be called directly on a tree inflated elsewhere. bind finds all eight required children by
 * id and constructs the binding only when every one is present, so a returned instance never holds
 * a null field. The fields are final and set once, which ties each binding to the single tree it
 * was built from.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.view.video.ScaleTextureGSYView;

public final class ActivityScaleVideoSpaceGsyBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot, which returns it as a ConstraintLayout rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView currentGood;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ConstraintLayout playControlArea;

  @NonNull
  public final SeekBar sbVideo;

  @NonNull
  public final ScaleTextureGSYView texturePlayer;

  @NonNull
  public final TextView totalGood;

  @NonNull
  public final FrameLayout videoContent;

  /**
   * Private and reached only from bind, after every lookup has succeeded.
   */
  private ActivityScaleVideoSpaceGsyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView currentGood, @NonNull ImageView ivPlayPause,
      @NonNull ConstraintLayout playControlArea, @NonNull SeekBar sbVideo,
      @NonNull ScaleTextureGSYView texturePlayer, @NonNull TextView totalGood,
      @NonNull FrameLayout videoContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.currentGood = currentGood;
    this.ivPlayPause = ivPlayPause;
    this.playControlArea = playControlArea;
    this.sbVideo = sbVideo;
    this.texturePlayer = texturePlayer;
    this.totalGood = totalGood;
    this.videoContent = videoContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleVideoSpaceGsyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleVideoSpaceGsyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when true was asked, so parent only supplies layout params
    // for the root and the attach is done by hand below. With attachToParent true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_scale_video_space_gsy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScaleVideoSpaceGsyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the absent view. If
    // btnClose and currentGood exist but ivPlayPause does not, id is R.id.ivPlayPause at the error
    // path. The order of the steps decides which id is reported when several are missing.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.currentGood;
      TextView currentGood = ViewBindings.findChildViewById(rootView, id);
      if (currentGood == null) {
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
      ScaleTextureGSYView texturePlayer = ViewBindings.findChildViewById(rootView, id);
      if (texturePlayer == null) {
        break missingId;
      }

      id = R.id.totalGood;
      TextView totalGood = ViewBindings.findChildViewById(rootView, id);
      if (totalGood == null) {
        break missingId;
      }

      id = R.id.video_content;
      FrameLayout videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityScaleVideoSpaceGsyBinding((ConstraintLayout) rootView, btnClose,
          currentGood, ivPlayPause, playControlArea, sbVideo, texturePlayer, totalGood,
          videoContent);
    }
    // Only reached via a break; the numeric id is turned into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

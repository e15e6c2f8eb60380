/*
 * Wraps the activity_video_play layout so callers reach its thirteen required child views through
 * typed final fields instead of repeated findViewById calls. Both inflate overloads create the
 * view tree and hand it to bind. bind looks up each child by ID in a fixed order and only then
 * calls the private constructor. A missing child aborts with an exception naming its resource, so
 * a half-filled binding is never returned. The layout's root must be a RelativeLayout, because
 * bind casts it to that type for getRoot.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.video.view.MediaController;
import zenmeto.cn.xiaohui.im.video.view.SurfaceVideoView;

public final class ActivityVideoPlayBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, narrowed to RelativeLayout; getRoot hands it back
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addToUpcomingLayout;

  @NonNull
  public final RelativeLayout closeLayout;

  @NonNull
  public final ImageView cutImage;

  @NonNull
  public final LinearLayout cutLayout;

  @NonNull
  public final ImageView dismissImage;

  @NonNull
  public final View maskView;

  /**
   * This is the project's own MediaController from the im.video.view package, not
   * android.widget.MediaController; it is bound to R.id.media_controller.
   */
  @NonNull
  public final MediaController mediaController;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final LinearLayout playErrorLayout;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final ImageView screenCaptureImage;

  @NonNull
  public final LinearLayout sendToChatLayout;

  @NonNull
  public final SurfaceVideoView videoView;

  private ActivityVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addToUpcomingLayout, @NonNull RelativeLayout closeLayout,
      @NonNull ImageView cutImage, @NonNull LinearLayout cutLayout,
      @NonNull ImageView dismissImage, @NonNull View maskView, @NonNull MediaController mediaController,
      @NonNull ImageView photoImage, @NonNull LinearLayout playErrorLayout,
      @NonNull RelativeLayout playLayout, @NonNull ImageView screenCaptureImage,
      @NonNull LinearLayout sendToChatLayout, @NonNull SurfaceVideoView videoView) {
    this.rootView = rootView;
    this.addToUpcomingLayout = addToUpcomingLayout;
    this.closeLayout = closeLayout;
    this.cutImage = cutImage;
    this.cutLayout = cutLayout;
    this.dismissImage = dismissImage;
    this.maskView = maskView;
    this.mediaController = mediaController;
    this.photoImage = photoImage;
    this.playErrorLayout = playErrorLayout;
    this.playLayout = playLayout;
    this.screenCaptureImage = screenCaptureImage;
    this.sendToChatLayout = sendToChatLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater take layout params from
    // the parent but leaves attachment to the check below. With attachToParent true, parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Looks up every required child view; throws naming the first one that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's
    // resource ID, so the code after the block knows which one was absent. The order of the
    // lookups decides which ID is reported when several are missing.
    missingId: {
      id = R.id.add_to_upcoming;
      LinearLayout addToUpcomingLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToUpcomingLayout == null) {
        break missingId;
      }

      id = R.id.close;
      RelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.cut;
      ImageView cutImage = ViewBindings.findChildViewById(rootView, id);
      if (cutImage == null) {
        break missingId;
      }

      id = R.id.cut_layout;
      LinearLayout cutLayout = ViewBindings.findChildViewById(rootView, id);
      if (cutLayout == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageView dismissImage = ViewBindings.findChildViewById(rootView, id);
      if (dismissImage == null) {
        break missingId;
      }

      id = R.id.mask;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.media_controller;
      MediaController mediaController = ViewBindings.findChildViewById(rootView, id);
      if (mediaController == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.play_error;
      LinearLayout playErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (playErrorLayout == null) {
        break missingId;
      }

      id = R.id.play_layout;
      RelativeLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.screen_capture;
      ImageView screenCaptureImage = ViewBindings.findChildViewById(rootView, id);
      if (screenCaptureImage == null) {
        break missingId;
      }

      id = R.id.send_to_chat;
      LinearLayout sendToChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendToChatLayout == null) {
        break missingId;
      }

      id = R.id.video;
      SurfaceVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root view is not a RelativeLayout.
      return new ActivityVideoPlayBinding((RelativeLayout) rootView, addToUpcomingLayout,
          closeLayout, cutImage, cutLayout, dismissImage, maskView, mediaController, photoImage,
          playErrorLayout, playLayout, screenCaptureImage, sendToChatLayout, videoView);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the message reads
    // as a layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_camera_recorder layout to typed, final fields so callers can
 * reach them without looking them up again. A caller gets an instance either through inflate,
 * which inflates the layout and passes the new root to bind, or by calling bind directly on a root
 * that is already inflated. bind looks up every required child by ID in a fixed order and calls
 * the private constructor only after all twenty-one are found; otherwise it throws. An instance
 * holds nothing beyond these references, so it is only meaningful for the view tree it was built
 * from.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.video.view.FocusIndicator;
import zenmeto.cn.xiaohui.im.video.view.MediaController;
import zenmeto.cn.xiaohui.im.video.view.RecordedButton;
import zenmeto.cn.xiaohui.im.video.view.SquareGLSurfaceView;
import zenmeto.cn.xiaohui.im.video.view.SurfaceVideoView;

/**
 * Implements ViewBinding so that generic code can get the root through getRoot; every child
 * reference is public final and is set once, in the constructor.
 */
public final class ActivityCameraRecorderBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as RelativeLayout because bind casts the passed view to
   * that class; it is reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView address;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final ImageView cameraSwitcher;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView flashSwitcher;

  @NonNull
  public final FocusIndicator focusIndicator;

  @NonNull
  public final AppCompatTextView hint;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final MediaController mediaController;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageView photoCancel;

  @NonNull
  public final ImageView photoConfirm;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final SquareGLSurfaceView preview;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final RecordedButton record;

  @NonNull
  public final AppCompatTextView shotTime;

  @NonNull
  public final LinearLayout switcherLayout;

  @NonNull
  public final SurfaceVideoView video;

  @NonNull
  public final RelativeLayout videoLayout;

  /**
   * Private, so bind is the only way to build a binding, and bind only reaches this call after
   * confirming that every argument is non-null.
   */
  private ActivityCameraRecorderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView address, @NonNull LinearLayout addressContainer,
      @NonNull ImageView cameraSwitcher, @NonNull ImageView dismiss, @NonNull TextView duration,
      @NonNull ImageView flashSwitcher, @NonNull FocusIndicator focusIndicator,
      @NonNull AppCompatTextView hint, @NonNull View mask, @NonNull MediaController mediaController,
      @NonNull ImageView photo, @NonNull ImageView photoCancel, @NonNull ImageView photoConfirm,
      @NonNull RelativeLayout photoLayout, @NonNull SquareGLSurfaceView preview,
      @NonNull RelativeLayout previewLayout, @NonNull RecordedButton record,
      @NonNull AppCompatTextView shotTime, @NonNull LinearLayout switcherLayout,
      @NonNull SurfaceVideoView video, @NonNull RelativeLayout videoLayout) {
    this.rootView = rootView;
    this.address = address;
    this.addressContainer = addressContainer;
    this.cameraSwitcher = cameraSwitcher;
    this.dismiss = dismiss;
    this.duration = duration;
    this.flashSwitcher = flashSwitcher;
    this.focusIndicator = focusIndicator;
    this.hint = hint;
    this.mask = mask;
    this.mediaController = mediaController;
    this.photo = photo;
    this.photoCancel = photoCancel;
    this.photoConfirm = photoConfirm;
    this.photoLayout = photoLayout;
    this.preview = preview;
    this.previewLayout = previewLayout;
    this.record = record;
    this.shotTime = shotTime;
    this.switcherLayout = switcherLayout;
    this.video = video;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that was handed to bind. When the binding came from inflate, this is the
    // inflated layout root, never the parent.
    return rootView;
  }

  @NonNull
  public static ActivityCameraRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not generated from any
    // container and the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, because LayoutInflater returns the parent instead of the
    // inflated view when it attaches, and bind needs the inflated root. The parent is still passed
    // so that the root's layout attributes are resolved against it.
    View root = inflater.inflate(R.layout.activity_camera_recorder, parent, false);
    // With attachToParent true and a null parent, this line throws a NullPointerException, so
    // callers that ask for attaching must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of activity_camera_recorder. A root of any class other than
   * RelativeLayout makes the cast in the final constructor call throw ClassCastException, even
   * when every ID is found.
   */
  @NonNull
  public static ActivityCameraRecorderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out of it, which skips the return and falls through to
    // the throw below while id still holds the ID that was not found. For example, if address is
    // present but addressContainer is not, id is R.id.addressContainer and the lookups from
    // camera_switcher onward never run.
    missingId: {
      id = R.id.address;
      AppCompatTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressContainer;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.camera_switcher;
      ImageView cameraSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitcher == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.flash_switcher;
      ImageView flashSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (flashSwitcher == null) {
        break missingId;
      }

      id = R.id.focus_indicator;
      FocusIndicator focusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (focusIndicator == null) {
        break missingId;
      }

      id = R.id.hint;
      AppCompatTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.media_controller;
      MediaController mediaController = ViewBindings.findChildViewById(rootView, id);
      if (mediaController == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_cancel;
      ImageView photoCancel = ViewBindings.findChildViewById(rootView, id);
      if (photoCancel == null) {
        break missingId;
      }

      id = R.id.photo_confirm;
      ImageView photoConfirm = ViewBindings.findChildViewById(rootView, id);
      if (photoConfirm == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      RelativeLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.preview;
      SquareGLSurfaceView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      RelativeLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.record;
      RecordedButton record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.shotTime;
      AppCompatTextView shotTime = ViewBindings.findChildViewById(rootView, id);
      if (shotTime == null) {
        break missingId;
      }

      id = R.id.switcher_layout;
      LinearLayout switcherLayout = ViewBindings.findChildViewById(rootView, id);
      if (switcherLayout == null) {
        break missingId;
      }

      id = R.id.video;
      SurfaceVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_layout;
      RelativeLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups have returned non-null views, so the constructor
      // never receives null.
      return new ActivityCameraRecorderBinding((RelativeLayout) rootView, address, addressContainer,
          cameraSwitcher, dismiss, duration, flashSwitcher, focusIndicator, hint, mask,
          mediaController, photo, photoCancel, photoConfirm, photoLayout, preview, previewLayout,
          record, shotTime, switcherLayout, video, videoLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. If
    // the ID is unknown to rootView's resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

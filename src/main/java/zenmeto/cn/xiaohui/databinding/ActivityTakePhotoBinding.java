/*
 * Holds typed references to the views of the photo-taking layout, R.layout.activity_take_photo.
 * inflate builds that tree and hands its root to bind, while bind can also be called on a tree
 * that already exists. bind resolves 14 ids in order and either passes all of them to the private
 * constructor or throws, naming the first id it could not find.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Implements ViewBinding so getRoot can return the RelativeLayout top view through the generic
 * interface. It can only be created by the static factories.
 */
public final class ActivityTakePhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * PreviewView is the CameraX class from androidx.camera.view. The layout must use that class, or
   * a subclass of it, under camera_view, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final ImageView cancelAction;

  @NonNull
  public final ImageView ivBacktake;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivPrephoto;

  @NonNull
  public final LinearLayout liFiretime;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlFinish;

  @NonNull
  public final ImageView switchCamera;

  @NonNull
  public final TextView tvFiretime;

  @NonNull
  public final TextView tvFiretitle;

  @NonNull
  public final TextView tvGellery;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTakephoto;

  /**
   * Called only from bind, once every argument has passed its null check. Most parameters are
   * ImageView or TextView, so keeping the argument order matched to the fields matters; a swap
   * would still compile.
   */
  private ActivityTakePhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull PreviewView cameraView, @NonNull ImageView cancelAction,
      @NonNull ImageView ivBacktake, @NonNull ImageView ivFinish, @NonNull ImageView ivPrephoto,
      @NonNull LinearLayout liFiretime, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlFinish, @NonNull ImageView switchCamera,
      @NonNull TextView tvFiretime, @NonNull TextView tvFiretitle, @NonNull TextView tvGellery,
      @NonNull TextView tvHint, @NonNull TextView tvTakephoto) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.cancelAction = cancelAction;
    this.ivBacktake = ivBacktake;
    this.ivFinish = ivFinish;
    this.ivPrephoto = ivPrephoto;
    this.liFiretime = liFiretime;
    this.rlBottom = rlBottom;
    this.rlFinish = rlFinish;
    this.switchCamera = switchCamera;
    this.tvFiretime = tvFiretime;
    this.tvFiretitle = tvFiretitle;
    this.tvGellery = tvGellery;
    this.tvHint = tvHint;
    this.tvTakephoto = tvTakephoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind was given, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout_ attributes are ignored and the
    // caller must add the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attaching
    // happens on the next lines, so the inflated root, not the parent, goes on to bind.
    View root = inflater.inflate(R.layout.activity_take_photo, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakePhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any break leaves the block with id set to the id that failed, so the throw after the block
    // can report it.
    missingId: {
      id = R.id.camera_view;
      // Lookups run top to bottom and stop at the first null, so only one missing id is reported
      // per call, even when several are missing.
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.cancel_action;
      ImageView cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.iv_backtake;
      ImageView ivBacktake = ViewBindings.findChildViewById(rootView, id);
      if (ivBacktake == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_prephoto;
      ImageView ivPrephoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPrephoto == null) {
        break missingId;
      }

      id = R.id.li_firetime;
      LinearLayout liFiretime = ViewBindings.findChildViewById(rootView, id);
      if (liFiretime == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_finish;
      RelativeLayout rlFinish = ViewBindings.findChildViewById(rootView, id);
      if (rlFinish == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      ImageView switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.tv_firetime;
      TextView tvFiretime = ViewBindings.findChildViewById(rootView, id);
      if (tvFiretime == null) {
        break missingId;
      }

      id = R.id.tv_firetitle;
      TextView tvFiretitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFiretitle == null) {
        break missingId;
      }

      id = R.id.tv_gellery;
      TextView tvGellery = ViewBindings.findChildViewById(rootView, id);
      if (tvGellery == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_takephoto;
      TextView tvTakephoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakephoto == null) {
        break missingId;
      }

      // Reached only after all 14 lookups succeeded. A root of the wrong type fails here with a
      // ClassCastException rather than with the missing-view message.
      return new ActivityTakePhotoBinding((RelativeLayout) rootView, cameraView, cancelAction,
          ivBacktake, ivFinish, ivPrephoto, liFiretime, rlBottom, rlFinish, switchCamera,
          tvFiretime, tvFiretitle, tvGellery, tvHint, tvTakephoto);
    }
    // Resolves the failing id to its package:type/entry name; for example, a missing tv_hint gives
    // a name ending in id/tv_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

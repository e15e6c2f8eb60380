/*
 * Binds the activity_scan layout, rooted in a LinearLayout, exposing a RelativeLayout, two
 * ImageViews, a Toolbar and a LinearLayout under toolbar_back. inflate creates the tree and passes
 * it to bind. bind fetches the five children by id in a fixed order and builds the binding only
 * once all are found; otherwise it throws with the first absent id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityScanBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout, narrowing the View return type of the
   * interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final ImageView ivScanAlbum;

  @NonNull
  public final ImageView ivScanLight;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  /**
   * Called only by bind, so each argument has already been checked for null.
   */
  private ActivityScanBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout contentFrame,
      @NonNull ImageView ivScanAlbum, @NonNull ImageView ivScanLight, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.ivScanAlbum = ivScanAlbum;
    this.ivScanLight = ivScanLight;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching is done separately so the same bind path
    // runs either way, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // id is updated before each lookup and read after a break. With content_frame present and
    // iv_scan_album missing, the message names iv_scan_album.
    missingId: {
      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.iv_scan_album;
      ImageView ivScanAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivScanAlbum == null) {
        break missingId;
      }

      id = R.id.iv_scan_light;
      ImageView ivScanLight = ViewBindings.findChildViewById(rootView, id);
      if (ivScanLight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      return new ActivityScanBinding((LinearLayout) rootView, contentFrame, ivScanAlbum,
          ivScanLight, toolbar, toolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException, so callers need not declare
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

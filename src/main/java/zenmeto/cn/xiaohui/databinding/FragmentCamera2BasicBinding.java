/*
 * Binds the camera fragment layout: a RelativeLayout root with an AutoFitTextureView, a
 * FrameLayout, an ImageButton and a Button. inflate creates the views and passes the root to bind.
 * bind confirms that each of the four children exists before building the binding, so code using
 * it can reach them through final fields without null checks.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.camera2basic.AutoFitTextureView;

public final class FragmentCamera2BasicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout control;

  @NonNull
  public final ImageButton info;

  @NonNull
  public final Button picture;

  /**
   * Typed as AutoFitTextureView. If a view of another class sits under ID texture, the assignment
   * in bind fails with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final AutoFitTextureView texture;

  private FragmentCamera2BasicBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout control, @NonNull ImageButton info, @NonNull Button picture,
      @NonNull AutoFitTextureView texture) {
    this.rootView = rootView;
    this.control = control;
    this.info = info;
    this.picture = picture;
    this.texture = texture;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCamera2BasicBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCamera2BasicBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; attaching is left to the addView call so
    // bind still receives this root.
    View root = inflater.inflate(R.layout.fragment_camera2_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCamera2BasicBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // Checked in the order control, info, picture, texture. A layout missing only texture passes
    // three lookups and then reports texture.
    missingId: {
      id = R.id.control;
      FrameLayout control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.info;
      ImageButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.picture;
      Button picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.texture;
      AutoFitTextureView texture = ViewBindings.findChildViewById(rootView, id);
      if (texture == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all four children are found.
      return new FragmentCamera2BasicBinding((RelativeLayout) rootView, control, info, picture,
          texture);
    }
    // id still holds the ID whose lookup returned null, and its resource name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

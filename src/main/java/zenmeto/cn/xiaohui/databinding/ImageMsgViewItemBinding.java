/*
 * Binds the image_msg_view_item layout to a single typed ImageView reference. Inflation goes
 * through bind, which finds the view with ID iv_picture under the root and throws if it is absent;
 * the root must be a LinearLayout or the cast in bind fails.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ImageMsgViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView picture;

  private ImageMsgViewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView picture) {
    this.rootView = rootView;
    this.picture = picture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageMsgViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for layout parameters; attaching happens here via
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.image_msg_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageMsgViewItemBinding bind(@NonNull View rootView) {
    // Leaving the block reports the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      return new ImageMsgViewItemBinding((LinearLayout) rootView, picture);
    }
    // For a missing iv_picture, getResourceName yields a name of the form package:id/iv_picture,
    // which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds item_meeting1025_item: a LinearLayout root holding a CheckBox, a FrameLayout, an ImageView
 * and a TextView, found by the ids cb_check, fl_check, iv_pic and tv_title. inflate creates the
 * views from the resource, then bind fetches each child in that order and keeps them in public
 * final fields. If one is missing, bind stops there and throws a NullPointerException carrying
 * that id's resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemMeeting1025ItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final FrameLayout flCheck;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, passing each view after its null check; the argument order there has to
   * match these parameters.
   */
  private ItemMeeting1025ItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull FrameLayout flCheck, @NonNull ImageView ivPic, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.flCheck = flCheck;
    this.ivPic = ivPic;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeeting1025ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeeting1025ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind casts;
    // parent is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.item_meeting1025_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeeting1025ItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id always holds the id of the current lookup, so the message after the block can name it.
      // For example, when iv_pic is absent, cb_check and fl_check are found, id ends as
      // R.id.iv_pic, and tv_title is never checked.
      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.fl_check;
      FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
      if (flCheck == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The head layout uses the same tv_title id; this lookup searches only under this rootView,
      // so the two layouts do not interfere.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast to LinearLayout, so a layout whose root is another type fails here with a
      // ClassCastException.
      return new ItemMeeting1025ItemBinding((LinearLayout) rootView, cbCheck, flCheck, ivPic,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_yespmp_notice_ass layout. Its LinearLayout root holds a ConstraintLayout
 * container, two images, two text views and a nested LinearLayout under receive_item. The inflate
 * overloads build the tree and delegate to bind. bind resolves the six child ids in a fixed order.
 * It either returns a fully populated holder or throws a NullPointerException naming the first
 * absent id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemYespmpNoticeAssBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clReceiveContainer;

  @NonNull
  public final ImageView ivThumbImage;

  /**
   * A separate LinearLayout found under receive_item, not the root. It is looked up like the other
   * children and can be reported as missing.
   */
  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from bind, which has already checked that all six views exist.
   */
  private ItemYespmpNoticeAssBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clReceiveContainer, @NonNull ImageView ivThumbImage,
      @NonNull LinearLayout receiveItem, @NonNull ImageView targetAvatar,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clReceiveContainer = clReceiveContainer;
    this.ivThumbImage = ivThumbImage;
    this.receiveItem = receiveItem;
    this.targetAvatar = targetAvatar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYespmpNoticeAssBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a detached view without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYespmpNoticeAssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attaching is done explicitly below so the
    // inflated root itself is returned.
    View root = inflater.inflate(R.layout.item_yespmp_notice_ass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYespmpNoticeAssBinding bind(@NonNull View rootView) {
    // Records each id before its lookup, so a break leaves the failing id here for the error
    // message.
    int id;
    missingId: {
      // The R.id constant names mirror the XML ids exactly, camelCase and snake_case alike.
      // Renaming an id in the layout changes which constant must be used here.
      id = R.id.clReceiveContainer;
      ConstraintLayout clReceiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (clReceiveContainer == null) {
        break missingId;
      }

      id = R.id.ivThumbImage;
      ImageView ivThumbImage = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbImage == null) {
        break missingId;
      }

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.target_avatar;
      ImageView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found.
      return new ItemYespmpNoticeAssBinding((LinearLayout) rootView, clReceiveContainer,
          ivThumbImage, receiveItem, targetAvatar, tvContent, tvTitle);
    }
    // Reached only through a break, so id is the first id in lookup order whose view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

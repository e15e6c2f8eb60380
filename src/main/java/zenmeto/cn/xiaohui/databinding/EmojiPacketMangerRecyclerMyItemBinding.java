/*
 * Binds R.layout.emoji_packet_manger_recycler_my_item, a RelativeLayout holding an item image, a
 * right icon and a text view. bind looks up itemIv, right_icon and text in that order, and throws
 * with the resource name of the first one missing. The root is exposed twice: getRoot returns the
 * private rootView_, and the public field rootView holds the same object, because bind casts the
 * one argument it got for both.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class EmojiPacketMangerRecyclerMyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView itemIv;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Same object as rootView_ and getRoot(). It is not looked up by id, so it can never be reported
   * as the missing view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView text;

  private EmojiPacketMangerRecyclerMyItemBinding(@NonNull RelativeLayout rootView_,
      @NonNull ImageView itemIv, @NonNull ImageView rightIcon, @NonNull RelativeLayout rootView,
      @NonNull TextView text) {
    this.rootView_ = rootView_;
    this.itemIv = itemIv;
    this.rightIcon = rightIcon;
    this.rootView = rootView;
    this.text = text;
  }

  /**
   * Returns the private rootView_, which is the same view as the public rootView field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static EmojiPacketMangerRecyclerMyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiPacketMangerRecyclerMyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_packet_manger_recycler_my_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiPacketMangerRecyclerMyItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.itemIv;
      ImageView itemIv = ViewBindings.findChildViewById(rootView, id);
      if (itemIv == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // No lookup here: the root itself is reused as the public rootView field. The cast throws
      // ClassCastException if the root is not a RelativeLayout, before text is checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The first argument fills the private rootView_, and the local rootView_ fills the public
      // rootView, so both fields get the same view.
      return new EmojiPacketMangerRecyclerMyItemBinding((RelativeLayout) rootView, itemIv,
          rightIcon, rootView_, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

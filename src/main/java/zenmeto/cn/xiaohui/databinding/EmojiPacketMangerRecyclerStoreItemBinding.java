/*
 * Binds R.layout.emoji_packet_manger_recycler_store_item, a RelativeLayout with an image, a
 * progress bar, a right-hand text button and a text view. bind resolves itemIv, progess, right_btn
 * and text in that order and throws a NullPointerException naming the first absent id, so a
 * returned binding has every field set. As in the my-item binding, the root appears twice: private
 * rootView_ backs getRoot, and public rootView is the very same object.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class EmojiPacketMangerRecyclerStoreItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView itemIv;

  @NonNull
  public final ProgressBar progess;

  @NonNull
  public final TextView rightBtn;

  /**
   * Taken from the root itself rather than found by id, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView text;

  private EmojiPacketMangerRecyclerStoreItemBinding(@NonNull RelativeLayout rootView_,
      @NonNull ImageView itemIv, @NonNull ProgressBar progess, @NonNull TextView rightBtn,
      @NonNull RelativeLayout rootView, @NonNull TextView text) {
    this.rootView_ = rootView_;
    this.itemIv = itemIv;
    this.progess = progess;
    this.rightBtn = rightBtn;
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static EmojiPacketMangerRecyclerStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws at addView. Inflating detached keeps root as the
   * layout itself.
   */
  @NonNull
  public static EmojiPacketMangerRecyclerStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_packet_manger_recycler_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiPacketMangerRecyclerStoreItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.itemIv;
      ImageView itemIv = ViewBindings.findChildViewById(rootView, id);
      if (itemIv == null) {
        break missingId;
      }

      id = R.id.progess;
      ProgressBar progess = ViewBindings.findChildViewById(rootView, id);
      if (progess == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // The cast happens before text is looked up, so a root that is not a RelativeLayout throws
      // ClassCastException even when text would also be missing.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The arguments cross over: the cast root fills rootView_ and the local rootView_ fills
      // rootView, and both are the same view.
      return new EmojiPacketMangerRecyclerStoreItemBinding((RelativeLayout) rootView, itemIv,
          progess, rightBtn, rootView_, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

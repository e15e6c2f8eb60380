/*
 * Binds the sticker store layout and keeps its root LinearLayout plus seven children in final
 * fields. inflate builds the tree and hands it to bind, which can also wrap a tree that already
 * exists. bind looks up the seven children by id in a fixed order, and the first absent one stops
 * it with an exception, so a returned binding always holds every view. Its constructor is private,
 * so bind is the only path to an instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class StickerStoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView receiveDsc;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final TextView receiveStickerShopDsc;

  @NonNull
  public final ImageView receiveStickerShopEmojiIcon;

  @NonNull
  public final ImageView receiveStickerShopIcon;

  @NonNull
  public final TextView receiveStickerShopTitle;

  @NonNull
  public final ImageView targetAvatar;

  /**
   * Takes only views that bind has already found non-null and stores them unchanged.
   */
  private StickerStoreLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView receiveDsc,
      @NonNull LinearLayout receiveItem, @NonNull TextView receiveStickerShopDsc,
      @NonNull ImageView receiveStickerShopEmojiIcon, @NonNull ImageView receiveStickerShopIcon,
      @NonNull TextView receiveStickerShopTitle, @NonNull ImageView targetAvatar) {
    this.root = rootView;
    this.receiveDsc = receiveDsc;
    this.receiveItem = receiveItem;
    this.receiveStickerShopDsc = receiveStickerShopDsc;
    this.receiveStickerShopEmojiIcon = receiveStickerShopEmojiIcon;
    this.receiveStickerShopIcon = receiveStickerShopIcon;
    this.receiveStickerShopTitle = receiveStickerShopTitle;
    this.targetAvatar = targetAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StickerStoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerStoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent still lends layout parameters, then attached here
    // only on request. Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sticker_store_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerStoreLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step sets id before the lookup and breaks out on null. If the first three views are
    // found but receive_sticker_shop_emoji_icon is not, the error names that id, and the icon,
    // title and avatar lookups never run.
    missingId: {
      id = R.id.receive_dsc;
      TextView receiveDsc = ViewBindings.findChildViewById(rootView, id);
      if (receiveDsc == null) {
        break missingId;
      }

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.receive_sticker_shop_dsc;
      TextView receiveStickerShopDsc = ViewBindings.findChildViewById(rootView, id);
      if (receiveStickerShopDsc == null) {
        break missingId;
      }

      id = R.id.receive_sticker_shop_emoji_icon;
      ImageView receiveStickerShopEmojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveStickerShopEmojiIcon == null) {
        break missingId;
      }

      id = R.id.receive_sticker_shop_icon;
      ImageView receiveStickerShopIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveStickerShopIcon == null) {
        break missingId;
      }

      id = R.id.receive_sticker_shop_title;
      TextView receiveStickerShopTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiveStickerShopTitle == null) {
        break missingId;
      }

      id = R.id.target_avatar;
      ImageView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException here, after all seven lookups have passed.
      return new StickerStoreLayoutBinding((LinearLayout) rootView, receiveDsc, receiveItem,
          receiveStickerShopDsc, receiveStickerShopEmojiIcon, receiveStickerShopIcon,
          receiveStickerShopTitle, targetAvatar);
    }
    // Reached only by a break; getResourceName gives the stored id a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

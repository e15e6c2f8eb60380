/*
 * Binds R.layout.emoji_collect_item_edit, a ConstraintLayout with two ImageViews, check_iv and
 * emoji_item_iv. inflate always inflates detached and returns through bind. bind looks up check_iv
 * first, then emoji_item_iv, and either builds the binding or throws a NullPointerException
 * carrying the resource name of the first id not found. The fields are final, so each binding
 * stays tied to the tree it was built from.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class EmojiCollectItemEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final ImageView emojiItemIv;

  private EmojiCollectItemEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkIv, @NonNull ImageView emojiItemIv) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.emojiItemIv = emojiItemIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiCollectItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from parent when one is given. With attachToParent true, a null parent
   * throws at addView.
   */
  @NonNull
  public static EmojiCollectItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_collect_item_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiCollectItemEditBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Because id is set before each lookup, a missing emoji_item_iv after a found check_iv reports
    // emoji_item_iv.
    missingId: {
      id = R.id.check_iv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.emoji_item_iv;
      ImageView emojiItemIv = ViewBindings.findChildViewById(rootView, id);
      if (emojiItemIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new EmojiCollectItemEditBinding((ConstraintLayout) rootView, checkIv, emojiItemIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

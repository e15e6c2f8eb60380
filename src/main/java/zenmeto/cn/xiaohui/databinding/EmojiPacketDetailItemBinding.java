/*
 * Wraps R.layout.emoji_packet_detail_item, a ConstraintLayout whose one required child is the
 * ImageView emoji_item_iv. The inflate overloads inflate the layout without attaching it, add it
 * to parent only when asked, and pass the root to bind. bind either returns the binding or throws
 * naming emoji_item_iv.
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

public final class EmojiPacketDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emojiItemIv;

  private EmojiPacketDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emojiItemIv) {
    this.rootView = rootView;
    this.emojiItemIv = emojiItemIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Yields a detached item view with no parent layout params. Use the three-argument form to give
   * it params from a parent.
   */
  @NonNull
  public static EmojiPacketDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiPacketDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_packet_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiPacketDetailItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Only emoji_item_iv is required, so any break reports that id.
    missingId: {
      id = R.id.emoji_item_iv;
      ImageView emojiItemIv = ViewBindings.findChildViewById(rootView, id);
      if (emojiItemIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a ConstraintLayout.
      return new EmojiPacketDetailItemBinding((ConstraintLayout) rootView, emojiItemIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

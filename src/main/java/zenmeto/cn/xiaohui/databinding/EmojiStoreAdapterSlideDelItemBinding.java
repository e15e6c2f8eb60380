/*
 * Inflates the emoji_store_adapter_slide_del_item layout, or binds an existing view tree of it,
 * giving typed access to the LinearLayout root and the del TextView. The parameterless inflate
 * delegates with no parent and no attaching. Every path ends in bind, which throws
 * NullPointerException rather than return a binding whose del field is null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class EmojiStoreAdapterSlideDelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView del;

  private EmojiStoreAdapterSlideDelItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView del) {
    this.rootView = rootView;
    this.del = del;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiStoreAdapterSlideDelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiStoreAdapterSlideDelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred: inflate itself never attaches, and addView runs afterwards
    // only when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.emoji_store_adapter_slide_del_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiStoreAdapterSlideDelItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.del;
      TextView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a view tree whose root is another type makes bind
      // throw ClassCastException.
      return new EmojiStoreAdapterSlideDelItemBinding((LinearLayout) rootView, del);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

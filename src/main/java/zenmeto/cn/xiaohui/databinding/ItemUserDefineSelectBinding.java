/*
 * Wraps the item_user_define_select layout, whose ConstraintLayout root holds two ImageViews and a
 * TextView. Either inflate overload inflates the layout and passes it to bind. bind looks up
 * ivEdit, ivIcon and tvInfo in that order and throws naming the first one absent; otherwise the
 * private constructor stores them.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemUserDefineSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  /**
   * The parameter names follow the layout ids while the fields do not: ivEdit goes into editIcon,
   * ivIcon into icon and tvInfo into info.
   */
  private ItemUserDefineSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEdit, @NonNull ImageView ivIcon, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.editIcon = ivEdit;
    this.icon = ivIcon;
    this.info = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserDefineSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserDefineSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_define_select, parent, false);
    // A true attachToParent needs a non-null parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserDefineSelectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in `id`.
    int id;
    missingId: {
      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws
      // ClassCastException even though all three views were found.
      return new ItemUserDefineSelectBinding((ConstraintLayout) rootView, ivEdit, ivIcon, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

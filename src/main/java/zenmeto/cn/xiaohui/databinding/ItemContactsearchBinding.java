/*
 * Binds the inflated item_contactsearch layout, whose root is a LinearLayout, to typed references
 * for its avatar image and user-name text. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up the two child views by id and either returns a binding holding them
 * or throws, naming the first id it could not find.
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

/**
 * 联系人搜索
 */
public final class ItemContactsearchBinding implements ViewBinding {
  /**
   * Root of the item. bind casts whatever view it receives to LinearLayout, so a layout with a
   * different root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView userName;

  /**
   * The parameters keep the layout's id names (ivAvatar, tvUserName), while the public fields drop
   * the prefixes; they are matched by position.
   */
  private ItemContactsearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatar = ivAvatar;
    this.userName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false makes the inflater return the item root itself instead of the parent. A
    // non-null parent still supplies the root's layout params. Attaching is then done by hand, so
    // attachToRoot true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_contactsearch, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsearchBinding bind(@NonNull View rootView) {
    // Resolves each required child view in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ItemContactsearchBinding((LinearLayout) rootView, ivAvatar, tvUserName);
    }
    // getResourceName gives the full package:type/entry name, so a missing tvUserName produces a
    // message ending in "id/tvUserName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a contact search result row: an avatar image plus name and number text views under a
 * ConstraintLayout root. The inflate overloads build the row, attach it only when asked, and hand
 * it to bind. bind finds the three views in order and either returns a binding holding them all or
 * throws a NullPointerException naming the first missing id. The class holds only view references
 * and no data of its own.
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

public final class ItemFgMainContactSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMainContactSearchAvatar;

  @NonNull
  public final TextView tvMainContactSearchName;

  @NonNull
  public final TextView tvMainContactSearchNumber;

  /**
   * Private; reached only from bind after all three lookups succeed.
   */
  private ItemFgMainContactSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMainContactSearchAvatar, @NonNull TextView tvMainContactSearchName,
      @NonNull TextView tvMainContactSearchNumber) {
    this.rootView = rootView;
    this.ivMainContactSearchAvatar = ivMainContactSearchAvatar;
    this.tvMainContactSearchName = tvMainContactSearchName;
    this.tvMainContactSearchNumber = tvMainContactSearchNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFgMainContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller adds the row and supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFgMainContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the row root, which bind needs; the attach flag
    // is honoured by the addView below instead.
    View root = inflater.inflate(R.layout.item_fg_main_contact_search, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFgMainContactSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named in the exception.
    int id;
    // Lookup order is avatar, name, number. If the number view were missing, the first two would
    // be found and the message would name tvMainContactSearchNumber.
    missingId: {
      id = R.id.ivMainContactSearchAvatar;
      ImageView ivMainContactSearchAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMainContactSearchAvatar == null) {
        break missingId;
      }

      id = R.id.tvMainContactSearchName;
      TextView tvMainContactSearchName = ViewBindings.findChildViewById(rootView, id);
      if (tvMainContactSearchName == null) {
        break missingId;
      }

      id = R.id.tvMainContactSearchNumber;
      TextView tvMainContactSearchNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMainContactSearchNumber == null) {
        break missingId;
      }

      // Casting the root means a root that is not a ConstraintLayout throws ClassCastException
      // here.
      return new ItemFgMainContactSearchBinding((ConstraintLayout) rootView,
          ivMainContactSearchAvatar, tvMainContactSearchName, tvMainContactSearchNumber);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.item_set_new_group_admin_origin, a LinearLayout root holding two ImageViews and
 * two TextViews, to typed final fields. Both inflate overloads inflate the layout and finish in
 * bind, which also accepts a view inflated elsewhere. bind finds the four children by id and
 * throws a NullPointerException naming the first one missing, so a returned binding has no empty
 * field.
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

public final class ItemSetNewGroupAdminOriginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView showLetter;

  @NonNull
  public final ImageView userFace;

  @NonNull
  public final TextView username;

  /**
   * Private, so instances come only from bind once all four lookups have returned views.
   */
  private ItemSetNewGroupAdminOriginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheck, @NonNull TextView showLetter, @NonNull ImageView userFace,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.showLetter = showLetter;
    this.userFace = userFace;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSetNewGroupAdminOriginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSetNewGroupAdminOriginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view itself; attachment happens only in the
    // addView below, which throws on a null parent.
    View root = inflater.inflate(R.layout.item_set_new_group_admin_origin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSetNewGroupAdminOriginBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the child that was not found.
    int id;
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.show_letter;
      TextView showLetter = ViewBindings.findChildViewById(rootView, id);
      if (showLetter == null) {
        break missingId;
      }

      id = R.id.user_face;
      ImageView userFace = ViewBindings.findChildViewById(rootView, id);
      if (userFace == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose root is not a LinearLayout fails with
      // ClassCastException even when all four children exist.
      return new ItemSetNewGroupAdminOriginBinding((LinearLayout) rootView, ivCheck, showLetter,
          userFace, username);
    }
    // If both show_letter and username are missing, the message names show_letter, since lookups
    // stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of R.layout.item_select_enterprises, a ConstraintLayout root
 * holding three ImageViews, an AppCompatTextView and a TextView. Both inflate overloads end in
 * bind, which can also take a view the caller inflated. bind fetches the five children by id in a
 * fixed order and throws a NullPointerException naming the first id that is absent, so a returned
 * binding has every field filled.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemSelectEnterprisesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivEnterprises;

  @NonNull
  public final ImageView ivRecentlyLogin;

  @NonNull
  public final AppCompatTextView tvEnterprisesName;

  @NonNull
  public final TextView tvRecentlyLogin;

  private ItemSelectEnterprisesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivEnterprises,
      @NonNull ImageView ivRecentlyLogin, @NonNull AppCompatTextView tvEnterprisesName,
      @NonNull TextView tvRecentlyLogin) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivEnterprises = ivEnterprises;
    this.ivRecentlyLogin = ivRecentlyLogin;
    this.tvEnterprisesName = tvEnterprisesName;
    this.tvRecentlyLogin = tvRecentlyLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectEnterprisesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes from the XML are not applied until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectEnterprisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params; the view is attached by the explicit
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_enterprises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectEnterprisesBinding bind(@NonNull View rootView) {
    // id holds whichever id is being looked up, so the code after the labeled block can report it;
    // for example, if ivArrow is found but ivEnterprises is not, id is still R.id.ivEnterprises
    // when the break happens.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivEnterprises;
      ImageView ivEnterprises = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterprises == null) {
        break missingId;
      }

      id = R.id.ivRecentlyLogin;
      ImageView ivRecentlyLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentlyLogin == null) {
        break missingId;
      }

      id = R.id.tvEnterprisesName;
      // findChildViewById is generic, so the declared type decides the cast; a view with this id
      // that is not an AppCompatTextView throws ClassCastException rather than being reported as
      // missing.
      AppCompatTextView tvEnterprisesName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterprisesName == null) {
        break missingId;
      }

      id = R.id.tvRecentlyLogin;
      TextView tvRecentlyLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlyLogin == null) {
        break missingId;
      }

      return new ItemSelectEnterprisesBinding((ConstraintLayout) rootView, ivArrow, ivEnterprises,
          ivRecentlyLogin, tvEnterprisesName, tvRecentlyLogin);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message shows a
    // readable id; an id unknown to these resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

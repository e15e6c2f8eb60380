/*
 * Gives typed access to the views of the item_onlooklist layout: a CardView root holding a
 * CheckBox, two image views and three text views. Both inflate overloads inflate the layout and
 * pass its root to bind, which can also be called on a view inflated elsewhere. bind resolves all
 * six ids in a fixed order and builds the binding only when none is missing; otherwise it throws
 * with the first missing id's resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemOnlooklistBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to CardView, so the layout's root element must be a
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivLooPic;

  @NonNull
  public final ImageView ivrightrow;

  @NonNull
  public final TextView tvDomainName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind after every lookup succeeded; arguments are positional, and swapping two
   * with the same type would still compile but wire the wrong views.
   */
  private ItemOnlooklistBinding(@NonNull CardView rootView, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivLooPic, @NonNull ImageView ivrightrow, @NonNull TextView tvDomainName,
      @NonNull TextView tvState, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivLooPic = ivLooPic;
    this.ivrightrow = ivrightrow;
    this.tvDomainName = tvDomainName;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlooklistBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlooklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attachToRoot is false; the root is added to
    // parent below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_onlooklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlooklistBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // cb_select is looked up first, so it is named if it is missing even when later views are
      // missing too.
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_looPic;
      ImageView ivLooPic = ViewBindings.findChildViewById(rootView, id);
      if (ivLooPic == null) {
        break missingId;
      }

      id = R.id.ivrightrow;
      ImageView ivrightrow = ViewBindings.findChildViewById(rootView, id);
      if (ivrightrow == null) {
        break missingId;
      }

      id = R.id.tv_domainName;
      TextView tvDomainName = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new ItemOnlooklistBinding((CardView) rootView, cbSelect, ivLooPic, ivrightrow,
          tvDomainName, tvState, tvTitle);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

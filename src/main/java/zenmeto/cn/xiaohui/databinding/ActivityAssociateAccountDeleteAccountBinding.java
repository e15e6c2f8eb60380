/*
 * Binds the six required children of the activity_associate_account_delete_account layout, a
 * RecyclerView, a CheckBox, a LinearLayout and three TextViews, under a ConstraintLayout root. The
 * inflate overloads produce the root and pass it to bind. bind finds each child by id and builds
 * the binding only when none is missing. Otherwise it throws a NullPointerException that names the
 * first missing id in its lookup order.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAssociateAccountDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView associatedUserList;

  @NonNull
  public final CheckBox cbCheckAll;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvDelete;

  /**
   * Private so that instances come only from bind, with every view already found.
   */
  private ActivityAssociateAccountDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView associatedUserList, @NonNull CheckBox cbCheckAll,
      @NonNull LinearLayout ll, @NonNull TextView tv, @NonNull TextView tvDefault,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.associatedUserList = associatedUserList;
    this.cbCheckAll = cbCheckAll;
    this.ll = ll;
    this.tv = tv;
    this.tvDefault = tvDefault;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent: the root is neither attached nor given layout params
   * from a container.
   */
  @NonNull
  public static ActivityAssociateAccountDeleteAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssociateAccountDeleteAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; keeping attachToRoot false makes inflate return the
    // layout root, which bind expects.
    View root = inflater.inflate(R.layout.activity_associate_account_delete_account, parent, false);
    if (attachToParent) {
      // Calls addView on parent without a check, so attachToParent must not be true with a null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssociateAccountDeleteAccountBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookup order is associated_user_list, cbCheckAll, ll, tv, tvDefault, tvDelete. A layout
    // missing both cbCheckAll and tvDelete is reported as missing cbCheckAll.
    missingId: {
      id = R.id.associated_user_list;
      RecyclerView associatedUserList = ViewBindings.findChildViewById(rootView, id);
      if (associatedUserList == null) {
        break missingId;
      }

      id = R.id.cbCheckAll;
      CheckBox cbCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckAll == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Assumes the root element is a ConstraintLayout; another root type throws a
      // ClassCastException here.
      return new ActivityAssociateAccountDeleteAccountBinding((ConstraintLayout) rootView,
          associatedUserList, cbCheckAll, ll, tv, tvDefault, tvDelete);
    }
    // The resource name is resolved from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

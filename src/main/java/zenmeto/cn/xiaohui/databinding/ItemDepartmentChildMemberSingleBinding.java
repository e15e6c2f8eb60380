/*
 * Binds the item_department_child_member_single layout, a LinearLayout row with a RadioButton, an
 * image and a name TextView. The inflate overloads inflate without attaching, optionally add the
 * row to the parent, then call bind. bind finds the three children in order and returns the
 * holder, or throws naming the first absent id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemDepartmentChildMemberSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RadioButton cbIsSelected;

  @NonNull
  public final ImageView ivMemberface;

  @NonNull
  public final TextView tvMembername;

  private ItemDepartmentChildMemberSingleBinding(@NonNull LinearLayout root,
      @NonNull RadioButton cbIsSelected, @NonNull ImageView ivMemberface,
      @NonNull TextView tvMembername) {
    this.root = root;
    this.cbIsSelected = cbIsSelected;
    this.ivMemberface = ivMemberface;
    this.tvMembername = tvMembername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDepartmentChildMemberSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepartmentChildMemberSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate passes null here, so the row gets no layout params from a parent;
    // the three-argument form can supply them.
    View root = inflater.inflate(R.layout.item_department_child_member_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepartmentChildMemberSingleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is cb_isSelected, iv_memberface, tv_membername, and each check stops at the first
    // null. A layout missing both the image and the name therefore reports only iv_memberface.
    missingId: {
      id = R.id.cb_isSelected;
      RadioButton cbIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelected == null) {
        break missingId;
      }

      id = R.id.iv_memberface;
      ImageView ivMemberface = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberface == null) {
        break missingId;
      }

      id = R.id.tv_membername;
      TextView tvMembername = ViewBindings.findChildViewById(rootView, id);
      if (tvMembername == null) {
        break missingId;
      }

      return new ItemDepartmentChildMemberSingleBinding((LinearLayout) rootView, cbIsSelected,
          ivMemberface, tvMembername);
    }
    // Reached only by a break, so id is always assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

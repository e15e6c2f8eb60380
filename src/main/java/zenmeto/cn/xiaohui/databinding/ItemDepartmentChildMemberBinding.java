/*
 * Holds typed references to the six child views of the item_department_child_member layout: a
 * ConstraintLayout row with a checkbox, arrow and avatar images, and name, phone and position
 * texts. The inflate overloads funnel into bind, which resolves each child by id in a fixed order
 * and constructs the holder only when all are found. getRoot hands back the row for adding to a
 * list or parent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemDepartmentChildMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvMemberName;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvPosition;

  private ItemDepartmentChildMemberBinding(@NonNull ConstraintLayout root,
      @NonNull CheckBox cbCheck, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatTextView tvMemberName,
      @NonNull AppCompatTextView tvPhone, @NonNull AppCompatTextView tvPosition) {
    this.root = root;
    this.cbCheck = cbCheck;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.tvMemberName = tvMemberName;
    this.tvPhone = tvPhone;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDepartmentChildMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepartmentChildMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the row itself rather than the parent, while a non-null parent still
    // supplies layout params. The optional addView then attaches it; with a null parent that call
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_department_child_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepartmentChildMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run cbCheck, ivArrow, ivAvatar, tvMemberName, tvPhone, tvPosition, and id always
    // holds the id being tried. If ivAvatar is absent, the block exits with id set to
    // R.id.ivAvatar and the later views are not searched.
    missingId: {
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      AppCompatTextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      AppCompatTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout assumes bind is given this layout's root; another
      // root type throws ClassCastException.
      return new ItemDepartmentChildMemberBinding((ConstraintLayout) rootView, cbCheck, ivArrow,
          ivAvatar, tvMemberName, tvPhone, tvPosition);
    }
    // getResourceName turns the failing id into its resource name, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

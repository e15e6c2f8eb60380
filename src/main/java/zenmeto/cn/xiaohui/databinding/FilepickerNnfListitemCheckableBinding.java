/*
 * Binds the filepicker_nnf_listitem_checkable row: a ConstraintLayout root with a RadioButton, a
 * divider, an icon, the framework text1 label and two more text views for size and time. bind
 * checks the six children one after another in a fixed order and stops at the first absent one,
 * throwing NullPointerException with its resource name. The inflate overloads only create the tree
 * and optionally attach it before calling bind. The nnfItemContainer field is the root view
 * itself, so it and getRoot return the same object.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FilepickerNnfListitemCheckableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton checkbox;

  /**
   * Held as a plain View, so any widget type with the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final ConstraintLayout nnfItemContainer;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final AppCompatTextView tvFileTime;

  private FilepickerNnfListitemCheckableBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton checkbox, @NonNull View divider, @NonNull AppCompatImageView itemIcon,
      @NonNull ConstraintLayout nnfItemContainer, @NonNull AppCompatTextView text1,
      @NonNull AppCompatTextView tvFileSize, @NonNull AppCompatTextView tvFileTime) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.divider = divider;
    this.itemIcon = itemIcon;
    this.nnfItemContainer = nnfItemContainer;
    this.text1 = text1;
    this.tvFileSize = tvFileSize;
    this.tvFileTime = tvFileTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilepickerNnfListitemCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilepickerNnfListitemCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filepicker_nnf_listitem_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilepickerNnfListitemCheckableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkbox;
      RadioButton checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_icon;
      AppCompatImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // Not looked up: the container is the root view itself, so this step cannot fail and leaves
      // id untouched.
      ConstraintLayout nnfItemContainer = (ConstraintLayout) rootView;

      // text1 is the framework id android.R.id.text1, not one of the app's own ids, so the layout
      // must declare it under the android namespace.
      id = android.R.id.text1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      AppCompatTextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvFileTime;
      AppCompatTextView tvFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTime == null) {
        break missingId;
      }

      return new FilepickerNnfListitemCheckableBinding((ConstraintLayout) rootView, checkbox, divider,
          itemIcon, nnfItemContainer, text1, tvFileSize, tvFileTime);
    }
    // id holds the first failed lookup. With both divider and tvFileTime absent, the checks stop
    // at divider and the message names it, never tvFileTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the filepicker_nnf_listitem_header row, a LinearLayout root with an AppCompatImageView
 * icon and an AppCompatTextView under the framework text1 id. Its shape matches the directory row
 * except for the AppCompat view types. The flow is the same: inflate, optional attach, then bind,
 * which checks item_icon and then text1 and throws NullPointerException with the first missing
 * resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FilepickerNnfListitemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AppCompatImageView, so the layout must produce that class for item_icon; a plain
   * ImageView there fails the cast in bind.
   */
  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final LinearLayout nnfItemContainer;

  @NonNull
  public final AppCompatTextView text1;

  private FilepickerNnfListitemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView itemIcon, @NonNull LinearLayout nnfItemContainer,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.nnfItemContainer = nnfItemContainer;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilepickerNnfListitemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilepickerNnfListitemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true. addView below then attaches it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.filepicker_nnf_listitem_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilepickerNnfListitemHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_icon;
      AppCompatImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // The root doubles as the container field, so no lookup or break is needed for it.
      LinearLayout nnfItemContainer = (LinearLayout) rootView;

      id = android.R.id.text1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new FilepickerNnfListitemHeaderBinding((LinearLayout) rootView, itemIcon,
          nnfItemContainer, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

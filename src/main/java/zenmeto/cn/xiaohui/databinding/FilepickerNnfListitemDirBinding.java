/*
 * Binds the filepicker_nnf_listitem_dir row, a LinearLayout root holding an item_icon ImageView
 * and the framework text1 TextView. inflate produces the tree and passes it to bind. bind checks
 * the icon before the label, returns a binding when both exist and otherwise throws
 * NullPointerException naming whichever id failed first. nnfItemContainer refers to the root
 * rather than a separate child.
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

public final class FilepickerNnfListitemDirBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  /**
   * Same object as rootView; bind sets it from the root rather than finding it by id.
   */
  @NonNull
  public final LinearLayout nnfItemContainer;

  @NonNull
  public final TextView text1;

  private FilepickerNnfListitemDirBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemIcon, @NonNull LinearLayout nnfItemContainer,
      @NonNull TextView text1) {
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
  public static FilepickerNnfListitemDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilepickerNnfListitemDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filepicker_nnf_listitem_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilepickerNnfListitemDirBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // Taken from the root between the two lookups. It needs no check because the cast either
      // succeeds or throws ClassCastException.
      LinearLayout nnfItemContainer = (LinearLayout) rootView;

      // A framework id from android.R, so getResourceName on failure yields a name in the android
      // package rather than the app's.
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new FilepickerNnfListitemDirBinding((LinearLayout) rootView, itemIcon,
          nnfItemContainer, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

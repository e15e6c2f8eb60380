/*
 * Wraps the listitem_desktop_select_for_desktop_group layout, exposing a nested LinearLayout, an
 * image view and a text view under a LinearLayout root. inflate builds the tree and passes it to
 * bind. bind finds the three children in a fixed order and constructs the holder, or throws with
 * the first missing id.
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

public final class ListitemDesktopSelectForDesktopGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout child distinct from the root; it is found by id like the other children.
   */
  @NonNull
  public final LinearLayout cancelCheckbox;

  @NonNull
  public final ImageView cancelCheckboxImg;

  @NonNull
  public final TextView desktopName;

  /**
   * Private; bind is its only caller and passes only views it has already checked.
   */
  private ListitemDesktopSelectForDesktopGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelCheckbox, @NonNull ImageView cancelCheckboxImg,
      @NonNull TextView desktopName) {
    this.rootView = rootView;
    this.cancelCheckbox = cancelCheckbox;
    this.cancelCheckboxImg = cancelCheckboxImg;
    this.desktopName = desktopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDesktopSelectForDesktopGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDesktopSelectForDesktopGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attachToRoot is false, so only the
    // following addView attaches the root, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_desktop_select_for_desktop_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDesktopSelectForDesktopGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order cancel_checkbox, cancel_checkbox_img, desktop_name, and the first
      // null ends the search; with all three missing, the message names cancel_checkbox.
      id = R.id.cancel_checkbox;
      LinearLayout cancelCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cancelCheckbox == null) {
        break missingId;
      }

      id = R.id.cancel_checkbox_img;
      ImageView cancelCheckboxImg = ViewBindings.findChildViewById(rootView, id);
      if (cancelCheckboxImg == null) {
        break missingId;
      }

      id = R.id.desktop_name;
      TextView desktopName = ViewBindings.findChildViewById(rootView, id);
      if (desktopName == null) {
        break missingId;
      }

      return new ListitemDesktopSelectForDesktopGroupBinding((LinearLayout) rootView,
          cancelCheckbox, cancelCheckboxImg, desktopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

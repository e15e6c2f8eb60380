/*
 * Binds a single-choice member list row, rooted in a LinearLayout, to its four children; the view
 * under cb_isSelected is a RadioButton. inflate builds the tree from
 * R.layout.item_commember_list_single and calls bind. bind resolves the children in order and
 * constructs the binding only when each one is found; otherwise it throws with the missing id's
 * name.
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

public final class ItemCommemberListSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton cbIsSelected;

  @NonNull
  public final TextView showLetter;

  @NonNull
  public final ImageView userFace;

  @NonNull
  public final TextView username;

  private ItemCommemberListSingleBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton cbIsSelected, @NonNull TextView showLetter, @NonNull ImageView userFace,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.cbIsSelected = cbIsSelected;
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
  public static ItemCommemberListSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommemberListSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the row root; parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.item_commember_list_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommemberListSingleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.cb_isSelected;
      // ItemCommemberListBinding binds this same id as a CheckBox; here the generic lookup's
      // result is assigned to a RadioButton, so a layout with another widget type under this id
      // fails with ClassCastException instead of the missing-view error.
      RadioButton cbIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelected == null) {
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

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ItemCommemberListSingleBinding((LinearLayout) rootView, cbIsSelected, showLetter,
          userFace, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

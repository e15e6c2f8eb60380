/*
 * Binds a member list row, rooted in a LinearLayout, to its four children: a CheckBox, two
 * TextViews and an ImageView. The inflate methods build the tree from R.layout.item_commember_list
 * and pass its root to bind. bind looks the children up in a fixed order and builds the instance
 * only if all four exist; otherwise it throws with the name of the first id it could not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemCommemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbIsSelected;

  @NonNull
  public final TextView showLetter;

  @NonNull
  public final ImageView userFace;

  @NonNull
  public final TextView username;

  private ItemCommemberListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbIsSelected,
      @NonNull TextView showLetter, @NonNull ImageView userFace, @NonNull TextView username) {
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
  public static ItemCommemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row itself, which bind needs; attaching
    // happens through addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_commember_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommemberListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to the error below.
    int id;
    // Lookup order is cb_isSelected, show_letter, user_face, username, so when several are missing
    // the error names the earliest one in this sequence.
    missingId: {
      id = R.id.cb_isSelected;
      CheckBox cbIsSelected = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout's root element to be a LinearLayout.
      return new ItemCommemberListBinding((LinearLayout) rootView, cbIsSelected, showLetter,
          userFace, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

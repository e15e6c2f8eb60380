/*
 * Binds the listitem_select_servant_member layout: a LinearLayout root with a check box, a face
 * image and a name text. inflate builds the tree without attaching it and passes it to bind, which
 * resolves the three children by id in order and throws NullPointerException with the resource
 * name of the first missing one, so a returned binding has every field set.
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

public final class ListitemSelectServantMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbIsSelected;

  @NonNull
  public final ImageView userFace;

  @NonNull
  public final TextView username;

  private ListitemSelectServantMemberBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbIsSelected, @NonNull ImageView userFace, @NonNull TextView username) {
    this.rootView = rootView;
    this.cbIsSelected = cbIsSelected;
    this.userFace = userFace;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSelectServantMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, leaving attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSelectServantMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; addView does it afterwards, so a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.listitem_select_servant_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSelectServantMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Same cb_isSelected constant as the new conversation item; the lookup is limited to this
      // root's descendants, so the two layouts do not interfere.
      id = R.id.cb_isSelected;
      CheckBox cbIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelected == null) {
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

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ListitemSelectServantMemberBinding((LinearLayout) rootView, cbIsSelected, userFace,
          username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

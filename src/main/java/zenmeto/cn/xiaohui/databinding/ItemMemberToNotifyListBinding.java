/*
 * Holds the inflated item_member_to_notify_list layout, keeping its LinearLayout root and direct
 * references to thirteen child views so callers avoid repeated id lookups. Both inflate overloads
 * inflate the layout without attaching it, add it to the parent themselves if asked, and then pass
 * the root to bind. bind resolves each child id in a fixed order and builds the object only when
 * every lookup succeeds, so every public field of a returned instance refers to a real view. A
 * missing id ends the lookup chain and raises an exception that names that id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemMemberToNotifyListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbIsSelected;

  @NonNull
  public final LinearLayout liAllNicknames;

  @NonNull
  public final RelativeLayout liDataContent;

  @NonNull
  public final LinearLayout liLetterContent;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView showLetter;

  @NonNull
  public final TextView tvNickname1;

  @NonNull
  public final TextView tvNickname2;

  @NonNull
  public final TextView tvNickname3;

  @NonNull
  public final TextView tvNoNicknameTip;

  @NonNull
  public final ImageView userFace;

  @NonNull
  public final TextView username;

  private ItemMemberToNotifyListBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbIsSelected, @NonNull LinearLayout liAllNicknames,
      @NonNull RelativeLayout liDataContent, @NonNull LinearLayout liLetterContent,
      @NonNull View line1, @NonNull View line2, @NonNull TextView showLetter,
      @NonNull TextView tvNickname1, @NonNull TextView tvNickname2, @NonNull TextView tvNickname3,
      @NonNull TextView tvNoNicknameTip, @NonNull ImageView userFace, @NonNull TextView username) {
    this.rootView = rootView;
    this.cbIsSelected = cbIsSelected;
    this.liAllNicknames = liAllNicknames;
    this.liDataContent = liDataContent;
    this.liLetterContent = liLetterContent;
    this.line1 = line1;
    this.line2 = line2;
    this.showLetter = showLetter;
    this.tvNickname1 = tvNickname1;
    this.tvNickname2 = tvNickname2;
    this.tvNickname3 = tvNickname3;
    this.tvNoNicknameTip = tvNoNicknameTip;
    this.userFace = userFace;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberToNotifyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
    // one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberToNotifyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps the attach step under this method's own
    // flag, while the parent still lets the inflater build the root's layout params. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_member_to_notify_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberToNotifyListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by its resource name.
    int id;
    // The first failed lookup breaks out of this labelled block and skips the constructor call.
    // For example, if cb_isSelected and li_all_nicknames are found but li_data_content is not, id
    // still holds R.id.li_data_content and only that name is reported, even if later views are
    // missing too.
    missingId: {
      id = R.id.cb_isSelected;
      CheckBox cbIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelected == null) {
        break missingId;
      }

      id = R.id.li_all_nicknames;
      LinearLayout liAllNicknames = ViewBindings.findChildViewById(rootView, id);
      if (liAllNicknames == null) {
        break missingId;
      }

      id = R.id.li_data_content;
      RelativeLayout liDataContent = ViewBindings.findChildViewById(rootView, id);
      if (liDataContent == null) {
        break missingId;
      }

      id = R.id.li_letter_content;
      LinearLayout liLetterContent = ViewBindings.findChildViewById(rootView, id);
      if (liLetterContent == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.show_letter;
      TextView showLetter = ViewBindings.findChildViewById(rootView, id);
      if (showLetter == null) {
        break missingId;
      }

      id = R.id.tv_nickname1;
      TextView tvNickname1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname1 == null) {
        break missingId;
      }

      id = R.id.tv_nickname2;
      TextView tvNickname2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname2 == null) {
        break missingId;
      }

      id = R.id.tv_nickname3;
      TextView tvNickname3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname3 == null) {
        break missingId;
      }

      id = R.id.tv_no_nickname_tip;
      TextView tvNoNicknameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNicknameTip == null) {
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

      // The root is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException here, after all the id checks have passed.
      return new ItemMemberToNotifyListBinding((LinearLayout) rootView, cbIsSelected,
          liAllNicknames, liDataContent, liLetterContent, line1, line2, showLetter, tvNickname1,
          tvNickname2, tvNickname3, tvNoNicknameTip, userFace, username);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the crash
    // message shows a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

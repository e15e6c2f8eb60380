/*
 * Binds the listitem_add_im_contact layout, whose root is a ConstraintLayout, to four typed child
 * views. Both inflate overloads funnel into bind. bind finds each child by ID in a fixed order and
 * returns a holder only if all four exist; otherwise it throws, naming the first missing ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemAddImContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addFriendBtn;

  @NonNull
  public final TextView imContactListitemName;

  @NonNull
  public final ImageView newFriendListitemImg;

  @NonNull
  public final TextView tvFriend;

  private ListitemAddImContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addFriendBtn, @NonNull TextView imContactListitemName,
      @NonNull ImageView newFriendListitemImg, @NonNull TextView tvFriend) {
    this.rootView = rootView;
    this.addFriendBtn = addFriendBtn;
    this.imContactListitemName = imContactListitemName;
    this.newFriendListitemImg = newFriendListitemImg;
    this.tvFriend = tvFriend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAddImContactBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach, so the root's layout_ attributes are dropped and the caller
    // adds the view where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAddImContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.listitem_add_im_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAddImContactBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order add_friend_btn, im_contact_listitem_name, new_friend_listitem_img,
    // tv_friend. The first one that is absent decides the ID reported.
    missingId: {
      id = R.id.add_friend_btn;
      Button addFriendBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFriendBtn == null) {
        break missingId;
      }

      id = R.id.im_contact_listitem_name;
      TextView imContactListitemName = ViewBindings.findChildViewById(rootView, id);
      if (imContactListitemName == null) {
        break missingId;
      }

      id = R.id.new_friend_listitem_img;
      ImageView newFriendListitemImg = ViewBindings.findChildViewById(rootView, id);
      if (newFriendListitemImg == null) {
        break missingId;
      }

      id = R.id.tv_friend;
      TextView tvFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvFriend == null) {
        break missingId;
      }

      // The cast requires the inflated layout's top element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ListitemAddImContactBinding((ConstraintLayout) rootView, addFriendBtn,
          imContactListitemName, newFriendListitemImg, tvFriend);
    }
    // Example: with only tv_friend absent, id holds R.id.tv_friend here and the message names it
    // as package:id/tv_friend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

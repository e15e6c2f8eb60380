/*
 * Binds the listitem_new_friend layout to typed fields: a ConstraintLayout root holding an inner
 * block, an image, three text views and two buttons. inflate builds the view tree and passes it to
 * bind, which resolves each child by id in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. Only bind calls the private constructor, and it does so only
 * after all seven lookups succeed, so every public field of a returned binding is non-null.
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

public final class ListitemNewFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button agreeNewFriend;

  /**
   * A ConstraintLayout found by id among the root's descendants; it is a separate view from
   * rootView even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout llFriendBlock;

  @NonNull
  public final ImageView newFriendListitemImg;

  @NonNull
  public final TextView newFriendListitemName;

  @NonNull
  public final TextView newFriendStatus;

  @NonNull
  public final Button rejectNewFriend;

  @NonNull
  public final TextView tvTitle;

  private ListitemNewFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button agreeNewFriend, @NonNull ConstraintLayout llFriendBlock,
      @NonNull ImageView newFriendListitemImg, @NonNull TextView newFriendListitemName,
      @NonNull TextView newFriendStatus, @NonNull Button rejectNewFriend,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.agreeNewFriend = agreeNewFriend;
    this.llFriendBlock = llFriendBlock;
    this.newFriendListitemImg = newFriendListitemImg;
    this.newFriendListitemName = newFriendListitemName;
    this.newFriendStatus = newFriendStatus;
    this.rejectNewFriend = rejectNewFriend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the caller adds the
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout's own root rather than parent,
    // which bind needs; attaching happens afterwards through addView, and a true flag with a null
    // parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.listitem_new_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewFriendBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each step first stores the id it is about to look for, so after a break the variable holds
      // exactly the id that failed; moving a lookup changes which view is reported when several
      // are missing.
      id = R.id.agree_new_friend;
      Button agreeNewFriend = ViewBindings.findChildViewById(rootView, id);
      if (agreeNewFriend == null) {
        break missingId;
      }

      id = R.id.ll_friend_block;
      ConstraintLayout llFriendBlock = ViewBindings.findChildViewById(rootView, id);
      if (llFriendBlock == null) {
        break missingId;
      }

      id = R.id.new_friend_listitem_img;
      ImageView newFriendListitemImg = ViewBindings.findChildViewById(rootView, id);
      if (newFriendListitemImg == null) {
        break missingId;
      }

      // The lookup uses the id new_friend__listitem_name as it stands, while the field is
      // newFriendListitemName.
      id = R.id.new_friend__listitem_name;
      TextView newFriendListitemName = ViewBindings.findChildViewById(rootView, id);
      if (newFriendListitemName == null) {
        break missingId;
      }

      id = R.id.new_friend_status;
      TextView newFriendStatus = ViewBindings.findChildViewById(rootView, id);
      if (newFriendStatus == null) {
        break missingId;
      }

      id = R.id.reject_new_friend;
      Button rejectNewFriend = ViewBindings.findChildViewById(rootView, id);
      if (rejectNewFriend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, so a root of another type throws ClassCastException instead of the
      // missing-view error.
      return new ListitemNewFriendBinding((ConstraintLayout) rootView, agreeNewFriend, llFriendBlock,
          newFriendListitemImg, newFriendListitemName, newFriendStatus, rejectNewFriend, tvTitle);
    }
    // Reached only through a break, so id is always one of the seven ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

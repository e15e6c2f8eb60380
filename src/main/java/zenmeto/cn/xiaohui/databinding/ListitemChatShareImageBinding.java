/*
 * Wraps one inflated chat list item and gives callers typed references to its image, avatar,
 * status and read-state views, so they need no lookups of their own. Both inflate overloads create
 * the view tree and pass it to bind. bind resolves every child by resource id and only then calls
 * the private constructor, so any instance has all fifteen references set. The fields are final
 * and assigned once, so callers read the public views and change the views themselves, never the
 * binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemChatShareImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The send_* and receive_* groups are both bound on every instance. None of these fields can be
   * null once bind has returned.
   */
  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final ImageView receiveImageIcon;

  @NonNull
  public final FrameLayout receiveImageIconContainer;

  @NonNull
  public final LinearLayout receiveImageItem;

  @NonNull
  public final ImageView sendImageIcon;

  @NonNull
  public final FrameLayout sendImageIconContainer;

  @NonNull
  public final LinearLayout sendImageItem;

  @NonNull
  public final TextView sendPercentImage;

  @NonNull
  public final ImageView sendStatusImage;

  @NonNull
  public final LinearLayout sendStatusLl;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Private, so bind is the only way to get an instance. It stores the arguments as given and
   * checks nothing, relying on bind to have rejected nulls.
   */
  private ListitemChatShareImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull ImageView receiveImageIcon, @NonNull FrameLayout receiveImageIconContainer,
      @NonNull LinearLayout receiveImageItem, @NonNull ImageView sendImageIcon,
      @NonNull FrameLayout sendImageIconContainer, @NonNull LinearLayout sendImageItem,
      @NonNull TextView sendPercentImage, @NonNull ImageView sendStatusImage,
      @NonNull LinearLayout sendStatusLl, @NonNull ImageView sendStatusTag,
      @NonNull ImageView targetAvatar, @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveImageIcon = receiveImageIcon;
    this.receiveImageIconContainer = receiveImageIconContainer;
    this.receiveImageItem = receiveImageItem;
    this.sendImageIcon = sendImageIcon;
    this.sendImageIconContainer = sendImageIconContainer;
    this.sendImageItem = sendImageItem;
    this.sendPercentImage = sendPercentImage;
    this.sendStatusImage = sendStatusImage;
    this.sendStatusLl = sendStatusLl;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.userAvatar = userAvatar;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so LinearLayout methods need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to build
   * LayoutParams from.
   */
  @NonNull
  public static ListitemChatShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams that suit that parent without
    // adding the view; attaching happens on the next step instead.
    View root = inflater.inflate(R.layout.listitem_chat_share_image, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child still throws even though root may already
    // sit inside parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the constructor call casts it. Each id is looked up
   * among its children.
   */
  @NonNull
  public static ListitemChatShareImageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    // A successful run leaves by the return inside the block, so the two lines after it run only
    // when a break left id holding the id that failed.
    missingId: {
      id = R.id.multi_chat_flag_icon;
      ImageView multiChatFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiChatFlagIcon == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (readStatesTv == null) {
        break missingId;
      }

      id = R.id.receive_image_icon;
      ImageView receiveImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveImageIcon == null) {
        break missingId;
      }

      id = R.id.receive_image_icon_container;
      FrameLayout receiveImageIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveImageIconContainer == null) {
        break missingId;
      }

      id = R.id.receive_image_item;
      LinearLayout receiveImageItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveImageItem == null) {
        break missingId;
      }

      id = R.id.send_image_icon;
      ImageView sendImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendImageIcon == null) {
        break missingId;
      }

      id = R.id.send_image_icon_container;
      FrameLayout sendImageIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendImageIconContainer == null) {
        break missingId;
      }

      id = R.id.send_image_item;
      LinearLayout sendImageItem = ViewBindings.findChildViewById(rootView, id);
      if (sendImageItem == null) {
        break missingId;
      }

      id = R.id.send_percent_image;
      TextView sendPercentImage = ViewBindings.findChildViewById(rootView, id);
      if (sendPercentImage == null) {
        break missingId;
      }

      id = R.id.send_status_image;
      ImageView sendStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (sendStatusImage == null) {
        break missingId;
      }

      id = R.id.send_status_ll;
      LinearLayout sendStatusLl = ViewBindings.findChildViewById(rootView, id);
      if (sendStatusLl == null) {
        break missingId;
      }

      id = R.id.send_status_tag;
      ImageView sendStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (sendStatusTag == null) {
        break missingId;
      }

      id = R.id.target_avatar;
      ImageView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed. A root of the wrong type therefore
      // fails with ClassCastException, not with the missing-view message.
      return new ListitemChatShareImageBinding((LinearLayout) rootView, multiChatFlagIcon,
          readStatesTv, receiveImageIcon, receiveImageIconContainer, receiveImageItem,
          sendImageIcon, sendImageIconContainer, sendImageItem, sendPercentImage, sendStatusImage,
          sendStatusLl, sendStatusTag, targetAvatar, userAvatar);
    }
    // getResourceName turns the numeric id into its full name. For example, if read_states_tv is
    // absent, id was last set to R.id.read_states_tv, and the name is the app package followed by
    // ":id/read_states_tv".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when several are absent.
    // Throwing instead of returning null keeps the @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

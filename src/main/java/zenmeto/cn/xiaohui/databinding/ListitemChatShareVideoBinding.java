/*
 * Binds the chat list item inflated from listitem_chat_share_video. It gives typed access to the
 * preview images, play icons, progress views, video-time texts and avatars for both the received
 * and the sent side. inflate builds the tree and hands it to bind. bind checks eighteen child ids
 * in a fixed order before the private constructor stores them with the root. An instance therefore
 * never holds a null view, and because every field is final, the binding does not change after
 * creation.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.DonutProgress;

public final class ListitemChatShareVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot as the same LinearLayout object that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final ImageView ivPlayLeft;

  @NonNull
  public final ImageView ivPlayRight;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final ImageView receivePhoto;

  @NonNull
  public final ConstraintLayout receivePhotoItem;

  @NonNull
  public final ProgressBar receiveProgress;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final ImageView sendPhoto;

  @NonNull
  public final ConstraintLayout sendPhotoItem;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvReceiveVideoTime;

  @NonNull
  public final TextView tvSendVideoTime;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Typed as plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View viewBg;

  /**
   * Takes nineteen arguments in the same order bind passes them. Many share a type, such as
   * ImageView or TextView, so swapping two compiles without error and silently binds the wrong
   * views; keep both lists aligned when adding a field.
   */
  private ListitemChatShareVideoBinding(@NonNull LinearLayout rootView,
      @NonNull DonutProgress donutProgress, @NonNull ImageView ivPlayLeft,
      @NonNull ImageView ivPlayRight, @NonNull ImageView multiChatFlagIcon,
      @NonNull TextView readStatesTv, @NonNull LinearLayout receiveItem,
      @NonNull ImageView receivePhoto, @NonNull ConstraintLayout receivePhotoItem,
      @NonNull ProgressBar receiveProgress, @NonNull LinearLayout sendItem,
      @NonNull ImageView sendPhoto, @NonNull ConstraintLayout sendPhotoItem,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull TextView tvReceiveVideoTime, @NonNull TextView tvSendVideoTime,
      @NonNull ImageView userAvatar, @NonNull View viewBg) {
    this.rootView = rootView;
    this.donutProgress = donutProgress;
    this.ivPlayLeft = ivPlayLeft;
    this.ivPlayRight = ivPlayRight;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveItem = receiveItem;
    this.receivePhoto = receivePhoto;
    this.receivePhotoItem = receivePhotoItem;
    this.receiveProgress = receiveProgress;
    this.sendItem = sendItem;
    this.sendPhoto = sendPhoto;
    this.sendPhotoItem = sendPhotoItem;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.tvReceiveVideoTime = tvReceiveVideoTime;
    this.tvSendVideoTime = tvSendVideoTime;
    this.userAvatar = userAvatar;
    this.viewBg = viewBg;
  }

  /**
   * Returns the LinearLayout root itself, narrowed from ViewBinding's View type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to produce LayoutParams against,
   * and the view is left unattached.
   */
  @NonNull
  public static ListitemChatShareVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatShareVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted, so the inflater only uses parent to build
    // fitting LayoutParams; the attach is done separately below.
    View root = inflater.inflate(R.layout.listitem_chat_share_video, parent, false);
    // When this flag is true, parent must not be null, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a layout missing a child id throws while root may already be
    // inside parent.
    return bind(root);
  }

  /**
   * Needs a LinearLayout root, which the constructor call casts to. Each child is searched below
   * rootView by id.
   */
  @NonNull
  public static ListitemChatShareVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    // The return inside the block is the only way out on success. Reaching the code after the
    // block means a break fired, and id names the view that was not found.
    missingId: {
      id = R.id.donut_progress;
      // The lookup's result is assigned to a DonutProgress local, so a view of another class under
      // this id fails with ClassCastException here rather than as a missing view. The same holds
      // for every typed lookup below.
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      // Resource names keep their spelling from the layout, camelCase or snake_case alike, while
      // the fields are always camelCase.
      id = R.id.ivPlayLeft;
      ImageView ivPlayLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayLeft == null) {
        break missingId;
      }

      id = R.id.ivPlayRight;
      ImageView ivPlayRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayRight == null) {
        break missingId;
      }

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

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.receive_photo;
      ImageView receivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (receivePhoto == null) {
        break missingId;
      }

      id = R.id.receive_photo_item;
      ConstraintLayout receivePhotoItem = ViewBindings.findChildViewById(rootView, id);
      if (receivePhotoItem == null) {
        break missingId;
      }

      id = R.id.receive_progress;
      ProgressBar receiveProgress = ViewBindings.findChildViewById(rootView, id);
      if (receiveProgress == null) {
        break missingId;
      }

      id = R.id.send_item;
      LinearLayout sendItem = ViewBindings.findChildViewById(rootView, id);
      if (sendItem == null) {
        break missingId;
      }

      id = R.id.send_photo;
      ImageView sendPhoto = ViewBindings.findChildViewById(rootView, id);
      if (sendPhoto == null) {
        break missingId;
      }

      id = R.id.send_photo_item;
      ConstraintLayout sendPhotoItem = ViewBindings.findChildViewById(rootView, id);
      if (sendPhotoItem == null) {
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

      id = R.id.tvReceiveVideoTime;
      TextView tvReceiveVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveVideoTime == null) {
        break missingId;
      }

      id = R.id.tvSendVideoTime;
      TextView tvSendVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendVideoTime == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // All eighteen children are present by this point. Only the root cast can still fail, with
      // ClassCastException if rootView is not a LinearLayout.
      return new ListitemChatShareVideoBinding((LinearLayout) rootView, donutProgress, ivPlayLeft,
          ivPlayRight, multiChatFlagIcon, readStatesTv, receiveItem, receivePhoto,
          receivePhotoItem, receiveProgress, sendItem, sendPhoto, sendPhotoItem, sendStatusTag,
          targetAvatar, tvReceiveVideoTime, tvSendVideoTime, userAvatar, viewBg);
    }
    // Turns the failed numeric id into its package-qualified name. For example, a missing view_bg
    // leaves id as R.id.view_bg, giving the package name followed by ":id/view_bg".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first absent id in lookup order, even if later ones are also missing.
    // Throwing keeps bind's @NonNull promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

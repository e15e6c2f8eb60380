/*
 * Wraps an inflated listitem_chat_image view tree as a ViewBinding for a chat row that can show
 * either a sent or a received image. It holds typed references to the LinearLayout root and
 * fifteen descendants, among them a DonutProgress widget and the send status views. Both inflate
 * overloads create the tree and pass it to bind. bind resolves every id in a fixed order and calls
 * the private constructor only when all of them are found. If any lookup fails it throws instead,
 * so a returned binding never contains a null view.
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
import zenmeto.cn.xiaohui.widget.DonutProgress;

public final class ListitemChatImageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final DonutProgress donutProgress;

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
   * Only bind calls this, after null-checking each view, so every public field is guaranteed to be
   * non-null.
   */
  private ListitemChatImageBinding(@NonNull LinearLayout root, @NonNull DonutProgress donutProgress,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull ImageView receiveImageIcon, @NonNull FrameLayout receiveImageIconContainer,
      @NonNull LinearLayout receiveImageItem, @NonNull ImageView sendImageIcon,
      @NonNull FrameLayout sendImageIconContainer, @NonNull LinearLayout sendImageItem,
      @NonNull TextView sendPercentImage, @NonNull ImageView sendStatusImage,
      @NonNull LinearLayout sendStatusLl, @NonNull ImageView sendStatusTag,
      @NonNull ImageView targetAvatar, @NonNull ImageView userAvatar) {
    this.root = root;
    this.donutProgress = donutProgress;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container. List adapters
    // should use the overload that takes the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // always deferred to the explicit addView below, so it happens at most once.
    View root = inflater.inflate(R.layout.listitem_chat_image, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatImageBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the exception after the labeled block can name the view
    // that was not found.
    int id;
    // A break from any null check leaves this block and skips the return, so control falls through
    // to the throw. Lookups follow field order, so if donut_progress is missing, the message names
    // it even when other views are also absent.
    missingId: {
      id = R.id.donut_progress;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id.
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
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

      // The cast requires the bound view itself to be a LinearLayout. Binding a view of any other
      // type throws ClassCastException after every child lookup has succeeded.
      return new ListitemChatImageBinding((LinearLayout) rootView, donutProgress, multiChatFlagIcon,
          readStatesTv, receiveImageIcon, receiveImageIconContainer, receiveImageItem, sendImageIcon,
          sendImageIconContainer, sendImageItem, sendPercentImage, sendStatusImage, sendStatusLl,
          sendStatusTag, targetAvatar, userAvatar);
    }
    // The message carries the full resource name, e.g. "zenmeto.cn.xiaohui:id/donut_progress",
    // not the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so code that catches binding failures
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

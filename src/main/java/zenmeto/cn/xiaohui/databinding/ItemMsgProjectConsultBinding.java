/*
 * Holds typed references to the nineteen named child views of the item_msg_project_consult layout,
 * whose LinearLayout root is returned by getRoot and not stored under any other field. The inflate
 * overloads create the tree and pass its root to bind, which looks up each id in turn. bind either
 * builds the binding or stops at the first absent view and throws with its resource name. Field
 * names follow the ids in camelCase, so the ids read_states_tv, send_status_tag, target_avatar and
 * user_avatar map to readStatesTv, sendStatusTag, targetAvatar and userAvatar.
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

public final class ItemMsgProjectConsultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSendItem;

  @NonNull
  public final ImageView ivMultiChat;

  @NonNull
  public final ImageView ivReceiveIcon;

  @NonNull
  public final ImageView ivReceiveSourceIcon;

  @NonNull
  public final ImageView ivSendIcon;

  @NonNull
  public final ImageView ivSendSourceIcon;

  @NonNull
  public final LinearLayout llReceiveContainer;

  @NonNull
  public final LinearLayout llReceiveItem;

  @NonNull
  public final LinearLayout llSendContainer;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvReceiveDesc;

  @NonNull
  public final TextView tvReceiveSource;

  @NonNull
  public final TextView tvReceiveTitle;

  @NonNull
  public final TextView tvSendDesc;

  @NonNull
  public final TextView tvSendSource;

  @NonNull
  public final TextView tvSendTitle;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Private, so bind is the only caller; it passes views already checked for null, which keeps
   * every public field non-null.
   */
  private ItemMsgProjectConsultBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSendItem, @NonNull ImageView ivMultiChat,
      @NonNull ImageView ivReceiveIcon, @NonNull ImageView ivReceiveSourceIcon,
      @NonNull ImageView ivSendIcon, @NonNull ImageView ivSendSourceIcon,
      @NonNull LinearLayout llReceiveContainer, @NonNull LinearLayout llReceiveItem,
      @NonNull LinearLayout llSendContainer, @NonNull TextView readStatesTv,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull TextView tvReceiveDesc, @NonNull TextView tvReceiveSource,
      @NonNull TextView tvReceiveTitle, @NonNull TextView tvSendDesc,
      @NonNull TextView tvSendSource, @NonNull TextView tvSendTitle, @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.flSendItem = flSendItem;
    this.ivMultiChat = ivMultiChat;
    this.ivReceiveIcon = ivReceiveIcon;
    this.ivReceiveSourceIcon = ivReceiveSourceIcon;
    this.ivSendIcon = ivSendIcon;
    this.ivSendSourceIcon = ivSendSourceIcon;
    this.llReceiveContainer = llReceiveContainer;
    this.llReceiveItem = llReceiveItem;
    this.llSendContainer = llSendContainer;
    this.readStatesTv = readStatesTv;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.tvReceiveDesc = tvReceiveDesc;
    this.tvReceiveSource = tvReceiveSource;
    this.tvReceiveTitle = tvReceiveTitle;
    this.tvSendDesc = tvSendDesc;
    this.tvSendSource = tvSendSource;
    this.tvSendTitle = tvSendTitle;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that was passed to bind, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ItemMsgProjectConsultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's XML layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgProjectConsultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root's layout parameters be computed for that
    // parent while keeping the returned view the item root; with attach true the inflater would
    // return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_msg_project_consult, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgProjectConsultBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // Each lookup assigns id first, so the break leaves id naming the view that failed; if
    // seventeen views are found and tvSendTitle is absent, the exception names tvSendTitle and
    // user_avatar is never checked.
    missingId: {
      id = R.id.flSendItem;
      // findChildViewById casts its result to the declared type without a check, so a view with
      // this id but of another class throws ClassCastException at this assignment rather than
      // reaching the missing-view path.
      FrameLayout flSendItem = ViewBindings.findChildViewById(rootView, id);
      if (flSendItem == null) {
        break missingId;
      }

      id = R.id.ivMultiChat;
      ImageView ivMultiChat = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiChat == null) {
        break missingId;
      }

      id = R.id.ivReceiveIcon;
      ImageView ivReceiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveIcon == null) {
        break missingId;
      }

      id = R.id.ivReceiveSourceIcon;
      ImageView ivReceiveSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveSourceIcon == null) {
        break missingId;
      }

      id = R.id.ivSendIcon;
      ImageView ivSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSendIcon == null) {
        break missingId;
      }

      id = R.id.ivSendSourceIcon;
      ImageView ivSendSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSendSourceIcon == null) {
        break missingId;
      }

      id = R.id.llReceiveContainer;
      LinearLayout llReceiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveContainer == null) {
        break missingId;
      }

      id = R.id.llReceiveItem;
      LinearLayout llReceiveItem = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveItem == null) {
        break missingId;
      }

      id = R.id.llSendContainer;
      LinearLayout llSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSendContainer == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (readStatesTv == null) {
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

      id = R.id.tvReceiveDesc;
      TextView tvReceiveDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveDesc == null) {
        break missingId;
      }

      id = R.id.tvReceiveSource;
      TextView tvReceiveSource = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveSource == null) {
        break missingId;
      }

      id = R.id.tvReceiveTitle;
      TextView tvReceiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveTitle == null) {
        break missingId;
      }

      id = R.id.tvSendDesc;
      TextView tvSendDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSendDesc == null) {
        break missingId;
      }

      id = R.id.tvSendSource;
      TextView tvSendSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSource == null) {
        break missingId;
      }

      id = R.id.tvSendTitle;
      TextView tvSendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed. A wrong-typed root that lacks a child
      // is therefore reported as a missing view, while one that has every child fails here with
      // ClassCastException.
      return new ItemMsgProjectConsultBinding((LinearLayout) rootView, flSendItem, ivMultiChat,
          ivReceiveIcon, ivReceiveSourceIcon, ivSendIcon, ivSendSourceIcon, llReceiveContainer,
          llReceiveItem, llSendContainer, readStatesTv, sendStatusTag, targetAvatar,
          tvReceiveDesc, tvReceiveSource, tvReceiveTitle, tvSendDesc, tvSendSource, tvSendTitle,
          userAvatar);
    }
    // getResourceName gives the package:type/name form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than as a resource error, so callers
    // catching only other exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

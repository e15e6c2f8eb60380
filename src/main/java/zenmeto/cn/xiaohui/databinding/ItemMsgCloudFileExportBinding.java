/*
 * Binds the item_msg_cloud_file_export layout, whose LinearLayout root holds two parallel groups
 * of views, one named for receiving and one for sending, plus two avatars, a read-state TextView
 * and a send-status ImageView. inflate creates the root and passes it to bind, which resolves
 * twenty-three child ids one after another and builds the instance only after all of them are
 * found. As a result, every public field of a returned object is non-null. Any absent id stops the
 * chain and raises an exception that names that id.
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

public final class ItemMsgCloudFileExportBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same view, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The send side's outer view is typed FrameLayout, while the receive-side containers are
   * LinearLayouts. This type must match the view in the layout file, or the assignment in bind
   * throws ClassCastException.
   */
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
  public final TextView tvReceiveSubDesc;

  @NonNull
  public final TextView tvReceiveSubDescTime;

  @NonNull
  public final TextView tvReceiveTitle;

  @NonNull
  public final TextView tvSendDesc;

  @NonNull
  public final TextView tvSendSource;

  @NonNull
  public final TextView tvSendSubDesc;

  @NonNull
  public final TextView tvSendSubDescTime;

  @NonNull
  public final TextView tvSendTitle;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Private and called only from bind, with views that have passed their null checks. The
   * parameters follow the same order as the lookups, so adding a view means adding it in both
   * places.
   */
  private ItemMsgCloudFileExportBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSendItem, @NonNull ImageView ivMultiChat,
      @NonNull ImageView ivReceiveIcon, @NonNull ImageView ivReceiveSourceIcon,
      @NonNull ImageView ivSendIcon, @NonNull ImageView ivSendSourceIcon,
      @NonNull LinearLayout llReceiveContainer, @NonNull LinearLayout llReceiveItem,
      @NonNull LinearLayout llSendContainer, @NonNull TextView readStatesTv,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull TextView tvReceiveDesc, @NonNull TextView tvReceiveSource,
      @NonNull TextView tvReceiveSubDesc, @NonNull TextView tvReceiveSubDescTime,
      @NonNull TextView tvReceiveTitle, @NonNull TextView tvSendDesc,
      @NonNull TextView tvSendSource, @NonNull TextView tvSendSubDesc,
      @NonNull TextView tvSendSubDescTime, @NonNull TextView tvSendTitle,
      @NonNull ImageView userAvatar) {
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
    this.tvReceiveSubDesc = tvReceiveSubDesc;
    this.tvReceiveSubDescTime = tvReceiveSubDescTime;
    this.tvReceiveTitle = tvReceiveTitle;
    this.tvSendDesc = tvSendDesc;
    this.tvSendSource = tvSendSource;
    this.tvSendSubDesc = tvSendSubDesc;
    this.tvSendSubDescTime = tvSendSubDescTime;
    this.tvSendTitle = tvSendTitle;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgCloudFileExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgCloudFileExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left to the addView below so that it follows attachToParent. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_msg_cloud_file_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgCloudFileExportBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by its resource name.
    int id;
    // The first failed lookup breaks out with id still set to that view's id. For example, if
    // flSendItem through llSendContainer are found but read_states_tv and user_avatar are both
    // missing, the break happens at read_states_tv and only that name reaches the message.
    missingId: {
      id = R.id.flSendItem;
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

      // From here some ids use underscores while the field names stay camelCase, so finding a
      // field in the layout file means converting the name, as read_states_tv for readStatesTv.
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

      // Receive-side TextViews are looked up before the send-side ones, so if one of each is
      // missing, the receive id is the one reported.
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

      id = R.id.tvReceiveSubDesc;
      TextView tvReceiveSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveSubDesc == null) {
        break missingId;
      }

      id = R.id.tvReceiveSubDescTime;
      TextView tvReceiveSubDescTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveSubDescTime == null) {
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

      id = R.id.tvSendSubDesc;
      TextView tvSendSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSubDesc == null) {
        break missingId;
      }

      id = R.id.tvSendSubDescTime;
      TextView tvSendSubDescTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSubDescTime == null) {
        break missingId;
      }

      id = R.id.tvSendTitle;
      TextView tvSendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTitle == null) {
        break missingId;
      }

      // user_avatar is checked last, so reaching the constructor below means all twenty-three
      // lookups succeeded.
      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, even though all child ids were found.
      return new ItemMsgCloudFileExportBinding((LinearLayout) rootView, flSendItem, ivMultiChat,
          ivReceiveIcon, ivReceiveSourceIcon, ivSendIcon, ivSendSourceIcon, llReceiveContainer,
          llReceiveItem, llSendContainer, readStatesTv, sendStatusTag, targetAvatar, tvReceiveDesc,
          tvReceiveSource, tvReceiveSubDesc, tvReceiveSubDescTime, tvReceiveTitle, tvSendDesc,
          tvSendSource, tvSendSubDesc, tvSendSubDescTime, tvSendTitle, userAvatar);
    }
    // Reached only through a break. getResourceName expands the int id to its package:type/entry
    // name, so the exception shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

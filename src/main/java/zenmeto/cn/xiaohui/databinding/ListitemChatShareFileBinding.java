/*
 * Binds the views of the listitem_chat_share_file layout to typed final fields, so callers reach
 * each one without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated view to bind, and both paths end in bind. bind looks
 * up all twenty-eight child ids in a fixed order, casting each result to its field's type,
 * including the DonutProgress and AutoSplitTextView widget classes. It calls the private
 * constructor only after every lookup succeeds. Otherwise it stops at the first absent id and
 * throws a NullPointerException naming that resource.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalor.xhcommonlib.widget.AutoSplitTextView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.DonutProgress;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so
 * the references never change after binding.
 */
public final class ListitemChatShareFileBinding implements ViewBinding {
  /**
   * The inflated top view, kept private and exposed through getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once, from the view bind found under the matching R.id,
   * and is non-null in any binding that bind returns.
   */
  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final ImageView ivReceiveofficalcloud;

  @NonNull
  public final ImageView ivSendofficalcloud;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final ProgressBar progressbarSend;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final ConstraintLayout receiveFileContainer;

  @NonNull
  public final ImageView receiveFileIcon;

  @NonNull
  public final LinearLayout receiveFileItem;

  /**
   * Typed as AutoSplitTextView rather than TextView, so the layout must use that class, or a
   * subclass, under this id, or bind throws ClassCastException.
   */
  @NonNull
  public final AutoSplitTextView receiveFileName;

  @NonNull
  public final TextView receiveFileSize;

  @NonNull
  public final TextView receiveFileTime;

  @NonNull
  public final RelativeLayout rlReceiveofficalicon;

  @NonNull
  public final RelativeLayout rlSendofficalicon;

  @NonNull
  public final ConstraintLayout sendFileContainer;

  @NonNull
  public final ImageView sendFileIcon;

  @NonNull
  public final LinearLayout sendFileItem;

  @NonNull
  public final AutoSplitTextView sendFileName;

  @NonNull
  public final TextView sendFileSize;

  @NonNull
  public final TextView sendFileTime;

  @NonNull
  public final ImageView sendStatusTag;

  /**
   * Declared as plain View, so bind accepts any widget class under this id; callers get only View
   * methods without casting.
   */
  @NonNull
  public final View slideReceiver;

  @NonNull
  public final View slideSend;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvReceiveofficalcloud;

  @NonNull
  public final TextView tvSendofficalcloud;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Like the two slide fields, typed as plain View, so any widget class under this id binds.
   */
  @NonNull
  public final View viewBg;

  /**
   * Only stores the given views and checks nothing; arguments are positional, and with many
   * same-typed neighbours, such as receiveFileSize and receiveFileTime, a swap compiles silently
   * and binds the wrong views.
   */
  private ListitemChatShareFileBinding(@NonNull LinearLayout rootView,
      @NonNull DonutProgress donutProgress, @NonNull ImageView ivReceiveofficalcloud,
      @NonNull ImageView ivSendofficalcloud, @NonNull ImageView multiChatFlagIcon,
      @NonNull ProgressBar progressbarSend, @NonNull TextView readStatesTv,
      @NonNull ConstraintLayout receiveFileContainer, @NonNull ImageView receiveFileIcon,
      @NonNull LinearLayout receiveFileItem, @NonNull AutoSplitTextView receiveFileName,
      @NonNull TextView receiveFileSize, @NonNull TextView receiveFileTime,
      @NonNull RelativeLayout rlReceiveofficalicon, @NonNull RelativeLayout rlSendofficalicon,
      @NonNull ConstraintLayout sendFileContainer, @NonNull ImageView sendFileIcon,
      @NonNull LinearLayout sendFileItem, @NonNull AutoSplitTextView sendFileName,
      @NonNull TextView sendFileSize, @NonNull TextView sendFileTime,
      @NonNull ImageView sendStatusTag, @NonNull View slideReceiver, @NonNull View slideSend,
      @NonNull ImageView targetAvatar, @NonNull TextView tvReceiveofficalcloud,
      @NonNull TextView tvSendofficalcloud, @NonNull ImageView userAvatar, @NonNull View viewBg) {
    this.rootView = rootView;
    this.donutProgress = donutProgress;
    this.ivReceiveofficalcloud = ivReceiveofficalcloud;
    this.ivSendofficalcloud = ivSendofficalcloud;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.progressbarSend = progressbarSend;
    this.readStatesTv = readStatesTv;
    this.receiveFileContainer = receiveFileContainer;
    this.receiveFileIcon = receiveFileIcon;
    this.receiveFileItem = receiveFileItem;
    this.receiveFileName = receiveFileName;
    this.receiveFileSize = receiveFileSize;
    this.receiveFileTime = receiveFileTime;
    this.rlReceiveofficalicon = rlReceiveofficalicon;
    this.rlSendofficalicon = rlSendofficalicon;
    this.sendFileContainer = sendFileContainer;
    this.sendFileIcon = sendFileIcon;
    this.sendFileItem = sendFileItem;
    this.sendFileName = sendFileName;
    this.sendFileSize = sendFileSize;
    this.sendFileTime = sendFileTime;
    this.sendStatusTag = sendStatusTag;
    this.slideReceiver = slideReceiver;
    this.slideSend = slideSend;
    this.targetAvatar = targetAvatar;
    this.tvReceiveofficalcloud = tvReceiveofficalcloud;
    this.tvSendofficalcloud = tvSendofficalcloud;
    this.userAvatar = userAvatar;
    this.viewBg = viewBg;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, which Java allows as a covariant
   * override.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so layout attributes on the XML root are not resolved against
   * any parent; inside a list, prefer the three-argument form with the real parent.
   */
  @NonNull
  public static ListitemChatShareFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatShareFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that root is the layout's own top view and not parent,
    // which bind needs; attaching, when asked, is done separately below.
    View root = inflater.inflate(R.layout.listitem_chat_share_file, parent, false);
    // A true attachToParent requires a non-null parent, because the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Example: if only view_bg is absent, all twenty-seven earlier lookups succeed, id is then set
   * to R.id.view_bg, that lookup returns null, and the break skips the constructor, so the
   * exception names view_bg.
   */
  @NonNull
  public static ListitemChatShareFileBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's id.
    int id;
    missingId: {
      id = R.id.donut_progress;
      // The generic result is cast to DonutProgress at this assignment, so a view of another class
      // under this id throws ClassCastException rather than yielding null.
      DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
      if (donutProgress == null) {
        break missingId;
      }

      id = R.id.iv_receiveofficalcloud;
      ImageView ivReceiveofficalcloud = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveofficalcloud == null) {
        break missingId;
      }

      id = R.id.iv_sendofficalcloud;
      ImageView ivSendofficalcloud = ViewBindings.findChildViewById(rootView, id);
      if (ivSendofficalcloud == null) {
        break missingId;
      }

      id = R.id.multi_chat_flag_icon;
      ImageView multiChatFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiChatFlagIcon == null) {
        break missingId;
      }

      id = R.id.progressbar_send;
      ProgressBar progressbarSend = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSend == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (readStatesTv == null) {
        break missingId;
      }

      id = R.id.receive_file_container;
      ConstraintLayout receiveFileContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveFileContainer == null) {
        break missingId;
      }

      id = R.id.receive_file_icon;
      ImageView receiveFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveFileIcon == null) {
        break missingId;
      }

      id = R.id.receive_file_item;
      LinearLayout receiveFileItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveFileItem == null) {
        break missingId;
      }

      id = R.id.receive_file_name;
      // Cast to AutoSplitTextView here, so a plain TextView under this id fails with
      // ClassCastException instead of reaching the null check.
      AutoSplitTextView receiveFileName = ViewBindings.findChildViewById(rootView, id);
      if (receiveFileName == null) {
        break missingId;
      }

      id = R.id.receive_file_size;
      TextView receiveFileSize = ViewBindings.findChildViewById(rootView, id);
      if (receiveFileSize == null) {
        break missingId;
      }

      id = R.id.receive_file_time;
      TextView receiveFileTime = ViewBindings.findChildViewById(rootView, id);
      if (receiveFileTime == null) {
        break missingId;
      }

      id = R.id.rl_receiveofficalicon;
      RelativeLayout rlReceiveofficalicon = ViewBindings.findChildViewById(rootView, id);
      if (rlReceiveofficalicon == null) {
        break missingId;
      }

      id = R.id.rl_sendofficalicon;
      RelativeLayout rlSendofficalicon = ViewBindings.findChildViewById(rootView, id);
      if (rlSendofficalicon == null) {
        break missingId;
      }

      id = R.id.send_file_container;
      ConstraintLayout sendFileContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendFileContainer == null) {
        break missingId;
      }

      id = R.id.send_file_icon;
      ImageView sendFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendFileIcon == null) {
        break missingId;
      }

      id = R.id.send_file_item;
      LinearLayout sendFileItem = ViewBindings.findChildViewById(rootView, id);
      if (sendFileItem == null) {
        break missingId;
      }

      id = R.id.send_file_name;
      AutoSplitTextView sendFileName = ViewBindings.findChildViewById(rootView, id);
      if (sendFileName == null) {
        break missingId;
      }

      id = R.id.send_file_size;
      TextView sendFileSize = ViewBindings.findChildViewById(rootView, id);
      if (sendFileSize == null) {
        break missingId;
      }

      id = R.id.send_file_time;
      TextView sendFileTime = ViewBindings.findChildViewById(rootView, id);
      if (sendFileTime == null) {
        break missingId;
      }

      id = R.id.send_status_tag;
      ImageView sendStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (sendStatusTag == null) {
        break missingId;
      }

      id = R.id.slide_receiver;
      // The target type is View, so this lookup can fail only by returning null, never by a class
      // mismatch.
      View slideReceiver = ViewBindings.findChildViewById(rootView, id);
      if (slideReceiver == null) {
        break missingId;
      }

      id = R.id.slide_send;
      View slideSend = ViewBindings.findChildViewById(rootView, id);
      if (slideSend == null) {
        break missingId;
      }

      id = R.id.target_avatar;
      ImageView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      id = R.id.tv_receiveofficalcloud;
      TextView tvReceiveofficalcloud = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveofficalcloud == null) {
        break missingId;
      }

      id = R.id.tv_sendofficalcloud;
      TextView tvSendofficalcloud = ViewBindings.findChildViewById(rootView, id);
      if (tvSendofficalcloud == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // This is the last lookup, so reaching the constructor below means all twenty-eight ids were
      // found.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ListitemChatShareFileBinding((LinearLayout) rootView, donutProgress,
          ivReceiveofficalcloud, ivSendofficalcloud, multiChatFlagIcon, progressbarSend,
          readStatesTv, receiveFileContainer, receiveFileIcon, receiveFileItem, receiveFileName,
          receiveFileSize, receiveFileTime, rlReceiveofficalicon, rlSendofficalicon,
          sendFileContainer, sendFileIcon, sendFileItem, sendFileName, sendFileSize, sendFileTime,
          sendStatusTag, slideReceiver, slideSend, targetAvatar, tvReceiveofficalcloud,
          tvSendofficalcloud, userAvatar, viewBg);
    }
    // Reached only after a failed lookup; getResourceName turns the int id back into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means neither bind nor the inflate methods ever hand back
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

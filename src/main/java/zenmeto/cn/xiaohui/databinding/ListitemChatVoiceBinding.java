/*
 * Wraps the listitem_chat_voice layout, whose root must be a LinearLayout, and holds sixteen child
 * views: image views, progress bars, text views and nested LinearLayouts. Every path to an
 * instance goes through bind. The inflate methods inflate the layout and hand its root to bind.
 * bind resolves each child by id in a fixed sequence and either builds the object with all sixteen
 * views or throws on the first absent one. Callers reach the root through getRoot and the children
 * through the public final fields, none of which can be null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemChatVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlayStatus;

  @NonNull
  public final ImageView ivReceiveAudio;

  @NonNull
  public final ImageView ivSendAudio;

  @NonNull
  public final LinearLayout leftItem;

  /**
   * Here leftMsg, and rightMsg below, are LinearLayouts, unlike the same-named fields in the other
   * bindings, which are TextViews. The left_msg view in this layout must be a LinearLayout, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout leftMsg;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final ProgressBar pbReceiveAudio;

  @NonNull
  public final ProgressBar pbSendAudio;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final LinearLayout rightItem;

  @NonNull
  public final LinearLayout rightMsg;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvReceiveAudioTime;

  @NonNull
  public final TextView tvSendAudioTime;

  @NonNull
  public final ImageView userAvatar;

  /**
   * The constructor is private, and its parameter order matches the argument order in bind. Adding
   * a view means changing the field list, this signature and that call together.
   */
  private ListitemChatVoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPlayStatus,
      @NonNull ImageView ivReceiveAudio, @NonNull ImageView ivSendAudio,
      @NonNull LinearLayout leftItem, @NonNull LinearLayout leftMsg,
      @NonNull ImageView multiChatFlagIcon, @NonNull ProgressBar pbReceiveAudio,
      @NonNull ProgressBar pbSendAudio, @NonNull TextView readStatesTv,
      @NonNull LinearLayout rightItem, @NonNull LinearLayout rightMsg,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull TextView tvReceiveAudioTime, @NonNull TextView tvSendAudioTime,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.ivPlayStatus = ivPlayStatus;
    this.ivReceiveAudio = ivReceiveAudio;
    this.ivSendAudio = ivSendAudio;
    this.leftItem = leftItem;
    this.leftMsg = leftMsg;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.pbReceiveAudio = pbReceiveAudio;
    this.pbSendAudio = pbSendAudio;
    this.readStatesTv = readStatesTv;
    this.rightItem = rightItem;
    this.rightMsg = rightMsg;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.tvReceiveAudioTime = tvReceiveAudioTime;
    this.tvSendAudioTime = tvSendAudioTime;
    this.userAvatar = userAvatar;
  }

  /**
   * Returns the same root that bind received, typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemChatVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling the three-argument form with a null parent and attachToParent
    // false. The root gets no container-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so attachment is left to the addView call below. A
    // non-null parent still supplies layout params for the root. Calling with attachToParent true
    // and a null parent throws at addView.
    View root = inflater.inflate(R.layout.listitem_chat_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This first id is written in camel case while the rest use underscores. It must match the
      // id exactly as declared in the layout XML, or the lookup returns null and bind throws
      // naming ivPlayStatus.
      id = R.id.ivPlayStatus;
      // The lookup searches below rootView, and the widget type of each local acts as a checked
      // cast on the found view. A view whose id matches but whose type differs throws
      // ClassCastException instead of reporting a missing id.
      ImageView ivPlayStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      id = R.id.iv_receive_audio;
      ImageView ivReceiveAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveAudio == null) {
        break missingId;
      }

      id = R.id.iv_send_audio;
      ImageView ivSendAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivSendAudio == null) {
        break missingId;
      }

      id = R.id.left_item;
      LinearLayout leftItem = ViewBindings.findChildViewById(rootView, id);
      if (leftItem == null) {
        break missingId;
      }

      id = R.id.left_msg;
      LinearLayout leftMsg = ViewBindings.findChildViewById(rootView, id);
      if (leftMsg == null) {
        break missingId;
      }

      id = R.id.multi_chat_flag_icon;
      ImageView multiChatFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiChatFlagIcon == null) {
        break missingId;
      }

      // Both progress bars are required in the same way as the other views. If pb_receive_audio is
      // absent, the lookup breaks here before pb_send_audio is ever checked.
      id = R.id.pb_receive_audio;
      ProgressBar pbReceiveAudio = ViewBindings.findChildViewById(rootView, id);
      if (pbReceiveAudio == null) {
        break missingId;
      }

      id = R.id.pb_send_audio;
      ProgressBar pbSendAudio = ViewBindings.findChildViewById(rootView, id);
      if (pbSendAudio == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (readStatesTv == null) {
        break missingId;
      }

      id = R.id.right_item;
      LinearLayout rightItem = ViewBindings.findChildViewById(rootView, id);
      if (rightItem == null) {
        break missingId;
      }

      id = R.id.right_msg;
      LinearLayout rightMsg = ViewBindings.findChildViewById(rootView, id);
      if (rightMsg == null) {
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

      id = R.id.tv_receive_audio_time;
      TextView tvReceiveAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveAudioTime == null) {
        break missingId;
      }

      id = R.id.tv_send_audio_time;
      TextView tvSendAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendAudioTime == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only after all sixteen children are found, so
      // a root of another type is reported as ClassCastException, not as a missing id.
      return new ListitemChatVoiceBinding((LinearLayout) rootView, ivPlayStatus, ivReceiveAudio,
          ivSendAudio, leftItem, leftMsg, multiChatFlagIcon, pbReceiveAudio, pbSendAudio,
          readStatesTv, rightItem, rightMsg, sendStatusTag, targetAvatar, tvReceiveAudioTime,
          tvSendAudioTime, userAvatar);
    }
    // id holds the last value assigned before the break. For example, if everything up to
    // tv_receive_audio_time is found but that view is not, the message names
    // tv_receive_audio_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated chat-row layout, with left and right items, audio icons, progress bars and
 * audio-time labels, in an object with typed fields for sixteen child views. The two inflate
 * methods and bind are the only ways to get an instance, and both inflate methods end in bind.
 * bind looks up each required child in order, throws on the first one that is missing, and
 * otherwise passes every view to the private constructor. Several fields are named differently
 * from the ids they come from, and that mapping is fixed only in the constructor's assignments.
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

public final class ListitemChatSpeechRecognizeBinding implements ViewBinding {
  /**
   * The top view, which bind casts to LinearLayout and getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view found under id iv_receive_audio. Other fields are also named apart from their
   * ids: pb_send_audio becomes sendAudioProgress, recognize_tv_send becomes sendRecognizeTv, and
   * tv_send_audio_time becomes sendAudioTime. Search by id in bind when tracing a field back to
   * the layout.
   */
  @NonNull
  public final ImageView receiveAudioIcon;

  @NonNull
  public final ImageView sendAudioIcon;

  @NonNull
  public final LinearLayout leftItem;

  @NonNull
  public final LinearLayout leftMsg;

  @NonNull
  public final ImageView multiChatFlagIcon;

  /**
   * Paired with sendAudioProgress; both are ProgressBar, so confusing them in the constructor call
   * would compile silently.
   */
  @NonNull
  public final ProgressBar receiveAudioProgress;

  @NonNull
  public final ProgressBar sendAudioProgress;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final TextView sendRecognizeTv;

  @NonNull
  public final LinearLayout rightItem;

  @NonNull
  public final LinearLayout rightMsg;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView receiveAudioTime;

  @NonNull
  public final TextView sendAudioTime;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Parameter names follow the ids, while field names often do not. Arguments must match bind's
   * call order exactly, because pairs such as pbReceiveAudio and pbSendAudio, or
   * tvReceiveAudioTime and tvSendAudioTime, share a type.
   */
  private ListitemChatSpeechRecognizeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivReceiveAudio, @NonNull ImageView ivSendAudio,
      @NonNull LinearLayout leftItem, @NonNull LinearLayout leftMsg,
      @NonNull ImageView multiChatFlagIcon, @NonNull ProgressBar pbReceiveAudio,
      @NonNull ProgressBar pbSendAudio, @NonNull TextView readStatesTv,
      @NonNull TextView recognizeTvSend, @NonNull LinearLayout rightItem,
      @NonNull LinearLayout rightMsg, @NonNull ImageView sendStatusTag,
      @NonNull ImageView targetAvatar, @NonNull TextView tvReceiveAudioTime,
      @NonNull TextView tvSendAudioTime, @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    // From here the id-named parameters are copied into differently named fields, for example
    // ivReceiveAudio into receiveAudioIcon.
    this.receiveAudioIcon = ivReceiveAudio;
    this.sendAudioIcon = ivSendAudio;
    this.leftItem = leftItem;
    this.leftMsg = leftMsg;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.receiveAudioProgress = pbReceiveAudio;
    this.sendAudioProgress = pbSendAudio;
    this.readStatesTv = readStatesTv;
    this.sendRecognizeTv = recognizeTvSend;
    this.rightItem = rightItem;
    this.rightMsg = rightMsg;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.receiveAudioTime = tvReceiveAudioTime;
    this.sendAudioTime = tvSendAudioTime;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemChatSpeechRecognizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and the caller must
    // attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatSpeechRecognizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get suitable layout params, without attaching, so the
    // returned view is the row and not parent. A null parent is allowed only while attachToParent
    // is false, since addView below is called on it.
    View root = inflater.inflate(R.layout.listitem_chat_speech_recognize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatSpeechRecognizeBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id survives the break and can be named in the
    // error.
    int id;
    // Any null lookup breaks to the throw below, so the constructor never gets a null view.
    missingId: {
      // Lookups follow a fixed order starting with iv_receive_audio. If several ids were missing,
      // only the earliest one in this order would appear in the message.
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

      id = R.id.recognize_tv_send;
      TextView recognizeTvSend = ViewBindings.findChildViewById(rootView, id);
      if (recognizeTvSend == null) {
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

      // Reached only after all sixteen lookups have succeeded; the root must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new ListitemChatSpeechRecognizeBinding((LinearLayout) rootView, ivReceiveAudio,
          ivSendAudio, leftItem, leftMsg, multiChatFlagIcon, pbReceiveAudio, pbSendAudio,
          readStatesTv, recognizeTvSend, rightItem, rightMsg, sendStatusTag, targetAvatar,
          tvReceiveAudioTime, tvSendAudioTime, userAvatar);
    }
    // Converts the int id back to its full resource name, so the exception text identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

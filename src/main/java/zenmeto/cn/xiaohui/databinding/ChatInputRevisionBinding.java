/*
 * Binds the chat input bar's layout, a LinearLayout root holding an input field, a row of image
 * buttons, a send button, a speech button, a quote list and a tab strip, to typed public fields.
 * The inflate overloads build the view tree and pass its root to bind. bind looks each view up by
 * id in a fixed order and builds the object through the private constructor only if every lookup
 * succeeds. If a view is missing it throws a NullPointerException naming the first missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.EnableLinearLayout;
import zenmeto.cn.xiaohui.widget.EnableRelativeLayout;
import zenmeto.cn.xiaohui.widget.SpeechButton;

public final class ChatInputRevisionBinding implements ViewBinding {
  /**
   * Backing field for getRoot(); bind stores the same object here and in editView.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root view itself, so editView and getRoot() refer to
   * one LinearLayout.
   */
  @NonNull
  public final LinearLayout editView;

  @NonNull
  public final ConstraintLayout inputFuncConstLayout;

  @NonNull
  public final EnableRelativeLayout inputFuncLayout;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final EnableLinearLayout inputLinearLayout;

  @NonNull
  public final ImageView ivAnonymous;

  @NonNull
  public final ImageView ivAt;

  @NonNull
  public final ImageView ivEmoj;

  @NonNull
  public final ImageView ivKeyBoard;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivSmallVideo;

  @NonNull
  public final ImageView ivUserDefine;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final EditText msgInput;

  @NonNull
  public final SpeechButton robotSpeechBtnLayout;

  @NonNull
  public final RecyclerView rvQuote;

  @NonNull
  public final ImageButton sendBtn;

  @NonNull
  public final ImageView showCustomMsgView;

  @NonNull
  public final ImageView showRobotSpeech;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvMore2oneGroupOrCouple;

  @NonNull
  public final TextView tvVoiceInput;

  private ChatInputRevisionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout editView,
      @NonNull ConstraintLayout inputFuncConstLayout,
      @NonNull EnableRelativeLayout inputFuncLayout, @NonNull LinearLayout inputLayout,
      @NonNull EnableLinearLayout inputLinearLayout, @NonNull ImageView ivAnonymous,
      @NonNull ImageView ivAt, @NonNull ImageView ivEmoj, @NonNull ImageView ivKeyBoard,
      @NonNull ImageView ivPicture, @NonNull ImageView ivSmallVideo,
      @NonNull ImageView ivUserDefine, @NonNull ImageView ivVoice, @NonNull EditText msgInput,
      @NonNull SpeechButton robotSpeechBtnLayout, @NonNull RecyclerView rvQuote,
      @NonNull ImageButton sendBtn, @NonNull ImageView showCustomMsgView,
      @NonNull ImageView showRobotSpeech, @NonNull View splitLine, @NonNull TabLayout tabLayout,
      @NonNull TextView tvMore2oneGroupOrCouple, @NonNull TextView tvVoiceInput) {
    this.rootView = rootView;
    this.editView = editView;
    this.inputFuncConstLayout = inputFuncConstLayout;
    this.inputFuncLayout = inputFuncLayout;
    this.inputLayout = inputLayout;
    this.inputLinearLayout = inputLinearLayout;
    this.ivAnonymous = ivAnonymous;
    this.ivAt = ivAt;
    this.ivEmoj = ivEmoj;
    this.ivKeyBoard = ivKeyBoard;
    this.ivPicture = ivPicture;
    this.ivSmallVideo = ivSmallVideo;
    this.ivUserDefine = ivUserDefine;
    this.ivVoice = ivVoice;
    this.msgInput = msgInput;
    this.robotSpeechBtnLayout = robotSpeechBtnLayout;
    this.rvQuote = rvQuote;
    this.sendBtn = sendBtn;
    this.showCustomMsgView = showCustomMsgView;
    this.showRobotSpeech = showRobotSpeech;
    this.splitLine = splitLine;
    this.tabLayout = tabLayout;
    this.tvMore2oneGroupOrCouple = tvMore2oneGroupOrCouple;
    this.tvVoiceInput = tvVoiceInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputRevisionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputRevisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies layout params, and attaching is done separately by
    // addView below.
    View root = inflater.inflate(R.layout.chat_input_revision, parent, false);
    // A true attachToParent needs a non-null parent; with null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a view is missing, the root stays attached to
    // the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ChatInputRevisionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Casting needs the root to be a LinearLayout, otherwise a ClassCastException is thrown
      // before any lookup.
      LinearLayout editView = (LinearLayout) rootView;

      // Views are looked up in this fixed order and id is set before each one. For example, if
      // ivAt is absent, id still holds R.id.ivAt when the break happens, so the message names ivAt
      // and later ids are never searched.
      id = R.id.input_func_const_layout;
      // findChildViewById returns null when no view below rootView has the id. Its generic result
      // is cast to the declared type, so a view of another class under this id throws a
      // ClassCastException.
      ConstraintLayout inputFuncConstLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputFuncConstLayout == null) {
        break missingId;
      }

      id = R.id.input_func_layout;
      EnableRelativeLayout inputFuncLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputFuncLayout == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.input_linear_layout;
      EnableLinearLayout inputLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLinearLayout == null) {
        break missingId;
      }

      id = R.id.iv_anonymous;
      ImageView ivAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (ivAnonymous == null) {
        break missingId;
      }

      id = R.id.ivAt;
      ImageView ivAt = ViewBindings.findChildViewById(rootView, id);
      if (ivAt == null) {
        break missingId;
      }

      id = R.id.ivEmoj;
      ImageView ivEmoj = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoj == null) {
        break missingId;
      }

      id = R.id.ivKeyBoard;
      ImageView ivKeyBoard = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyBoard == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivSmallVideo;
      ImageView ivSmallVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallVideo == null) {
        break missingId;
      }

      id = R.id.ivUserDefine;
      ImageView ivUserDefine = ViewBindings.findChildViewById(rootView, id);
      if (ivUserDefine == null) {
        break missingId;
      }

      id = R.id.ivVoice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.msg_input;
      EditText msgInput = ViewBindings.findChildViewById(rootView, id);
      if (msgInput == null) {
        break missingId;
      }

      id = R.id.robot_speech_btn_layout;
      SpeechButton robotSpeechBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (robotSpeechBtnLayout == null) {
        break missingId;
      }

      id = R.id.rvQuote;
      RecyclerView rvQuote = ViewBindings.findChildViewById(rootView, id);
      if (rvQuote == null) {
        break missingId;
      }

      id = R.id.send_btn;
      ImageButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.show_custom_msg_view;
      ImageView showCustomMsgView = ViewBindings.findChildViewById(rootView, id);
      if (showCustomMsgView == null) {
        break missingId;
      }

      id = R.id.show_robot_speech;
      ImageView showRobotSpeech = ViewBindings.findChildViewById(rootView, id);
      if (showRobotSpeech == null) {
        break missingId;
      }

      id = R.id.split_line;
      // Declared as plain View, so any view class carrying this id is accepted.
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_more2one_group_or_couple;
      TextView tvMore2oneGroupOrCouple = ViewBindings.findChildViewById(rootView, id);
      if (tvMore2oneGroupOrCouple == null) {
        break missingId;
      }

      id = R.id.tvVoiceInput;
      TextView tvVoiceInput = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceInput == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root is passed twice, once as the root and once
      // as editView.
      return new ChatInputRevisionBinding((LinearLayout) rootView, editView, inputFuncConstLayout,
          inputFuncLayout, inputLayout, inputLinearLayout, ivAnonymous, ivAt, ivEmoj, ivKeyBoard,
          ivPicture, ivSmallVideo, ivUserDefine, ivVoice, msgInput, robotSpeechBtnLayout, rvQuote,
          sendBtn, showCustomMsgView, showRobotSpeech, splitLine, tabLayout, tvMore2oneGroupOrCouple,
          tvVoiceInput);
    }
    // Reached only through a break, with id holding the first missing id; getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the sixteen child views of the widget_audio_record layout, a ConstraintLayout root, into
 * typed fields: three nested ConstraintLayout groups, eight image views, four text views and one
 * WaveView. The fields are renamed from the layout IDs, for example clSendSound becomes
 * sendSoundLayout and tvSendHint becomes sendHintText, so trace a field back to the layout through
 * the lookups in bind. The inflate overloads create the view tree and pass its root to bind, which
 * resolves the children in a fixed order and throws naming the first missing one.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.widget.audio_record.WaveView;

public final class WidgetAudioRecordBinding implements ViewBinding {
  /**
   * The layout root itself, distinct from controller, which is a nested ConstraintLayout found by
   * ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the layout ID clController.
   */
  @NonNull
  public final ConstraintLayout controller;

  /**
   * Found under the ID clSendSound; the Layout suffix sets it apart from the sendSound image view.
   */
  @NonNull
  public final ConstraintLayout sendSoundLayout;

  /**
   * Found under the ID clSound; distinct from the sound image view.
   */
  @NonNull
  public final ConstraintLayout soundLayout;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final AppCompatImageView cancel;

  @NonNull
  public final AppCompatImageView cancelBack;

  @NonNull
  public final AppCompatImageView play;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final AppCompatImageView sendBack;

  @NonNull
  public final AppCompatImageView sendSound;

  @NonNull
  public final AppCompatImageView sound;

  /**
   * Found under the ID tvCancel; separate from the cancel image view.
   */
  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView sendText;

  /**
   * Found under the ID tvSendHint.
   */
  @NonNull
  public final AppCompatTextView sendHintText;

  @NonNull
  public final AppCompatTextView timerText;

  @NonNull
  public final WaveView voiceLineView;

  /**
   * Parameter order must match the argument order in bind: many parameters share a type, so a swap
   * would still compile but store the wrong view in a field.
   */
  private WidgetAudioRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout controller, @NonNull ConstraintLayout sendSoundLayout,
      @NonNull ConstraintLayout soundLayout, @NonNull AppCompatImageView arrow,
      @NonNull AppCompatImageView cancel, @NonNull AppCompatImageView cancelBack,
      @NonNull AppCompatImageView play, @NonNull AppCompatImageView send,
      @NonNull AppCompatImageView sendBack, @NonNull AppCompatImageView sendSound,
      @NonNull AppCompatImageView sound, @NonNull AppCompatTextView cancelText,
      @NonNull AppCompatTextView sendText, @NonNull AppCompatTextView sendHintText,
      @NonNull AppCompatTextView timerText, @NonNull WaveView voiceLineView) {
    this.rootView = rootView;
    this.controller = controller;
    this.sendSoundLayout = sendSoundLayout;
    this.soundLayout = soundLayout;
    this.arrow = arrow;
    this.cancel = cancel;
    this.cancelBack = cancelBack;
    this.play = play;
    this.send = send;
    this.sendBack = sendBack;
    this.sendSound = sendSound;
    this.sound = sound;
    this.cancelText = cancelText;
    this.sendText = sendText;
    this.sendHintText = sendHintText;
    this.timerText = timerText;
    this.voiceLineView = voiceLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAudioRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent, if any, only supplies layout params; the attach step is
    // separate.
    View root = inflater.inflate(R.layout.widget_audio_record, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAudioRecordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookup order decides which ID the error reports: a layout lacking both clController and
      // voiceLineView reports clController.
      id = R.id.clController;
      ConstraintLayout clController = ViewBindings.findChildViewById(rootView, id);
      if (clController == null) {
        break missingId;
      }

      id = R.id.clSendSound;
      ConstraintLayout clSendSound = ViewBindings.findChildViewById(rootView, id);
      if (clSendSound == null) {
        break missingId;
      }

      id = R.id.clSound;
      ConstraintLayout clSound = ViewBindings.findChildViewById(rootView, id);
      if (clSound == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivCancelBack;
      AppCompatImageView ivCancelBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelBack == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivSend;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ivSendBack;
      AppCompatImageView ivSendBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSendBack == null) {
        break missingId;
      }

      id = R.id.ivSendSound;
      AppCompatImageView ivSendSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSendSound == null) {
        break missingId;
      }

      id = R.id.ivSound;
      AppCompatImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSend;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvSendHint;
      AppCompatTextView tvSendHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSendHint == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      AppCompatTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.voiceLineView;
      WaveView voiceLineView = ViewBindings.findChildViewById(rootView, id);
      if (voiceLineView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the ConstraintLayout cast runs only
      // after all sixteen lookups succeed.
      return new WidgetAudioRecordBinding((ConstraintLayout) rootView, clController, clSendSound,
          clSound, ivArrow, ivCancel, ivCancelBack, ivPlay, ivSend, ivSendBack, ivSendSound, ivSound,
          tvCancel, tvSend, tvSendHint, tvTimer, voiceLineView);
    }
    // With only tvTimer absent, the fourteen lookups before it succeed and the message names
    // tvTimer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

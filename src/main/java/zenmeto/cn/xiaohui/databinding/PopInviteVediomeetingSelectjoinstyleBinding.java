/*
 * Gives typed access to the fourteen views of the pop_invite_vediomeeting_selectjoinstyle layout,
 * which has a LinearLayout root and includes two CheckBoxes. inflate builds the view tree and
 * passes its root to bind; bind searches for each id in turn and passes all results to the private
 * constructor, which stores them in final fields. If any id is absent, bind throws a
 * NullPointerException naming the first such id and creates no instance. Every field is therefore
 * non-null for the life of the binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class PopInviteVediomeetingSelectjoinstyleBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's type must match the class the layout uses for that id, because findChildViewById
   * casts its result without a check; a mismatch shows up as ClassCastException inside bind.
   */
  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final CheckBox cbtnVideo;

  @NonNull
  public final CheckBox cbtnVoice;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivVoice;

  /**
   * Typed as plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View liNull;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvJoinMeeting;

  @NonNull
  public final TextView tvListeneMeeting;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvVoice;

  /**
   * Only bind calls this, after it has found every view, so no argument can be null.
   */
  private PopInviteVediomeetingSelectjoinstyleBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottom, @NonNull CheckBox cbtnVideo, @NonNull CheckBox cbtnVoice,
      @NonNull ImageView ivVideo, @NonNull ImageView ivVoice, @NonNull View liNull,
      @NonNull LinearLayout llCheck, @NonNull TextView tvCancel, @NonNull TextView tvHint,
      @NonNull TextView tvJoinMeeting, @NonNull TextView tvListeneMeeting,
      @NonNull TextView tvTitle, @NonNull TextView tvVideo, @NonNull TextView tvVoice) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.cbtnVideo = cbtnVideo;
    this.cbtnVoice = cbtnVoice;
    this.ivVideo = ivVideo;
    this.ivVoice = ivVoice;
    this.liNull = liNull;
    this.llCheck = llCheck;
    this.tvCancel = tvCancel;
    this.tvHint = tvHint;
    this.tvJoinMeeting = tvJoinMeeting;
    this.tvListeneMeeting = tvListeneMeeting;
    this.tvTitle = tvTitle;
    this.tvVideo = tvVideo;
    this.tvVoice = tvVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopInviteVediomeetingSelectjoinstyleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopInviteVediomeetingSelectjoinstyleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root, which is what
    // bind needs, even when a parent is given.
    View root = inflater.inflate(R.layout.pop_invite_vediomeeting_selectjoinstyle, parent, false);
    // When attaching, parent must not be null, as addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopInviteVediomeetingSelectjoinstyleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // The checks run from bottom down to tv_voice; the first absent id ends the block with id
      // still set to it, so only that one is reported.
      id = R.id.bottom;
      ConstraintLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cbtn_video;
      CheckBox cbtnVideo = ViewBindings.findChildViewById(rootView, id);
      if (cbtnVideo == null) {
        break missingId;
      }

      id = R.id.cbtn_voice;
      CheckBox cbtnVoice = ViewBindings.findChildViewById(rootView, id);
      if (cbtnVoice == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.li_null;
      // liNull is fetched as a plain View, but its null check works like every other: a missing
      // view ends bind with the exception below.
      View liNull = ViewBindings.findChildViewById(rootView, id);
      if (liNull == null) {
        break missingId;
      }

      id = R.id.ll_check;
      LinearLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_joinMeeting;
      TextView tvJoinMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinMeeting == null) {
        break missingId;
      }

      id = R.id.tv_listeneMeeting;
      TextView tvListeneMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvListeneMeeting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown here after all lookups have passed.
      return new PopInviteVediomeetingSelectjoinstyleBinding((LinearLayout) rootView, bottom,
          cbtnVideo, cbtnVoice, ivVideo, ivVoice, liNull, llCheck, tvCancel, tvHint, tvJoinMeeting,
          tvListeneMeeting, tvTitle, tvVideo, tvVoice);
    }
    // getResourceName converts the failing id into its full resource name, such as one ending in
    // id/tv_hint, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

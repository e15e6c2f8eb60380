/*
 * Gives typed access to the views of the activity_enterprise_contact_detail layout, whose root is
 * a LinearLayout. The two inflate overloads create the view tree from that layout and pass its
 * root to bind. bind resolves each required child by id in a fixed order and stops at the first
 * one it cannot find; if all are found, it feeds them to the private constructor, which stores
 * them in public final fields. Callers then read those fields directly and use getRoot for the
 * whole tree.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.view.PersonalCardItem;

public final class ActivityEnterpriseContactDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the View it receives to LinearLayout only after all
   * child lookups succeed, so a tree with another root class throws ClassCastException at that
   * last step.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAudioCall;

  @NonNull
  public final Button btnSendEmail;

  @NonNull
  public final Button btnVideoCall;

  @NonNull
  public final LinearLayout chattingSetting;

  @NonNull
  public final ConstraintLayout clQrCode;

  @NonNull
  public final CardView cvNoticeBackground;

  @NonNull
  public final ImageView hint;

  @NonNull
  public final ConstraintLayout idClUserNotice;

  /**
   * Group is a ConstraintLayout helper whose visibility setting carries over to the views it
   * references in XML. Group extends View, which is why bind can find it by id like any other
   * child.
   */
  @NonNull
  public final Group idGroupNoticeEmpty;

  @NonNull
  public final Group idGroupShowNotice;

  @NonNull
  public final ImageView idIvNoticeEmpty;

  @NonNull
  public final ImageView idIvNoticeImage1;

  @NonNull
  public final ImageView idIvNoticeImage2;

  @NonNull
  public final ImageView idIvNoticeImage3;

  @NonNull
  public final ImageView idIvNoticeImage4;

  @NonNull
  public final TextView idTvNoticeEmpty;

  @NonNull
  public final TextView idTvNoticeTitle;

  /**
   * Declared as plain View, so whatever class the layout uses for this id is accepted without a
   * cast failure.
   */
  @NonNull
  public final View idVEmptyHint;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * PersonalCardItem is an app-defined view class, and bind requires the layout's view with this
   * id to be that class or a subclass.
   */
  @NonNull
  public final PersonalCardItem layoutPersonalCard;

  @NonNull
  public final LinearLayout llMessageNoDisturb;

  @NonNull
  public final TextView r1T1;

  @NonNull
  public final RelativeLayout rlFilelist;

  @NonNull
  public final RelativeLayout rlSecretmsg;

  @NonNull
  public final RelativeLayout searchHistory;

  @NonNull
  public final Button sendMsg;

  /**
   * Both switches are typed as android.widget.Switch. If the layout used another switch class for
   * either id, bind would fail with ClassCastException.
   */
  @NonNull
  public final Switch switchNoDisturbEnable;

  @NonNull
  public final Switch switcher;

  @NonNull
  public final TextView title;

  /**
   * This is the androidx.appcompat Toolbar, not the platform one, so the layout must declare that
   * class for this id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout toolbarMore;

  @NonNull
  public final TextView tvQrCodeTitle;

  /**
   * Private and called only from bind after every lookup has succeeded, so none of the 34 child
   * fields ends up null. The argument order must match this parameter list exactly, because
   * neighbouring parameters often share a type and a swap would still compile.
   */
  private ActivityEnterpriseContactDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAudioCall, @NonNull Button btnSendEmail, @NonNull Button btnVideoCall,
      @NonNull LinearLayout chattingSetting, @NonNull ConstraintLayout clQrCode,
      @NonNull CardView cvNoticeBackground, @NonNull ImageView hint,
      @NonNull ConstraintLayout idClUserNotice, @NonNull Group idGroupNoticeEmpty,
      @NonNull Group idGroupShowNotice, @NonNull ImageView idIvNoticeEmpty,
      @NonNull ImageView idIvNoticeImage1, @NonNull ImageView idIvNoticeImage2,
      @NonNull ImageView idIvNoticeImage3, @NonNull ImageView idIvNoticeImage4,
      @NonNull TextView idTvNoticeEmpty, @NonNull TextView idTvNoticeTitle,
      @NonNull View idVEmptyHint, @NonNull ImageView ivEnter, @NonNull ImageView ivQrCode,
      @NonNull PersonalCardItem layoutPersonalCard, @NonNull LinearLayout llMessageNoDisturb,
      @NonNull TextView r1T1, @NonNull RelativeLayout rlFilelist, @NonNull RelativeLayout rlSecretmsg,
      @NonNull RelativeLayout searchHistory, @NonNull Button sendMsg,
      @NonNull Switch switchNoDisturbEnable, @NonNull Switch switcher, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull LinearLayout toolbarMore, @NonNull TextView tvQrCodeTitle) {
    this.rootView = rootView;
    this.btnAudioCall = btnAudioCall;
    this.btnSendEmail = btnSendEmail;
    this.btnVideoCall = btnVideoCall;
    this.chattingSetting = chattingSetting;
    this.clQrCode = clQrCode;
    this.cvNoticeBackground = cvNoticeBackground;
    this.hint = hint;
    this.idClUserNotice = idClUserNotice;
    this.idGroupNoticeEmpty = idGroupNoticeEmpty;
    this.idGroupShowNotice = idGroupShowNotice;
    this.idIvNoticeEmpty = idIvNoticeEmpty;
    this.idIvNoticeImage1 = idIvNoticeImage1;
    this.idIvNoticeImage2 = idIvNoticeImage2;
    this.idIvNoticeImage3 = idIvNoticeImage3;
    this.idIvNoticeImage4 = idIvNoticeImage4;
    this.idTvNoticeEmpty = idTvNoticeEmpty;
    this.idTvNoticeTitle = idTvNoticeTitle;
    this.idVEmptyHint = idVEmptyHint;
    this.ivEnter = ivEnter;
    this.ivQrCode = ivQrCode;
    this.layoutPersonalCard = layoutPersonalCard;
    this.llMessageNoDisturb = llMessageNoDisturb;
    this.r1T1 = r1T1;
    this.rlFilelist = rlFilelist;
    this.rlSecretmsg = rlSecretmsg;
    this.searchHistory = searchHistory;
    this.sendMsg = sendMsg;
    this.switchNoDisturbEnable = switchNoDisturbEnable;
    this.switcher = switcher;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarMore = toolbarMore;
    this.tvQrCodeTitle = tvQrCodeTitle;
  }

  /**
   * Returns the same LinearLayout instance on every call. The return type is narrowed from View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no container to produce layout
   * params, and the tree is returned unattached.
   */
  @NonNull
  public static ActivityEnterpriseContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The real parent is passed only so the inflater can build layout params. Attaching is left to
    // the explicit addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_enterprise_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterpriseContactDetailBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that after a break it still names the lookup that failed.
    int id;
    // Each required id is checked in declaration order, and the first null jumps past the return
    // to the error path. Views found before it are discarded and later ids are never looked up, so
    // only one missing id is reported per call even when several are absent.
    missingId: {
      id = R.id.btn_audio_call;
      // findChildViewById is generic, so the declared type is an unchecked cast. A view with this
      // id but an unrelated class throws ClassCastException here rather than returning null.
      Button btnAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioCall == null) {
        break missingId;
      }

      id = R.id.btn_send_email;
      Button btnSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.btn_video_call;
      Button btnVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCall == null) {
        break missingId;
      }

      id = R.id.chatting_setting;
      LinearLayout chattingSetting = ViewBindings.findChildViewById(rootView, id);
      if (chattingSetting == null) {
        break missingId;
      }

      id = R.id.clQrCode;
      ConstraintLayout clQrCode = ViewBindings.findChildViewById(rootView, id);
      if (clQrCode == null) {
        break missingId;
      }

      id = R.id.cvNoticeBackground;
      CardView cvNoticeBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvNoticeBackground == null) {
        break missingId;
      }

      id = R.id.hint;
      ImageView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.idClUserNotice;
      ConstraintLayout idClUserNotice = ViewBindings.findChildViewById(rootView, id);
      if (idClUserNotice == null) {
        break missingId;
      }

      id = R.id.idGroupNoticeEmpty;
      // Found like any other view because Group extends View. This check covers only the helper
      // itself, not the views it references.
      Group idGroupNoticeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (idGroupNoticeEmpty == null) {
        break missingId;
      }

      id = R.id.idGroupShowNotice;
      Group idGroupShowNotice = ViewBindings.findChildViewById(rootView, id);
      if (idGroupShowNotice == null) {
        break missingId;
      }

      id = R.id.idIvNoticeEmpty;
      ImageView idIvNoticeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (idIvNoticeEmpty == null) {
        break missingId;
      }

      id = R.id.idIvNoticeImage1;
      ImageView idIvNoticeImage1 = ViewBindings.findChildViewById(rootView, id);
      if (idIvNoticeImage1 == null) {
        break missingId;
      }

      id = R.id.idIvNoticeImage2;
      ImageView idIvNoticeImage2 = ViewBindings.findChildViewById(rootView, id);
      if (idIvNoticeImage2 == null) {
        break missingId;
      }

      id = R.id.idIvNoticeImage3;
      ImageView idIvNoticeImage3 = ViewBindings.findChildViewById(rootView, id);
      if (idIvNoticeImage3 == null) {
        break missingId;
      }

      id = R.id.idIvNoticeImage4;
      ImageView idIvNoticeImage4 = ViewBindings.findChildViewById(rootView, id);
      if (idIvNoticeImage4 == null) {
        break missingId;
      }

      id = R.id.idTvNoticeEmpty;
      TextView idTvNoticeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (idTvNoticeEmpty == null) {
        break missingId;
      }

      id = R.id.idTvNoticeTitle;
      TextView idTvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTvNoticeTitle == null) {
        break missingId;
      }

      id = R.id.idVEmptyHint;
      View idVEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (idVEmptyHint == null) {
        break missingId;
      }

      id = R.id.ivEnter;
      ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layout_personal_card;
      // A custom view class goes through the same lookup and null check as framework views. Only
      // the implicit cast differs, and it needs PersonalCardItem or a subclass.
      PersonalCardItem layoutPersonalCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonalCard == null) {
        break missingId;
      }

      id = R.id.ll_message_no_disturb;
      LinearLayout llMessageNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (llMessageNoDisturb == null) {
        break missingId;
      }

      id = R.id.r1_t1;
      TextView r1T1 = ViewBindings.findChildViewById(rootView, id);
      if (r1T1 == null) {
        break missingId;
      }

      id = R.id.rl_filelist;
      RelativeLayout rlFilelist = ViewBindings.findChildViewById(rootView, id);
      if (rlFilelist == null) {
        break missingId;
      }

      id = R.id.rl_secretmsg;
      RelativeLayout rlSecretmsg = ViewBindings.findChildViewById(rootView, id);
      if (rlSecretmsg == null) {
        break missingId;
      }

      id = R.id.search_history;
      RelativeLayout searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.send_msg;
      Button sendMsg = ViewBindings.findChildViewById(rootView, id);
      if (sendMsg == null) {
        break missingId;
      }

      id = R.id.switch_no_disturb_enable;
      Switch switchNoDisturbEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchNoDisturbEnable == null) {
        break missingId;
      }

      id = R.id.switcher;
      Switch switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Resolved by the id named toolbar. The toolbar_back and toolbar_more lookups that follow
      // are separate checks and do not depend on this one.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_more;
      LinearLayout toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }

      id = R.id.tvQrCodeTitle;
      TextView tvQrCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeTitle == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast of rootView happens here, after
      // every child has been found.
      return new ActivityEnterpriseContactDetailBinding((LinearLayout) rootView, btnAudioCall,
          btnSendEmail, btnVideoCall, chattingSetting, clQrCode, cvNoticeBackground, hint,
          idClUserNotice, idGroupNoticeEmpty, idGroupShowNotice, idIvNoticeEmpty, idIvNoticeImage1,
          idIvNoticeImage2, idIvNoticeImage3, idIvNoticeImage4, idTvNoticeEmpty, idTvNoticeTitle,
          idVEmptyHint, ivEnter, ivQrCode, layoutPersonalCard, llMessageNoDisturb, r1T1, rlFilelist,
          rlSecretmsg, searchHistory, sendMsg, switchNoDisturbEnable, switcher, title, toolbar,
          toolbarBack, toolbarMore, tvQrCodeTitle);
    }
    // Maps the id left by the failed lookup to its full resource name. For example, if every view
    // up to searchHistory resolves but send_msg is missing, id holds R.id.send_msg and the message
    // ends with :id/send_msg.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view therefore fails the whole bind call, and no binding with null fields is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

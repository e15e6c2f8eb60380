/*
 * Binds the activity_emoji_packet_detail layout, with a ConstraintLayout root, to twelve typed
 * child views, among them a Toolbar and a FrameLayout, an ImageViewCricle, a ProgressBar, a Space
 * and a RecyclerView. inflate creates the tree, optionally adds it to a parent and passes the root
 * to bind. bind resolves all twelve ids in one fixed order. It either returns the fully populated
 * holder or throws naming the first id not found, so a caller never receives a partly bound
 * object.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.videomeeting.base.view.ImageViewCricle;

public final class ActivityEmojiPacketDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageViewCricle emojiPacketIv;

  /**
   * Typed as TextView, so any TextView subclass placed under emoji_state_btn in the layout
   * satisfies the lookup.
   */
  @NonNull
  public final TextView emojiStateBtn;

  @NonNull
  public final TextView emojiTitle;

  @NonNull
  public final Space emptySpace;

  @NonNull
  public final ImageView ivSubAction;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final ProgressBar progess;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvSubAction;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; the only caller is bind, which passes the root cast to ConstraintLayout plus the
   * twelve found children in declaration order.
   */
  private ActivityEmojiPacketDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewCricle emojiPacketIv, @NonNull TextView emojiStateBtn,
      @NonNull TextView emojiTitle, @NonNull Space emptySpace, @NonNull ImageView ivSubAction,
      @NonNull LinearLayout llBack, @NonNull ProgressBar progess,
      @NonNull RecyclerView recycleView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarContainer, @NonNull TextView tvSubAction,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emojiPacketIv = emojiPacketIv;
    this.emojiStateBtn = emojiStateBtn;
    this.emojiTitle = emojiTitle;
    this.emptySpace = emptySpace;
    this.ivSubAction = ivSubAction;
    this.llBack = llBack;
    this.progess = progess;
    this.recycleView = recycleView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvSubAction = tvSubAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmojiPacketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiPacketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; the parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_emoji_packet_detail, parent, false);
    // addView on parent needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmojiPacketDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order from emoji_packet_iv to tvTitle; if both progess and tvTitle were
    // absent, the break at progess stops the scan and only progess is reported.
    missingId: {
      id = R.id.emoji_packet_iv;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of being reported missing.
      ImageViewCricle emojiPacketIv = ViewBindings.findChildViewById(rootView, id);
      if (emojiPacketIv == null) {
        break missingId;
      }

      id = R.id.emoji_state_btn;
      TextView emojiStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (emojiStateBtn == null) {
        break missingId;
      }

      id = R.id.emoji_title;
      TextView emojiTitle = ViewBindings.findChildViewById(rootView, id);
      if (emojiTitle == null) {
        break missingId;
      }

      id = R.id.emptySpace;
      Space emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.ivSubAction;
      ImageView ivSubAction = ViewBindings.findChildViewById(rootView, id);
      if (ivSubAction == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.progess;
      ProgressBar progess = ViewBindings.findChildViewById(rootView, id);
      if (progess == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tvSubAction;
      TextView tvSubAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All twelve are non-null here; the root cast expects a ConstraintLayout.
      return new ActivityEmojiPacketDetailBinding((ConstraintLayout) rootView, emojiPacketIv,
          emojiStateBtn, emojiTitle, emptySpace, ivSubAction, llBack, progess, recycleView, toolbar,
          toolbarContainer, tvSubAction, tvTitle);
    }
    // id still holds the value from the lookup that broke out, so the resource name matches the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

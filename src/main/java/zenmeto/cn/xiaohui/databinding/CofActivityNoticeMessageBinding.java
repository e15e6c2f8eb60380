/*
 * Gives typed access to the views of the notice-message list layout, so callers need not look each
 * one up by id. A caller either inflates the layout with one of the two inflate methods or passes
 * an already inflated root to bind. Both paths end in bind, which looks up ten required child
 * views and passes them with the root to the private constructor. Every field is final and set
 * once there, so a built binding never holds a null view. If any required id is absent, bind
 * throws instead of returning.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

/**
 * 通知类型消息列表
 *
 */
public final class CofActivityNoticeMessageBinding implements ViewBinding {

  /**
   * Root of the layout, cast to ConstraintLayout in bind; it is kept private and reached only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout barView;

  @NonNull
  public final Space emptySpace;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvNoticeMessageList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvSubAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBackground;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view.
   */
  private CofActivityNoticeMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barView, @NonNull Space emptySpace, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvNoticeMessageList,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarContainer, @NonNull TextView tvSubAction,
      @NonNull TextView tvTitle, @NonNull View vBackground) {
    this.rootView = rootView;
    this.barView = barView;
    this.emptySpace = emptySpace;
    this.llBack = llBack;
    this.llEmpty = llEmpty;
    this.rvNoticeMessageList = rvNoticeMessageList;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvSubAction = tvSubAction;
    this.tvTitle = tvTitle;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static CofActivityNoticeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CofActivityNoticeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true, because inflate would then
    // return the parent rather than this layout's root. The parent only supplies layout params
    // here, and the explicit addView below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.cof_activity_notice_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CofActivityNoticeMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so a break out of this labelled block leaves id holding
    // the id that was not found. Lookups run in this fixed order, so if two ids are missing, only
    // the earlier one is reported.
    missingId: {
      id = R.id.bar_view;
      LinearLayout barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.emptySpace;
      Space emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_notice_message_list;
      RecyclerView rvNoticeMessageList = ViewBindings.findChildViewById(rootView, id);
      if (rvNoticeMessageList == null) {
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

      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top-level view is not a
      // ConstraintLayout.
      return new CofActivityNoticeMessageBinding((ConstraintLayout) rootView, barView, emptySpace,
          llBack, llEmpty, rvNoticeMessageList, toolbar, toolbarContainer, tvSubAction, tvTitle,
          vBackground);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message, so a missing ll_empty is reported by that name rather than by its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the activity_com_select_friend layout's views: a custom
 * LetterIndexBubbleView, a RecyclerView, a Toolbar, a LinearLayout and two TextViews under a
 * LinearLayout root. inflate creates the view tree and hands it to bind, while bind can also be
 * called on a tree inflated elsewhere. bind resolves all six views in a fixed order and either
 * returns a complete binding or throws naming the first absent id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;

public final class ActivityComSelectFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LetterIndexBubbleView letterIndexView;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvSelected;

  /**
   * Private; instances exist only after bind has found every one of the six views.
   */
  private ActivityComSelectFriendBinding(@NonNull LinearLayout rootView,
      @NonNull LetterIndexBubbleView letterIndexView, @NonNull RecyclerView rvMemberList,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack, @NonNull TextView tvFinish,
      @NonNull TextView tvSelected) {
    this.rootView = rootView;
    this.letterIndexView = letterIndexView;
    this.rvMemberList = rvMemberList;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvFinish = tvFinish;
    this.tvSelected = tvSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComSelectFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the root is returned detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComSelectFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot false lets the root take parent's layout params;
    // adding to parent happens only through addView below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_com_select_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComSelectFriendBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id first so that a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.letter_index_view;
      // findChildViewById is generic, so a view that has this id but is not a
      // LetterIndexBubbleView throws ClassCastException on this assignment instead of being
      // reported as missing.
      LetterIndexBubbleView letterIndexView = ViewBindings.findChildViewById(rootView, id);
      if (letterIndexView == null) {
        break missingId;
      }

      id = R.id.rv_memberList;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      // The root cast needs the bound view to be a LinearLayout, the same type as toolbarBack.
      return new ActivityComSelectFriendBinding((LinearLayout) rootView, letterIndexView,
          rvMemberList, toolbar, toolbarBack, tvFinish, tvSelected);
    }
    // Example: if rv_memberList is absent, the later lookups are skipped and the message ends with
    // the package:id/rv_memberList resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

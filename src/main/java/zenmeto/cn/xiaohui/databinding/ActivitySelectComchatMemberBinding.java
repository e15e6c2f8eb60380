/*
 * Binds nine ID-bearing children of a ConstraintLayout-rooted layout: a CheckBox, an EditText, two
 * ImageViews, a LetterIndexBubbleView, a LinearLayout, a RelativeLayout, a RecyclerView and a
 * TextView. Every binding is built through bind, reached directly or through either inflate
 * overload. bind either returns with every field set or throws a NullPointerException naming the
 * first missing ID. Because the fields are final and set once, a binding stays tied to the views
 * of one inflation.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;

public final class ActivitySelectComchatMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAllSelect;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  /**
   * A custom view type from the app. The lookup in bind casts to it, so the view under
   * letter_index_view must be that class or a subclass.
   */
  @NonNull
  public final LetterIndexBubbleView letterIndexView;

  @NonNull
  public final LinearLayout li1;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final TextView tvSelectmeetingHint;

  private ActivitySelectComchatMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAllSelect, @NonNull EditText etSearch, @NonNull ImageView ivClear,
      @NonNull ImageView ivSearch, @NonNull LetterIndexBubbleView letterIndexView,
      @NonNull LinearLayout li1, @NonNull RelativeLayout rl1, @NonNull RecyclerView rvMemberList,
      @NonNull TextView tvSelectmeetingHint) {
    this.rootView = rootView;
    this.cbAllSelect = cbAllSelect;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.letterIndexView = letterIndexView;
    this.li1 = li1;
    this.rl1 = rl1;
    this.rvMemberList = rvMemberList;
    this.tvSelectmeetingHint = tvSelectmeetingHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectComchatMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching. The root's layout params are left to
    // whichever container later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectComchatMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root rather than parent, and bind needs that
    // root to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_select_comchat_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectComchatMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in the order of the constructor's parameters. The first one that comes back null
    // jumps past the return to the throw, with id naming it.
    missingId: {
      id = R.id.cb_allSelect;
      CheckBox cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.letter_index_view;
      LetterIndexBubbleView letterIndexView = ViewBindings.findChildViewById(rootView, id);
      if (letterIndexView == null) {
        break missingId;
      }

      id = R.id.li1;
      LinearLayout li1 = ViewBindings.findChildViewById(rootView, id);
      if (li1 == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rv_memberList;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.tv_selectmeeting_hint;
      TextView tvSelectmeetingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectmeetingHint == null) {
        break missingId;
      }

      return new ActivitySelectComchatMemberBinding((ConstraintLayout) rootView, cbAllSelect,
          etSearch, ivClear, ivSearch, letterIndexView, li1, rl1, rvMemberList, tvSelectmeetingHint);
    }
    // Example: with cb_allSelect, et_search and iv_clear present but iv_search absent, the fourth
    // lookup breaks and the message ends with a name of the form package:id/iv_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

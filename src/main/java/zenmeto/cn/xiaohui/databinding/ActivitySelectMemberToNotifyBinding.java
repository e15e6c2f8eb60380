/*
 * Holds typed references to the activity_select_member_to_notify layout: a search input, clear and
 * search icons, a LetterIndexBubbleView, the search container and a member RecyclerView. The
 * inflate overloads create the view tree and pass it to bind. bind resolves six ids one after
 * another and constructs the holder only if all six exist. The first absent view stops the process
 * with a NullPointerException naming its id, so the fields are never null once an instance exists.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;

public final class ActivitySelectMemberToNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LetterIndexBubbleView letterIndexView;

  @NonNull
  public final RelativeLayout rlSearchContent;

  @NonNull
  public final RecyclerView rvMemberList;

  /**
   * Receives the six views found by bind along with the root, and stores them in fields that are
   * not changed afterwards.
   */
  private ActivitySelectMemberToNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchInput, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull LetterIndexBubbleView letterIndexView, @NonNull RelativeLayout rlSearchContent,
      @NonNull RecyclerView rvMemberList) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.letterIndexView = letterIndexView;
    this.rlSearchContent = rlSearchContent;
    this.rvMemberList = rvMemberList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMemberToNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMemberToNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that layout parameters can come from the parent while
    // attachment stays under the control of attachToParent. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_member_to_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMemberToNotifyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Six lookups run in order, from etSearchInput to rv_memberList. For example, if
    // letter_index_view and rv_memberList are both missing, the fourth lookup breaks first and
    // only letter_index_view is reported.
    missingId: {
      id = R.id.etSearchInput;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.letter_index_view;
      // A view with this id must be a LetterIndexBubbleView. Otherwise the cast at this assignment
      // throws ClassCastException instead of reporting it as missing.
      LetterIndexBubbleView letterIndexView = ViewBindings.findChildViewById(rootView, id);
      if (letterIndexView == null) {
        break missingId;
      }

      id = R.id.rlSearchContent;
      RelativeLayout rlSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchContent == null) {
        break missingId;
      }

      // Ids are matched exactly as named in the layout, including mixed styles such as
      // rv_memberList next to rlSearchContent.
      id = R.id.rv_memberList;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ActivitySelectMemberToNotifyBinding((LinearLayout) rootView, etSearchInput, ivClear,
          ivSearch, letterIndexView, rlSearchContent, rvMemberList);
    }
    // On any failed lookup, control lands here with id set to that lookup, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

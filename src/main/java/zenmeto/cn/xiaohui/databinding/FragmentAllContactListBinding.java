/*
 * Binds the all-contact-list fragment layout, rooted in a RelativeLayout, to a LinearLayout, a
 * LetterIndexBubbleView and a RecyclerView. inflate turns the layout into views and always passes
 * the root to bind. bind looks up the three children in order and throws if any is absent, so a
 * returned binding never holds a null view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;

public final class FragmentAllContactListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from ID group_chat2; the field name and the ID differ, so searching the layout by field
   * name will not find it.
   */
  @NonNull
  public final LinearLayout groupChat;

  /**
   * Filled from ID letterBubbleView.
   */
  @NonNull
  public final LetterIndexBubbleView letterBubble;

  /**
   * Filled from ID rvContactList.
   */
  @NonNull
  public final RecyclerView contactList;

  private FragmentAllContactListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout groupChat,
      @NonNull LetterIndexBubbleView letterBubble, @NonNull RecyclerView rvContactList) {
    this.rootView = rootView;
    this.groupChat = groupChat;
    this.letterBubble = letterBubble;
    this.contactList = rvContactList;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllContactListBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the fragment root itself, which bind needs. With
    // true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_all_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllContactListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.group_chat2;
      LinearLayout groupChat = ViewBindings.findChildViewById(rootView, id);
      if (groupChat == null) {
        break missingId;
      }

      id = R.id.letterBubbleView;
      LetterIndexBubbleView letterBubble = ViewBindings.findChildViewById(rootView, id);
      if (letterBubble == null) {
        break missingId;
      }

      id = R.id.rvContactList;
      RecyclerView rvContactList = ViewBindings.findChildViewById(rootView, id);
      if (rvContactList == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after every lookup succeeds; another root type throws
      // ClassCastException.
      return new FragmentAllContactListBinding((RelativeLayout) rootView, groupChat,
          letterBubble, rvContactList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

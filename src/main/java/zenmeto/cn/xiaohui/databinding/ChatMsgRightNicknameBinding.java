/*
 * Binds the right-side nickname row: a ConstraintLayout root holding a nickname text view and an
 * included grade section. The included section's view is wrapped in its own
 * IncludeGroupGradeMaskBinding. Aside from the ids and layout it uses, it follows the same flow as
 * the left-side binding: inflate builds the tree, and bind looks up both parts in order, throwing
 * if one is missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ChatMsgRightNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding for the included grade section, not the raw view.
   */
  @NonNull
  public final IncludeGroupGradeMaskBinding llRightGrade;

  @NonNull
  public final AppCompatTextView rightNickname;

  private ChatMsgRightNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeGroupGradeMaskBinding llRightGrade,
      @NonNull AppCompatTextView rightNickname) {
    this.rootView = rootView;
    this.llRightGrade = llRightGrade;
    this.rightNickname = rightNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgRightNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMsgRightNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.chat_msg_right_nickname, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgRightNicknameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.llRightGrade;
      // Looked up as plain View because it is only handed to the nested bind call.
      View llRightGrade = ViewBindings.findChildViewById(rootView, id);
      if (llRightGrade == null) {
        break missingId;
      }
      // Runs before the nickname lookup, so a failure inside the nested bind comes before any
      // missing-nickname error.
      IncludeGroupGradeMaskBinding binding_llRightGrade = IncludeGroupGradeMaskBinding.bind(llRightGrade);

      id = R.id.right_nickname;
      AppCompatTextView rightNickname = ViewBindings.findChildViewById(rootView, id);
      if (rightNickname == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws a ClassCastException.
      return new ChatMsgRightNicknameBinding((ConstraintLayout) rootView, binding_llRightGrade,
          rightNickname);
    }
    // Reached only after a break; id names whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

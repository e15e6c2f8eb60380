/*
 * Binds the left-side nickname row: a ConstraintLayout root holding a nickname text view and an
 * included grade section. The included section's view is wrapped in its own
 * IncludeGroupGradeMaskBinding. The inflate overloads build the tree and hand it to bind, which
 * returns an instance only when both parts are found.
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

public final class ChatMsgLeftNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding for the included grade section, not the raw view.
   */
  @NonNull
  public final IncludeGroupGradeMaskBinding llLeftGrade;

  @NonNull
  public final AppCompatTextView userNickname;

  private ChatMsgLeftNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeGroupGradeMaskBinding llLeftGrade,
      @NonNull AppCompatTextView userNickname) {
    this.rootView = rootView;
    this.llLeftGrade = llLeftGrade;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgLeftNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMsgLeftNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.chat_msg_left_nickname, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgLeftNicknameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.llLeftGrade;
      // Looked up as plain View because it is only passed on to the nested bind call.
      View llLeftGrade = ViewBindings.findChildViewById(rootView, id);
      if (llLeftGrade == null) {
        break missingId;
      }
      // Runs before the nickname lookup, so any failure from the nested bind surfaces ahead of a
      // missing nickname.
      IncludeGroupGradeMaskBinding binding_llLeftGrade = IncludeGroupGradeMaskBinding.bind(llLeftGrade);

      id = R.id.user_nickname;
      AppCompatTextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws a ClassCastException.
      return new ChatMsgLeftNicknameBinding((ConstraintLayout) rootView, binding_llLeftGrade,
          userNickname);
    }
    // Reached only after a break; id is whichever of the two lookups came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

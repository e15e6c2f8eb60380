/*
 * Binds the dialog_save_nickname layout, a ConstraintLayout root holding eight required children,
 * among them two Buttons, a Material TextInputLayout and a TextInputEditText. inflate builds the
 * view tree and calls bind, which checks each id in a fixed order. bind returns an immutable
 * holder with public final fields, or throws a NullPointerException naming the first id it could
 * not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import zenmeto.cn.xiaohui.R;

public final class DialogSaveNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout liBtns;

  /**
   * Material text field container; the editable widget itself is held separately as userNickname.
   */
  @NonNull
  public final TextInputLayout nicknameContent;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextInputEditText userNickname;

  /**
   * Private: instances come only from bind, once all eight lookups have succeeded.
   */
  private DialogSaveNicknameBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout bg,
      @NonNull Button btnCancel, @NonNull Button btnSave, @NonNull LinearLayout liBtns,
      @NonNull TextInputLayout nicknameContent, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvTitle, @NonNull TextInputEditText userNickname) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.liBtns = liBtns;
    this.nicknameContent = nicknameContent;
    this.rlContent = rlContent;
    this.tvTitle = tvTitle;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so parent only supplies layout params; addView below does the
    // attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_save_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveNicknameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run bg, btn_cancel, btn_save, li_btns, nickname_content, rl_content, tv_title, then
      // user_nickname; a break at li_btns leaves id equal to R.id.li_btns, and the later four are
      // never looked up.
      id = R.id.bg;
      RelativeLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.li_btns;
      LinearLayout liBtns = ViewBindings.findChildViewById(rootView, id);
      if (liBtns == null) {
        break missingId;
      }

      id = R.id.nickname_content;
      // findChildViewById casts without a check, so a view of another class under nickname_content
      // fails with ClassCastException on this assignment.
      TextInputLayout nicknameContent = ViewBindings.findChildViewById(rootView, id);
      if (nicknameContent == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextInputEditText userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new DialogSaveNicknameBinding((ConstraintLayout) rootView, bg, btnCancel, btnSave,
          liBtns, nicknameContent, rlContent, tvTitle, userNickname);
    }
    // Only the break statements reach this point, so id names the first missing view, rendered by
    // getResourceName for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

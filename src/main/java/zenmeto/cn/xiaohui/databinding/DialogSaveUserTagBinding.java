/*
 * Binds the dialog_save_user_tag layout to typed fields. Either inflate overload inflates the
 * layout and hands its top view to bind. bind finds each of eight required child views by id and
 * passes them, with the top view cast to ConstraintLayout, to the private constructor. Callers
 * reach the child views through the public final fields and the top view through getRoot. bind
 * stops at the first id it cannot find and throws a NullPointerException naming it, so a returned
 * binding has every field set.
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

public final class DialogSaveUserTagBinding implements ViewBinding {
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

  @NonNull
  public final TextInputLayout nicknameContent;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextInputEditText userNickname;

  private DialogSaveUserTagBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout bg,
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
  public static DialogSaveUserTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the top view is not placed in any container and
    // gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveUserTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the top view.
    // attachToRoot stays false so that inflate returns the layout's own top view rather than the
    // parent, which bind needs to cast. Attaching is done by hand just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_save_user_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveUserTagBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each lookup stores its id first and breaks out of this labelled block on the first null.
    // Code after the block therefore runs only when a view is missing, and id then names that
    // view. The lookups run in a fixed order: if both btn_cancel and btn_save are missing, the
    // block is left at btn_cancel and only that id is reported.
    missingId: {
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

      // This cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // as when a view from another layout is passed.
      return new DialogSaveUserTagBinding((ConstraintLayout) rootView, bg, btnCancel, btnSave,
          liBtns, nicknameContent, rlContent, tvTitle, userNickname);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

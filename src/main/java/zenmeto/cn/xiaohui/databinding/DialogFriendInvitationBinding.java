/*
 * Binds the dialog_friend_invitation layout, whose ConstraintLayout root holds a chat_tip
 * TextView, an etReply EditText, cancel and confirm TextViews, and three divider views. inflate
 * always delegates to bind, which looks up the seven children in a fixed order and stops at the
 * first one not found. Only when all seven are present does it build the holder, so every public
 * field of a returned binding is non-null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogFriendInvitationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatTip;

  @NonNull
  public final EditText etReply;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Declared as plain View, so the layout may use any view type for the dividers without breaking
   * the assignment in bind.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider2;

  @NonNull
  public final View vDivider3;

  private DialogFriendInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatTip, @NonNull EditText etReply, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull View vDivider, @NonNull View vDivider2,
      @NonNull View vDivider3) {
    this.rootView = rootView;
    this.chatTip = chatTip;
    this.etReply = etReply;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.vDivider = vDivider;
    this.vDivider2 = vDivider2;
    this.vDivider3 = vDivider3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFriendInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without container layout params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFriendInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params from the
    // parent without adding the view. The optional addView then attaches it with those params. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_friend_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendInvitationBinding bind(@NonNull View rootView) {
    // Lookups run in the order chat_tip, etReply, tvCancel, tvConfirm, vDivider, vDivider2,
    // vDivider3, and id is updated before each one. If, for example, vDivider2 is absent, the
    // block exits with id equal to R.id.vDivider2, and vDivider3 is never looked up.
    int id;
    missingId: {
      id = R.id.chat_tip;
      TextView chatTip = ViewBindings.findChildViewById(rootView, id);
      if (chatTip == null) {
        break missingId;
      }

      id = R.id.etReply;
      // The assignment casts to EditText, so a view with this ID of another type throws
      // ClassCastException instead of returning null.
      EditText etReply = ViewBindings.findChildViewById(rootView, id);
      if (etReply == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vDivider2;
      View vDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider2 == null) {
        break missingId;
      }

      id = R.id.vDivider3;
      View vDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (vDivider3 == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root of the bound tree is not a
      // ConstraintLayout.
      return new DialogFriendInvitationBinding((ConstraintLayout) rootView, chatTip, etReply,
          tvCancel, tvConfirm, vDivider, vDivider2, vDivider3);
    }
    // Only a break reaches this point. The resource name of the first missing ID goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_friend_request layout: a ConstraintLayout root with a chat_tip TextView, an
 * etReason EditText, cancel and confirm TextViews, and three divider views. Both inflate overloads
 * parse the layout and pass the root to bind. bind resolves the seven children in sequence and
 * aborts at the first absent ID, so a binding is built only when all of them exist. Its fields are
 * final and public, so callers read the views directly and cannot reassign them.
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

public final class DialogFriendRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatTip;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Typed as View, which accepts whatever widget the layout uses for this divider.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vDivider2;

  @NonNull
  public final View vDivider3;

  private DialogFriendRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatTip, @NonNull EditText etReason, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull View vDivider, @NonNull View vDivider2,
      @NonNull View vDivider3) {
    this.rootView = rootView;
    this.chatTip = chatTip;
    this.etReason = etReason;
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
  public static DialogFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params. Attaching is done separately by addView,
    // and attachToParent true with a null parent cannot be honoured because addView is called on
    // the parent.
    View root = inflater.inflate(R.layout.dialog_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendRequestBinding bind(@NonNull View rootView) {
    // Because id is reassigned just before each lookup, a break leaves it holding the failing ID.
    // For example, if etReason is missing, id equals R.id.etReason, the five later lookups are
    // skipped, and the message names etReason.
    int id;
    missingId: {
      id = R.id.chat_tip;
      TextView chatTip = ViewBindings.findChildViewById(rootView, id);
      if (chatTip == null) {
        break missingId;
      }

      id = R.id.etReason;
      // Assigning to an EditText variable casts the result, so a differently typed view with this
      // ID throws ClassCastException.
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogFriendRequestBinding((ConstraintLayout) rootView, chatTip, etReason,
          tvCancel, tvConfirm, vDivider, vDivider2, vDivider3);
    }
    // Turns the failing numeric ID into its resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

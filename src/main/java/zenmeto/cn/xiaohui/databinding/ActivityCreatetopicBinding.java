/*
 * Gives typed access to the create-topic layout: its ConstraintLayout root plus a divider, a text
 * input, two ImageViews and a TextView. inflate only inflates the layout and passes the root to
 * bind, which looks the five children up in order and either constructs the binding or throws
 * naming the first absent ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCreatetopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText etGroupNameInput;

  @NonNull
  public final ImageView ivCreateGroupHelp;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvCreateGroupHelp;

  private ActivityCreatetopicBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatEditText groupNameInput, @NonNull ImageView groupHelpIcon,
      @NonNull ImageView deleteIcon, @NonNull TextView groupHelpText) {
    this.rootView = rootView;
    this.divider = divider;
    this.etGroupNameInput = groupNameInput;
    this.ivCreateGroupHelp = groupHelpIcon;
    this.ivDelete = deleteIcon;
    this.tvCreateGroupHelp = groupHelpText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatetopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatetopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_createtopic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatetopicBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the missing view; if ivDelete
    // is absent, the error names it even when tvCreateGroupHelp is missing too.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etGroupNameInput;
      AppCompatEditText groupNameInput = ViewBindings.findChildViewById(rootView, id);
      if (groupNameInput == null) {
        break missingId;
      }

      id = R.id.ivCreateGroupHelp;
      ImageView groupHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupHelpIcon == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.tvCreateGroupHelp;
      TextView groupHelpText = ViewBindings.findChildViewById(rootView, id);
      if (groupHelpText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; otherwise a ClassCastException is
      // thrown here.
      return new ActivityCreatetopicBinding((ConstraintLayout) rootView, divider, groupNameInput,
          groupHelpIcon, deleteIcon, groupHelpText);
    }
    // Reached only through a break; getResourceName makes the numeric ID readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_new_group layout, whose root is a ConstraintLayout, to seven typed child
 * fields. inflate inflates without attaching, attaches only on request, then hands the root to
 * bind. bind looks up each id in order, throws on the first one missing, and otherwise builds the
 * binding through the private constructor.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogNewGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field shares its name with its type, android.widget.Space. Java keeps type names and
   * variable names apart, so this compiles, but where a variable can stand in this class, a bare
   * Space means the field.
   */
  @NonNull
  public final Space Space;

  @NonNull
  public final ConstraintLayout clHelpContainer;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHelpContent;

  @NonNull
  public final TextView tvHelpTitle;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private DialogNewGroupBinding(@NonNull ConstraintLayout rootView, @NonNull Space Space,
      @NonNull ConstraintLayout clHelpContainer, @NonNull LinearLayout llContent,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvHelpContent,
      @NonNull TextView tvHelpTitle) {
    this.rootView = rootView;
    this.Space = Space;
    this.clHelpContainer = clHelpContainer;
    this.llContent = llContent;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvHelpContent = tvHelpContent;
    this.tvHelpTitle = tvHelpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned. The parent, if given, only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_new_group, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.Space;
      // This local is also named Space and hides the field inside bind; it reaches the field
      // through the constructor argument.
      Space Space = ViewBindings.findChildViewById(rootView, id);
      if (Space == null) {
        break missingId;
      }

      id = R.id.clHelpContainer;
      ConstraintLayout clHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHelpContainer == null) {
        break missingId;
      }

      // The id ll_content maps to the camel-case field llContent.
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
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

      id = R.id.tvHelpContent;
      TextView tvHelpContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpContent == null) {
        break missingId;
      }

      id = R.id.tvHelpTitle;
      TextView tvHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new DialogNewGroupBinding((ConstraintLayout) rootView, Space, clHelpContainer,
          llContent, tvCancel, tvConfirm, tvHelpContent, tvHelpTitle);
    }
    // Reached only by a break, with id naming the first absent view in lookup order. For example,
    // if tvConfirm and tvHelpTitle are both missing, the message names tvConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

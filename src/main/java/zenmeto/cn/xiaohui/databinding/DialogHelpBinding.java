package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * View binding for dialog_help.
 * <p>
 * This class holds a reference to the following binding targets:
 * <ul>
 *   <li>The variable {@code tvHelpTitle} with ID {@code tvHelpTitle}
 *   <li>The variable {@code clHelpContainer} with ID {@code clHelpContainer}
 *   <li>The variable {@code tvConfirm} with ID {@code tvConfirm}
 *   <li>The variable {@code divider} with ID {@code divider}
 *   <li>The variable {@code tvHelpContent} with ID {@code tvHelpContent}
 * </ul>
 */
public final class DialogHelpBinding implements ViewBinding {
  /**
   * Instances come only from bind, which sets every field once after all five children are found,
   * so none of them is ever null.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHelpContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHelpContent;

  @NonNull
  public final TextView tvHelpTitle;

  private DialogHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHelpContainer, @NonNull View divider,
      @NonNull TextView tvConfirm, @NonNull TextView tvHelpContent, @NonNull TextView tvHelpTitle) {
    this.rootView = rootView;
    this.clHelpContainer = clHelpContainer;
    this.divider = divider;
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
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout parameters be built for
    // that parent; attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.dialog_help, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The id variable always holds the ID being looked up, so on break it names the first missing
    // child in this order.
    missingId: {
      id = R.id.clHelpContainer;
      ConstraintLayout clHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHelpContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      // The root cast runs only after every child is found; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new DialogHelpBinding((ConstraintLayout) rootView, clHelpContainer, divider,
          tvConfirm, tvHelpContent, tvHelpTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

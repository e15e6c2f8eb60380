/*
 * Binds the dialog_richtext_common_choose layout, a ConstraintLayout root holding four TextViews
 * for content, title and negative and positive choices. Both inflate overloads inflate the layout
 * and pass the root to bind, which finds each child in a fixed order. bind returns an immutable
 * holder only when all four exist, and otherwise throws naming the first missing id.
 */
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

public final class DialogRichtextCommonChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogNegative;

  @NonNull
  public final TextView tvDialogPositive;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private: only bind builds instances, after every lookup has returned a non-null view.
   */
  private DialogRichtextCommonChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogNegative,
      @NonNull TextView tvDialogPositive, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogNegative = tvDialogNegative;
    this.tvDialogPositive = tvDialogPositive;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRichtextCommonChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so root layout params are not built from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRichtextCommonChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only shapes layout params, and addView below
    // attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_richtext_common_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRichtextCommonChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go content, negative, positive, then title, and id is updated before each; a
      // layout lacking tvDialogPositive reports that id even if tvDialogTitle is missing too,
      // because the search stops at the first miss.
      id = R.id.tvDialogContent;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tvDialogNegative;
      TextView tvDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogNegative == null) {
        break missingId;
      }

      id = R.id.tvDialogPositive;
      TextView tvDialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPositive == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new DialogRichtextCommonChooseBinding((ConstraintLayout) rootView, tvDialogContent,
          tvDialogNegative, tvDialogPositive, tvDialogTitle);
    }
    // Only a break reaches here; the message carries the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

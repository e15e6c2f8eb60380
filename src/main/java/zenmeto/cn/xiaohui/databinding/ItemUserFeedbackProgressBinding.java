/*
 * Binds the item_user_feedback_progress layout, whose root is a ConstraintLayout, to five child
 * views. inflate creates the view tree and hands it to bind. bind looks each child up by ID, stops
 * and throws at the first one that is absent, and otherwise builds the instance through the
 * private constructor. ivProgressBottom and ivProgressTop are typed as plain View, so only View
 * methods are available on them without a cast.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemUserFeedbackProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivProgress;

  /**
   * Declared as View, matching the type bind assigns it to, so any view class under this ID is
   * accepted.
   */
  @NonNull
  public final View ivProgressBottom;

  @NonNull
  public final View ivProgressTop;

  @NonNull
  public final TextView tvProgressContent;

  @NonNull
  public final TextView tvProgressTime;

  private ItemUserFeedbackProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProgress, @NonNull View ivProgressBottom, @NonNull View ivProgressTop,
      @NonNull TextView tvProgressContent, @NonNull TextView tvProgressTime) {
    this.root = rootView;
    this.ivProgress = ivProgress;
    this.ivProgressBottom = ivProgressBottom;
    this.ivProgressTop = ivProgressTop;
    this.tvProgressContent = tvProgressContent;
    this.tvProgressTime = tvProgressTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserFeedbackProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserFeedbackProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the root take layout params from parent
    // without being added to it. The explicit addView below does the attaching, so a null parent
    // with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_user_feedback_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserFeedbackProgressBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivProgress;
      // The generic lookup result is cast to ImageView on assignment, so a child with this ID of
      // another class throws ClassCastException here instead of yielding null.
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.ivProgressBottom;
      View ivProgressBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBottom == null) {
        break missingId;
      }

      id = R.id.ivProgressTop;
      View ivProgressTop = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressTop == null) {
        break missingId;
      }

      id = R.id.tvProgressContent;
      TextView tvProgressContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressContent == null) {
        break missingId;
      }

      id = R.id.tvProgressTime;
      TextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      return new ItemUserFeedbackProgressBinding((ConstraintLayout) rootView, ivProgress,
          ivProgressBottom, ivProgressTop, tvProgressContent, tvProgressTime);
    }
    // The labelled break leaves id set to the first failing lookup. If both tvProgressContent and
    // tvProgressTime are absent, only tvProgressContent is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

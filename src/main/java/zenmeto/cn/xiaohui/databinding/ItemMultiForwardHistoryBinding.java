/*
 * Holds typed references to the six child views of the item_multi_forward_history layout under a
 * ConstraintLayout root. Both inflate overloads create the tree and route it through bind. bind
 * resolves every child id in a fixed order and either builds the binding or throws with the
 * resource name of the first absent view. The children are two ConstraintLayouts plus AppCompat
 * image and text views, and each must match its declared class.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemMultiForwardHistoryBinding implements ViewBinding {
  /**
   * Reached only through getRoot; unlike the other fields it is not looked up but is the view that
   * bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMultiForwardBottom;

  @NonNull
  public final ConstraintLayout clMultiForwardTop;

  @NonNull
  public final AppCompatImageView ivForwardContent;

  @NonNull
  public final AppCompatTextView tvForwardContent;

  @NonNull
  public final AppCompatTextView tvForwardCountHint;

  @NonNull
  public final AppCompatTextView tvForwardNames;

  /**
   * Private; bind passes views whose lookups have all returned non-null.
   */
  private ItemMultiForwardHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMultiForwardBottom, @NonNull ConstraintLayout clMultiForwardTop,
      @NonNull AppCompatImageView ivForwardContent, @NonNull AppCompatTextView tvForwardContent,
      @NonNull AppCompatTextView tvForwardCountHint, @NonNull AppCompatTextView tvForwardNames) {
    this.rootView = rootView;
    this.clMultiForwardBottom = clMultiForwardBottom;
    this.clMultiForwardTop = clMultiForwardTop;
    this.ivForwardContent = ivForwardContent;
    this.tvForwardContent = tvForwardContent;
    this.tvForwardCountHint = tvForwardCountHint;
    this.tvForwardNames = tvForwardNames;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiForwardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiForwardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the inflater returns this item's root, not the parent. Attaching happens
    // through addView, which throws NullPointerException if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_multi_forward_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiForwardHistoryBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // A root that is not a ViewGroup has no children to search, so every lookup returns null and
    // the exception names clMultiForwardBottom.
    missingId: {
      id = R.id.clMultiForwardBottom;
      ConstraintLayout clMultiForwardBottom = ViewBindings.findChildViewById(rootView, id);
      if (clMultiForwardBottom == null) {
        break missingId;
      }

      id = R.id.clMultiForwardTop;
      ConstraintLayout clMultiForwardTop = ViewBindings.findChildViewById(rootView, id);
      if (clMultiForwardTop == null) {
        break missingId;
      }

      id = R.id.ivForwardContent;
      // The result is cast to AppCompatImageView at this assignment, so a view with this id that
      // is not an AppCompatImageView throws ClassCastException.
      AppCompatImageView ivForwardContent = ViewBindings.findChildViewById(rootView, id);
      if (ivForwardContent == null) {
        break missingId;
      }

      id = R.id.tvForwardContent;
      AppCompatTextView tvForwardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardContent == null) {
        break missingId;
      }

      id = R.id.tvForwardCountHint;
      AppCompatTextView tvForwardCountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardCountHint == null) {
        break missingId;
      }

      id = R.id.tvForwardNames;
      AppCompatTextView tvForwardNames = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardNames == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a missing child is reported before
      // a wrong root type is.
      return new ItemMultiForwardHistoryBinding((ConstraintLayout) rootView, clMultiForwardBottom,
          clMultiForwardTop, ivForwardContent, tvForwardContent, tvForwardCountHint,
          tvForwardNames);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the ten views of the activity_comment_detail layout under a
 * ConstraintLayout root, among them a nested ConstraintLayout, a Space, an ImageView, three
 * LinearLayouts, a NestedScrollView, a Toolbar, a FrameLayout and a TextView. Both inflate
 * overloads go through bind, which resolves the views once in field-name order. bind either
 * returns a binding with all ten fields non-null or throws a NullPointerException carrying the
 * resource name of the first id it could not find. After that the fields never change.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCommentDetailBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout; clLoading is a second, nested
   * ConstraintLayout and is a different view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout barView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final Space emptySpace;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, and only once every lookup has succeeded.
   */
  private ActivityCommentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barView, @NonNull ConstraintLayout clLoading,
      @NonNull Space emptySpace, @NonNull ImageView ivLoading, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llEmpty, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barView = barView;
    this.clLoading = clLoading;
    this.emptySpace = emptySpace;
    this.ivLoading = ivLoading;
    this.llBack = llBack;
    this.llEmpty = llEmpty;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given; attaching is done by the explicit
    // addView call, which throws NullPointerException when attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.activity_comment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order follows the field names, barView first and tvTitle last, not the layout's view
    // order, and the first null ends the whole block.
    missingId: {
      // The id names mix snake case (bar_view) and camel case (clLoading); each field is matched
      // to its own id constant, so renaming one side means updating the matching R.id reference
      // here.
      id = R.id.bar_view;
      LinearLayout barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.clLoading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.emptySpace;
      Space emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Last lookup; reaching it means the nine views before it were all found.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivityCommentDetailBinding((ConstraintLayout) rootView, barView, clLoading,
          emptySpace, ivLoading, llBack, llEmpty, scrollView, toolbar, toolbarContainer, tvTitle);
    }
    // Example: if both llEmpty and tvTitle are absent, the block breaks at llEmpty, so the message
    // ends with package:id/llEmpty and tvTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

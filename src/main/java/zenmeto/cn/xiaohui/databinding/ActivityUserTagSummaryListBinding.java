/*
 * Holds direct references to the views of the user tag summary list screen, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, and a caller can also pass an
 * already inflated root to bind directly. bind looks up six child views by ID in a fixed order and
 * builds the binding only when all six are found. Otherwise it stops at the first absent view and
 * throws. The root is kept private and exposed through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityUserTagSummaryListBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to ConstraintLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView addNewUserTagButton;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final AppCompatImageView userTagEmptyImage;

  @NonNull
  public final RecyclerView listRecyclerView;

  @NonNull
  public final AppCompatTextView emptyDescText;

  @NonNull
  public final AppCompatTextView emptyTipText;

  private ActivityUserTagSummaryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnAddNewUserTag, @NonNull ConstraintLayout clEmpty,
      @NonNull AppCompatImageView ivUserTagEmpty, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvEmptyDesc, @NonNull AppCompatTextView tvEmptyTip) {
    this.rootLayout = rootView;
    this.addNewUserTagButton = btnAddNewUserTag;
    this.emptyLayout = clEmpty;
    this.userTagEmptyImage = ivUserTagEmpty;
    this.listRecyclerView = rvList;
    this.emptyDescText = tvEmptyDesc;
    this.emptyTipText = tvEmptyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityUserTagSummaryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTagSummaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters; attaching is
    // left to addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_tag_summary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTagSummaryListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first absent view,
    // checked in the order listed; later views are never looked up.
    missingId: {
      id = R.id.btnAddNewUserTag;
      AppCompatTextView btnAddNewUserTag = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewUserTag == null) {
        break missingId;
      }

      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.ivUserTagEmpty;
      AppCompatImageView ivUserTagEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivUserTagEmpty == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc;
      AppCompatTextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tvEmptyTip;
      AppCompatTextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      return new ActivityUserTagSummaryListBinding((ConstraintLayout) rootView, btnAddNewUserTag,
          clEmpty, ivUserTagEmpty, rvList, tvEmptyDesc, tvEmptyTip);
    }
    // Turns the numeric ID into its resource name so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

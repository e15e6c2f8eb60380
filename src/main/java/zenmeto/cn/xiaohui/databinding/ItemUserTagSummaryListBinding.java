/*
 * Binds the item_user_tag_summary_list layout to its ConstraintLayout root and three AppCompat
 * children: one AppCompatImageView and two AppCompatTextViews. inflate creates the views, and bind
 * finds ivRightArrow, tvNumberOfUser and tvTag in that order. The private constructor then stores
 * them in final fields. Any absent ID ends binding with a NullPointerException naming it.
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

public final class ItemUserTagSummaryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Children are typed as AppCompat classes. The view found under each ID must be an instance of
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivRightArrow;

  @NonNull
  public final AppCompatTextView tvNumberOfUser;

  @NonNull
  public final AppCompatTextView tvTag;

  private ItemUserTagSummaryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivRightArrow, @NonNull AppCompatTextView tvNumberOfUser,
      @NonNull AppCompatTextView tvTag) {
    this.root = rootView;
    this.ivRightArrow = ivRightArrow;
    this.tvNumberOfUser = tvNumberOfUser;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserTagSummaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTagSummaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is left to the addView call, so the
    // binding's root is always this layout's root.
    View root = inflater.inflate(R.layout.item_user_tag_summary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTagSummaryListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivRightArrow;
      AppCompatImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tvNumberOfUser;
      AppCompatTextView tvNumberOfUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfUser == null) {
        break missingId;
      }

      id = R.id.tvTag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemUserTagSummaryListBinding((ConstraintLayout) rootView, ivRightArrow,
          tvNumberOfUser, tvTag);
    }
    // For example, a layout without tvNumberOfUser breaks out after the second lookup, so the
    // message names that ID even if tvTag is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

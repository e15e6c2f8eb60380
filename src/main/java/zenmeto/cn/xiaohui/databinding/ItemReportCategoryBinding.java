/*
 * Inflates or binds the item_report_category layout and keeps its ConstraintLayout root with an
 * arrow image and a category text. The inflate overloads hand the root to bind, which finds both
 * children by id. bind returns the binding or throws NullPointerException naming whichever id was
 * not found first.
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

public final class ItemReportCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView categoryText;

  /**
   * The ivReportArrow view is stored as arrowImage and tvReportCategory as categoryText.
   */
  private ItemReportCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivReportArrow, @NonNull TextView tvReportCategory) {
    this.rootView = rootView;
    this.arrowImage = ivReportArrow;
    this.categoryText = tvReportCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives the root the parent's layout params. The addView below
    // runs only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_report_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The arrow is checked first, so if both views are absent, ivReportArrow is the id named in
      // the exception.
      id = R.id.ivReportArrow;
      ImageView ivReportArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivReportArrow == null) {
        break missingId;
      }

      id = R.id.tvReportCategory;
      TextView tvReportCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvReportCategory == null) {
        break missingId;
      }

      // This cast fails with ClassCastException unless the layout root is a ConstraintLayout.
      return new ItemReportCategoryBinding((ConstraintLayout) rootView, ivReportArrow,
          tvReportCategory);
    }
    // A break leaves id holding the failed lookup, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

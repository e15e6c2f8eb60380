/*
 * Inflates or binds the item_report_sub_category layout and keeps its ConstraintLayout root with
 * an arrow image and a sub-category text. The inflate overloads pass the root to bind, which
 * resolves both children by id in turn. bind returns the binding, or throws NullPointerException
 * with the resource name of the first child it could not find.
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

public final class ItemReportSubCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView subCategoryText;

  /**
   * The ivReportArrow view becomes arrowImage and tvReportSubCategory becomes subCategoryText. The
   * arrow id, ivReportArrow, is the same one used by the category item's layout.
   */
  private ItemReportSubCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivReportArrow, @NonNull TextView tvReportSubCategory) {
    this.rootView = rootView;
    this.arrowImage = ivReportArrow;
    this.subCategoryText = tvReportSubCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. A true attachToParent then calls addView on it,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_report_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportSubCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The arrow is looked up before the text, so a layout missing both views reports
      // ivReportArrow.
      id = R.id.ivReportArrow;
      ImageView ivReportArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivReportArrow == null) {
        break missingId;
      }

      id = R.id.tvReportSubCategory;
      TextView tvReportSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvReportSubCategory == null) {
        break missingId;
      }

      // This requires the layout root to be a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new ItemReportSubCategoryBinding((ConstraintLayout) rootView, ivReportArrow,
          tvReportSubCategory);
    }
    // Reached only by a break, so id is the lookup that returned null and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

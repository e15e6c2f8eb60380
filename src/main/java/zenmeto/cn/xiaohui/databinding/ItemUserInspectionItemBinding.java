/*
 * Binds the item_user_inspection_item layout to its ConstraintLayout root and six child views: two
 * ImageViews, two TextViews and two plain Views. Callers either inflate the layout through one of
 * the inflate overloads or pass an existing root to bind. Both paths end in the same ordered
 * lookup, and an instance exists only when all six children were found.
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

public final class ItemUserInspectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivTimeLine;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTitle;

  /**
   * vBottomLine and vTopLine are held as plain View, so callers need a cast for anything beyond
   * View methods.
   */
  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vTopLine;

  private ItemUserInspectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage, @NonNull ImageView ivTimeLine, @NonNull TextView tvLocation,
      @NonNull TextView tvTitle, @NonNull View vBottomLine, @NonNull View vTopLine) {
    this.root = rootView;
    this.ivImage = ivImage;
    this.ivTimeLine = ivTimeLine;
    this.tvLocation = tvLocation;
    this.tvTitle = tvTitle;
    this.vBottomLine = vBottomLine;
    this.vTopLine = vTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserInspectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent-derived
    // layout params; the three-argument form is needed when the view goes into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserInspectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. It is added with addView only when
    // attachToParent is true, so inflate always returns this layout's own root.
    View root = inflater.inflate(R.layout.item_user_inspection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserInspectionItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivTimeLine;
      ImageView ivTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeLine == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      id = R.id.vTopLine;
      View vTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopLine == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. If bind is given any other root type, it
      // fails here with ClassCastException after all lookups have passed.
      return new ItemUserInspectionItemBinding((ConstraintLayout) rootView, ivImage, ivTimeLine,
          tvLocation, tvTitle, vBottomLine, vTopLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

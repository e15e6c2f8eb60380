/*
 * Holds typed references to the views of the item_chameleon_toolbar layout: a ConstraintLayout
 * root with a background image, left and right slot rows and a title text. inflate builds the view
 * tree from the layout and hands its root to bind. bind looks up each required child by ID and
 * fails with that ID's resource name if one is absent. Callers then use the public fields, which
 * are final and set once.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/** View binding for item_chameleon_toolbar. */
public final class ItemChameleonToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llLeftSlots;

  @NonNull
  public final LinearLayout llRightSlots;

  @NonNull
  public final TextView tvTitle;

  private ItemChameleonToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull LinearLayout llLeftSlots, @NonNull LinearLayout llRightSlots,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.llLeftSlots = llLeftSlots;
    this.llRightSlots = llRightSlots;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChameleonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChameleonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so the returned view is the layout's own
    // root rather than the parent, which bind needs as its search root. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_chameleon_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChameleonToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, on break, the error path below names the view
    // that was not found; if several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.llLeftSlots;
      LinearLayout llLeftSlots = ViewBindings.findChildViewById(rootView, id);
      if (llLeftSlots == null) {
        break missingId;
      }

      id = R.id.llRightSlots;
      LinearLayout llRightSlots = ViewBindings.findChildViewById(rootView, id);
      if (llRightSlots == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, because findChildViewById
      // searches below the root and never matches the root itself.
      return new ItemChameleonToolbarBinding((ConstraintLayout) rootView, ivBg, llLeftSlots,
          llRightSlots, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

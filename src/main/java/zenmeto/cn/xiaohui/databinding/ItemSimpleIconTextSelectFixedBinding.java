/*
 * Binds the item_simple_icon_text_select_fixed layout. Its fields are those of
 * ItemSimpleIconTextSelectBinding plus a required Guideline: the ConstraintLayout root, a divider
 * View, the Guideline, an AppCompatImageView and an AppCompatTextView. Both inflate overloads hand
 * their root to bind, which requires all four children before it constructs an instance.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemSimpleIconTextSelectFixedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemSimpleIconTextSelectFixedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull Guideline guideLine, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.divider = divider;
    this.guideLine = guideLine;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleIconTextSelectFixedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleIconTextSelectFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true the root is added to parent
    // here, so parent must not be null, and bind still runs afterwards on the same root.
    View root = inflater.inflate(R.layout.item_simple_icon_text_select_fixed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleIconTextSelectFixedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The lookups run divider, guideLine, ivIcon, tvContent. Because id is reassigned before each
    // search, breaking out leaves it naming the first view that was not found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type would
      // raise ClassCastException here.
      return new ItemSimpleIconTextSelectFixedBinding((ConstraintLayout) rootView, divider,
          guideLine, ivIcon, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_skin_detail layout, holding its ConstraintLayout root and one required
 * AppCompatImageView, ivSkinDetail. Each inflate overload inflates the layout and passes the root
 * to bind, which fails with the resource name of ivSkinDetail if that view is absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemSkinDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSkinDetail;

  private ItemSkinDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSkinDetail) {
    this.rootView = rootView;
    this.ivSkinDetail = ivSkinDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, then added to parent only when attachToParent is true. parent
    // may be null only when the flag is false.
    View root = inflater.inflate(R.layout.item_skin_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkinDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // With a single lookup, reaching the code after this block always means ivSkinDetail was not
    // found.
    missingId: {
      id = R.id.ivSkinDetail;
      AppCompatImageView ivSkinDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivSkinDetail == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemSkinDetailBinding((ConstraintLayout) rootView, ivSkinDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

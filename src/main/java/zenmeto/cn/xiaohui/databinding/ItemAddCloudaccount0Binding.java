/*
 * Binds the item_add_cloudaccount0 layout, a ConstraintLayout root containing an image, a
 * LinearLayout container and a name TextView. inflate builds the tree and forwards it to bind,
 * which resolves the three children and wraps them with the root. The binding holds no other
 * state.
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

public final class ItemAddCloudaccount0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloudaccountImage;

  @NonNull
  public final LinearLayout liCloudaccount;

  @NonNull
  public final TextView tvCloudName;

  private ItemAddCloudaccount0Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCloudaccountImage, @NonNull LinearLayout liCloudaccount,
      @NonNull TextView tvCloudName) {
    this.rootView = rootView;
    this.ivCloudaccountImage = ivCloudaccountImage;
    this.liCloudaccount = liCloudaccount;
    this.tvCloudName = tvCloudName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddCloudaccount0Binding inflate(@NonNull LayoutInflater inflater) {
    // This is the convenience form: there is no parent and nothing is attached, so the caller must
    // place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddCloudaccount0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_cloudaccount0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated tree. A layout lacking a required ID fails here with
    // NullPointerException rather than returning a partial binding.
    return bind(root);
  }

  @NonNull
  public static ItemAddCloudaccount0Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_cloudaccount_image;
      ImageView ivCloudaccountImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudaccountImage == null) {
        break missingId;
      }

      id = R.id.li_cloudaccount;
      LinearLayout liCloudaccount = ViewBindings.findChildViewById(rootView, id);
      if (liCloudaccount == null) {
        break missingId;
      }

      // Example: if only tv_cloudName is absent, the first two lookups succeed and id is left at
      // R.id.tv_cloudName. The thrown message then ends with that name, in the form
      // package:id/tv_cloudName with the app's package first.
      id = R.id.tv_cloudName;
      TextView tvCloudName = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudName == null) {
        break missingId;
      }

      // This is reached only after all three lookups return non-null. The root cast throws
      // ClassCastException if the tree's root is not a ConstraintLayout.
      return new ItemAddCloudaccount0Binding((ConstraintLayout) rootView, ivCloudaccountImage,
          liCloudaccount, tvCloudName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

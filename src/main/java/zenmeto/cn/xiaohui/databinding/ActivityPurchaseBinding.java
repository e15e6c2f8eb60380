/*
 * Binds the activity_purchase layout, rooted at a LinearLayout, to two typed fields: a
 * LinearLayout and a RecyclerView. inflate inflates without attaching, adds the root to the parent
 * only when asked, and calls bind. bind looks up both ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listBackground;

  @NonNull
  public final RecyclerView rvPurchaselist;

  private ActivityPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listBackground, @NonNull RecyclerView rvPurchaselist) {
    this.rootView = rootView;
    this.listBackground = listBackground;
    this.rvPurchaselist = rvPurchaselist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource ids use underscores, list_background and rv_purchaselist, while the fields
      // use camel case; renaming an id in the layout changes the R constant this code reads.
      id = R.id.list_background;
      LinearLayout listBackground = ViewBindings.findChildViewById(rootView, id);
      if (listBackground == null) {
        break missingId;
      }

      id = R.id.rv_purchaselist;
      RecyclerView rvPurchaselist = ViewBindings.findChildViewById(rootView, id);
      if (rvPurchaselist == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityPurchaseBinding((LinearLayout) rootView, listBackground, rvPurchaselist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

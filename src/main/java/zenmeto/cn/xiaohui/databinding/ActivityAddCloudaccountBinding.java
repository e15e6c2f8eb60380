/*
 * Wraps the views of the add-cloud-account layout in one object, so callers use typed fields
 * instead of looking views up by id. Both inflate overloads end in bind, and bind can also be
 * called directly on an existing root. bind checks four child ids in a fixed order. It either
 * builds the binding or throws, naming the first id it could not find. Every field is final and is
 * set once by the private constructor.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAddCloudaccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barView;

  @NonNull
  public final RecyclerView gvCloudaccount;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView llHead;

  private ActivityAddCloudaccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barView, @NonNull RecyclerView gvCloudaccount,
      @NonNull ImageView ivBackground, @NonNull ImageView llHead) {
    this.rootView = rootView;
    this.barView = barView;
    this.gvCloudaccount = gvCloudaccount;
    this.ivBackground = ivBackground;
    this.llHead = llHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCloudaccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCloudaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added by hand, so bind sees the same root
    // either way. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_cloudaccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCloudaccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bar_view;
      ImageView barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.gv_cloudaccount;
      RecyclerView gvCloudaccount = ViewBindings.findChildViewById(rootView, id);
      if (gvCloudaccount == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.llHead;
      ImageView llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAddCloudaccountBinding((ConstraintLayout) rootView, barView,
          gvCloudaccount, ivBackground, llHead);
    }
    // Reached only by a break, so id holds the first missing id in check order. For example, if
    // gv_cloudaccount and llHead are both absent, the message names gv_cloudaccount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_select_enterprises layout by holding its back container, enterprise
 * RecyclerView, toolbar and tip text as typed fields. Inflating creates the tree and hands the
 * root to bind. bind resolves the four ids in a fixed order and either returns a complete holder
 * or throws for the first id it cannot find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivitySelectEnterprisesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RecyclerView rvEnterprises;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTip;

  /**
   * Fields are assigned only here, once, which keeps the binding fixed for its lifetime.
   */
  private ActivitySelectEnterprisesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBack, @NonNull RecyclerView rvEnterprises, @NonNull Toolbar toolbar,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.rvEnterprises = rvEnterprises;
    this.toolbar = toolbar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectEnterprisesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result stands alone until the caller adds getRoot() to a
    // container or sets it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectEnterprisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation. When attachToParent is true, addView does the
    // attaching, so the parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_select_enterprises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectEnterprisesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Lookups run in a fixed order, llBack, then rvEnterprises, then toolbar, then tvTip. If both
    // llBack and tvTip are missing, only llBack is reported, because the first failure breaks out
    // immediately.
    missingId: {
      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.rvEnterprises;
      RecyclerView rvEnterprises = ViewBindings.findChildViewById(rootView, id);
      if (rvEnterprises == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout. Any other root type fails here with
      // ClassCastException, even though every child lookup succeeded.
      return new ActivitySelectEnterprisesBinding((LinearLayout) rootView, llBack, rvEnterprises,
          toolbar, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

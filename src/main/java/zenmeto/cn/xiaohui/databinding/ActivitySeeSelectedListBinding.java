/*
 * Binds the four ID-bearing children of a LinearLayout-rooted layout: a RecyclerView, a Toolbar, a
 * nested LinearLayout and a TextView. Every binding is created through bind, either directly or
 * via inflate. bind either returns a binding with every field non-null or throws a
 * NullPointerException naming the first missing view. getRoot returns the same root view that bind
 * was given.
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

public final class ActivitySeeSelectedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSelectedlist;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvFinish;

  private ActivitySeeSelectedListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSelectedlist, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.rvSelectedlist = rvSelectedlist;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeSelectedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeSelectedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout's top view, which bind needs. A requested
    // attach is done with addView just after.
    View root = inflater.inflate(R.layout.activity_see_selected_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeeSelectedListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_selectedlist;
      RecyclerView rvSelectedlist = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedlist == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      // Each lookup's declared type must match the view under that ID. The assignment casts the
      // found view and throws ClassCastException on a mismatch.
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      return new ActivitySeeSelectedListBinding((LinearLayout) rootView, rvSelectedlist, toolbar,
          toolbarBack, tvFinish);
    }
    // For instance, a layout lacking tv_finish leaves id at R.id.tv_finish once the other three
    // lookups succeed, and the exception text ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_group_control_manger_show layout: a LinearLayout root with nine required
 * children, among them a Toolbar, a SlideRecyclerView, image and text views and two nested
 * LinearLayouts. The inflate overloads build the view tree and hand it to bind. bind resolves the
 * children by id in a fixed order and creates the binding only when all of them exist. Otherwise
 * it throws and names the first id it could not find. Callers keep the returned object and reach
 * the views through its public final fields.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

public final class ActivityGroupControlMangerShowBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. bind casts the passed view to LinearLayout, so inflating a
   * layout with any other root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyDsc;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView ivSubAction;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final SlideRecyclerView rvUpcoming;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvSubAction;

  @NonNull
  public final TextView tvTitle;

  private ActivityGroupControlMangerShowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyDsc, @NonNull LinearLayout emptyLayout, @NonNull ImageView ivSubAction,
      @NonNull LinearLayout llBack, @NonNull SlideRecyclerView rvUpcoming,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarContainer, @NonNull TextView tvSubAction,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyDsc = emptyDsc;
    this.emptyLayout = emptyLayout;
    this.ivSubAction = ivSubAction;
    this.llBack = llBack;
    this.rvUpcoming = rvUpcoming;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvSubAction = tvSubAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupControlMangerShowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to derive layout params from, so the root's layout_
    // attributes are not turned into params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupControlMangerShowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_control_manger_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupControlMangerShowBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it names the view that was absent.
    int id;
    // Each failed lookup breaks to the error path. For example, if the views up to rv_upcoming are
    // found but toolbar is not, id equals R.id.toolbar when the block exits, and the later lookups
    // are never tried.
    missingId: {
      id = R.id.empty_dsc;
      TextView emptyDsc = ViewBindings.findChildViewById(rootView, id);
      if (emptyDsc == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ivSubAction;
      ImageView ivSubAction = ViewBindings.findChildViewById(rootView, id);
      if (ivSubAction == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.rv_upcoming;
      // findChildViewById is generic, so a view with this id that is not a SlideRecyclerView fails
      // with ClassCastException at this assignment rather than returning null.
      SlideRecyclerView rvUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (rvUpcoming == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tvSubAction;
      TextView tvSubAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded, so every field of the new binding is
      // non-null.
      return new ActivityGroupControlMangerShowBinding((LinearLayout) rootView, emptyDsc,
          emptyLayout, ivSubAction, llBack, rvUpcoming, toolbar, toolbarContainer, tvSubAction,
          tvTitle);
    }
    // getResourceName turns the int id into the package:type/entry form used in the message. It
    // throws Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the 13 views of the activity_notice_search layout under a ConstraintLayout
 * root, among them a ClearTextInputEditText, a SwipeRefreshView, a TabLayout and a RecyclerView.
 * inflate builds the layout and hands its root to bind. bind looks up each view by ID in a fixed
 * order, stops at the first one not found, and throws a NullPointerException carrying that view's
 * resource name. When every lookup succeeds, all 13 fields are non-null in the resulting instance.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.noticeboard.widget.ClearTextInputEditText;

public final class ActivityNoticeSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout barView;

  /**
   * A Space widget that is required like every other field; a layout without emptySpace makes bind
   * throw.
   */
  @NonNull
  public final Space emptySpace;

  @NonNull
  public final ClearTextInputEditText etSearch;

  @NonNull
  public final LinearLayout listEmptyView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Because findChildViewById is generic, a view of another class at spvRefresh fails with
   * ClassCastException at the assignment in bind rather than with the missing-view exception.
   */
  @NonNull
  public final SwipeRefreshView spvRefresh;

  @NonNull
  public final TabLayout tlTab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any kind of view with the vBackground ID satisfies bind.
   */
  @NonNull
  public final View vBackground;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; it only
   * stores references.
   */
  private ActivityNoticeSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barView, @NonNull Space emptySpace,
      @NonNull ClearTextInputEditText etSearch, @NonNull LinearLayout listEmptyView,
      @NonNull LinearLayout llBack, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshView spvRefresh, @NonNull TabLayout tlTab, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarContainer, @NonNull TextView tvReset, @NonNull TextView tvTitle,
      @NonNull View vBackground) {
    this.rootView = rootView;
    this.barView = barView;
    this.emptySpace = emptySpace;
    this.etSearch = etSearch;
    this.listEmptyView = listEmptyView;
    this.llBack = llBack;
    this.rvList = rvList;
    this.spvRefresh = spvRefresh;
    this.tlTab = tlTab;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
    this.vBackground = vBackground;
  }

  /**
   * Returns the ConstraintLayout passed to bind; the single-argument inflate leaves it without a
   * parent for the caller to attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches below so that root is the layout's own root, which bind requires,
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_notice_search, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeSearchBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the code after it still knows which lookup failed.
    int id;
    missingId: {
      // Lookups run in this order; with both bar_view and rvList missing, the message names
      // bar_view.
      id = R.id.bar_view;
      LinearLayout barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.emptySpace;
      Space emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.etSearch;
      ClearTextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.list_empty_view;
      LinearLayout listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.spvRefresh;
      SwipeRefreshView spvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (spvRefresh == null) {
        break missingId;
      }

      id = R.id.tlTab;
      TabLayout tlTab = ViewBindings.findChildViewById(rootView, id);
      if (tlTab == null) {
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

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root given to bind is not a
      // ConstraintLayout.
      return new ActivityNoticeSearchBinding((ConstraintLayout) rootView, barView, emptySpace,
          etSearch, listEmptyView, llBack, rvList, spvRefresh, tlTab, toolbar, toolbarContainer,
          tvReset, tvTitle, vBackground);
    }
    // Builds the message from the resource name of the failing ID so it points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_pay_order_index layout, whose root is a FrameLayout, to typed final fields.
 * Both inflate overloads inflate the layout and pass its root to bind. bind looks up six child
 * views by id in a fixed order and hands them, with the root, to the private constructor. If any
 * id is not found, bind stops at that id and throws, so a returned binding never holds a null
 * view.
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

import com.lanvalor.xhcommonlib.widget.RefreshLoadMoreView;

import zenmeto.cn.xiaohui.R;

public final class ActivityPayOrderIndexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivToolbarFilter;

  @NonNull
  public final RefreshLoadMoreView refreshMoreView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout toolbarFilter;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private ActivityPayOrderIndexBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivToolbarFilter, @NonNull RefreshLoadMoreView refreshMoreView,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull LinearLayout toolbarFilter, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivToolbarFilter = ivToolbarFilter;
    this.refreshMoreView = refreshMoreView;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarFilter = toolbarFilter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayOrderIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayOrderIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // which is the view bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_pay_order_index, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayOrderIndexBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still holding the id
    // just tried, so the message names the first missing view.
    missingId: {
      id = R.id.iv_toolbar_filter;
      ImageView ivToolbarFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarFilter == null) {
        break missingId;
      }

      id = R.id.refreshMoreView;
      RefreshLoadMoreView refreshMoreView = ViewBindings.findChildViewById(rootView, id);
      if (refreshMoreView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBack;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbarFilter;
      LinearLayout toolbarFilter = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails here with
      // a ClassCastException even when all six children were found.
      return new ActivityPayOrderIndexBinding((FrameLayout) rootView, ivToolbarFilter,
          refreshMoreView, toolbar, toolbarBack, toolbarFilter, tvTitle);
    }
    // getResourceName turns the numeric id into its "package:id/name" form, so a missing
    // refreshMoreView reports ".../id/refreshMoreView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the report-category layout to typed fields: a FrameLayout root holding a toolbar area, a
 * RecyclerView, and several text, image and spacer views. Both inflate overloads finish in bind,
 * which looks up each child in a fixed order and builds the object only after every lookup has
 * succeeded; a missing child makes bind throw instead. The root appears twice, as the private
 * rootView returned by getRoot and as the public root field, and both hold the same object.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityReportCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A Space draws nothing, but bind still treats it as required, so a layout without emptySpace
   * fails to bind.
   */
  @NonNull
  public final Space emptySpace;

  @NonNull
  public final ImageView ivMail;

  @NonNull
  public final ImageView ivSubAction;

  @NonNull
  public final LinearLayout llBack;

  /**
   * The same instance as rootView: bind passes the root view, cast to FrameLayout, for both
   * constructor arguments.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView rvReportSelection;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvReportHint;

  @NonNull
  public final TextView tvSubAction;

  @NonNull
  public final TextView tvTitle;

  private ActivityReportCategoryBinding(@NonNull FrameLayout rootView, @NonNull Space emptySpace,
      @NonNull ImageView ivMail, @NonNull ImageView ivSubAction, @NonNull LinearLayout llBack,
      @NonNull FrameLayout root, @NonNull RecyclerView rvReportSelection,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarContainer,
      @NonNull TextView tvReportHint, @NonNull TextView tvSubAction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptySpace = emptySpace;
    this.ivMail = ivMail;
    this.ivSubAction = ivSubAction;
    this.llBack = llBack;
    this.root = root;
    this.rvReportSelection = rvReportSelection;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvReportHint = tvReportHint;
    this.tvSubAction = tvSubAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false, so a non-null parent only provides layout
    // parameters for the root. Attaching happens in the explicit addView below, if requested.
    View root = inflater.inflate(R.layout.activity_report_category, parent, false);
    // Asking for attachment with a null parent throws NullPointerException at addView, so a parent
    // is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records its id before searching, and the first null breaks out with that id
      // kept. For example, if ivMail is missing, emptySpace was found, the break leaves
      // R.id.ivMail in id, and later views are not checked.
      id = R.id.emptySpace;
      Space emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.ivMail;
      ImageView ivMail = ViewBindings.findChildViewById(rootView, id);
      if (ivMail == null) {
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

      // The root is cast here, between the llBack and rvReportSelection lookups. A non-FrameLayout
      // root therefore throws ClassCastException only once the first four children are found; if
      // one of those is absent, the missing-view exception comes first.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.rvReportSelection;
      RecyclerView rvReportSelection = ViewBindings.findChildViewById(rootView, id);
      if (rvReportSelection == null) {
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

      id = R.id.tvReportHint;
      TextView tvReportHint = ViewBindings.findChildViewById(rootView, id);
      if (tvReportHint == null) {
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

      // The first argument and rootFrame are the same reference cast twice, which is why root and
      // rootView are interchangeable for callers.
      return new ActivityReportCategoryBinding((FrameLayout) rootView, emptySpace, ivMail,
          ivSubAction, llBack, rootFrame, rvReportSelection, toolbar, toolbarContainer, tvReportHint,
          tvSubAction, tvTitle);
    }
    // Maps the id left by the failing break to its resource name, so the exception text identifies
    // which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

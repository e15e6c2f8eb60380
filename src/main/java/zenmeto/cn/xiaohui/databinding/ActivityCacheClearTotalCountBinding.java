/*
 * Holds typed references to the twenty views with ids that the activity_cache_clear_total_count
 * layout must contain, so callers need no findViewById calls or casts of their own. Either inflate
 * method builds the view tree from that layout and hands its root to bind. bind looks up each view
 * by id in a fixed order and throws as soon as one is absent; otherwise it passes all of them to
 * the private constructor. Every field is final and non-null once an instance exists, and getRoot
 * returns the top ConstraintLayout that bind received.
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

import com.lanvalor.xhcommonlib.widget.MyPieChart;

import zenmeto.cn.xiaohui.R;

public final class ActivityCacheClearTotalCountBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clClearFile;

  @NonNull
  public final ConstraintLayout clClearHistory;

  @NonNull
  public final ConstraintLayout clPieChartPercent;

  @NonNull
  public final ConstraintLayout clUse;

  @NonNull
  public final ImageView ivClearFile;

  @NonNull
  public final ImageView ivClearFileMore;

  @NonNull
  public final ImageView ivClearHistory;

  @NonNull
  public final LinearLayout llClearFunction;

  @NonNull
  public final LinearLayout llContentUser;

  /**
   * Declared as an ImageView, so the layout must use ImageView or a subclass under this id; bind
   * assigns the lookup result to this type and fails with a ClassCastException otherwise.
   */
  @NonNull
  public final ImageView pbCache;

  /**
   * The layout must declare MyPieChart from the shared widget library for this id; any other view
   * class fails the typed assignment in bind.
   */
  @NonNull
  public final MyPieChart pieChart;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvClearFile;

  @NonNull
  public final TextView tvClearFileHint;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvClearHistoryHint;

  /**
   * Typed ImageView, not TextView; code that reads it as text needs a different field.
   */
  @NonNull
  public final ImageView tvClearHistoryMore;

  @NonNull
  public final TextView tvTitleUse;

  @NonNull
  public final TextView tvTitleUsePercent;

  @NonNull
  public final TextView tvUsage;

  /**
   * Only bind calls this, so an instance exists only when every view was found. Arguments are
   * matched by position, so their order must match the order bind passes them in.
   */
  private ActivityCacheClearTotalCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clearFileLayout, @NonNull ConstraintLayout clearHistoryLayout,
      @NonNull ConstraintLayout pieChartPercentLayout, @NonNull ConstraintLayout useLayout,
      @NonNull ImageView clearFileIcon, @NonNull ImageView clearFileMoreIcon,
      @NonNull ImageView clearHistoryIcon, @NonNull LinearLayout clearFunctionLayout,
      @NonNull LinearLayout contentUserLayout, @NonNull ImageView cacheIcon,
      @NonNull MyPieChart pieChart, @NonNull TextView clearText, @NonNull TextView clearFileText,
      @NonNull TextView clearFileHintText, @NonNull TextView clearHistoryText,
      @NonNull TextView clearHistoryHintText, @NonNull ImageView clearHistoryMoreIcon,
      @NonNull TextView titleUseText, @NonNull TextView titleUsePercentText,
      @NonNull TextView usageText) {
    this.rootView = rootView;
    this.clClearFile = clearFileLayout;
    this.clClearHistory = clearHistoryLayout;
    this.clPieChartPercent = pieChartPercentLayout;
    this.clUse = useLayout;
    this.ivClearFile = clearFileIcon;
    this.ivClearFileMore = clearFileMoreIcon;
    this.ivClearHistory = clearHistoryIcon;
    this.llClearFunction = clearFunctionLayout;
    this.llContentUser = contentUserLayout;
    this.pbCache = cacheIcon;
    this.pieChart = pieChart;
    this.tvClear = clearText;
    this.tvClearFile = clearFileText;
    this.tvClearFileHint = clearFileHintText;
    this.tvClearHistory = clearHistoryText;
    this.tvClearHistoryHint = clearHistoryHintText;
    this.tvClearHistoryMore = clearHistoryMoreIcon;
    this.tvTitleUse = titleUseText;
    this.tvTitleUsePercent = titleUsePercentText;
    this.tvUsage = usageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCacheClearTotalCountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCacheClearTotalCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params for the root from it.
    // attachToRoot is false, so root stays the layout's own top view rather than the parent, and
    // any attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_cache_clear_total_count, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before validation, so if bind throws, the view has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCacheClearTotalCountBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the view
    // that was not found.
    int id;
    // Each step stores the id first and then breaks out on null. The first missing view ends the
    // search, and later views are not checked.
    missingId: {
      id = R.id.clClearFile;
      ConstraintLayout clClearFile = ViewBindings.findChildViewById(rootView, id);
      if (clClearFile == null) {
        break missingId;
      }

      id = R.id.clClearHistory;
      ConstraintLayout clClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (clClearHistory == null) {
        break missingId;
      }

      id = R.id.clPieChartPercent;
      ConstraintLayout clPieChartPercent = ViewBindings.findChildViewById(rootView, id);
      if (clPieChartPercent == null) {
        break missingId;
      }

      id = R.id.clUse;
      ConstraintLayout clUse = ViewBindings.findChildViewById(rootView, id);
      if (clUse == null) {
        break missingId;
      }

      id = R.id.ivClearFile;
      ImageView ivClearFile = ViewBindings.findChildViewById(rootView, id);
      if (ivClearFile == null) {
        break missingId;
      }

      id = R.id.ivClearFileMore;
      ImageView ivClearFileMore = ViewBindings.findChildViewById(rootView, id);
      if (ivClearFileMore == null) {
        break missingId;
      }

      id = R.id.ivClearHistory;
      ImageView ivClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivClearHistory == null) {
        break missingId;
      }

      id = R.id.llClearFunction;
      LinearLayout llClearFunction = ViewBindings.findChildViewById(rootView, id);
      if (llClearFunction == null) {
        break missingId;
      }

      id = R.id.llContentUser;
      LinearLayout llContentUser = ViewBindings.findChildViewById(rootView, id);
      if (llContentUser == null) {
        break missingId;
      }

      id = R.id.pbCache;
      ImageView pbCache = ViewBindings.findChildViewById(rootView, id);
      if (pbCache == null) {
        break missingId;
      }

      id = R.id.pieChart;
      MyPieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvClearFile;
      TextView tvClearFile = ViewBindings.findChildViewById(rootView, id);
      if (tvClearFile == null) {
        break missingId;
      }

      id = R.id.tvClearFileHint;
      TextView tvClearFileHint = ViewBindings.findChildViewById(rootView, id);
      if (tvClearFileHint == null) {
        break missingId;
      }

      id = R.id.tvClearHistory;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.tvClearHistoryHint;
      TextView tvClearHistoryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistoryHint == null) {
        break missingId;
      }

      id = R.id.tvClearHistoryMore;
      ImageView tvClearHistoryMore = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistoryMore == null) {
        break missingId;
      }

      id = R.id.tvTitleUse;
      TextView tvTitleUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUse == null) {
        break missingId;
      }

      id = R.id.tvTitleUsePercent;
      TextView tvTitleUsePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUsePercent == null) {
        break missingId;
      }

      id = R.id.tvUsage;
      TextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws a ClassCastException here, after all lookups have succeeded.
      return new ActivityCacheClearTotalCountBinding((ConstraintLayout) rootView, clClearFile,
          clClearHistory, clPieChartPercent, clUse, ivClearFile, ivClearFileMore, ivClearHistory,
          llClearFunction, llContentUser, pbCache, pieChart, tvClear, tvClearFile, tvClearFileHint,
          tvClearHistory, tvClearHistoryHint, tvClearHistoryMore, tvTitleUse, tvTitleUsePercent,
          tvUsage);
    }
    // Example: clClearFile is found but clClearHistory is not, so id still holds
    // R.id.clClearHistory. getResourceName turns it into a full name of the form
    // package:id/clClearHistory, and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind and on both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

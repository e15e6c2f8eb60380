/*
 * Binds the activity_intelligent_visit_desk_list layout to typed fields, one per child view it
 * needs. Both inflate overloads end in bind. bind searches the root for twelve ids in a fixed
 * order, and it wraps the included tool-tab layout in its own LayoutTooltabBinding rather than
 * exposing it as a raw view. The two lists and their empty-state icons and texts are all held as
 * direct references, with no state beyond them. A missing id stops binding with an exception
 * naming it, so the layout file and this class must keep the same ids.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

/**
 * 智能访客
 */
public final class ActivityIntelligentVisitDeskListBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout so that getRoot can return the concrete root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbtnHistoryAll;

  /**
   * A nested binding rather than a view; its own fields give access to the views inside the
   * included layout.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivHistorynull;

  @NonNull
  public final ImageView ivNearNull;

  /**
   * Held as the custom SlideRecyclerView type, so the view with id rv_history must be that class
   * or a subclass.
   */
  @NonNull
  public final SlideRecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvNearxiaozhi;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvHistoryNull;

  @NonNull
  public final TextView tvNearNull;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Private so that only bind, once every lookup has succeeded, can build an instance.
   */
  private ActivityIntelligentVisitDeskListBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbtnHistoryAll, @NonNull LayoutTooltabBinding includeBar,
      @NonNull ImageView ivHelp, @NonNull ImageView ivHistorynull, @NonNull ImageView ivNearNull,
      @NonNull SlideRecyclerView rvHistory, @NonNull RecyclerView rvNearxiaozhi,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvHistoryNull,
      @NonNull TextView tvNearNull, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.cbtnHistoryAll = cbtnHistoryAll;
    this.includeBar = includeBar;
    this.ivHelp = ivHelp;
    this.ivHistorynull = ivHistorynull;
    this.ivNearNull = ivNearNull;
    this.rvHistory = rvHistory;
    this.rvNearxiaozhi = rvNearxiaozhi;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvHistoryNull = tvHistoryNull;
    this.tvNearNull = tvNearNull;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntelligentVisitDeskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root comes back detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntelligentVisitDeskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so that bind always
    // receives the layout root itself. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intelligent_visit_desk_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntelligentVisitDeskListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code with id still
    // holding the id that failed; the lookups run in the order written here.
    missingId: {
      id = R.id.cbtn_history_all;
      CheckBox cbtnHistoryAll = ViewBindings.findChildViewById(rootView, id);
      if (cbtnHistoryAll == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // The include tag's id names the root of the included layout, so this finds that root as a
      // plain View.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Wrapped right after it is found and before the lookups that follow. The wrapper, not the
      // raw view, is what gets stored.
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_historynull;
      ImageView ivHistorynull = ViewBindings.findChildViewById(rootView, id);
      if (ivHistorynull == null) {
        break missingId;
      }

      id = R.id.iv_near_null;
      ImageView ivNearNull = ViewBindings.findChildViewById(rootView, id);
      if (ivNearNull == null) {
        break missingId;
      }

      id = R.id.rv_history;
      SlideRecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_nearxiaozhi;
      RecyclerView rvNearxiaozhi = ViewBindings.findChildViewById(rootView, id);
      if (rvNearxiaozhi == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_history_null;
      TextView tvHistoryNull = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryNull == null) {
        break missingId;
      }

      id = R.id.tv_near_null;
      TextView tvNearNull = ViewBindings.findChildViewById(rootView, id);
      if (tvNearNull == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityIntelligentVisitDeskListBinding((LinearLayout) rootView, cbtnHistoryAll,
          binding_includeBar, ivHelp, ivHistorynull, ivNearNull, rvHistory, rvNearxiaozhi, tv1, tv2,
          tvHistoryNull, tvNearNull, tvRefresh);
    }
    // Only reached by a break, with id set to the missing view; the message carries the full
    // resource name, such as the one for tv_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

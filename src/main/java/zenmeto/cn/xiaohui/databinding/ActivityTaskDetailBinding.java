/*
 * Holds typed references to the views of the task detail layout, R.layout.activity_task_detail, so
 * callers can use them as fields. inflate builds the tree and passes its root to bind, and bind
 * can also take a tree that already exists. bind checks 14 ids in order, builds the binding only
 * when every one is found, and otherwise throws, naming the first missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.CustomGridView;
import zenmeto.cn.xiaohui.widget.LimitHeightRecycleview;

/**
 * Implements ViewBinding, and getRoot returns the LinearLayout top view. The private constructor
 * limits creation to the static factories.
 */
public final class ActivityTaskDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * CustomGridView and LimitHeightRecycleview are this project's own widget classes. The views
   * under these ids must be exactly those classes, or subclasses of them, or the assignment in
   * bind throws a ClassCastException.
   */
  @NonNull
  public final CustomGridView gvSeePeople;

  @NonNull
  public final LinearLayout llToobar;

  @NonNull
  public final LimitHeightRecycleview lrvAllocatePeople;

  /**
   * This is androidx RecyclerView; a different RecyclerView class under rv_tasklog would fail the
   * cast.
   */
  @NonNull
  public final RecyclerView rvTasklog;

  /**
   * tv2, tv3 and tv4 keep the names of their layout ids, tv2, tv3 and tv4.
   */
  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvChaosong;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNotifytime;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvProgressHead;

  @NonNull
  public final TextView tvStoptime;

  @NonNull
  public final TextView tvTasklog;

  /**
   * Called only by bind, after every argument has been checked for null. Eleven parameters are
   * TextView, so their order must match the fields exactly, since a swap still compiles.
   */
  private ActivityTaskDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomGridView gvSeePeople, @NonNull LinearLayout llToobar,
      @NonNull LimitHeightRecycleview lrvAllocatePeople, @NonNull RecyclerView rvTasklog,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tvChaosong, @NonNull TextView tvContent, @NonNull TextView tvNotifytime,
      @NonNull TextView tvPermission, @NonNull TextView tvProgressHead,
      @NonNull TextView tvStoptime, @NonNull TextView tvTasklog) {
    this.rootView = rootView;
    this.gvSeePeople = gvSeePeople;
    this.llToobar = llToobar;
    this.lrvAllocatePeople = lrvAllocatePeople;
    this.rvTasklog = rvTasklog;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvChaosong = tvChaosong;
    this.tvContent = tvContent;
    this.tvNotifytime = tvNotifytime;
    this.tvPermission = tvPermission;
    this.tvProgressHead = tvProgressHead;
    this.tvStoptime = tvStoptime;
    this.tvTasklog = tvTasklog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given, with no extra lookup.
    return rootView;
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout_ attributes are dropped, and the
    // caller must add the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the layout's own root. The parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_task_detail, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each break exits to the throw after the block, carrying the failing id in id.
    missingId: {
      id = R.id.gv_see_people;
      // findChildViewById searches beneath rootView, and lookups stop at the first null, so
      // gv_see_people is reported before any later missing id.
      CustomGridView gvSeePeople = ViewBindings.findChildViewById(rootView, id);
      if (gvSeePeople == null) {
        break missingId;
      }

      id = R.id.ll_toobar;
      LinearLayout llToobar = ViewBindings.findChildViewById(rootView, id);
      if (llToobar == null) {
        break missingId;
      }

      id = R.id.lrv_allocate_people;
      LimitHeightRecycleview lrvAllocatePeople = ViewBindings.findChildViewById(rootView, id);
      if (lrvAllocatePeople == null) {
        break missingId;
      }

      id = R.id.rv_tasklog;
      RecyclerView rvTasklog = ViewBindings.findChildViewById(rootView, id);
      if (rvTasklog == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_chaosong;
      TextView tvChaosong = ViewBindings.findChildViewById(rootView, id);
      if (tvChaosong == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_notifytime;
      TextView tvNotifytime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifytime == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_progress_head;
      TextView tvProgressHead = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressHead == null) {
        break missingId;
      }

      id = R.id.tv_stoptime;
      TextView tvStoptime = ViewBindings.findChildViewById(rootView, id);
      if (tvStoptime == null) {
        break missingId;
      }

      id = R.id.tv_tasklog;
      TextView tvTasklog = ViewBindings.findChildViewById(rootView, id);
      if (tvTasklog == null) {
        break missingId;
      }

      // Runs only when all 14 views were found; the unchecked cast of rootView is the last step
      // that can fail.
      return new ActivityTaskDetailBinding((LinearLayout) rootView, gvSeePeople, llToobar,
          lrvAllocatePeople, rvTasklog, tv2, tv3, tv4, tvChaosong, tvContent, tvNotifytime,
          tvPermission, tvProgressHead, tvStoptime, tvTasklog);
    }
    // Turns the numeric id into a package:type/entry name; for example, a missing tv_stoptime
    // yields a name ending in id/tv_stoptime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_change_orderlist layout: a ConstraintLayout root with an included month
 * header, a SwipeRefreshView and a RecyclerView. bind finds the included header by id and wraps it
 * in its own LayoutPayOrderIndexHeadMonthBinding, then finds the other two views. Any view not
 * found ends in an exception naming its id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;

import zenmeto.cn.xiaohui.R;

/**
 * 零钱明细
 * This class contains references to the Views declared in the
 * layout file for `activity_change_orderlist`
 */
public final class ActivityChangeOrderlistBinding implements ViewBinding {
  /**
   * The inflated root, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 月份统计
   */
  @NonNull
  public final LayoutPayOrderIndexHeadMonthBinding monthView;

  /**
   * A SwipeRefreshView found under id refreshMoreView.
   */
  @NonNull
  public final SwipeRefreshView refreshMoreView;

  /**
   * Found under id rvData, which does not match the field name.
   */
  @NonNull
  public final RecyclerView listData;

  private ActivityChangeOrderlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutPayOrderIndexHeadMonthBinding monthView,
      @NonNull SwipeRefreshView refreshMoreView, @NonNull RecyclerView listData) {
    this.rootView = rootView;
    this.monthView = monthView;
    this.refreshMoreView = refreshMoreView;
    this.listData = listData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeOrderlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeOrderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; attachToParent true then adds it
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_orderlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeOrderlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.month_view;
      // The included header is first found as a plain View, since its own binding class types its
      // children.
      View monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }
      // The nested bind runs before refreshMoreView is checked, so a view missing inside the
      // header throws from that class with the header's id, not from this one.
      LayoutPayOrderIndexHeadMonthBinding binding_monthView = LayoutPayOrderIndexHeadMonthBinding.bind(monthView);

      id = R.id.refreshMoreView;
      SwipeRefreshView refreshMoreView = ViewBindings.findChildViewById(rootView, id);
      if (refreshMoreView == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView listData = ViewBindings.findChildViewById(rootView, id);
      if (listData == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ActivityChangeOrderlistBinding((ConstraintLayout) rootView, binding_monthView,
          refreshMoreView, listData);
    }
    // Reached only by a break out of the block above; the id of the view not found becomes a
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

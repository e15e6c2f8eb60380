/*
 * Gives typed access to the ten child views of the activity_user_personal_notice_list layout,
 * whose root is a ConstraintLayout. The bound views include a RecyclerView, a SwipeRefreshView and
 * a RoundedImageView. Creation always goes through bind, either directly on an existing view or
 * after one of the inflate overloads. bind resolves every id or throws, so every field of a built
 * instance refers to a view found in that tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.customimageview.RoundedImageView;

public final class ActivityUserPersonalNoticeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout barView;

  /**
   * An android.widget.Space draws nothing and only takes up layout room, yet it is still a
   * required id: bind fails if it is absent.
   */
  @NonNull
  public final Space emptySpace;

  @NonNull
  public final ImageView ivBg;

  /**
   * Looked up under its own type, so the view declared for ivIcon must be a RoundedImageView or
   * subclass, else the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshView spvRefresh;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  private ActivityUserPersonalNoticeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barView, @NonNull Space emptySpace, @NonNull ImageView ivBg,
      @NonNull RoundedImageView ivIcon, @NonNull LinearLayout llBack,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshView spvRefresh,
      @NonNull FrameLayout toolbarContainer, @NonNull TextView tvTitle,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.barView = barView;
    this.emptySpace = emptySpace;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.llBack = llBack;
    this.rvList = rvList;
    this.spvRefresh = spvRefresh;
    this.toolbarContainer = toolbarContainer;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPersonalNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, which leaves the root without layout params derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPersonalNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout's own root; parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.activity_user_personal_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in field order from bar_view to tvUserName and stops at the first absent one. A
   * tree that contains all ten produces a binding; any gap produces a NullPointerException instead
   * of a partly filled object.
   */
  @NonNull
  public static ActivityUserPersonalNoticeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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

      id = R.id.toolbarContainer;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Only reachable with every local non-null, which is what lets all fields carry @NonNull.
      return new ActivityUserPersonalNoticeListBinding((ConstraintLayout) rootView, barView,
          emptySpace, ivBg, ivIcon, llBack, rvList, spvRefresh, toolbarContainer, tvTitle,
          tvUserName);
    }
    // id still holds the last id assigned, the one whose lookup returned null; for example, a
    // missing rvList yields a message naming R.id.rvList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

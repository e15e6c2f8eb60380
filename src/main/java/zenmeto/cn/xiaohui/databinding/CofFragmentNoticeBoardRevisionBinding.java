/*
 * Gives typed access to the notice-board layout, whose root is a CustomSwipeRefreshLayout. The
 * inflate methods inflate the layout and hand the root to bind. Bind checks 22 child views by id,
 * then builds the binding through the private constructor. The root is stored twice, as the
 * private rootView returned by getRoot and as the public refresh field, so both refer to one
 * object. A missing required view makes bind throw, so callers never see a partly filled binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.widget.CustomSwipeRefreshLayout;

/**
 * 公告栏
 *
 */
public final class CofFragmentNoticeBoardRevisionBinding implements ViewBinding {

  /**
   * Private root, exposed only through getRoot. It is the same object as refresh, so changes made
   * through either reference affect one view.
   */
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final LinearLayout barView;

  @NonNull
  public final CoordinatorLayout corodinator;

  @NonNull
  public final FrameLayout flTopImageContainer;

  /**
   * gpSearch and gpTitle are ConstraintLayout Group helpers. They are views, so they are looked up
   * like the others, and a missing group id fails bind just as a missing widget does.
   */
  @NonNull
  public final Group gpSearch;

  @NonNull
  public final Group gpTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivNoticeHint;

  @NonNull
  public final ImageView ivNoticeSearch;

  @NonNull
  public final ImageView ivPublishNotice;

  @NonNull
  public final ImageView ivToTop;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not found by id: bind fills this field by casting the root. Calling setRefreshing or setting
   * listeners here is the same as doing so on getRoot().
   */
  @NonNull
  public final CustomSwipeRefreshLayout refresh;

  @NonNull
  public final TextInputEditText tietNoticeSearch;

  @NonNull
  public final ConstraintLayout titleRootView;

  @NonNull
  public final TextView tvNewNoticeNum;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvNoticeSearchCancel;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final View vBackground;

  /**
   * Called only from bind, with 24 arguments in the same order as the fields, all of them already
   * checked for null.
   */
  private CofFragmentNoticeBoardRevisionBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull AppBarLayout barLayout, @NonNull LinearLayout barView,
      @NonNull CoordinatorLayout corodinator, @NonNull FrameLayout flTopImageContainer,
      @NonNull Group gpSearch, @NonNull Group gpTitle, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull ImageView ivHead, @NonNull ImageView ivNoticeHint,
      @NonNull ImageView ivNoticeSearch, @NonNull ImageView ivPublishNotice,
      @NonNull ImageView ivToTop, @NonNull ConstraintLayout llTop, @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refresh, @NonNull TextInputEditText tietNoticeSearch,
      @NonNull ConstraintLayout titleRootView, @NonNull TextView tvNewNoticeNum,
      @NonNull TextView tvNick, @NonNull TextView tvNoticeSearchCancel, @NonNull TextView tvTitleName,
      @NonNull View vBackground) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.barView = barView;
    this.corodinator = corodinator;
    this.flTopImageContainer = flTopImageContainer;
    this.gpSearch = gpSearch;
    this.gpTitle = gpTitle;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivHead = ivHead;
    this.ivNoticeHint = ivNoticeHint;
    this.ivNoticeSearch = ivNoticeSearch;
    this.ivPublishNotice = ivPublishNotice;
    this.ivToTop = ivToTop;
    this.llTop = llTop;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.tietNoticeSearch = tietNoticeSearch;
    this.titleRootView = titleRootView;
    this.tvNewNoticeNum = tvNewNoticeNum;
    this.tvNick = tvNick;
    this.tvNoticeSearchCancel = tvNoticeSearchCancel;
    this.tvTitleName = tvTitleName;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return this.rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no parent layout params.
   * Fragment code usually passes its container through the three-argument form instead.
   */
  @NonNull
  public static CofFragmentNoticeBoardRevisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CofFragmentNoticeBoardRevisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns this layout's root and not the parent.
    // That root is what bind must receive, because bind casts it to CustomSwipeRefreshLayout; the
    // addView below then attaches it when asked. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.cof_fragment_notice_board_revision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CofFragmentNoticeBoardRevisionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned just before each lookup, so after a break it names the view that was missing.
    // Lookups follow this order, so if both gp_search and tvNick are missing, gp_search is the one
    // reported.
    missingId: {
      id = R.id.bar_layout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.bar_view;
      LinearLayout barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.corodinator;
      CoordinatorLayout corodinator = ViewBindings.findChildViewById(rootView, id);
      if (corodinator == null) {
        break missingId;
      }

      id = R.id.flTopImageContainer;
      FrameLayout flTopImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTopImageContainer == null) {
        break missingId;
      }

      id = R.id.gp_search;
      Group gpSearch = ViewBindings.findChildViewById(rootView, id);
      if (gpSearch == null) {
        break missingId;
      }

      id = R.id.gp_title;
      Group gpTitle = ViewBindings.findChildViewById(rootView, id);
      if (gpTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivNoticeHint;
      ImageView ivNoticeHint = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeHint == null) {
        break missingId;
      }

      id = R.id.ivNoticeSearch;
      ImageView ivNoticeSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeSearch == null) {
        break missingId;
      }

      id = R.id.ivPublishNotice;
      ImageView ivPublishNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivPublishNotice == null) {
        break missingId;
      }

      id = R.id.iv_to_top;
      ImageView ivToTop = ViewBindings.findChildViewById(rootView, id);
      if (ivToTop == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // refresh has no lookup and no null check, because it is the root itself. The cast throws
      // ClassCastException if the root is another type, and it runs before the lookups below, so a
      // wrong root type is reported before any later missing id. id still holds the recyclerView
      // id here, but no break can happen before id is reassigned.
      CustomSwipeRefreshLayout refresh = (CustomSwipeRefreshLayout) rootView;

      id = R.id.tietNoticeSearch;
      TextInputEditText tietNoticeSearch = ViewBindings.findChildViewById(rootView, id);
      if (tietNoticeSearch == null) {
        break missingId;
      }

      id = R.id.title_root_view;
      ConstraintLayout titleRootView = ViewBindings.findChildViewById(rootView, id);
      if (titleRootView == null) {
        break missingId;
      }

      id = R.id.tvNewNoticeNum;
      TextView tvNewNoticeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNewNoticeNum == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tvNoticeSearchCancel;
      TextView tvNoticeSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeSearchCancel == null) {
        break missingId;
      }

      id = R.id.tvTitleName;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      // rootView is cast a second time here for the constructor's first argument, so it and
      // refresh receive the same object.
      return new CofFragmentNoticeBoardRevisionBinding((CustomSwipeRefreshLayout) rootView,
          barLayout, barView, corodinator, flTopImageContainer, gpSearch, gpTitle, ivBack, ivBg,
          ivHead, ivNoticeHint, ivNoticeSearch, ivPublishNotice, ivToTop, llTop, recyclerView,
          refresh, tietNoticeSearch, titleRootView, tvNewNoticeNum, tvNick, tvNoticeSearchCancel,
          tvTitleName, vBackground);
    }
    // Only a break reaches this line. The resource name of the last id tried is added to the
    // message, which names the view to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

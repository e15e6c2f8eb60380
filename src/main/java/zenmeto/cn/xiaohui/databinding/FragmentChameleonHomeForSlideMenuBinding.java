/*
 * Wraps the view tree of the fragment_chameleon_home_for_slide_menu layout in one object whose
 * public final fields hold each required view, so callers reach them without repeated lookups.
 * Either inflate overload creates the tree and hands it to bind, while bind alone can wrap a tree
 * that already exists. bind looks up every child by id in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names that id, so a built instance has
 * every field set. The root must be a FrameLayout, and that same root object also serves as
 * flContainer.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.chameleon.panels.ChameleonToolbar;
import zenmeto.com.slot.ChameleonCommonLayoutConfigBgView;
import zenmeto.com.slot.ChameleonFloatWindow;

/**
 * Instances come only from bind through the private constructor, so every field has passed a
 * lookup before an instance exists.
 */
public final class FragmentChameleonHomeForSlideMenuBinding implements ViewBinding {
  /**
   * Root of the inflated tree returned by getRoot; it is the same object stored in flContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final TextView errorMsgBarTxt;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llErrorMsgBar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ChameleonToolbar vBottomChameleonToolbar;

  @NonNull
  public final ChameleonToolbar vChameleonToolbar;

  @NonNull
  public final ChameleonCommonLayoutConfigBgView vCommonBg;

  @NonNull
  public final CoordinatorLayout vContainerFragment;

  @NonNull
  public final View vDummy;

  @NonNull
  public final ChameleonFloatWindow vFloatWindow;

  @NonNull
  public final SmartRefreshLayout vRefreshLayout;

  /**
   * Only stores references; every presence and type check happens in bind before this runs.
   */
  private FragmentChameleonHomeForSlideMenuBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clEmpty,
      @NonNull TextView errorMsgBarTxt, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout llErrorMsgBar,
      @NonNull RecyclerView rvList, @NonNull TextView tvEmpty,
      @NonNull ChameleonToolbar vBottomChameleonToolbar, @NonNull ChameleonToolbar vChameleonToolbar,
      @NonNull ChameleonCommonLayoutConfigBgView vCommonBg,
      @NonNull CoordinatorLayout vContainerFragment, @NonNull View vDummy,
      @NonNull ChameleonFloatWindow vFloatWindow, @NonNull SmartRefreshLayout vRefreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clEmpty = clEmpty;
    this.errorMsgBarTxt = errorMsgBarTxt;
    this.flContainer = flContainer;
    this.ivEmpty = ivEmpty;
    this.llErrorMsgBar = llErrorMsgBar;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
    this.vBottomChameleonToolbar = vBottomChameleonToolbar;
    this.vChameleonToolbar = vChameleonToolbar;
    this.vCommonBg = vCommonBg;
    this.vContainerFragment = vContainerFragment;
    this.vDummy = vDummy;
    this.vFloatWindow = vFloatWindow;
    this.vRefreshLayout = vRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no container to produce layout
   * params from; use the three-argument overload when the parent is known.
   */
  @NonNull
  public static FragmentChameleonHomeForSlideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChameleonHomeForSlideMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the new root rather than the parent;
    // the parent is still used to build the root's layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_chameleon_home_for_slide_menu, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChameleonHomeForSlideMenuBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was not found,
    // which the message below reports.
    int id;
    // Each lookup leaves this labeled block on the first null and skips the rest; the block ends
    // in a return, so the code after it runs only on a missing view.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and its result type comes from the variable, so a view with this id but another class
      // fails with ClassCastException.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.error_msg_bar_txt;
      TextView errorMsgBarTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgBarTxt == null) {
        break missingId;
      }

      // flContainer is not looked up because it is the root itself; a root that is not a
      // FrameLayout fails here with ClassCastException, after the first three lookups have passed.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.llErrorMsgBar;
      LinearLayout llErrorMsgBar = ViewBindings.findChildViewById(rootView, id);
      if (llErrorMsgBar == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vBottomChameleonToolbar;
      ChameleonToolbar vBottomChameleonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vBottomChameleonToolbar == null) {
        break missingId;
      }

      id = R.id.vChameleonToolbar;
      ChameleonToolbar vChameleonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vChameleonToolbar == null) {
        break missingId;
      }

      id = R.id.vCommonBg;
      ChameleonCommonLayoutConfigBgView vCommonBg = ViewBindings.findChildViewById(rootView, id);
      if (vCommonBg == null) {
        break missingId;
      }

      id = R.id.vContainerFragment;
      CoordinatorLayout vContainerFragment = ViewBindings.findChildViewById(rootView, id);
      if (vContainerFragment == null) {
        break missingId;
      }

      id = R.id.vDummy;
      View vDummy = ViewBindings.findChildViewById(rootView, id);
      if (vDummy == null) {
        break missingId;
      }

      id = R.id.vFloatWindow;
      ChameleonFloatWindow vFloatWindow = ViewBindings.findChildViewById(rootView, id);
      if (vFloatWindow == null) {
        break missingId;
      }

      id = R.id.vRefreshLayout;
      SmartRefreshLayout vRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (vRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new FragmentChameleonHomeForSlideMenuBinding((FrameLayout) rootView, appBarLayout,
          clEmpty, errorMsgBarTxt, flContainer, ivEmpty, llErrorMsgBar, rvList, tvEmpty,
          vBottomChameleonToolbar, vChameleonToolbar, vCommonBg, vContainerFragment, vDummy,
          vFloatWindow, vRefreshLayout);
    }
    // getResourceName turns the int id into a name of the form package:id/entry; for example, if
    // vDummy were absent, id would still equal R.id.vDummy and the message would end in
    // :id/vDummy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

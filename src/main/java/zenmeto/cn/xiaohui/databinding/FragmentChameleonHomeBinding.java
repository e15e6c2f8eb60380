/*
 * Binds the chameleon home fragment layout, a FrameLayout root containing eleven required views.
 * These include two ChameleonToolbar instances, a ChameleonFloatWindow, a SmartRefreshLayout, a
 * CoordinatorLayout, a RecyclerView, and layout, image and text views. inflate creates the tree
 * and always routes it through bind, which verifies each child in a fixed order and keeps the
 * found views in final fields. A missing child ends bind with a NullPointerException naming the
 * first absent ID, so a partly filled binding is never returned.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.chameleon.panels.ChameleonToolbar;
import zenmeto.com.slot.ChameleonFloatWindow;

public final class FragmentChameleonHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  /**
   * Filled from ID error_msg_bar_txt.
   */
  @NonNull
  public final TextView errorMsgBarTxt;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llErrorMsgBar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Both toolbar fields share the ChameleonToolbar type and are told apart only by their IDs,
   * vBottomChameleonToolbar and vChameleonToolbar.
   */
  @NonNull
  public final ChameleonToolbar vBottomChameleonToolbar;

  @NonNull
  public final ChameleonToolbar vChameleonToolbar;

  @NonNull
  public final CoordinatorLayout vContainerFragment;

  /**
   * Typed as ChameleonFloatWindow from another package. A view of a different class under this ID
   * fails with ClassCastException during bind.
   */
  @NonNull
  public final ChameleonFloatWindow vFloatWindow;

  @NonNull
  public final SmartRefreshLayout vRefreshLayout;

  /**
   * Twelve positional parameters with repeated types, two ChameleonToolbars and two TextViews,
   * mean a swapped argument still compiles. The call in bind must keep this order.
   */
  private FragmentChameleonHomeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull TextView errorMsgBarTxt,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout llErrorMsgBar, @NonNull RecyclerView rvList,
      @NonNull TextView tvEmpty, @NonNull ChameleonToolbar vBottomChameleonToolbar,
      @NonNull ChameleonToolbar vChameleonToolbar, @NonNull CoordinatorLayout vContainerFragment,
      @NonNull ChameleonFloatWindow vFloatWindow, @NonNull SmartRefreshLayout vRefreshLayout) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.errorMsgBarTxt = errorMsgBarTxt;
    this.ivEmpty = ivEmpty;
    this.llErrorMsgBar = llErrorMsgBar;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
    this.vBottomChameleonToolbar = vBottomChameleonToolbar;
    this.vChameleonToolbar = vChameleonToolbar;
    this.vContainerFragment = vContainerFragment;
    this.vFloatWindow = vFloatWindow;
    this.vRefreshLayout = vRefreshLayout;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChameleonHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChameleonHomeBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root itself, which bind casts.
    // With true, the inflater would return the parent.
    View root = inflater.inflate(R.layout.fragment_chameleon_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChameleonHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // There are eleven lookups in order. If both vFloatWindow and vRefreshLayout are missing, id
    // is left at R.id.vFloatWindow, the tenth check, and vRefreshLayout is never tried.
    missingId: {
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

      // Checked before vChameleonToolbar, so when both toolbars are absent only this ID is named.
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

      id = R.id.vContainerFragment;
      // The CoordinatorLayout is required like every other child; its absence fails bind even if
      // the list and toolbars are present.
      CoordinatorLayout vContainerFragment = ViewBindings.findChildViewById(rootView, id);
      if (vContainerFragment == null) {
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

      // The FrameLayout cast runs only after all eleven lookups succeed; a root of another type
      // throws ClassCastException.
      return new FragmentChameleonHomeBinding((FrameLayout) rootView, clEmpty, errorMsgBarTxt,
          ivEmpty, llErrorMsgBar, rvList, tvEmpty, vBottomChameleonToolbar, vChameleonToolbar,
          vContainerFragment, vFloatWindow, vRefreshLayout);
    }
    // id still holds the ID whose lookup returned null, and its resource name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

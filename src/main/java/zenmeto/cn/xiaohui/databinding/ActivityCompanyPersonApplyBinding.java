/*
 * Gives typed access to the ten views of the activity_company_person_apply layout, among them a
 * SmartRefreshLayout, a Switch and a SlideRecyclerView. Either inflate overload builds the tree
 * and forwards its root to bind, which looks up each view by ID in the order of the constructor's
 * parameters. When every lookup succeeds, bind casts the root to ConstraintLayout and constructs
 * the binding. Otherwise it throws, naming the first ID that was not found, so a binding never
 * holds a null view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

public final class ActivityCompanyPersonApplyBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed through getRoot; the ten public fields below are all
   * descendants found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout hasPermissonLl;

  @NonNull
  public final ImageView noPermissionIv;

  @NonNull
  public final LinearLayout noPermissionLl;

  @NonNull
  public final TextView noPermissionTv;

  @NonNull
  public final SlideRecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout srlFgUpComing;

  @NonNull
  public final TextView sureJoinBtn;

  /**
   * Typed as android.widget.Switch, so the layout's view with ID switch_btn must be that class or
   * a subclass, or the assignment in bind fails at runtime with ClassCastException.
   */
  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView tvApplySwitchHint;

  private ActivityCompanyPersonApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull LinearLayout hasPermissonLl,
      @NonNull ImageView noPermissionIv, @NonNull LinearLayout noPermissionLl,
      @NonNull TextView noPermissionTv, @NonNull SlideRecyclerView recycler,
      @NonNull SmartRefreshLayout srlFgUpComing, @NonNull TextView sureJoinBtn,
      @NonNull Switch switchBtn, @NonNull TextView tvApplySwitchHint) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.hasPermissonLl = hasPermissonLl;
    this.noPermissionIv = noPermissionIv;
    this.noPermissionLl = noPermissionLl;
    this.noPermissionTv = noPermissionTv;
    this.recycler = recycler;
    this.srlFgUpComing = srlFgUpComing;
    this.sureJoinBtn = sureJoinBtn;
    this.switchBtn = switchBtn;
    this.tvApplySwitchHint = tvApplySwitchHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyPersonApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent to build its layout params from, and the caller must attach it
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyPersonApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root afterwards keeps one path into bind
    // whether or not the caller attaches; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_company_person_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanyPersonApplyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.empty_layout;
      // findChildViewById searches the root's children and their descendants and returns null when
      // no view carries the ID.
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.has_permisson_ll;
      LinearLayout hasPermissonLl = ViewBindings.findChildViewById(rootView, id);
      if (hasPermissonLl == null) {
        break missingId;
      }

      id = R.id.no_permission_iv;
      ImageView noPermissionIv = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionIv == null) {
        break missingId;
      }

      id = R.id.no_permission_ll;
      LinearLayout noPermissionLl = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionLl == null) {
        break missingId;
      }

      id = R.id.no_permission_tv;
      TextView noPermissionTv = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionTv == null) {
        break missingId;
      }

      id = R.id.recycler;
      SlideRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.srlFgUpComing;
      SmartRefreshLayout srlFgUpComing = ViewBindings.findChildViewById(rootView, id);
      if (srlFgUpComing == null) {
        break missingId;
      }

      id = R.id.sure_join_btn;
      TextView sureJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureJoinBtn == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.tvApplySwitchHint;
      TextView tvApplySwitchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvApplySwitchHint == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the cast throws ClassCastException if the root handed to
      // bind is not a ConstraintLayout.
      return new ActivityCompanyPersonApplyBinding((ConstraintLayout) rootView, emptyLayout,
          hasPermissonLl, noPermissionIv, noPermissionLl, noPermissionTv, recycler, srlFgUpComing,
          sureJoinBtn, switchBtn, tvApplySwitchHint);
    }
    // id still holds the first failed lookup: if both recycler and switch_btn are missing, the
    // block exits at recycler and only recycler's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

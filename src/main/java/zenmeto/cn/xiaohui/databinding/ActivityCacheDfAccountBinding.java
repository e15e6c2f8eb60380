/*
 * Binds the activity_cache_df_account layout to nine typed fields plus its root. Either inflate
 * method builds the view tree and passes its root to bind. bind resolves each child view by id in
 * a fixed order and throws on the first one that is absent; otherwise it passes all of them to the
 * private constructor. getRoot exposes the top ConstraintLayout, and every field is final and
 * non-null once an instance exists.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCacheDfAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkAll;

  /**
   * Typed as a plain View, so any view class in the layout satisfies this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Space emptySpace;

  @NonNull
  public final RecyclerView rvAccountList;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvDelete;

  /**
   * Reached only from bind. The arguments are positional and must stay in the same order as the
   * views bind passes.
   */
  private ActivityCacheDfAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkAll, @NonNull View divider, @NonNull Space emptySpace,
      @NonNull RecyclerView rvAccountList, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull FrameLayout toolbarContainer,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.checkAll = checkAll;
    this.divider = divider;
    this.emptySpace = emptySpace;
    this.rvAccountList = rvAccountList;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarContainer = toolbarContainer;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCacheDfAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCacheDfAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_cache_df_account, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCacheDfAccountBinding bind(@NonNull View rootView) {
    // After a break, id holds the id whose lookup returned null, and the message below is built
    // from it.
    int id;
    missingId: {
      id = R.id.checkAll;
      TextView checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptySpace;
      Space emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.rvAccountList;
      RecyclerView rvAccountList = ViewBindings.findChildViewById(rootView, id);
      if (rvAccountList == null) {
        break missingId;
      }

      // Field names and resource ids differ here: title_txt is bound to titleTxt, and toolbar_back
      // to toolbarBack. An error message shows the resource name, not the field name.
      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException once all
      // nine lookups have passed.
      return new ActivityCacheDfAccountBinding((ConstraintLayout) rootView, checkAll, divider,
          emptySpace, rvAccountList, titleTxt, toolbar, toolbarBack, toolbarContainer, tvDelete);
    }
    // Example: if checkAll through titleTxt are found but toolbar is not, id holds R.id.toolbar
    // and the message names id/toolbar. toolbarBack and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

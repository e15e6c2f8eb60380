/*
 * Wraps the activity_main_search layout so callers get typed, non-null references to its search
 * views instead of looking each one up. Either inflate method builds the view tree and hands it to
 * bind, which finds nine child views by id and fails fast on the first one missing. bind can also
 * be called on its own for a tree inflated elsewhere. Every field is final, so the object reflects
 * the views found at bind time and does not follow later changes to the hierarchy.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.search.view.NoScrollViewPager;

public final class ActivityMainSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final Space emptySpace;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final TabLayout tabSearchLayout;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final NoScrollViewPager vpSearchContainer;

  /**
   * Private, so bind is the only way to build an instance, and bind passes each view only after
   * its null check; every public field is therefore non-null.
   */
  private ActivityMainSearchBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull Space emptySpace, @NonNull EditText etSearchInput, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivClearInput, @NonNull TabLayout tabSearchLayout,
      @NonNull ConstraintLayout toolbarContainer, @NonNull TextView tvCancel,
      @NonNull NoScrollViewPager vpSearchContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.emptySpace = emptySpace;
    this.etSearchInput = etSearchInput;
    this.flContainer = flContainer;
    this.ivClearInput = ivClearInput;
    this.tabSearchLayout = tabSearchLayout;
    this.toolbarContainer = toolbarContainer;
    this.tvCancel = tvCancel;
    this.vpSearchContainer = vpSearchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because attaching would make inflate return the parent
    // instead of the layout root; passing parent still lets it supply layout params for the root.
    View root = inflater.inflate(R.layout.activity_main_search, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView, so
    // attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSearchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so only the first absent view is named: if etSearchInput and
    // tvCancel were both missing, the message would cite etSearchInput alone.
    missingId: {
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

      id = R.id.etSearchInput;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivClearInput;
      ImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.tabSearchLayout;
      TabLayout tabSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabSearchLayout == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.vpSearchContainer;
      NoScrollViewPager vpSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpSearchContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; binding a tree with another root
      // type throws ClassCastException here.
      return new ActivityMainSearchBinding((ConstraintLayout) rootView, divider, emptySpace,
          etSearchInput, flContainer, ivClearInput, tabSearchLayout, toolbarContainer, tvCancel,
          vpSearchContainer);
    }
    // id still holds the value set just before the failed check, and getResourceName turns it into
    // a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

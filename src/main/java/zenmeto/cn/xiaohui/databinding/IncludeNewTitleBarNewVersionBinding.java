/*
 * Binds the views of the include_new_title_bar_new_version layout, which adds an llIvAction
 * container to the title bar and is inflated straight into a caller-supplied parent. inflate
 * attaches the views to parent and binds parent itself, so getRoot returns that container. bind
 * looks up eight children one after another and throws, naming the first one it cannot find. A
 * holder is built only when all eight are present.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import zenmeto.cn.xiaohui.R;

public final class IncludeNewTitleBarNewVersionBinding implements ViewBinding {
  /**
   * The view handed to bind, typed as plain View since no cast to a layout class happens.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Space emptySpace;

  @NonNull
  public final ImageView ivSubAction;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llIvAction;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvSubAction;

  @NonNull
  public final TextView tvTitle;

  private IncludeNewTitleBarNewVersionBinding(@NonNull View rootView, @NonNull Space emptySpace,
      @NonNull ImageView ivSubAction, @NonNull LinearLayout llBack, @NonNull LinearLayout llIvAction,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarContainer, @NonNull TextView tvSubAction,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptySpace = emptySpace;
    this.ivSubAction = ivSubAction;
    this.llBack = llBack;
    this.llIvAction = llIvAction;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvSubAction = tvSubAction;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the parent passed to inflate, or whichever view was given to bind directly.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNewTitleBarNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", since this binding has no detached
    // form.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this overload attaches the inflated views to it, which is why bind
    // receives parent rather than a separate root.
    inflater.inflate(R.layout.include_new_title_bar_new_version, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeNewTitleBarNewVersionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Children are checked in this order: emptySpace, ivSubAction, llBack, llIvAction, toolbar,
    // toolbarContainer, tvSubAction, tvTitle. A failure stops the search, so later absences go
    // unreported.
    missingId: {
      id = R.id.emptySpace;
      Space emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.ivSubAction;
      ImageView ivSubAction = ViewBindings.findChildViewById(rootView, id);
      if (ivSubAction == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      // Checked after llBack, so a layout with the back button but no llIvAction container fails
      // here, before toolbar is searched for.
      id = R.id.llIvAction;
      LinearLayout llIvAction = ViewBindings.findChildViewById(rootView, id);
      if (llIvAction == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tvSubAction;
      TextView tvSubAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is stored without a cast, so the hosting container may be of any ViewGroup type.
      return new IncludeNewTitleBarNewVersionBinding(rootView, emptySpace, ivSubAction, llBack,
          llIvAction, toolbar, toolbarContainer, tvSubAction, tvTitle);
    }
    // Example: with the first three lookups passing and llIvAction absent, id is R.id.llIvAction,
    // and getResourceName gives the full name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

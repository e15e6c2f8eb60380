/*
 * Binds the views of the include_new_title_bar_ndb layout, a title bar with two action icons,
 * inflated directly into a container the caller supplies. inflate attaches the layout's views to
 * parent and binds parent itself, so getRoot returns that container. bind searches for eight
 * children in a fixed order and throws with the resource name of the first one missing. A holder
 * is only returned once every field has a view.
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

public final class IncludeNewTitleBarNdbBinding implements ViewBinding {
  /**
   * The container given to bind, kept as plain View because no cast to a layout type is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Space emptySpace;

  @NonNull
  public final ImageView ivSubAction;

  @NonNull
  public final ImageView ivSubAction2;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvSubAction;

  @NonNull
  public final TextView tvTitle;

  private IncludeNewTitleBarNdbBinding(@NonNull View rootView, @NonNull Space emptySpace,
      @NonNull ImageView ivSubAction, @NonNull ImageView ivSubAction2,
      @NonNull LinearLayout llBack, @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarContainer,
      @NonNull TextView tvSubAction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptySpace = emptySpace;
    this.ivSubAction = ivSubAction;
    this.ivSubAction2 = ivSubAction2;
    this.llBack = llBack;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvSubAction = tvSubAction;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the parent passed to inflate, or the view handed to bind directly.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNewTitleBarNdbBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent", before any inflation is attempted.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the new views to it, so binding
    // parent finds them as its descendants.
    inflater.inflate(R.layout.include_new_title_bar_ndb, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeNewTitleBarNdbBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Order of checks: emptySpace, ivSubAction, ivSubAction2, llBack, toolbar, toolbarContainer,
    // tvSubAction, tvTitle. Only the first absent one is reported.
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

      // Checked right after ivSubAction, so a layout with the first icon but not the second fails
      // here, before llBack is examined.
      id = R.id.ivSubAction2;
      ImageView ivSubAction2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubAction2 == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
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

      // rootView is passed through uncast, so any container type can host this title bar.
      return new IncludeNewTitleBarNdbBinding(rootView, emptySpace, ivSubAction, ivSubAction2,
          llBack, toolbar, toolbarContainer, tvSubAction, tvTitle);
    }
    // Example: with emptySpace and ivSubAction found but ivSubAction2 absent, id is
    // R.id.ivSubAction2, and the thrown message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

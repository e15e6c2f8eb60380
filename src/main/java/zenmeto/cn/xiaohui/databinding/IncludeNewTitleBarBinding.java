/*
 * Binds the views of the include_new_title_bar layout, which is inflated straight into a
 * caller-supplied container instead of getting a root of its own. inflate adds the layout's views
 * to parent and then binds parent itself, so getRoot returns that container rather than a view
 * from the layout. bind looks up seven children in a fixed order and throws, naming the first one
 * absent. On success every final field points at a found view.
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

public final class IncludeNewTitleBarBinding implements ViewBinding {
  /**
   * The view handed to bind, typed as plain View because the binding never casts it to a layout
   * class.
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
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvSubAction;

  @NonNull
  public final TextView tvTitle;

  private IncludeNewTitleBarBinding(@NonNull View rootView, @NonNull Space emptySpace,
      @NonNull ImageView ivSubAction, @NonNull LinearLayout llBack, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarContainer, @NonNull TextView tvSubAction,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptySpace = emptySpace;
    this.ivSubAction = ivSubAction;
    this.llBack = llBack;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvSubAction = tvSubAction;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the parent given to inflate, or whatever view was passed to bind directly.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the detached inflate variants above, a parent is required here, and the layout's views
   * always end up under it.
   */
  @NonNull
  public static IncludeNewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the name "parent" instead of letting inflation proceed without a
    // container.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this overload attaches the inflated views to parent, which is why
    // bind then searches parent for them.
    inflater.inflate(R.layout.include_new_title_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeNewTitleBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in declaration order. When several children are absent, only the first to fail
    // among emptySpace, ivSubAction, llBack, toolbar, toolbarContainer, tvSubAction and tvTitle is
    // reported.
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

      // rootView is kept as the View it was given, with no cast, so any container type is
      // accepted.
      return new IncludeNewTitleBarBinding(rootView, emptySpace, ivSubAction, llBack, toolbar,
          toolbarContainer, tvSubAction, tvTitle);
    }
    // Example: if the first six lookups pass and tvTitle is absent, id is R.id.tvTitle, and
    // getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

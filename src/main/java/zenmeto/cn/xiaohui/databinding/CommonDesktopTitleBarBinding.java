/*
 * Binds the common desktop title bar layout, whose root is a ConstraintLayout. It exposes that
 * root twice, as getRoot() and as actionBar, plus five child views. The inflate methods lead into
 * bind, which checks each child by id and throws naming the first missing one.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class CommonDesktopTitleBarBinding implements ViewBinding {

  /**
   * Same object as actionBar; kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarFinish;

  @NonNull
  public final ImageView toolbarMore;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvToolbarBack;

  /**
   * Used only by bind; every view argument has already been found.
   */
  private CommonDesktopTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull ImageView toolbarBack,
      @NonNull TextView toolbarFinish, @NonNull ImageView toolbarMore, @NonNull TextView toolbarTitle,
      @NonNull TextView tvToolbarBack) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.toolbarBack = toolbarBack;
    this.toolbarFinish = toolbarFinish;
    this.toolbarMore = toolbarMore;
    this.toolbarTitle = toolbarTitle;
    this.tvToolbarBack = tvToolbarBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static CommonDesktopTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false, so the returned view is this layout's root and can go to bind.
   * When attachToParent is true, the addView below attaches it, which needs a non-null parent.
   */
  @NonNull
  public static CommonDesktopTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_desktop_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDesktopTitleBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id records the id being looked up; after a break it holds the one that was not found.
    missingId: {
      // actionBar is the root itself, so it needs no lookup. The cast runs before any lookup, so a
      // root that is not a ConstraintLayout throws ClassCastException before any missing child is
      // checked.
      ConstraintLayout actionBar = (ConstraintLayout) rootView;

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_finish;
      TextView toolbarFinish = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFinish == null) {
        break missingId;
      }

      id = R.id.toolbar_more;
      ImageView toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_back;
      TextView tvToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarBack == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and actionBar hold the same object.
      return new CommonDesktopTitleBarBinding((ConstraintLayout) rootView, actionBar, toolbarBack,
          toolbarFinish, toolbarMore, toolbarTitle, tvToolbarBack);
    }
    // The numeric id is turned into its resource name, so the message names the missing view, for
    // example toolbar_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

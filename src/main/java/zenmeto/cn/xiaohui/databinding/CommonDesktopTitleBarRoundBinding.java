/*
 * Binds the rounded desktop title bar layout, whose root is a LinearLayout that also holds an
 * inner ConstraintLayout action bar. The inflate methods pass the inflated root to bind. Bind
 * finds six child views by id, takes the root as llTitleRoot, and builds the binding. If a
 * required view is missing, bind throws with the missing id's resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class CommonDesktopTitleBarRoundBinding implements ViewBinding {

  /**
   * Same object as llTitleRoot; kept private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike in the non-rounded title bar binding, actionBar here is a child found by id and not the
   * root.
   */
  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final LinearLayout llTitleRoot;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final ImageView toolbarMore;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  /**
   * Only bind constructs this, passing views that are already known to be non-null.
   */
  private CommonDesktopTitleBarRoundBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull LinearLayout llTitleRoot,
      @NonNull ImageView toolbarBack, @NonNull ImageView toolbarMore, @NonNull TextView tvLeft,
      @NonNull TextView tvRight, @NonNull TextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.llTitleRoot = llTitleRoot;
    this.toolbarBack = toolbarBack;
    this.toolbarMore = toolbarMore;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static CommonDesktopTitleBarRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach stays false in the inflate call, so bind receives this layout's root; the addView below
   * attaches it and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static CommonDesktopTitleBarRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_desktop_title_bar_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDesktopTitleBarRoundBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.actionBar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // llTitleRoot is the root itself, so it needs no null check. This cast comes after the
      // actionBar lookup, so a missing actionBar is reported before a root of the wrong type would
      // raise ClassCastException.
      LinearLayout llTitleRoot = (LinearLayout) rootView;

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_more;
      ImageView toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // rootView and llTitleRoot get the same LinearLayout.
      return new CommonDesktopTitleBarRoundBinding((LinearLayout) rootView, actionBar, llTitleRoot,
          toolbarBack, toolbarMore, tvLeft, tvRight, tvTitle, viewBg);
    }
    // Runs only after a break. It turns the stored id into its resource name, such as view_bg, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_enterprise_skin_list layout. inflate builds the
 * view tree and hands its root to bind, which looks up clSkinTemplate, flContainer and tabLayout
 * and stores them with the root in a new immutable instance.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivityEnterpriseSkinListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSkinTemplate;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityEnterpriseSkinListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSkinTemplate, @NonNull FrameLayout flContainer,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.clSkinTemplate = clSkinTemplate;
    this.flContainer = flContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterpriseSkinListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseSkinListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching is requested, because inflate with
    // true would return the parent instead of the new view, and bind must get the layout's own
    // root. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_enterprise_skin_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterpriseSkinListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the first missing view, e.g.
    // "zenmeto.cn.xiaohui:id/flContainer".
    missingId: {
      id = R.id.clSkinTemplate;
      ConstraintLayout clSkinTemplate = ViewBindings.findChildViewById(rootView, R.id.clSkinTemplate);
      if (clSkinTemplate == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, R.id.flContainer);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityEnterpriseSkinListBinding((ConstraintLayout) rootView, clSkinTemplate,
          flContainer, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

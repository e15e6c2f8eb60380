/*
 * Binds the activity_main layout, whose root is a DrawerLayout, to its content and menu frames, a
 * tab background image, a MainLoadView and a TabLayout. inflate creates the tree and passes the
 * root to bind, which looks up each child by ID and throws a NullPointerException naming the first
 * one absent. The root is exposed twice, as getRoot and as rootDrawerLayout, and both refer to the
 * same object.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.MainLoadView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout flSlideMenu;

  @NonNull
  public final ImageView ivTabBackground;

  @NonNull
  public final MainLoadView loadView;

  /**
   * This is the same object as rootView; it gives callers a DrawerLayout-typed field for the root
   * alongside getRoot.
   */
  @NonNull
  public final DrawerLayout rootDrawerLayout;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout contentLayout,
      @NonNull FrameLayout flSlideMenu, @NonNull ImageView ivTabBackground,
      @NonNull MainLoadView loadView, @NonNull DrawerLayout rootDrawerLayout,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.flSlideMenu = flSlideMenu;
    this.ivTabBackground = ivTabBackground;
    this.loadView = loadView;
    this.rootDrawerLayout = rootDrawerLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the root is added to parent below only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_slide_menu;
      FrameLayout flSlideMenu = ViewBindings.findChildViewById(rootView, id);
      if (flSlideMenu == null) {
        break missingId;
      }

      id = R.id.ivTabBackground;
      ImageView ivTabBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivTabBackground == null) {
        break missingId;
      }

      id = R.id.load_view;
      MainLoadView loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      // There is no lookup here. The root is the drawer, so it is cast rather than searched for,
      // and id keeps its last value because this step cannot produce null. A root that is not a
      // DrawerLayout throws ClassCastException.
      DrawerLayout rootDrawerLayout = (DrawerLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rootDrawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, contentLayout, flSlideMenu,
          ivTabBackground, loadView, rootDrawerLayout, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

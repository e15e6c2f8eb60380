/*
 * Wraps the activity_push_click_router layout, whose root is a FrameLayout and whose child views
 * are not held here. inflate and bind follow the same path as the other bindings, but bind makes
 * no id lookups.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import zenmeto.cn.xiaohui.R;

public final class ActivityPushClickRouterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityPushClickRouterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushClickRouterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushClickRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_push_click_router, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushClickRouterBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation besides the cast, and it fails
    // with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a FrameLayout throws a ClassCastException here.
    return new ActivityPushClickRouterBinding((FrameLayout) rootView);
  }
}

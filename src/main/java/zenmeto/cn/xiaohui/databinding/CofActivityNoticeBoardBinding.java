/*
 * Wraps the cof_activity_notice_board layout, whose root is a FrameLayout, in a binding. Unlike
 * bindings that search for child ids, bind does no lookup: it only checks that the root is
 * non-null and casts it. inflate builds the view from the layout resource, attaches it to parent
 * when asked, and passes it to bind.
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

public final class CofActivityNoticeBoardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView, since the layout's root is also the view
   * exposed here.
   */
  @NonNull
  public final FrameLayout flRoot;

  private CofActivityNoticeBoardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot) {
    this.rootView = rootView;
    this.flRoot = flRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CofActivityNoticeBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CofActivityNoticeBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cof_activity_notice_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CofActivityNoticeBoardBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before the
    // cast.
    Objects.requireNonNull(rootView, "rootView");

    // The cast requires the root to be a FrameLayout; any other type throws ClassCastException.
    FrameLayout flRoot = (FrameLayout) rootView;

    return new CofActivityNoticeBoardBinding((FrameLayout) rootView, flRoot);
  }
}

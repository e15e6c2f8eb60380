/*
 * Wraps a layout whose root is a LinearLayout and that has no ID-bearing child views, so the
 * binding holds only that root. Both inflate overloads finish in bind, which makes no ID lookups.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;

public final class ActivitySearchRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivitySearchRecommendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own view. Attaching is done separately, and only
    // when asked.
    View root = inflater.inflate(R.layout.activity_search_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchRecommendBinding bind(@NonNull View rootView) {
    // This is the only check bind makes. A null root fails here with the message rootView, and a
    // root that is not a LinearLayout fails on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySearchRecommendBinding((LinearLayout) rootView);
  }
}

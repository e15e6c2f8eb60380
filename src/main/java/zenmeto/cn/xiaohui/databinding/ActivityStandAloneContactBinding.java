/*
 * Wraps the activity_stand_alone_contact layout and exposes only its LinearLayout root, so bind
 * needs no child lookups. inflate inflates without attaching, optionally adds the root to parent,
 * then calls bind.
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

public final class ActivityStandAloneContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityStandAloneContactBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStandAloneContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandAloneContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View as the layout root, which bind
    // casts directly.
    View root = inflater.inflate(R.layout.activity_stand_alone_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStandAloneContactBinding bind(@NonNull View rootView) {
    // Casting null does not throw in Java, so without this check a null root would be stored and
    // getRoot would return null; a non-null root that is not a LinearLayout fails the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityStandAloneContactBinding((LinearLayout) rootView);
  }
}

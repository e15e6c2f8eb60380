/*
 * Binds the groupcode_item_spinner layout, which consists of a single TextView root. That root is
 * exposed both through getRoot() and as text1. No lookups by id happen, so bind cannot fail on a
 * missing child.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;

public final class GroupcodeItemSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  /**
   * The parameter is named text but is stored in the field text1. Both it and rootView refer to
   * the same TextView.
   */
  private GroupcodeItemSpinnerBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text1 = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * An explicit null check throws a NullPointerException naming rootView. A root that is not a
   * TextView makes the cast throw ClassCastException.
   */
  @NonNull
  public static GroupcodeItemSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    return new GroupcodeItemSpinnerBinding((TextView) rootView, text);
  }

  @NonNull
  public static GroupcodeItemSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupcodeItemSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The view is added by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.groupcode_item_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps the fragment_custom_view layout, whose only bound view is its LinearLayout root, so bind
 * makes no child lookups. inflate creates the tree, and bind casts the root and exposes it both
 * through getRoot() and as customFrame.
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

public final class FragmentCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: no id is looked up, the root is used directly.
   */
  @NonNull
  public final LinearLayout customFrame;

  private FragmentCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frameFragmentCustom) {
    this.rootView = rootView;
    this.customFrame = frameFragmentCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomViewBinding bind(@NonNull View rootView) {
    // Guards the root explicitly so a null argument fails with the message rootView; with no child
    // ids to check, this and the cast below are the only ways bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a LinearLayout.
    LinearLayout frameFragmentCustom = (LinearLayout) rootView;

    return new FragmentCustomViewBinding((LinearLayout) rootView, frameFragmentCustom);
  }
}

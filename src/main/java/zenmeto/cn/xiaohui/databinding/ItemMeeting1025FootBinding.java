/*
 * Binds the item_meeting1025_foot layout to a binding that exposes nothing but its LinearLayout
 * root; inflate creates the view and bind checks it for null and wraps it.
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

public final class ItemMeeting1025FootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemMeeting1025FootBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeeting1025FootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeeting1025FootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than the parent,
    // which is what bind must receive; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.item_meeting1025_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeeting1025FootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast to LinearLayout; any other root type throws a ClassCastException.
    return new ItemMeeting1025FootBinding((LinearLayout) rootView);
  }
}

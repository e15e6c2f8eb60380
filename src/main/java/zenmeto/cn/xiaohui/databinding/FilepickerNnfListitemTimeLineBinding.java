/*
 * Binds the filepicker_nnf_listitem_time_line row, a LinearLayout root whose only looked-up child
 * is an AppCompatTextView with the framework text1 id. inflate creates the tree and passes it to
 * bind. bind treats the root itself as nnfItemContainer and throws NullPointerException with the
 * resource name when text1 is absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FilepickerNnfListitemTimeLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout nnfItemContainer;

  @NonNull
  public final AppCompatTextView text1;

  private FilepickerNnfListitemTimeLineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout nnfItemContainer, @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.nnfItemContainer = nnfItemContainer;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilepickerNnfListitemTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilepickerNnfListitemTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filepicker_nnf_listitem_time_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilepickerNnfListitemTimeLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken before id is assigned, and this step has no break. Every exit from the block without
      // returning therefore happens after id is set to text1, so the error message can only name
      // text1.
      LinearLayout nnfItemContainer = (LinearLayout) rootView;

      id = android.R.id.text1;
      // An existing text1 that is not an AppCompatTextView throws ClassCastException here, not the
      // NullPointerException below.
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new FilepickerNnfListitemTimeLineBinding((LinearLayout) rootView, nnfItemContainer,
          text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

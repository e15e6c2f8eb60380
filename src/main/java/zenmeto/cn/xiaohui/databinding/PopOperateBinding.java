/*
 * Binds the pop_operate layout, a LinearLayout holding two ImageViews and a RecyclerView, to typed
 * fields. The root itself is exposed a second time as easyAlertDialog, so that field and getRoot
 * always return the same object. bind fails with a NullPointerException naming the first of
 * iv_arrow, iv_arrow_up or rv_content that is absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class PopOperateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout easyAlertDialog;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrowUp;

  @NonNull
  public final RecyclerView rvContent;

  private PopOperateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout easyAlertDialog,
      @NonNull ImageView ivArrow, @NonNull ImageView ivArrowUp, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.easyAlertDialog = easyAlertDialog;
    this.ivArrow = ivArrow;
    this.ivArrowUp = ivArrowUp;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, and parent, if given, only
    // supplies layout params; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.pop_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOperateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Needs no lookup or null check; the cast throws ClassCastException if the root is not a
      // LinearLayout, before any child is searched.
      LinearLayout easyAlertDialog = (LinearLayout) rootView;

      // Searched in order iv_arrow, iv_arrow_up, rv_content; if both arrows are absent, only
      // iv_arrow appears in the message.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow_up;
      ImageView ivArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowUp == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      return new PopOperateBinding((LinearLayout) rootView, easyAlertDialog, ivArrow, ivArrowUp,
          rvContent);
    }
    // id holds the failing lookup's id here, since every break happens right after id is set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

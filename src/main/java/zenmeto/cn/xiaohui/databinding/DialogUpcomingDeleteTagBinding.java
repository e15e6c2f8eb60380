/*
 * Binds the dialog_upcoming_delete_tag layout, rooted at a RelativeLayout, to five fields: the
 * LinearLayout llButton, three TextViews and a plain View viewLine. The inflate overloads inflate
 * the layout and pass the top view to bind. bind looks up ll_button, tv_cancel, tv_ok, tv_remark
 * and view_line in that order and throws a NullPointerException naming the first one that is
 * absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogUpcomingDeleteTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvRemark;

  /**
   * Typed as plain View, so any view class under R.id.view_line satisfies the lookup; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View viewLine;

  private DialogUpcomingDeleteTagBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llButton, @NonNull TextView tvCancel, @NonNull TextView tvOk,
      @NonNull TextView tvRemark, @NonNull View viewLine) {
    this.rootView = rootView;
    this.llButton = llButton;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvRemark = tvRemark;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpcomingDeleteTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpcomingDeleteTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; with attachToRoot false the call returns the
    // RelativeLayout itself, which bind casts.
    View root = inflater.inflate(R.layout.dialog_upcoming_delete_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpcomingDeleteTagBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // id is updated before each search so that, on breaking out here, it names the view that was
    // not found. For example, it holds R.id.tv_ok when ll_button and tv_cancel exist but tv_ok
    // does not.
    missingId: {
      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // ClassCastException results if the view passed to bind is not a RelativeLayout.
      return new DialogUpcomingDeleteTagBinding((RelativeLayout) rootView, llButton, tvCancel, tvOk,
          tvRemark, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_forwardimg_wx layout: inflate parses the layout and always finishes in bind,
 * which finds the tv_cancel and tv_forward_wx TextViews and keeps them with the LinearLayout root.
 * The fields are final and set once in the private constructor, so a binding never points at a
 * different view tree after it is built.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogForwardimgWxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvForwardWx;

  private DialogForwardimgWxBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvForwardWx) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvForwardWx = tvForwardWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForwardimgWxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so no layout params are derived and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForwardimgWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent only supplies layout params, and
    // the manual addView attaches the root when asked. A true flag with a null parent cannot be
    // honoured, since addView is called on the parent.
    View root = inflater.inflate(R.layout.dialog_forwardimg_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForwardimgWxBinding bind(@NonNull View rootView) {
    // The labelled block lets each failed lookup jump to one shared error path. id keeps the last
    // ID tried, so a missing tv_forward_wx produces a message naming tv_forward_wx, not tv_cancel.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_forward_wx;
      TextView tvForwardWx = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardWx == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogForwardimgWxBinding((LinearLayout) rootView, tvCancel, tvForwardWx);
    }
    // Converts the failing ID to its resource name for a readable NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

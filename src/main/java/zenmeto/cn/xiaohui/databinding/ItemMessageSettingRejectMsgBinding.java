/*
 * Binds the item_message_setting_reject_msg layout, holding its LinearLayout root, a View found by
 * the line id and the tv_reject_msg TextView. inflate creates the root and passes it to bind,
 * which either returns a fully populated instance or throws with the name of the first missing id.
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

public final class ItemMessageSettingRejectMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvRejectMsg;

  /**
   * Only bind calls this, and only after both lookups have succeeded.
   */
  private ItemMessageSettingRejectMsgBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull TextView tvRejectMsg) {
    this.rootView = rootView;
    this.line = line;
    this.tvRejectMsg = tvRejectMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSettingRejectMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSettingRejectMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation, so the optional addView below is the only place the root joins
    // the parent; the parent argument still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_message_setting_reject_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSettingRejectMsgBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by its resource name.
    int id;
    // Lookups run line first, then tv_reject_msg; a break from either leaves id set to the one
    // that failed.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_reject_msg;
      TextView tvRejectMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectMsg == null) {
        break missingId;
      }

      return new ItemMessageSettingRejectMsgBinding((LinearLayout) rootView, line, tvRejectMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

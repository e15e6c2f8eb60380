/*
 * Binds the pop_tasknotify_choosetime layout, a LinearLayout holding a confirm TextView and a
 * TimeChooseView, to two final fields. bind looks up tv_confirm then wheelview and throws a
 * NullPointerException naming the first absent id; otherwise it passes both views and the root to
 * the private constructor.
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
import zenmeto.cn.xiaohui.upcoming.widget.TimeChooseView;

public final class PopTasknotifyChoosetimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Typed as the app's own TimeChooseView, so callers can use that class's methods without
   * casting.
   */
  @NonNull
  public final TimeChooseView wheelview;

  private PopTasknotifyChoosetimeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConfirm, @NonNull TimeChooseView wheelview) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.wheelview = wheelview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTasknotifyChoosetimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTasknotifyChoosetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; attaching happens below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.pop_tasknotify_choosetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTasknotifyChoosetimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // If both views are absent, tv_confirm is reported, since it is checked first.
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.wheelview;
      TimeChooseView wheelview = ViewBindings.findChildViewById(rootView, id);
      if (wheelview == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException for any other type.
      return new PopTasknotifyChoosetimeBinding((LinearLayout) rootView, tvConfirm, wheelview);
    }
    // id still holds the failing id, as each break comes right after it is set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the web error layout, a LinearLayout root holding back and refresh text views and two tip
 * texts. Both inflate overloads defer to bind, which resolves backBtn, errorTip, errorTip2 and
 * refreshBtn by id in that order and throws naming the first missing one. errorInfo is the root
 * itself, so getRoot and errorInfo return one object.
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

public final class LayoutWebErrorInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final LinearLayout errorInfo;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final TextView errorTip2;

  @NonNull
  public final TextView refreshBtn;

  /**
   * Private; instances come only from bind once all four children are non-null.
   */
  private LayoutWebErrorInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView backBtn,
      @NonNull LinearLayout errorInfo, @NonNull TextView errorTip, @NonNull TextView errorTip2,
      @NonNull TextView refreshBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.errorInfo = errorInfo;
    this.errorTip = errorTip;
    this.errorTip2 = errorTip2;
    this.refreshBtn = refreshBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebErrorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebErrorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent used for layout params; a true attachToParent then adds the
    // root via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_web_error_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebErrorInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A break skips the return and reaches the throw; for example, a missing errorTip2 leaves id
    // set to R.id.errorTip2, which the message then names.
    missingId: {
      id = R.id.backBtn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // Cast rather than looked up because this view is the root; a non-LinearLayout root throws
      // ClassCastException here, before errorTip is checked.
      LinearLayout errorInfo = (LinearLayout) rootView;

      id = R.id.errorTip;
      TextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.errorTip2;
      TextView errorTip2 = ViewBindings.findChildViewById(rootView, id);
      if (errorTip2 == null) {
        break missingId;
      }

      id = R.id.refreshBtn;
      TextView refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      return new LayoutWebErrorInfoBinding((LinearLayout) rootView, backBtn, errorInfo, errorTip,
          errorTip2, refreshBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

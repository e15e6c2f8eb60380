/*
 * Binds a layout whose only view is its root, a ChameleonWebView, so no child lookup is needed.
 * The inflate overloads create that view and pass it to bind, which casts it once and exposes it
 * both as the root and as webView.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.ChameleonWebView;

/**
 * A view binding class for the layout: item_panel_h5_window.xml
 */
public final class ItemPanelH5WindowBinding implements ViewBinding {
  @NonNull
  private final ChameleonWebView rootView;

  @NonNull
  public final ChameleonWebView webView;

  private ItemPanelH5WindowBinding(@NonNull ChameleonWebView rootView,
      @NonNull ChameleonWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ChameleonWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPanelH5WindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPanelH5WindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_panel_h5_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPanelH5WindowBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and webView are the same object, and a root that is not a ChameleonWebView throws a
    // ClassCastException.
    ChameleonWebView webView = (ChameleonWebView) rootView;

    return new ItemPanelH5WindowBinding((ChameleonWebView) rootView, webView);
  }
}

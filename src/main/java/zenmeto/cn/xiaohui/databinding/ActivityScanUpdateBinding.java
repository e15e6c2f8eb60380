/*
 * Wraps the activity_scan_update layout, a LinearLayout root holding one required WebView, so
 * callers reach the WebView through a typed field. inflate builds the tree and calls bind, which
 * throws with the webView id name if the lookup fails.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityScanUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final WebView webView;

  private ActivityScanUpdateBinding(@NonNull LinearLayout root, @NonNull WebView webView) {
    this.root = root;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityScanUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params. Attaching happens through addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityScanUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view for the error message.
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of any other type throws
      // ClassCastException after the WebView was already found.
      return new ActivityScanUpdateBinding((LinearLayout) rootView, webView);
    }
    // With a single lookup, id can only be R.id.webView when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

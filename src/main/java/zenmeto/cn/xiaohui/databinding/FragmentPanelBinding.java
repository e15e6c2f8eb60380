/*
 * Binds the fragment_panel layout: a LinearLayout root containing a toolbar with a back control
 * and title, a progress bar, a placeholder view and a web view. inflate builds the tree and calls
 * bind, which resolves seven descendants in a fixed order and keeps them in final fields. The
 * first one not found aborts binding with a NullPointerException naming its resource.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.smtt.sdk.WebView;

import zenmeto.cn.xiaohui.R;

public final class FragmentPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so the lookup accepts a widget of any class under this id.
   */
  @NonNull
  public final View vDummyStatusBar;

  /**
   * This is the WebView class from the com.tencent.smtt.sdk package, not android.webkit.WebView,
   * so code using this field must call that SDK's API.
   */
  @NonNull
  public final WebView webview;

  private FragmentPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlBack, @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle, @NonNull View vDummyStatusBar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.rlBack = rlBack;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.vDummyStatusBar = vDummyStatusBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view by hand keeps the returned View the layout
    // root, which bind needs; a true attachToParent requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlBack;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById is generic, so a view with this id but of another class passes the null
      // check and fails with ClassCastException at this assignment instead of producing the
      // missing-view message.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDummyStatusBar;
      View vDummyStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vDummyStatusBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new FragmentPanelBinding((LinearLayout) rootView, ivBack, progressBar, rlBack, toolbar,
          tvTitle, vDummyStatusBar, webview);
    }
    // getResourceName turns the stored int id into its full resource name, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a popup window layout whose RelativeLayout root holds a progress bar, a fullscreen
 * container and a WebView. The inflate overloads create the tree, and bind resolves three views by
 * id while reusing the root as webContent. The binding is returned only when all three lookups
 * succeed.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ChatletMsgpopwindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlFullscreen;

  /**
   * Not looked up by id: bind sets it to the root itself, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout webContent;

  @NonNull
  public final WebView webView;

  private ChatletMsgpopwindowBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlFullscreen,
      @NonNull RelativeLayout webContent, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rlFullscreen = rlFullscreen;
    this.webContent = webContent;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatletMsgpopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatletMsgpopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.chatlet_msgpopwindow, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatletMsgpopwindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_fullscreen;
      RelativeLayout rlFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (rlFullscreen == null) {
        break missingId;
      }

      // id is not updated here, because this step is a cast and not a lookup. If the root is not a
      // RelativeLayout, a ClassCastException is thrown, not the missing-view error.
      RelativeLayout webContent = (RelativeLayout) rootView;

      // Lookup order is progressBar, rl_fullscreen, webView; for example, if the first two exist
      // and webView is absent, the message names webView.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ChatletMsgpopwindowBinding((RelativeLayout) rootView, progressBar, rlFullscreen,
          webContent, webView);
    }
    // Reached only through a break, with id holding the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

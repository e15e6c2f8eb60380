/*
 * Binds the fragment_powerone layout, a RelativeLayout root holding a title bar with a
 * MarqueeTextView title, toolbar controls, an image and a platform WebView. inflate produces the
 * tree and passes its root to bind. bind takes the root itself, looks up eight descendants in a
 * fixed order and stops with a NullPointerException that names the first missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.MarqueeTextView;

public final class FragmentPoweroneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object that getRoot returns; it is the layout root, exposed as a field of its own.
   */
  @NonNull
  public final RelativeLayout poweroneFragment;

  @NonNull
  public final ImageView poweroneLoadErrorAd;

  @NonNull
  public final MarqueeTextView title;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarAdd;

  @NonNull
  public final ImageView toolbarDropdown;

  @NonNull
  public final LinearLayout toolbarMoreBlank;

  /**
   * Typed as the platform's android.webkit.WebView.
   */
  @NonNull
  public final WebView webview;

  private FragmentPoweroneBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout poweroneFragment, @NonNull ImageView poweroneLoadErrorAd,
      @NonNull MarqueeTextView title, @NonNull LinearLayout titleBar, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarAdd, @NonNull ImageView toolbarDropdown,
      @NonNull LinearLayout toolbarMoreBlank, @NonNull WebView webview) {
    this.rootView = rootView;
    this.poweroneFragment = poweroneFragment;
    this.poweroneLoadErrorAd = poweroneLoadErrorAd;
    this.title = title;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.toolbarAdd = toolbarAdd;
    this.toolbarDropdown = toolbarDropdown;
    this.toolbarMoreBlank = toolbarMoreBlank;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoweroneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoweroneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root; when attachToParent is
    // true the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_powerone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoweroneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is taken directly rather than looked up because findChildViewById searches only
      // the root's children and their descendants, so an id on the root itself would never match;
      // a root that is not a RelativeLayout fails here with ClassCastException before any lookup
      // runs.
      RelativeLayout poweroneFragment = (RelativeLayout) rootView;

      id = R.id.powerone_load_error_ad;
      ImageView poweroneLoadErrorAd = ViewBindings.findChildViewById(rootView, id);
      if (poweroneLoadErrorAd == null) {
        break missingId;
      }

      // The block is left at the first null, so if title_bar and webview were both missing only
      // title_bar would appear in the message.
      id = R.id.title;
      MarqueeTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_add;
      LinearLayout toolbarAdd = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAdd == null) {
        break missingId;
      }

      id = R.id.toolbar_dropdown;
      ImageView toolbarDropdown = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDropdown == null) {
        break missingId;
      }

      id = R.id.toolbar_more_blank;
      LinearLayout toolbarMoreBlank = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMoreBlank == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is passed twice, once as the value getRoot returns and once as poweroneFragment.
      return new FragmentPoweroneBinding((RelativeLayout) rootView, poweroneFragment,
          poweroneLoadErrorAd, title, titleBar, toolbar, toolbarAdd, toolbarDropdown,
          toolbarMoreBlank, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

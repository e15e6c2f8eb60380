/*
 * Binds the activity_leave_note_web layout, whose root is a RelativeLayout, to typed fields for
 * its toolbar, its close and more controls, a progress bar and a WebView. Both inflate overloads
 * inflate the layout detached and then delegate to bind. bind resolves the seven ids one after
 * another and builds the object only if all are found; otherwise it throws with the name of the
 * first missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Holds the WebView and toolbar references that a screen would use, without configuring any of
 * them itself.
 */
public final class ActivityLeaveNoteWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout liClose;

  @NonNull
  public final LinearLayout liMore;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final WebView webView;

  /**
   * Private so that instances exist only after bind has found all seven views.
   */
  private ActivityLeaveNoteWebBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout liClose, @NonNull LinearLayout liMore,
      @NonNull ProgressBar progressBar, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull WebView webView) {
    this.rootView = rootView;
    this.liClose = liClose;
    this.liMore = liMore;
    this.progressBar = progressBar;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaveNoteWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaveNoteWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attaching happens in the next step, and a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_leave_note_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaveNoteWebBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search so that a break reports the view that was missing. For example,
    // if webView is absent, the six earlier lookups succeed and the message names webView.
    missingId: {
      id = R.id.li_close;
      LinearLayout liClose = ViewBindings.findChildViewById(rootView, id);
      if (liClose == null) {
        break missingId;
      }

      id = R.id.li_more;
      LinearLayout liMore = ViewBindings.findChildViewById(rootView, id);
      if (liMore == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivityLeaveNoteWebBinding((RelativeLayout) rootView, liClose, liMore,
          progressBar, titleTxt, toolbar, toolbarBack, webView);
    }
    // getResourceName converts the numeric id into its readable package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

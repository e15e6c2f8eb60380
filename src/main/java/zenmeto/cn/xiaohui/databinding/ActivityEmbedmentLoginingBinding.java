/*
 * Binds the activity_embedment_logining layout to typed view fields. Either inflate overload
 * inflates the layout, optionally adds it to a parent and passes the root to bind, and callers
 * that already hold an inflated view can call bind directly. bind is the one place that checks
 * that all six required children exist. The resulting holder only hands out the references bind
 * found, and getRoot returns the LinearLayout root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityEmbedmentLoginingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ImageView embedappIcon;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvLoginingEmbedDesktopTip;

  /**
   * Private, so instances come only from bind once every child has been found non-null.
   */
  private ActivityEmbedmentLoginingBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull ImageView embedappIcon, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvLoginingEmbedDesktopTip) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.embedappIcon = embedappIcon;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvLoginingEmbedDesktopTip = tvLoginingEmbedDesktopTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmbedmentLoginingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmbedmentLoginingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the layout's own root; the optional attach happens on the next lines.
    View root = inflater.inflate(R.layout.activity_embedment_logining, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmbedmentLoginingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out with id still holding the missing view's id; reaching the return
    // means every lookup succeeded.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.embedapp_icon;
      ImageView embedappIcon = ViewBindings.findChildViewById(rootView, id);
      if (embedappIcon == null) {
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

      id = R.id.tv_logining_embed_desktop_tip;
      TextView tvLoginingEmbedDesktopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginingEmbedDesktopTip == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityEmbedmentLoginingBinding((LinearLayout) rootView, cancel, embedappIcon,
          titleTxt, toolbar, toolbarBack, tvLoginingEmbedDesktopTip);
    }
    // Converts the numeric id left by the break into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

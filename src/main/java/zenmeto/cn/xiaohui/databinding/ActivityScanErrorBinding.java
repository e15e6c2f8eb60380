/*
 * Binds the activity_scan_error layout, rooted in a LinearLayout, to two TextViews, a Toolbar and
 * a LinearLayout. Views come either from inflate or from an existing tree passed to bind. bind
 * verifies the four required ids in order and throws instead of returning a binding with a missing
 * view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityScanErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView qrcodeUrl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvErrorTip;

  /**
   * Private; instances exist only through bind, which guarantees every argument is non-null.
   */
  private ActivityScanErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView qrcodeUrl,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack, @NonNull TextView tvErrorTip) {
    this.rootView = rootView;
    this.qrcodeUrl = qrcodeUrl;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvErrorTip = tvErrorTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach disabled so that bind receives the layout root itself; had the inflater
    // attached it, inflate would return parent instead. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_scan_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // If qrcode_url, toolbar and toolbar_back exist but tv_error_tip does not, the break leaves id
    // at R.id.tv_error_tip.
    missingId: {
      id = R.id.qrcode_url;
      TextView qrcodeUrl = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeUrl == null) {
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

      id = R.id.tv_error_tip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      return new ActivityScanErrorBinding((LinearLayout) rootView, qrcodeUrl, toolbar, toolbarBack,
          tvErrorTip);
    }
    // getResourceName resolves the numeric id to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

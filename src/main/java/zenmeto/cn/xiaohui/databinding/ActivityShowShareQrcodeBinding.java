/*
 * Binds the activity_show_share_qrcode layout. The inflate methods parse it and pass the root to
 * bind, which finds four children by ID in order and throws a NullPointerException naming the
 * first one absent. The include_bar child is not stored as a plain view: bind wraps it in a
 * LayoutTooltabBinding, and callers reach that bar's views through includeBar.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityShowShareQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view with ID include_bar, rather than that view itself.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final LinearLayout qrcodeRefresh;

  @NonNull
  public final TextView shareQrcodeHint;

  private ActivityShowShareQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTooltabBinding includeBar, @NonNull ImageView qrcode,
      @NonNull LinearLayout qrcodeRefresh, @NonNull TextView shareQrcodeHint) {
    this.rootView = rootView;
    this.includeBar = includeBar;
    this.qrcode = qrcode;
    this.qrcodeRefresh = qrcodeRefresh;
    this.shareQrcodeHint = shareQrcodeHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowShareQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowShareQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the addView call below; parent, when given, only supplies
    // layout parameters for the root, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_show_share_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowShareQrcodeBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups; if it throws, its exception leaves this
      // method directly instead of through the missing-ID message below.
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.qrcode_refresh;
      LinearLayout qrcodeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeRefresh == null) {
        break missingId;
      }

      id = R.id.share_qrcode_hint;
      TextView shareQrcodeHint = ViewBindings.findChildViewById(rootView, id);
      if (shareQrcodeHint == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout for this cast to succeed.
      return new ActivityShowShareQrcodeBinding((LinearLayout) rootView, binding_includeBar, qrcode,
          qrcodeRefresh, shareQrcodeHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

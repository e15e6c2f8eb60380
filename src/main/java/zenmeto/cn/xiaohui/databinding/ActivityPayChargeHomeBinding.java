/*
 * Binds the charge home layout, rooted in a RelativeLayout, holding six amount text views, the
 * charge button, a toolbar with its back area, a top container and a WebView. inflate creates the
 * tree, and bind looks up all eleven children before the private constructor stores them, so a
 * returned binding has no null fields. Only view references are kept; nothing here loads the
 * WebView or handles taps, which is left to whatever owns the binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityPayChargeHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The six amount fields follow the ids as they stand; bind looks them up in the order 100, 20,
   * 200, 50, 500, custom, which is field order rather than numeric order.
   */
  @NonNull
  public final TextView chargeAmount100;

  @NonNull
  public final TextView chargeAmount20;

  @NonNull
  public final TextView chargeAmount200;

  @NonNull
  public final TextView chargeAmount50;

  @NonNull
  public final TextView chargeAmount500;

  @NonNull
  public final TextView chargeAmountCustom;

  @NonNull
  public final Button chargeBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout topLayout1;

  @NonNull
  public final WebView webView;

  /**
   * Parameter order must match the call in bind; the six TextViews share a type, so a misordered
   * argument would compile and bind a field to the wrong view.
   */
  private ActivityPayChargeHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chargeAmount100, @NonNull TextView chargeAmount20,
      @NonNull TextView chargeAmount200, @NonNull TextView chargeAmount50,
      @NonNull TextView chargeAmount500, @NonNull TextView chargeAmountCustom,
      @NonNull Button chargeBtn, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull LinearLayout topLayout1, @NonNull WebView webView) {
    this.rootView = rootView;
    this.chargeAmount100 = chargeAmount100;
    this.chargeAmount20 = chargeAmount20;
    this.chargeAmount200 = chargeAmount200;
    this.chargeAmount50 = chargeAmount50;
    this.chargeAmount500 = chargeAmount500;
    this.chargeAmountCustom = chargeAmountCustom;
    this.chargeBtn = chargeBtn;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.topLayout1 = topLayout1;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayChargeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayChargeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so root is always the layout's own root
    // view; when it is true, the explicit addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_charge_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayChargeHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A missing amount view stops the block before later lookups such as charge_btn and webView
    // run; for example, a missing charge_amount_50 leaves id at R.id.charge_amount_50 after the
    // three amount checks before it pass.
    missingId: {
      id = R.id.charge_amount_100;
      TextView chargeAmount100 = ViewBindings.findChildViewById(rootView, id);
      if (chargeAmount100 == null) {
        break missingId;
      }

      id = R.id.charge_amount_20;
      TextView chargeAmount20 = ViewBindings.findChildViewById(rootView, id);
      if (chargeAmount20 == null) {
        break missingId;
      }

      id = R.id.charge_amount_200;
      TextView chargeAmount200 = ViewBindings.findChildViewById(rootView, id);
      if (chargeAmount200 == null) {
        break missingId;
      }

      id = R.id.charge_amount_50;
      TextView chargeAmount50 = ViewBindings.findChildViewById(rootView, id);
      if (chargeAmount50 == null) {
        break missingId;
      }

      id = R.id.charge_amount_500;
      TextView chargeAmount500 = ViewBindings.findChildViewById(rootView, id);
      if (chargeAmount500 == null) {
        break missingId;
      }

      id = R.id.charge_amount_custom;
      TextView chargeAmountCustom = ViewBindings.findChildViewById(rootView, id);
      if (chargeAmountCustom == null) {
        break missingId;
      }

      id = R.id.charge_btn;
      Button chargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (chargeBtn == null) {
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

      id = R.id.top_layout1;
      LinearLayout topLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (topLayout1 == null) {
        break missingId;
      }

      // The WebView is looked up last, so its absence is reported only when all ten views before
      // it exist.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the layout root is another type.
      return new ActivityPayChargeHomeBinding((RelativeLayout) rootView, chargeAmount100,
          chargeAmount20, chargeAmount200, chargeAmount50, chargeAmount500, chargeAmountCustom,
          chargeBtn, toolbar, toolbarBack, topLayout1, webView);
    }
    // The message names the missing view by its full resource name rather than by the raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the views of the activity_buy_vip layout as typed fields: a buy button, current and
 * original price texts, and a toolbar with its back container. inflate builds the tree and passes
 * it to bind, which requires all five children and throws naming the first one missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityBuyVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buyVipBtn;

  @NonNull
  public final TextView currentPrice;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  private ActivityBuyVipBinding(@NonNull LinearLayout rootView, @NonNull Button buyVipBtn,
      @NonNull TextView currentPrice, @NonNull TextView originalPrice, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.buyVipBtn = buyVipBtn;
    this.currentPrice = currentPrice;
    this.originalPrice = originalPrice;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the addView below does. That call needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Failed lookups break out of this block to the exception, so only a complete set of views
    // reaches the constructor.
    missingId: {
      id = R.id.buy_vip_btn;
      Button buyVipBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyVipBtn == null) {
        break missingId;
      }

      id = R.id.current_price;
      TextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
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

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityBuyVipBinding((LinearLayout) rootView, buyVipBtn, currentPrice,
          originalPrice, toolbar, toolbarBack);
    }
    // The id left from the failed lookup names the view. For example, if original_price is
    // missing, buy_vip_btn and current_price were found, the message names original_price, and the
    // toolbar lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null references to the views of the activity_shop_cart layout. Both inflate
 * overloads build the hierarchy and hand its root to bind. bind finds each of the six child views
 * by id and calls the private constructor only when all are present; otherwise it throws, naming
 * the first missing id.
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

public final class ActivityShopCartBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a root of another class
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shopGoodDescription;

  @NonNull
  public final TextView shopGoodPrice;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final Button userWeixinPayBtn;

  private ActivityShopCartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shopGoodDescription, @NonNull TextView shopGoodPrice,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack, @NonNull TextView totalPrice,
      @NonNull Button userWeixinPayBtn) {
    this.rootView = rootView;
    this.shopGoodDescription = shopGoodDescription;
    this.shopGoodPrice = shopGoodPrice;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.totalPrice = totalPrice;
    this.userWeixinPayBtn = userWeixinPayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs,
    // rather than parent. parent still supplies layout params, and the root is attached by hand
    // below.
    View root = inflater.inflate(R.layout.activity_shop_cart, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView, not rootView itself. Its result is cast to each
   * local's type, so a matching id on a view of another class throws ClassCastException instead of
   * breaking out.
   */
  @NonNull
  public static ActivityShopCartBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names: if toolbar and total_price are both
      // absent, toolbar is the one reported.
      id = R.id.shop_good_description;
      TextView shopGoodDescription = ViewBindings.findChildViewById(rootView, id);
      if (shopGoodDescription == null) {
        break missingId;
      }

      id = R.id.shop_good_price;
      TextView shopGoodPrice = ViewBindings.findChildViewById(rootView, id);
      if (shopGoodPrice == null) {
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

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.user_weixin_pay_btn;
      Button userWeixinPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (userWeixinPayBtn == null) {
        break missingId;
      }

      return new ActivityShopCartBinding((LinearLayout) rootView, shopGoodDescription, shopGoodPrice,
          toolbar, toolbarBack, totalPrice, userWeixinPayBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

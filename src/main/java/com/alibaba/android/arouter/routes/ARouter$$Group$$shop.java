/*
 * Puts the shop group's two activity routes into the atlas. Each path's last segment is the
 * activity's simple name, e.g. /shop/PurchaseActivity for PurchaseActivity, and neither route
 * declares parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.shop.PurchaseActivity;
import zenmeto.cn.xiaohui.shop.ShopWebviewActivity;

public class ARouter$$Group$$shop implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/shop/PurchaseActivity", RouteMeta.build(RouteType.ACTIVITY, PurchaseActivity.class, "/shop/PurchaseActivity", "shop", null, -1, -2147483648));
    atlas.put("/shop/ShopWebviewActivity", RouteMeta.build(RouteType.ACTIVITY, ShopWebviewActivity.class, "/shop/ShopWebviewActivity", "shop", null, -1, -2147483648));
  }
}

/*
 * Puts the cloudaccount group's two activity routes into the caller's route map; neither route
 * declares parameter types.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.cloudaccount.OldZenmeToWebActivity;
import zenmeto.cn.xiaohui.cloudaccount.PurchseWebActivity;

public class ARouter$$Group$$cloudaccount implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookups match the map key, which keeps mixed case, while the path stored in the RouteMeta is
    // a separate all-lowercase string.
    atlas.put("/cloudaccount/ZenmeToWebActivity", RouteMeta.build(RouteType.ACTIVITY, OldZenmeToWebActivity.class, "/cloudaccount/onecloudwebactivity", "cloudaccount", null, -1, Integer.MIN_VALUE));
    // PurchseWebActivity is spelled as in the class name in both the key and the stored path, so a
    // caller must use that exact spelling.
    atlas.put("/cloudaccount/PurchseWebActivity", RouteMeta.build(RouteType.ACTIVITY, PurchseWebActivity.class, "/cloudaccount/purchsewebactivity", "cloudaccount", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Adds the h5 group's single activity route to the supplied route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;

public class ARouter$$Group$$h5 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No parameter types are declared, so this RouteMeta holds no type entry for any argument a
    // caller attaches.
    atlas.put("/h5/webview", RouteMeta.build(RouteType.ACTIVITY, CommonWebPageActivity.class, "/h5/webview", "h5", null, -1, Integer.MIN_VALUE));
  }
}

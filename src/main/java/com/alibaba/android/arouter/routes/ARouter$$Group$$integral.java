/*
 * Registers the integral group's one provider route in the supplied route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;

public class ARouter$$Group$$integral implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The provider class lives in the accountassociation package, but the route's group is
    // integral, matching the path's first segment.
    atlas.put("/integral/tool_route", RouteMeta.build(RouteType.PROVIDER, IntegralToolRouteServiceImpl.class, "/integral/tool_route", "integral", null, -1, Integer.MIN_VALUE));
  }
}

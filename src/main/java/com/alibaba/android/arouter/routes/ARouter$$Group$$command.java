/*
 * Registers the command group's single route, a provider at /command/execute, in the caller's
 * route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.route.pretreatment.CommonRoutePretreatment;

public class ARouter$$Group$$command implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // As a PROVIDER route it points at the CommonRoutePretreatment class instead of an activity,
    // and it declares no parameters.
    atlas.put("/command/execute", RouteMeta.build(RouteType.PROVIDER, CommonRoutePretreatment.class, "/command/execute", "command", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers four routes in group "service" as RouteType.PROVIDER rather than ACTIVITY. Each path
 * therefore resolves to a service implementation class instead of a screen to start.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.repository.cache.ChameleonOftenUsedCatalogServiceImpl;
import zenmeto.cn.xiaohui.route.ActionJumpServiceImpl;
import zenmeto.cn.xiaohui.route.ChameleonPidCacheServiceImpl;
import zenmeto.cn.xiaohui.route.UserRouteServiceImpl;

public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Callers reach each service only through these exact keys, whose wording differs from the
    // class names; for example, "/service/id_cache" maps to ChameleonPidCacheServiceImpl. All four
    // routes pass null for parameters.
    atlas.put("/service/appjump", RouteMeta.build(RouteType.PROVIDER, ActionJumpServiceImpl.class, "/service/appjump", "service", null, -1, Integer.MIN_VALUE));
    atlas.put("/service/catalog_id", RouteMeta.build(RouteType.PROVIDER, ChameleonOftenUsedCatalogServiceImpl.class, "/service/catalog_id", "service", null, -1, Integer.MIN_VALUE));
    atlas.put("/service/id_cache", RouteMeta.build(RouteType.PROVIDER, ChameleonPidCacheServiceImpl.class, "/service/id_cache", "service", null, -1, Integer.MIN_VALUE));
    atlas.put("/service/user", RouteMeta.build(RouteType.PROVIDER, UserRouteServiceImpl.class, "/service/user", "service", null, -1, Integer.MIN_VALUE));
  }
}

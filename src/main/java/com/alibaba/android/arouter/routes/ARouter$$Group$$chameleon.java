/*
 * Adds the chameleon group's three activity routes to the route map the caller passes to loadInto.
 * Each key is the same string as the path stored in its RouteMeta, and all three share the group
 * name chameleon.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.activity.AllCatalogsChameleonActivity;
import zenmeto.cn.xiaohui.activity.ChameleonStandAloneActivity;
import zenmeto.cn.xiaohui.activity.ChameleonWithDataStandAloneActivity;

public class ARouter$$Group$$chameleon implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/chameleon/catalogs", RouteMeta.build(RouteType.ACTIVITY, AllCatalogsChameleonActivity.class, "/chameleon/catalogs", "chameleon", null, -1, Integer.MIN_VALUE));
    // Only this route declares a parameter. The double-brace HashMap maps the argument named type
    // to type code 8, so its RouteMeta records how that argument is typed.
    atlas.put("/chameleon/layout", RouteMeta.build(RouteType.ACTIVITY, ChameleonStandAloneActivity.class, "/chameleon/layout", "chameleon", new HashMap<String, Integer>() {{put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/chameleon/layout_data", RouteMeta.build(RouteType.ACTIVITY, ChameleonWithDataStandAloneActivity.class, "/chameleon/layout_data", "chameleon", null, -1, Integer.MIN_VALUE));
  }
}

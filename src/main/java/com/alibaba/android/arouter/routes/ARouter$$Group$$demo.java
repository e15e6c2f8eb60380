/*
 * Adds the demo group's one activity route to the supplied route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.com.PanelListDemoActivity;

public class ARouter$$Group$$demo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Two arguments, gender and name, are declared with the same type code 8. HashMap keeps no
    // order, so the order in which they are listed carries no meaning.
    atlas.put("/demo/result_slot", RouteMeta.build(RouteType.ACTIVITY, PanelListDemoActivity.class, "/demo/result_slot", "demo", new HashMap<String, Integer>() {{put("gender", 8); put("name", 8); }}, -1, Integer.MIN_VALUE));
  }
}

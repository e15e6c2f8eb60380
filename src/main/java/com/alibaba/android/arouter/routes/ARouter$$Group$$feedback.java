/*
 * Adds the feedback group's single activity route to the supplied route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.activity.UserFeedbackDetailActivity;

public class ARouter$$Group$$feedback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The detail route declares one argument, sn, with type code 8. This is the code also given to
    // the type and name arguments in other groups.
    atlas.put("/feedback/detail", RouteMeta.build(RouteType.ACTIVITY, UserFeedbackDetailActivity.class, "/feedback/detail", "feedback", new HashMap<String, Integer>() {{put("sn", 8); }}, -1, Integer.MIN_VALUE));
  }
}

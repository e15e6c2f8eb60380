/*
 * Puts the tag group's single activity route, /tag/summary_list, into the atlas under a key equal
 * to its path, with no declared parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.activity.UserTagSummaryListActivity;

public class ARouter$$Group$$tag implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tag/summary_list", RouteMeta.build(RouteType.ACTIVITY, UserTagSummaryListActivity.class, "/tag/summary_list", "tag", null, -1, -2147483648));
  }
}

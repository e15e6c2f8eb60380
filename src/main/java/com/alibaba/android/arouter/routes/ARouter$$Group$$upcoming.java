/*
 * Puts the upcoming group's single activity route into the atlas, keyed by
 * /upcoming/UpcomingSettingActivity. The path's first segment matches the group argument and its
 * last matches the activity's simple name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.upcoming.UpcomingSettingActivity;

public class ARouter$$Group$$upcoming implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/upcoming/UpcomingSettingActivity", RouteMeta.build(RouteType.ACTIVITY, UpcomingSettingActivity.class, "/upcoming/UpcomingSettingActivity", "upcoming", null, -1, -2147483648));
  }
}

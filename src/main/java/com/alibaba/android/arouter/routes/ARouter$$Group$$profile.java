/*
 * Registers MyPersonalCardActivity at "/profile/personal_card" in group "profile" with no declared
 * parameters. The key is already lower-case, so it equals the stored path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;

public class ARouter$$Group$$profile implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/profile/personal_card", RouteMeta.build(RouteType.ACTIVITY, MyPersonalCardActivity.class, "/profile/personal_card", "profile", null, -1, Integer.MIN_VALUE));
  }
}

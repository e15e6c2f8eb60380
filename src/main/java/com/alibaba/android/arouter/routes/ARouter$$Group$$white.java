/*
 * Puts the white group's single activity route into the atlas. Its path, /white/list/page, has
 * three segments, and the first matches the group argument.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.domain.DomainAccessSafeActivity;

public class ARouter$$Group$$white implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/white/list/page", RouteMeta.build(RouteType.ACTIVITY, DomainAccessSafeActivity.class, "/white/list/page", "white", null, -1, -2147483648));
  }
}

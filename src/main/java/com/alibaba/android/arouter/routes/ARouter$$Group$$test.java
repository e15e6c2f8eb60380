/*
 * Puts the test group's single activity route into the atlas. Its key and path,
 * /test/TestRouteActivity, end in the activity's simple name, and it declares no parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.common.TestRouteActivity;

public class ARouter$$Group$$test implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/test/TestRouteActivity", RouteMeta.build(RouteType.ACTIVITY, TestRouteActivity.class, "/test/TestRouteActivity", "test", null, -1, -2147483648));
  }
}

/*
 * Adds the index group's two activity routes, /index/home and /index/notice_board, to the caller's
 * route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeBoardActivity;

public class ARouter$$Group$$index implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The home route declares one argument, index, with type code 3. This differs from the 8 used
    // for named arguments in other groups, so its value is recorded under a different type code.
    atlas.put("/index/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/index/home", "index", new HashMap<String, Integer>() {{put("index", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/index/notice_board", RouteMeta.build(RouteType.ACTIVITY, NoticeBoardActivity.class, "/index/notice_board", "index", null, -1, Integer.MIN_VALUE));
  }
}

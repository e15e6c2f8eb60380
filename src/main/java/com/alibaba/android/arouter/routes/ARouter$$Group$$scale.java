/*
 * Registers ScaleGSYActivity at "/scale/player/video" under group "scale". Although the key
 * contains "player", the group is the first segment, "scale". Its single parameter, "url", has
 * type code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.view.video.ScaleGSYActivity;

public class ARouter$$Group$$scale implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/scale/player/video", RouteMeta.build(RouteType.ACTIVITY, ScaleGSYActivity.class, "/scale/player/video", "scale", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}

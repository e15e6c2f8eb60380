/*
 * Registers one video activity at "/player/video" in group "player", declaring two parameters,
 * "land" and "url", both with type code 8. This key is distinct from "/scale/player/video", which
 * belongs to group "scale".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.activity.XhSuperPlayerActivity;

public class ARouter$$Group$$player implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/player/video", RouteMeta.build(RouteType.ACTIVITY, XhSuperPlayerActivity.class, "/player/video", "player", new HashMap<String, Integer>() {{put("land", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}

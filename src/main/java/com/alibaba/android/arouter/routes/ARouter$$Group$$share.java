/*
 * Puts the share group's one activity route, /share/dispatcher, into the atlas. Its parameter map
 * is built as a double-brace anonymous HashMap on each call and names five extras: four mapped to
 * 8 and isforwardurl mapped to 0.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;

public class ARouter$$Group$$share implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/share/dispatcher", RouteMeta.build(RouteType.ACTIVITY, ShareConversationListActivity.class, "/share/dispatcher", "share", new HashMap<String, Integer>() {{put("forwardurl_desc", 8); put("forwardurl_imagepath", 8); put("forwardurl_title", 8); put("forwardurl_url", 8); put("isforwardurl", 0); }}, -1, -2147483648));
  }
}

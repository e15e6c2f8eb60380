/*
 * Registers two activities under group "meeting" into the map passed to loadInto, neither
 * declaring parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.cloudaccount.MeetingSummaryActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingDetailActivity;

public class ARouter$$Group$$meeting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its spelling "Activtiy" and its capitals, so callers must match it exactly.
    // The stored path is the same text lower-cased.
    atlas.put("/meeting/VideoMeetingStarterDetailActivtiy", RouteMeta.build(RouteType.ACTIVITY, VideoMeetingDetailActivity.class, "/meeting/videomeetingstarterdetailactivtiy", "meeting", null, -1, Integer.MIN_VALUE));
    atlas.put("/meeting/summary", RouteMeta.build(RouteType.ACTIVITY, MeetingSummaryActivity.class, "/meeting/summary", "meeting", null, -1, Integer.MIN_VALUE));
  }
}

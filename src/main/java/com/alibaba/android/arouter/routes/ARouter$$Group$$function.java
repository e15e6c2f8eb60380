/*
 * Registers five provider routes in the function group, each mapping a path to a service class
 * rather than a screen. loadInto only records metadata and class references; no handler, tracker
 * or manager object is created here. None of the entries declares parameter types, and each key
 * matches its stored path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.calling.AudioVideoCallEndHandler;
import zenmeto.cn.xiaohui.calling.AudioVideoCallStartHandler;
import zenmeto.cn.xiaohui.common.notification.NotificationChannelManagerProviderImpl;
import zenmeto.cn.xiaohui.route.ChameleonProvider;
import zenmeto.cn.xiaohui.utils.track.XHEventTracker;

public class ARouter$$Group$$function implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The call-end and call-start handlers sit under separate paths, so each is looked up
    // independently.
    atlas.put("/function/audio_video_call_end", RouteMeta.build(RouteType.PROVIDER, AudioVideoCallEndHandler.class, "/function/audio_video_call_end", "function", null, -1, Integer.MIN_VALUE));
    atlas.put("/function/audio_video_call_start", RouteMeta.build(RouteType.PROVIDER, AudioVideoCallStartHandler.class, "/function/audio_video_call_start", "function", null, -1, Integer.MIN_VALUE));
    // This path has three segments, but the group is still function, which matches the first
    // segment only. So skin_manager lives in the same table as the other providers.
    atlas.put("/function/chameleon/skin_manager", RouteMeta.build(RouteType.PROVIDER, ChameleonProvider.class, "/function/chameleon/skin_manager", "function", null, -1, Integer.MIN_VALUE));
    atlas.put("/function/event_track", RouteMeta.build(RouteType.PROVIDER, XHEventTracker.class, "/function/event_track", "function", null, -1, Integer.MIN_VALUE));
    atlas.put("/function/notification_channel_manager", RouteMeta.build(RouteType.PROVIDER, NotificationChannelManagerProviderImpl.class, "/function/notification_channel_manager", "function", null, -1, Integer.MIN_VALUE));
  }
}

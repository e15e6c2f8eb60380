/*
 * Registers the app's provider services into the map it is given, keyed by the fully qualified
 * name of each service interface, so a lookup by interface name finds the implementation's
 * RouteMeta. Each RouteMeta also carries a path whose first segment equals its group argument.
 * Every group used here (app_kt_repository_api, command, function, im, integral, service) has a
 * Root$$app entry, so a provider can be reached by path too. Entries are ordered by path, not by
 * key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.calling.AudioVideoCallEndHandler;
import zenmeto.cn.xiaohui.calling.AudioVideoCallStartHandler;
import zenmeto.cn.xiaohui.common.notification.NotificationChannelManagerProviderImpl;
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.im.notification.IMNotificationProviderImpl;
import zenmeto.cn.xiaohui.repository.api.RemoteSensingLandingDataSourceImpl;
import zenmeto.cn.xiaohui.repository.cache.ChameleonOftenUsedCatalogServiceImpl;
import zenmeto.cn.xiaohui.route.ActionJumpServiceImpl;
import zenmeto.cn.xiaohui.route.ChameleonPidCacheServiceImpl;
import zenmeto.cn.xiaohui.route.ChameleonProvider;
import zenmeto.cn.xiaohui.route.UserRouteServiceImpl;
import zenmeto.cn.xiaohui.route.pretreatment.CommonRoutePretreatment;
import zenmeto.cn.xiaohui.utils.track.XHEventTracker;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This path is derived from the implementation: the group plus the class's simple name in
    // lower case. So RemoteSensingLandingDataSourceImpl gives
    // /app_kt_repository_api/remotesensinglandingdatasourceimpl; the other entries' paths don't
    // follow this form.
    providers.put("zenmeto.com.xhbizlib.route.RouteSensingRequest", RouteMeta.build(RouteType.PROVIDER, RemoteSensingLandingDataSourceImpl.class, "/app_kt_repository_api/remotesensinglandingdatasourceimpl", "app_kt_repository_api", null, -1, -2147483648));
    // This key names ARouter's own PretreatmentService from its facade.service package, not an app
    // interface. The map therefore binds that library service name to CommonRoutePretreatment
    // under /command/execute.
    providers.put("com.alibaba.android.arouter.facade.service.PretreatmentService", RouteMeta.build(RouteType.PROVIDER, CommonRoutePretreatment.class, "/command/execute", "command", null, -1, -2147483648));
    // Five entries share the function group, so one group holds several providers under distinct
    // keys.
    providers.put("zenmeto.com.xhbizlib.route.ICallEndRouter", RouteMeta.build(RouteType.PROVIDER, AudioVideoCallEndHandler.class, "/function/audio_video_call_end", "function", null, -1, -2147483648));
    providers.put("zenmeto.com.xhbizlib.route.ICallStartRouter", RouteMeta.build(RouteType.PROVIDER, AudioVideoCallStartHandler.class, "/function/audio_video_call_start", "function", null, -1, -2147483648));
    providers.put("zenmeto.cn.xiaohui.route.IChameleonProvider", RouteMeta.build(RouteType.PROVIDER, ChameleonProvider.class, "/function/chameleon/skin_manager", "function", null, -1, -2147483648));
    providers.put("zenmeto.com.xhbizlib.route.IXHEventTracker", RouteMeta.build(RouteType.PROVIDER, XHEventTracker.class, "/function/event_track", "function", null, -1, -2147483648));
    providers.put("zenmeto.com.xhbizlib.route.INotificationChannelManagerProvider", RouteMeta.build(RouteType.PROVIDER, NotificationChannelManagerProviderImpl.class, "/function/notification_channel_manager", "function", null, -1, -2147483648));
    providers.put("zenmeto.com.xhbizlib.route.IMNotificationProvider", RouteMeta.build(RouteType.PROVIDER, IMNotificationProviderImpl.class, "/im/notification", "im", null, -1, -2147483648));
    providers.put("zenmeto.com.xhbizlib.route.IntegralToolRouteService", RouteMeta.build(RouteType.PROVIDER, IntegralToolRouteServiceImpl.class, "/integral/tool_route", "integral", null, -1, -2147483648));
    providers.put("zenmeto.com.xhbizlib.route.ActionJumpService", RouteMeta.build(RouteType.PROVIDER, ActionJumpServiceImpl.class, "/service/appjump", "service", null, -1, -2147483648));
    providers.put("zenmeto.com.xhbizlib.route.ChameleonOftenUsedCatalogService", RouteMeta.build(RouteType.PROVIDER, ChameleonOftenUsedCatalogServiceImpl.class, "/service/catalog_id", "service", null, -1, -2147483648));
    // Key and class names need not match: the ChameleonAppIdCacheRouteService key maps to
    // ChameleonPidCacheServiceImpl, and only the key string matters for lookup.
    providers.put("zenmeto.com.xhbizlib.route.ChameleonAppIdCacheRouteService", RouteMeta.build(RouteType.PROVIDER, ChameleonPidCacheServiceImpl.class, "/service/id_cache", "service", null, -1, -2147483648));
    // Keys span several packages; each must be the interface's exact qualified name.
    providers.put("com.lanvalor.xhcommonlib.route.UserRouteService", RouteMeta.build(RouteType.PROVIDER, UserRouteServiceImpl.class, "/service/user", "service", null, -1, -2147483648));
  }
}

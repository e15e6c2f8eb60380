/*
 * Registers the app's six route interceptor classes under the integer keys 1 to 6, the
 * mapping-route interceptor first and the meeting-summary one last. Only Class objects go into the
 * map; none is instantiated here. Each key must stay distinct, because a Map holds one value per
 * key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.route.BlueToothRouteInterceptor;
import zenmeto.cn.xiaohui.route.LoginRouteInterceptor;
import zenmeto.cn.xiaohui.route.MappingRouteInterceptor;
import zenmeto.cn.xiaohui.route.MeetingSummaryInterceptor;
import zenmeto.cn.xiaohui.route.NoticeBoardRouteInterceptor;
import zenmeto.cn.xiaohui.route.WebviewRouteInterceptor;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, MappingRouteInterceptor.class);
    interceptors.put(2, LoginRouteInterceptor.class);
    interceptors.put(3, WebviewRouteInterceptor.class);
    interceptors.put(4, NoticeBoardRouteInterceptor.class);
    interceptors.put(5, BlueToothRouteInterceptor.class);
    interceptors.put(6, MeetingSummaryInterceptor.class);
  }
}

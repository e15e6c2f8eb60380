/*
 * Registers one provider route under the app_kt_repository_api group: loadInto writes a single
 * RouteMeta into the route map the caller passes in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.repository.api.RemoteSensingLandingDataSourceImpl;

public class ARouter$$Group$$app_kt_repository_api implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // PROVIDER marks a service class rather than a screen. The key keeps the class name's case,
    // while the stored path is the lowercased form, and no parameter types are declared.
    atlas.put("/app_kt_repository_api/RemoteSensingLandingDataSourceImpl", RouteMeta.build(RouteType.PROVIDER, RemoteSensingLandingDataSourceImpl.class, "/app_kt_repository_api/remotesensinglandingdatasourceimpl", "app_kt_repository_api", null, -1, Integer.MIN_VALUE));
  }
}

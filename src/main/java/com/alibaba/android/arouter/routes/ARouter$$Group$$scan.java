/*
 * Registers ScanActivity at "/scan/scancode" in group "scan". It declares three parameters,
 * "file_type", "type" and "fileid", all with type code 8, so each value is typed the same way.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.scan.ScanActivity;

public class ARouter$$Group$$scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/scan/scancode", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/scan/scancode", "scan", new HashMap<String, Integer>() {{put("file_type", 8); put("type", 8); put("fileid", 8); }}, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers two activities under group "nfjg" into the map passed to loadInto, neither declaring
 * parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.nfjg.CommonFilePreviewActivity;
import zenmeto.cn.xiaohui.nfjg.NfjgActivity;

public class ARouter$$Group$$nfjg implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key is the class's simple name after "/nfjg/", while the stored path is that string
    // lower-cased, for example "/nfjg/nfjgactivity".
    atlas.put("/nfjg/CommonFilePreviewActivity", RouteMeta.build(RouteType.ACTIVITY, CommonFilePreviewActivity.class, "/nfjg/commonfilepreviewactivity", "nfjg", null, -1, Integer.MIN_VALUE));
    atlas.put("/nfjg/NfjgActivity", RouteMeta.build(RouteType.ACTIVITY, NfjgActivity.class, "/nfjg/nfjgactivity", "nfjg", null, -1, Integer.MIN_VALUE));
  }
}

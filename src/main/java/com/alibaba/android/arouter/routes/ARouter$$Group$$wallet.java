/*
 * Puts the wallet group's /wallet/feedback activity route into the atlas with a parameter map of
 * eight extras. Each extra is paired with an integer code (0, 3, 4, 8 or 9) that is passed to
 * RouteMeta.build as given.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.wallet.ChargeFeedbackDetailActivity;

public class ARouter$$Group$$wallet implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/wallet/feedback", RouteMeta.build(RouteType.ACTIVITY, ChargeFeedbackDetailActivity.class, "/wallet/feedback", "wallet", new HashMap<String, Integer>() {{put("CHARGE_DESCRIPTION", 8); put("CHARGE_METHOD", 3); put("CHARGE_MONEY", 4); put("IMAGE_LIST", 9); put("ORDER_NUM", 8); put("admin_notice", 0); put("id", 3); put("type", 3); }}, -1, -2147483648));
  }
}

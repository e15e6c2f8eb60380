/*
 * Registers BluetoothPunchCardActivity at "/oa/bluetooth_punch_card" in group "oa" with no
 * parameters. The key is already lower-case, so the key and the stored path are identical.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.bluetoothpunchcard.activity.BluetoothPunchCardActivity;

public class ARouter$$Group$$oa implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/oa/bluetooth_punch_card", RouteMeta.build(RouteType.ACTIVITY, BluetoothPunchCardActivity.class, "/oa/bluetooth_punch_card", "oa", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers one activity route under the group spelled fliepicker in the caller's route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.im.filepicker.FilePickerActivity;

public class ARouter$$Group$$fliepicker implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group and the key keep the fliepicker spelling, so a lookup spelled filepicker would not
    // match. The stored path is the key lowercased.
    atlas.put("/fliepicker/FilePickerActivity", RouteMeta.build(RouteType.ACTIVITY, FilePickerActivity.class, "/fliepicker/filepickeractivity", "fliepicker", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Adds four activity routes to the caller's route map under group enterprise. Every key equals its
 * stored path and none declares parameter types. All four share priority -1 and extra
 * Integer.MIN_VALUE, so the entries differ only in path and target class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.ContactActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.SeeSelectedContactActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.SelectContactActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.SelectSingleContactActivity;

public class ARouter$$Group$$enterprise implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/enterprise/contact", RouteMeta.build(RouteType.ACTIVITY, ContactActivity.class, "/enterprise/contact", "enterprise", null, -1, Integer.MIN_VALUE));
    // Paths here use underscores between words. Callers must match them exactly, because the map
    // lookup compares the whole string, case included.
    atlas.put("/enterprise/see_select_contact", RouteMeta.build(RouteType.ACTIVITY, SeeSelectedContactActivity.class, "/enterprise/see_select_contact", "enterprise", null, -1, Integer.MIN_VALUE));
    atlas.put("/enterprise/select_contact", RouteMeta.build(RouteType.ACTIVITY, SelectContactActivity.class, "/enterprise/select_contact", "enterprise", null, -1, Integer.MIN_VALUE));
    // The select_contact and single_select_contact routes open different activity classes.
    // Choosing between them is done by path alone, with no declared argument to switch behaviour.
    atlas.put("/enterprise/single_select_contact", RouteMeta.build(RouteType.ACTIVITY, SelectSingleContactActivity.class, "/enterprise/single_select_contact", "enterprise", null, -1, Integer.MIN_VALUE));
  }
}

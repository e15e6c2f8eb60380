/*
 * Puts the setting group's eight activity routes into the atlas it is given, keyed by path. Each
 * key equals the path passed to RouteMeta.build, and every path starts with /setting/. That prefix
 * matches the group argument and the setting key under which Root$$app stores this class. No route
 * declares parameter types (null), and all share the trailing -1 and -2147483648.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.xiaohui.user.BackgroundPushSettingActivity;
import zenmeto.cn.xiaohui.user.BindMobileActivity;
import zenmeto.cn.xiaohui.user.ChangePasswordActivity;
import zenmeto.cn.xiaohui.user.UnResgistActivity;
import zenmeto.cn.xiaohui.user.ValidateMobileActivity;
import zenmeto.cn.xiaohui.user.message.AccountSecurityActivity;
import zenmeto.cn.xiaohui.user.message.MessageSettingEngineActivity;
import zenmeto.cn.xiaohui.user.message.MessageSettingRejectActivity;

public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Entries are ordered by path, not by activity; a later put with an existing path would
    // replace the earlier route.
    atlas.put("/setting/background_push", RouteMeta.build(RouteType.ACTIVITY, BackgroundPushSettingActivity.class, "/setting/background_push", "setting", null, -1, -2147483648));
    atlas.put("/setting/bind_phone", RouteMeta.build(RouteType.ACTIVITY, BindMobileActivity.class, "/setting/bind_phone", "setting", null, -1, -2147483648));
    atlas.put("/setting/modify_pwd", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/setting/modify_pwd", "setting", null, -1, -2147483648));
    atlas.put("/setting/notification", RouteMeta.build(RouteType.ACTIVITY, MessageSettingEngineActivity.class, "/setting/notification", "setting", null, -1, -2147483648));
    atlas.put("/setting/notification_reject", RouteMeta.build(RouteType.ACTIVITY, MessageSettingRejectActivity.class, "/setting/notification_reject", "setting", null, -1, -2147483648));
    atlas.put("/setting/phone_validate", RouteMeta.build(RouteType.ACTIVITY, ValidateMobileActivity.class, "/setting/phone_validate", "setting", null, -1, -2147483648));
    atlas.put("/setting/security", RouteMeta.build(RouteType.ACTIVITY, AccountSecurityActivity.class, "/setting/security", "setting", null, -1, -2147483648));
    // Callers must use this path exactly as spelt, since the atlas key is the literal string.
    atlas.put("/setting/unresgist_reject", RouteMeta.build(RouteType.ACTIVITY, UnResgistActivity.class, "/setting/unresgist_reject", "setting", null, -1, -2147483648));
  }
}

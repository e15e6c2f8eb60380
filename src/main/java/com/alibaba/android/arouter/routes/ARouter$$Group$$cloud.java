/*
 * Fills the supplied route map with the cloud group's seven activity routes, one put per path.
 * Each entry pairs a path with the activity class to start, repeats the path as the stored route
 * path, and tags it with group cloud. The last two arguments, -1 and Integer.MIN_VALUE, are the
 * same on every entry here. Because Map.put replaces the value for a repeated key, a second entry
 * with one of these paths would override the first.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.AddCloudActivity;
import zenmeto.cn.xiaohui.cloudaccount.CloudsHelpActivity;
import zenmeto.cn.xiaohui.cloudaccount.CreateVideoMeetingActivity;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountActivity;
import zenmeto.cn.xiaohui.user.ZenmetoZoneActivity;
import zenmeto.cn.xiaohui.user.message.MessageListActivity;

public class ARouter$$Group$$cloud implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only /cloud/account declares a parameter: an argument named type with code 8. This is the
    // same code the chameleon layout route uses for its type argument.
    atlas.put("/cloud/account", RouteMeta.build(RouteType.ACTIVITY, CloudAccountStandAloneActivity.class, "/cloud/account", "cloud", new HashMap<String, Integer>() {{put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/cloud/add", RouteMeta.build(RouteType.ACTIVITY, AddCloudActivity.class, "/cloud/add", "cloud", null, -1, Integer.MIN_VALUE));
    atlas.put("/cloud/associate_account", RouteMeta.build(RouteType.ACTIVITY, AssociateAccountActivity.class, "/cloud/associate_account", "cloud", null, -1, Integer.MIN_VALUE));
    atlas.put("/cloud/create_meeting", RouteMeta.build(RouteType.ACTIVITY, CreateVideoMeetingActivity.class, "/cloud/create_meeting", "cloud", null, -1, Integer.MIN_VALUE));
    atlas.put("/cloud/helps", RouteMeta.build(RouteType.ACTIVITY, CloudsHelpActivity.class, "/cloud/helps", "cloud", null, -1, Integer.MIN_VALUE));
    // Group membership follows the path's first segment, not the activity's package, so the zone
    // and message list classes from the user package still land in cloud.
    atlas.put("/cloud/space", RouteMeta.build(RouteType.ACTIVITY, ZenmetoZoneActivity.class, "/cloud/space", "cloud", null, -1, Integer.MIN_VALUE));
    atlas.put("/cloud/system_message", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/cloud/system_message", "cloud", null, -1, Integer.MIN_VALUE));
  }
}

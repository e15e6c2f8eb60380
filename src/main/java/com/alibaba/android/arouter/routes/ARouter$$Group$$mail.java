/*
 * Adds the mail group's three activity routes to the caller's route map. Each key equals its
 * stored path, and none declares parameter types.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import zenmeto.cn.powerbabe.mail.ui.activity.MyMailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.NoticeShareMailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.PrepareSendEmailActivity;

public class ARouter$$Group$$mail implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mail/mine", RouteMeta.build(RouteType.ACTIVITY, MyMailActivity.class, "/mail/mine", "mail", null, -1, Integer.MIN_VALUE));
    // The notice/share and prepare/send paths have three segments, yet all three entries share
    // group mail, taken from the first segment. Their target classes come from a separate mail
    // package.
    atlas.put("/mail/notice/share", RouteMeta.build(RouteType.ACTIVITY, NoticeShareMailActivity.class, "/mail/notice/share", "mail", null, -1, Integer.MIN_VALUE));
    atlas.put("/mail/prepare/send", RouteMeta.build(RouteType.ACTIVITY, PrepareSendEmailActivity.class, "/mail/prepare/send", "mail", null, -1, Integer.MIN_VALUE));
  }
}

/*
 * Registers nine notice-board activities under group "noticeboard" into the map passed to
 * loadInto. Four routes attach a map naming the parameters the screen accepts, each with a type
 * code, and the other five pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.noticeboard.ChooseUserLookActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeBoardPublishActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeDetailActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeDomainFrozenActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeFilePreviewActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeMessageActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeSearchActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeUserPersonalListActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeVisibleListActivity;

public class ARouter$$Group$$noticeboard implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key and stored path differ only in case: "/noticeboard/ChooseUserLookActivity" is stored as
    // "/noticeboard/chooseuserlookactivity".
    atlas.put("/noticeboard/ChooseUserLookActivity", RouteMeta.build(RouteType.ACTIVITY, ChooseUserLookActivity.class, "/noticeboard/chooseuserlookactivity", "noticeboard", null, -1, Integer.MIN_VALUE));
    // The key "CommentActivity" maps to NoticeMessageActivity. Lookup goes only by the key, so
    // renaming the class would not change how callers reach this screen.
    atlas.put("/noticeboard/CommentActivity", RouteMeta.build(RouteType.ACTIVITY, NoticeMessageActivity.class, "/noticeboard/commentactivity", "noticeboard", null, -1, Integer.MIN_VALUE));
    atlas.put("/noticeboard/NoticeBoardPublishActivity", RouteMeta.build(RouteType.ACTIVITY, NoticeBoardPublishActivity.class, "/noticeboard/noticeboardpublishactivity", "noticeboard", null, -1, Integer.MIN_VALUE));
    // "infoType" and "commentId" carry different type codes, 3 and 8, so their values are typed
    // differently. Code 8 matches the single parameters on the routes below.
    atlas.put("/noticeboard/NoticeDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NoticeDetailActivity.class, "/noticeboard/noticedetailactivity", "noticeboard", new HashMap<String, Integer>() {{put("infoType", 3); put("commentId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/noticeboard/NoticeDomainFrozenActivity", RouteMeta.build(RouteType.ACTIVITY, NoticeDomainFrozenActivity.class, "/noticeboard/noticedomainfrozenactivity", "noticeboard", new HashMap<String, Integer>() {{put("chatServerId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/noticeboard/NoticeFilePreviewActivity", RouteMeta.build(RouteType.ACTIVITY, NoticeFilePreviewActivity.class, "/noticeboard/noticefilepreviewactivity", "noticeboard", null, -1, Integer.MIN_VALUE));
    atlas.put("/noticeboard/NoticeSearchActivity", RouteMeta.build(RouteType.ACTIVITY, NoticeSearchActivity.class, "/noticeboard/noticesearchactivity", "noticeboard", new HashMap<String, Integer>() {{put("searchContent", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/noticeboard/NoticeVisibleListActivity", RouteMeta.build(RouteType.ACTIVITY, NoticeVisibleListActivity.class, "/noticeboard/noticevisiblelistactivity", "noticeboard", null, -1, Integer.MIN_VALUE));
    // All four parameters share code 8, the same as "searchContent" and "chatServerId" above, so
    // every value named here is typed the same way.
    atlas.put("/noticeboard/UserPersonalNoticeListActivity", RouteMeta.build(RouteType.ACTIVITY, NoticeUserPersonalListActivity.class, "/noticeboard/userpersonalnoticelistactivity", "noticeboard", new HashMap<String, Integer>() {{put("companyId", 8); put("iconUrl", 8); put("userName", 8); put("userId", 8); }}, -1, Integer.MIN_VALUE));
  }
}

/*
 * Fills the caller's route map with the im group's twenty-one routes: twenty activities and one
 * provider. Keys come in two styles. Class-name keys such as /im/ChatGroupActivity store the
 * lowercased key as their path, while snake_case keys store a path equal to the key. Lookups match
 * the key exactly. Two routes declare parameter types, and every entry shares group im, priority
 * -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListForMultiMsgsActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListNewVersionActivity;
import zenmeto.cn.xiaohui.im.AddIMContactActivity;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.ConsulterChatActivity;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.assistant.NotifyManageActivity;
import zenmeto.cn.xiaohui.im.contacts.IMContactsActivity;
import zenmeto.cn.xiaohui.im.customerservice.ConsulterServiceConversationActivity;
import zenmeto.cn.xiaohui.im.customerservice.SetServantOnDutyActivity;
import zenmeto.cn.xiaohui.im.emoji.EmojiPacketMangerActivity;
import zenmeto.cn.xiaohui.im.groupchat.ApplyJoinGroupActivity;
import zenmeto.cn.xiaohui.im.groupchat.GroupQrCodeActivity;
import zenmeto.cn.xiaohui.im.groupchat.InGroupApplyListActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.CreateTopicActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.FriendRequestsDetailActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.SetNewRoomAdminActivity;
import zenmeto.cn.xiaohui.im.notification.IMNotificationProviderImpl;
import zenmeto.cn.xiaohui.im.video.VideoPlayActivity;
import zenmeto.cn.xiaohui.upcoming.UpcomingActivity;

public class ARouter$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Class-name keys are case-sensitive: /im/chatgroupactivity, the stored path, is not itself a
    // key in this map.
    atlas.put("/im/ChatGroupActivity", RouteMeta.build(RouteType.ACTIVITY, ChatGroupActivity.class, "/im/chatgroupactivity", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/ConsulterChatActivity", RouteMeta.build(RouteType.ACTIVITY, ConsulterChatActivity.class, "/im/consulterchatactivity", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/ConsulterServiceConversationActivity", RouteMeta.build(RouteType.ACTIVITY, ConsulterServiceConversationActivity.class, "/im/consulterserviceconversationactivity", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/CoupleChatActivity", RouteMeta.build(RouteType.ACTIVITY, CoupleChatActivity.class, "/im/couplechatactivity", "im", null, -1, Integer.MIN_VALUE));
    // The key says SetNewGroupAdminActivity while the target class is SetNewRoomAdminActivity, so
    // callers must use the key text rather than the class name.
    atlas.put("/im/SetNewGroupAdminActivity", RouteMeta.build(RouteType.ACTIVITY, SetNewRoomAdminActivity.class, "/im/setnewgroupadminactivity", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/SetServantOnDutyActivity", RouteMeta.build(RouteType.ACTIVITY, SetServantOnDutyActivity.class, "/im/setservantondutyactivity", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/addIMContactActivity", RouteMeta.build(RouteType.ACTIVITY, AddIMContactActivity.class, "/im/addimcontactactivity", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/contact", RouteMeta.build(RouteType.ACTIVITY, IMContactsActivity.class, "/im/contact", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/conversation", RouteMeta.build(RouteType.ACTIVITY, ConversationActivity.class, "/im/conversation", "im", null, -1, Integer.MIN_VALUE));
    // /im/create_group opens CreateTopicActivity, so the path, not the class name, is what callers
    // depend on.
    atlas.put("/im/create_group", RouteMeta.build(RouteType.ACTIVITY, CreateTopicActivity.class, "/im/create_group", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/emoji_packet_manger", RouteMeta.build(RouteType.ACTIVITY, EmojiPacketMangerActivity.class, "/im/emoji_packet_manger", "im", null, -1, Integer.MIN_VALUE));
    // apply_id is declared with type code 4, unlike the code 8 used for the send_msg arguments, so
    // these two routes record their arguments under different type codes.
    atlas.put("/im/friend_request", RouteMeta.build(RouteType.ACTIVITY, FriendRequestsDetailActivity.class, "/im/friend_request", "im", new HashMap<String, Integer>() {{put("apply_id", 4); }}, -1, Integer.MIN_VALUE));
    // Three-segment paths under /im/groupchat stay in group im; the middle segment only forms part
    // of the key.
    atlas.put("/im/groupchat/ApplyJoinGroupActivity", RouteMeta.build(RouteType.ACTIVITY, ApplyJoinGroupActivity.class, "/im/groupchat/applyjoingroupactivity", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/groupchat/GroupQrCodeActivity", RouteMeta.build(RouteType.ACTIVITY, GroupQrCodeActivity.class, "/im/groupchat/groupqrcodeactivity", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/groupchat/InGroupApplyListActivity", RouteMeta.build(RouteType.ACTIVITY, InGroupApplyListActivity.class, "/im/groupchat/ingroupapplylistactivity", "im", null, -1, Integer.MIN_VALUE));
    // This is the only PROVIDER in this group: the entry points at IMNotificationProviderImpl as a
    // service class, while every other route here targets an activity.
    atlas.put("/im/notification", RouteMeta.build(RouteType.PROVIDER, IMNotificationProviderImpl.class, "/im/notification", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/notify", RouteMeta.build(RouteType.ACTIVITY, NotifyManageActivity.class, "/im/notify", "im", null, -1, Integer.MIN_VALUE));
    // Five arguments are declared, all with type code 8. Their names are matched as written,
    // including the hyphen in data-type and the leading underscores on the two callback keys. The
    // double-brace map is an anonymous HashMap subclass created in an instance method, so it also
    // holds a reference to this group object.
    atlas.put("/im/send_msg", RouteMeta.build(RouteType.ACTIVITY, ShareConversationListNewVersionActivity.class, "/im/send_msg", "im", new HashMap<String, Integer>() {{put("data", 8); put("_callback_method", 8); put("data-type", 8); put("body", 8); put("_send_success_url_callback", 8); }}, -1, Integer.MIN_VALUE));
    // send_multi_msgs uses a different activity class from send_msg and declares no parameter
    // types.
    atlas.put("/im/send_multi_msgs", RouteMeta.build(RouteType.ACTIVITY, ShareConversationListForMultiMsgsActivity.class, "/im/send_multi_msgs", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/upcoming", RouteMeta.build(RouteType.ACTIVITY, UpcomingActivity.class, "/im/upcoming", "im", null, -1, Integer.MIN_VALUE));
    atlas.put("/im/video_play", RouteMeta.build(RouteType.ACTIVITY, VideoPlayActivity.class, "/im/video_play", "im", null, -1, Integer.MIN_VALUE));
  }
}

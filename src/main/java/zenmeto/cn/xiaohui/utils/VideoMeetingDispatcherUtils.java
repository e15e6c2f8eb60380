/*
 * Drives inviting contacts and groups to a video meeting and announcing it over IM. inviteContacts
 * stores the meeting in static pending fields and opens a contact picker for a result.
 * onActivityResult later reads the picked conversations as JSON from the "transfer_data" key-value
 * store and registers them with VideoMeetingService behind a loading dialog. It calls
 * addShareVideoMeeting when a pending uuid is set and updateInviterUserOrGroup otherwise; on
 * success, sendMsgToCouple messages each friend and group. The pending fields are the only link
 * between the two steps, so onActivityResult must follow an inviteContacts call.
 */
package zenmeto.cn.xiaohui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.Lmsg;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zenmeto.cn.xiaohui.bean.event.IMMessageEvent;
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingAddTemporaryMemberActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingInviteContactActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.CoupleMessageService;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;

import org.greenrobot.eventbus.EventBus;

public class VideoMeetingDispatcherUtils {
    /**
     * Request codes passed to startActivityForResult; onActivityResult handles only
     * REQUEST_INVITE_CONTACTS.
     */
    public static final int REQUEST_INVITE_CONTACTS = 599;
    public static final int REQUEST_ADD_TEMPORARY_MEMBER = 610;
    private static final String LOG_TAG = "VideoMeetingDispatcherU";
    /**
     * Set by inviteContacts or inviteTemporaryContacts and cleared by onActivityResult once read;
     * while null, that method returns early.
     */
    private static VideoMeetingBean pendingMeetingBean;
    /**
     * Set by inviteContacts. When non-empty, onActivityResult adds a share under it instead of
     * updating the meeting's invitees.
     */
    private static String pendingMeetingUuid;

    public static String appendDomainParam(List<Conversation> friendList) {
        if (CommonUtils.isListEmpty(friendList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int size = friendList.size();
        for (Conversation conversation : friendList) {
            sb.append(subStringDomain(conversation.getTargetAtDomain()));
            if (i != size - 1) {
                sb.append(",");
            }
            i++;
        }
        Lmsg.i(LOG_TAG, sb.toString());
        return sb.toString();
    }

    /**
     * Comma-joins the groups' imRoomId values the same way, e.g. rooms 7 and 9 give "7,9".
     */
    public static String appendGroupIds(List<AbstractGroupConversation> groupList) {
        if (CommonUtils.isListEmpty(groupList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int size = groupList.size();
        for (AbstractGroupConversation groupConversation : groupList) {
            sb.append(groupConversation.imRoomId);
            if (i != size - 1) {
                sb.append(",");
            }
            i++;
        }
        Lmsg.i(LOG_TAG, sb.toString());
        return sb.toString();
    }

    /**
     * Comma-joins each group's target IM user name; the result is sent as groupNames when a share
     * is added.
     */
    public static String appendGroupTargetName(List<AbstractGroupConversation> groupList) {
        if (CommonUtils.isListEmpty(groupList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int size = groupList.size();
        for (AbstractGroupConversation groupConversation : groupList) {
            sb.append(groupConversation.getTargetImUserName());
            if (i != size - 1) {
                sb.append(",");
            }
            i++;
        }
        Lmsg.i(LOG_TAG, sb.toString());
        return sb.toString();
    }

    /**
     * Collects the room ids of groups already invited. Returns null, not an empty list, when there
     * is no meeting or no invited rooms.
     */
    public static ArrayList<Integer> getInviterGroupList(VideoMeetingBean videoMeetingBean) {
        if (videoMeetingBean == null || CommonUtils.isListEmpty(videoMeetingBean.invitedRooms)) {
            return null;
        }
        ArrayList<Integer> ids = new ArrayList<>();
        for (VideoMeetingBean.InvitedChatGroupBean invitedUserBean : videoMeetingBean.invitedRooms) {
            ids.add(Integer.valueOf(invitedUserBean.room_id));
        }
        return ids;
    }

    /**
     * Collects the IM user names of users already invited; returns null under the same conditions
     * as the group list.
     */
    public static ArrayList<String> getInviterUserList(VideoMeetingBean videoMeetingBean) {
        if (videoMeetingBean == null || CommonUtils.isListEmpty(videoMeetingBean.getInvitedUserBeans())) {
            return null;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (VideoMeetingBean.InvitedUserBean invitedUserBean : videoMeetingBean.getInvitedUserBeans()) {
            ids.add(invitedUserBean.getImUserName());
        }
        return ids;
    }

    /**
     * Picks the IM channel for a conversation. A group conversation gets a GroupMessageService
     * built from its domain, its subject id parsed as a Long, its title and the nickname, where a
     * null or empty nickname becomes "". Any other conversation gets a one-to-one
     * CoupleMessageService for its target address.
     */
    private static AbstractIMMessageService createMessageService(Conversation roomConversation, String groupNickName) {
        AbstractIMMessageService messageService;
        if (roomConversation instanceof AbstractGroupConversation) {
            AbstractGroupConversation groupConversation = (AbstractGroupConversation) roomConversation;
            groupNickName = TextUtils.isEmpty(groupNickName) ? "" : groupNickName;
            messageService = new GroupMessageService(groupConversation.getTargetAtDomain(),
                    Long.valueOf(groupConversation.getSubjectId()),
                    groupConversation.getTitle(),
                    groupNickName,
                    "");
        } else {
            String targetAtDomain = roomConversation.getTargetAtDomain();
            messageService = new CoupleMessageService(targetAtDomain);
        }
        return messageService;
    }

    /**
     * Starts an invite with an empty uuid and repeat filtering on, so onActivityResult later takes
     * the update-invitees path.
     */
    public static void inviteContacts(Activity context, VideoMeetingBean videoMeetingBean) {
        inviteContacts(context, videoMeetingBean, "", false, false);
    }

    /**
     * Stores the meeting as pending and opens the temporary-member screen. onActivityResult
     * returns false for this request code.
     */
    public static void inviteTemporaryContacts(Activity context, VideoMeetingBean videoMeetingBean) {
        pendingMeetingBean = videoMeetingBean;
        Intent intent = new Intent(context, VideoMeetingAddTemporaryMemberActivity.class);
        intent.putExtra("id", videoMeetingBean.getId());
        intent.putExtra("Bean", pendingMeetingBean);
        context.startActivityForResult(intent, REQUEST_ADD_TEMPORARY_MEMBER);
    }

    /**
     * Runs after the server accepts a new share: it closes the dialog, messages every picked
     * friend and group with the uuid handed back, and then toasts that invitations were sent.
     */
    private static void handleAddMeetingSuccess(LoadingDialog loadingDialog, Activity context, List<Conversation> friendList, List<AbstractGroupConversation> groupList, String id, String name, long startMillis, long stopMillis, String groupNickName, String addShareUuid) {
        CommonUtils.dimissDialog(loadingDialog);
        sendMsgToCouple(context, friendList, groupList, addShareUuid, id, name, startMillis, stopMillis, groupNickName);
        ToastUtil.getInstance().showToast("已发送邀请");
    }

    /**
     * The error callbacks only close the dialog and show the server's message; the error code is
     * not used.
     */
    private static void handleAddMeetingError(LoadingDialog loadingDialog, int code, String msg) {
        CommonUtils.dimissDialog(loadingDialog);
        ToastUtil.getInstance().showToast(msg);
    }

    private static void handleUpdateMeetingSuccess(LoadingDialog loadingDialog, Activity context, List<Conversation> friendList, List<AbstractGroupConversation> groupList, String id, String name, long startMillis, long stopMillis, String groupNickName, String updateUuid) {
        CommonUtils.dimissDialog(loadingDialog);
        sendMsgToCouple(context, friendList, groupList, updateUuid, id, name, startMillis, stopMillis, groupNickName);
        ToastUtil.getInstance().showToast("已发送邀请");
    }

    private static void handleUpdateMeetingError(LoadingDialog loadingDialog, int code, String msg) {
        CommonUtils.dimissDialog(loadingDialog);
        ToastUtil.getInstance().showToast(msg);
    }

    /**
     * A positive strIdError is read as a string resource id and logged as the failure reason; zero
     * or below is logged as success.
     */
    private static void showShareResult(Context context, int strIdError, AbstractIMMessage imMessage) {
        if (strIdError > 0) {
            Log.e(LOG_TAG, "sendShareVideoMeeting:" + context.getResources().getString(strIdError));
        } else {
            LogUtils.v(LOG_TAG, "sendShareVideoMeeting successfully");
        }
    }

    /**
     * Fallback when the room-setting lookup fails: the group still gets the message, with
     * multiChat 1, and the error code and message are not used.
     */
    private static void sendMeetingToGroup(Context context, String msgId, String name, String id, long startMillis, long stopMillis, AbstractGroupConversation groupConversation, String groupNickName, int code, String msg) {
        AbstractIMMessageService messageService = createMessageService(groupConversation, groupNickName);
        sendMeetingMessage(context, msgId, name, id, startMillis, stopMillis, messageService, 1);
    }

    /**
     * Returns true when the result belongs to the invite picker and is RESULT_OK, meaning it was
     * consumed even if nothing is sent; any other request code or result returns false.
     */
    public static boolean onActivityResult(Activity context, int requestCode, int resultCode, String groupNickName) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_INVITE_CONTACTS) {
                if (pendingMeetingBean == null) {
                    return true;
                }
                String name = pendingMeetingBean.getSubject();
                String id = pendingMeetingBean.getId();
                // A zero actual start or end falls back to the planned value, e.g. startAt 0 with
                // preStartAt 1700 yields 1700.
                long startMillis = pendingMeetingBean.getStartAt() == 0 ? pendingMeetingBean.getPreStartAt() : pendingMeetingBean.getStartAt();
                long stopMillis = pendingMeetingBean.getEndAt() == 0 ? pendingMeetingBean.getPreEndAt() : pendingMeetingBean.getEndAt();
                // Cleared at once, so a second result that arrives before a new inviteContacts
                // call returns at the null check. The values needed later are already copied into
                // locals.
                pendingMeetingBean = null;

                // The selection arrives through this key-value store as JSON lists, not through
                // the result Intent, which this method does not receive.
                String contactStr = KeyValueDao.getDao("transfer_data").get("contact");
                String groupStr = KeyValueDao.getDao("transfer_data").get("group");

                // Any field named imMessage, in any class, is ignored while parsing, so the
                // conversation beans are filled without it.
                ExclusionStrategy ex = new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return "imMessage".equals(f.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                };
                Gson gson = new GsonBuilder().setExclusionStrategies(ex).create();
                List<Conversation> friendList = gson.fromJson(contactStr, new TypeToken<List<Conversation>>() {
                }.getType());
                List<AbstractGroupConversation> groupList = gson.fromJson(groupStr, new TypeToken<List<AbstractGroupConversation>>() {
                }.getType());
                // With nothing picked there is nothing to register or send, but the result still
                // counts as handled.
                if (CommonUtils.isListEmpty(friendList) && CommonUtils.isListEmpty(groupList)) {
                    return true;
                }

                String friendIdsStr = appendDomainParam(friendList);
                String groupIdsStr = appendGroupIds(groupList);
                Lmsg.i(LOG_TAG, "friendIds : " + friendIdsStr + "   groupIds:" + groupIdsStr);
                LoadingDialog loadingDialog = new LoadingDialog(context);
                loadingDialog.show();

                // A non-empty pending uuid selects adding a share together with the groups' names;
                // otherwise the meeting's invitee lists are updated by id. Both calls report
                // through success and error lambdas that dismiss the dialog.
                if (!TextUtils.isEmpty(pendingMeetingUuid)) {
                    String groupNames = appendGroupTargetName(groupList);
                    VideoMeetingService.getInstance().addShareVideoMeeting(pendingMeetingUuid, friendIdsStr, groupIdsStr, groupNames, (addShareUuid) -> {
                        handleAddMeetingSuccess(loadingDialog, context, friendList, groupList, id, name, startMillis, stopMillis, groupNickName, addShareUuid);
                    }, (errorCode, errMsg) -> {
                        handleAddMeetingError(loadingDialog, errorCode, errMsg);
                    });
                } else {
                    VideoMeetingService.getInstance().updateInviterUserOrGroup(id, friendIdsStr, groupIdsStr, (updateUuid) -> {
                        handleUpdateMeetingSuccess(loadingDialog, context, friendList, groupList, id, name, startMillis, stopMillis, groupNickName, updateUuid);
                    }, (errorCode, errMsg) -> {
                        handleUpdateMeetingError(loadingDialog, errorCode, errMsg);
                    });
                }

                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Sends one share message and routes its outcome to showShareResult, which only logs it.
     */
    private static void sendMeetingMessage(Context context, String uuid, String name, String subject, long startMillis, long stopMillis, AbstractIMMessageService messageService, int multiChat) {
        sendMeetingMsgToCouple(uuid, name, subject, startMillis, stopMillis, messageService, multiChat, (strIdError, imMessage) -> {
            showShareResult(context, strIdError, imMessage);
        });
    }

    /**
     * Sends through the given service, then posts the returned message as an IMMessageEvent on the
     * default EventBus without waiting for the listener.
     */
    public static void sendMeetingMsgToCouple(String uuid, String name, String subject, long startMillis, long stopMillis, AbstractIMMessageService messageService, int multiChat, AbstractIMMessageService.MessageResultListener messageResultListener) {
        AbstractIMMessage imMessage = messageService.sendShareVideoMeetingMsg(uuid, name, subject, startMillis, stopMillis, multiChat, messageResultListener);
        EventBus.getDefault().post(new IMMessageEvent(1, imMessage));
    }

    /**
     * Friends get multiChat -1. A group with a non-empty ref IM user name first looks up the
     * room's no-disturb setting: multiChat is 1 when disturbEnable is false and 0 when it is true,
     * and 1 if the lookup fails. Other groups get -1.
     */
    public static void sendMsgToCouple(Context context, List<Conversation> friendList, List<AbstractGroupConversation> groupList, String uuid, String name, String subject, long startMillis, long stopMillis, String groupNickName) {
        if (!CommonUtils.isListEmpty(friendList)) {
            for (Conversation conversation : friendList) {
                AbstractIMMessageService messageService = createMessageService(conversation, groupNickName);
                sendMeetingMessage(context, uuid, name, subject, startMillis, stopMillis, messageService, -1);
            }
        }
        if (!CommonUtils.isListEmpty(groupList)) {
            for (AbstractGroupConversation groupConversation : groupList) {
                if (!TextUtils.isEmpty(groupConversation.getRefImUserName())) {
                    GroupChatService.getInstance().getChatRoomSetting(Long.valueOf(groupConversation.getImRoomId()), null, 6, new GroupChatService.GetRoomNoDisturbEnable() {
                        @Override
                        public void callback(boolean disturbEnable) {
                            AbstractIMMessageService messageService = createMessageService(groupConversation, groupNickName);
                            int multiChat = !disturbEnable ? 1 : 0;
                            sendMeetingMessage(context, uuid, name, subject, startMillis, stopMillis, messageService, multiChat);
                        }
                    }, (errorCode, errMsg) -> {
                        sendMeetingToGroup(context, uuid, name, subject, startMillis, stopMillis, groupConversation, groupNickName, errorCode, errMsg);
                    });
                } else {
                    AbstractIMMessageService messageService = createMessageService(groupConversation, groupNickName);
                    sendMeetingMessage(context, uuid, name, subject, startMillis, stopMillis, messageService, -1);
                }
            }
        }
    }

    /**
     * Strips from the last @ onward, so "a@b@c" becomes "a@b"; a value with no @ is returned
     * unchanged.
     */
    public static String subStringDomain(String targetAtDomain) {
        int i = targetAtDomain.lastIndexOf("@");
        if (i == -1) {
            return targetAtDomain;
        }
        String imUser = targetAtDomain.substring(0, i);
        Lmsg.i(LOG_TAG, "imUserDomain:" + targetAtDomain + "    imUser:" + imUser);
        return imUser;
    }

    /**
     * Overwrites any earlier pending meeting and uuid before opening the picker.
     */
    public static void inviteContacts(Activity context, VideoMeetingBean videoMeetingBean, String uuid, boolean canInviterRepeat, boolean isFromForwarding) {
        pendingMeetingBean = videoMeetingBean;
        pendingMeetingUuid = uuid;
        Intent intent = new Intent(context, VideoMeetingInviteContactActivity.class);
        intent.putExtra("key_boolean_send_video_meeting", true);
        intent.putExtra("isFromForwarding", isFromForwarding);
        // Unless repeats are allowed, the picker gets the user names already invited under
        // filterList and the invited room ids under key_unselect_uncheckbox_group. Each extra is
        // added only when its list is non-empty.
        if (!canInviterRepeat) {
            ArrayList<String> userList = getInviterUserList(videoMeetingBean);
            if (!CommonUtils.isListEmpty(userList)) {
                // A non-host has their own IM name removed from that list. Removing through the
                // iterator avoids a ConcurrentModificationException during the loop.
                if (!videoMeetingBean.isHost()) {
                    for(Iterator<String> itUsers = userList.iterator();itUsers.hasNext();){
                        String imUserName = itUsers.next();
                        if (UserService.getInstance().getCurrentUser().getImUser().equals(imUserName)) {
                            itUsers.remove();
                        }
                    }
                }
                intent.putStringArrayListExtra("filterList", userList);
            }
            ArrayList<Integer> groupList = getInviterGroupList(videoMeetingBean);
            if (!CommonUtils.isListEmpty(groupList)) {
                intent.putIntegerArrayListExtra("key_unselect_uncheckbox_group", groupList);
            }
        }
        context.startActivityForResult(intent, REQUEST_INVITE_CONTACTS);
    }

}

/*
 * Builds the chat summary for the home screen and handles sending, forwarding, sharing, resending
 * and searching chat messages through a Smack XMPP client. The summary path picks one
 * conversation, resolves a sender label and a contact or group object for it, and merges the
 * result with the latest associated-account summary. Each send path first saves a ChatHistory
 * through the shared IMChatDataDao, then registers any self-destroy time for the target, then
 * turns the record into an AbstractIMMessage and hands stanza id, body and extras to the
 * SmackClient. Listener callbacks then update the message status and notify the caller. The
 * current user is read again on each call from UserService and is expected to be logged in, since
 * most paths dereference it without a null check.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.LatestAssociatedAccountConversation;
import zenmeto.cn.xiaohui.cloudaccount.CustomUrlCallbackUtil;
import zenmeto.cn.xiaohui.embed.EmbedAppService;
import zenmeto.cn.xiaohui.embed.EmbedInfoAbstractIm;
import zenmeto.cn.xiaohui.home.CommonInfoService;
import zenmeto.cn.xiaohui.home.Info;
import zenmeto.cn.xiaohui.im.AbstractChatActivity;
import zenmeto.cn.xiaohui.im.AbstractDownloadableContent;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.AcrossFileContent;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMComplexChatletSticker;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.helper.DestoryMsgHelper;
import zenmeto.cn.xiaohui.im.smack.transform.AVCallMessageTransFormer;
import zenmeto.cn.xiaohui.im.utils.AssistantUtils;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.AndroidUtils;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.AbstractBaseImInfo;
import zenmeto.cn.xiaohui.user.model.AbstractGroupInfoAbstractIm;
import zenmeto.cn.xiaohui.user.model.ConsulterServiceGroupInfoAbstractIm;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.user.model.GroupInfoAbstractIm;
import zenmeto.cn.xiaohui.user.model.UserConsultGroupInfoAbstractIm;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhbizlib.network.RxThrowable;
import zenmeto.com.xhdatabaselib.entity.im.AssociateAccount;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.DestoryChatMsg;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding no per-call state of its own; its fields only reference other singletons, so
 * each method works from the current user and the database at the time it runs.
 */
public class CommonMessageService {
    /**
     * Created in the static initializer when the class loads, so getInstance never returns null
     * and needs no locking.
     */
    private static final CommonMessageService instance;

    static {
        instance = new CommonMessageService();
    }

    public static CommonMessageService getInstance() {
        return instance;
    }

    /**
     * Tag used for every log line here, including those written inside the anonymous send
     * listeners.
     */
    private final String logTag = "CommonMessageService";
    private final UserService userService = UserService.getInstance();
    /**
     * Shared data access object used for saving histories, updating message status, deleting
     * records and keyword queries.
     */
    protected IMChatDataDao chatDataDao = IMChatDataDao.getInstance();

    private CommonMessageService() {
    }

    @Nullable
    private AbstractBaseImInfo createGroupInfo(ChatConversation latestConversation) {
        String target = latestConversation.getTarget();
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(target);
        if (chatRoomEntity == null) {
            return null;
        }
        AbstractBaseImInfo groupInfo = null;
        if (chatRoomEntity.getRoomType() == 0 || 1 == chatRoomEntity.getRoomType() || 5 == chatRoomEntity.getRoomType() || 4 == chatRoomEntity.getRoomType()) {
            groupInfo = new GroupInfoAbstractIm();
        } else if (3 == chatRoomEntity.getRoomType()) {
            groupInfo = new ConsulterServiceGroupInfoAbstractIm(chatRoomEntity);
        } else if (2 == chatRoomEntity.getRoomType()) {
            groupInfo = new UserConsultGroupInfoAbstractIm(chatRoomEntity);
        } else {
            return null;
        }
        return groupInfo;
    }

    @Nullable
    private Info buildLatestMessageInfo(User currentUser, List<ChatConversation> newestConversations) {
        long t = System.currentTimeMillis();
        IMContactsService imContactsService = IMContactsService.getInstance();
        String userNameAtDomain = currentUser.getUserAtDomain();
        AbstractBaseImInfo imInfo = null;
        // A null or empty list skips everything and falls through to the final return null.
        if (newestConversations != null && newestConversations.size() > 0) {
            ChatConversation latestConversation = pickLatestConversation(newestConversations);
            if (latestConversation == null) {
                return null;
            }
            ChatHistory latestChatHistory = latestConversation.getChatHistory();
            Application app = XiaohuiApp.getApp();
            Info latestInfo = new Info();
            // Type -1 marks a summary built from this account's chats; getAssociateAccountInfo
            // uses -3 for associated-account summaries.
            latestInfo.setType(-1);
            String draft = latestConversation.getDraft();
            String draftContent = latestConversation.getDraftContent();
            // Draft-only branch: without a saved message there is nothing to preview unless the
            // draft content is non-blank, and the timestamp comes from the conversation's latest
            // message date instead of a message.
            if (latestChatHistory == null) {
                if (StringUtils.isBlank(draftContent)) {
                    return null;
                }
                latestInfo.setContent("");
                latestInfo.setDraft(draft.trim());
                latestInfo.setCreateAt(latestConversation.getLatestMessageDate().getTime());
                long unReadTotal = ConversationService.getInstance().getUnReadMessageCount(currentUser, newestConversations);
                latestInfo.setUnReadTotal(unReadTotal);
                // Group drafts need a locally cached room for createGroupInfo; the company id is
                // the current chat server id, and the "someone mentioned me" flag is copied from
                // the conversation.
                if (ChatType.group.equals(latestConversation.getChatType())) {
                    imInfo = createGroupInfo(latestConversation);
                    if (imInfo == null) {
                        return null;
                    }
                    AbstractGroupInfoAbstractIm abstractGroupInfo = (AbstractGroupInfoAbstractIm) imInfo;
                    long chatServerId = ChatServerService.getInstance().getCurrentChatServerId();
                    abstractGroupInfo.setCompanyId(chatServerId);
                    imInfo.setImUserNameAtDomain(latestConversation.getTarget());
                    abstractGroupInfo.setGroupName(latestConversation.getTargetNickName());
                    abstractGroupInfo.setSomeOneAtMe(latestConversation.getSomeOneAtMe());
                } else if (ChatType.user.equals(latestConversation.getChatType())) {
                    imInfo = new ContactImInfo();
                    String target = latestConversation.getTarget();
                    imInfo.setImUserNameAtDomain(target);
                }
                latestInfo.setConversationContact(imInfo);
                return latestInfo;
            }
            // For group messages the room must already be cached; without it there is no group
            // data to show, so no summary is built.
            if (ChatType.group.equals(latestChatHistory.getChatType())) {
                String roomName = latestChatHistory.getTarget();
                ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(roomName);
                if (chatRoomEntity == null) {
                    return null;
                }
            }
            // One-to-one chats try the embedded-app info for the target first and fall back to the
            // cached contact; if neither exists the summary is dropped.
            if (ChatType.user.equals(latestChatHistory.getChatType())) {
                imInfo = EmbedAppService.getInstance().getEmbedInfo(currentUser, latestChatHistory.getTarget());
                if (imInfo == null) {
                    ContactImInfo latest = imContactsService.getContactInfo(userNameAtDomain, latestChatHistory.getTarget());
                    if (latest == null) {
                        return null;
                    }
                    imInfo = latest;
                }
            }
            // The sender label is resolved in this order: the assistant label, then the "me" label
            // for own messages, then the target nickname for received group messages, then the
            // contact or embed nickname for received one-to-one messages. The two checks after the
            // transform can still replace it.
            String sayName = "";
            boolean assistantMessage = AssistantUtils.isXiaohuiAssistant(latestChatHistory.getFrom(), latestChatHistory.getTo());
            if (assistantMessage) {
                sayName = app.getString(R.string.user_im_assistant);
            } else {
                if (latestChatHistory.isSendFromMe()) {
                    sayName = app.getString(R.string.user_im_me);
                    // Own group messages get a fresh group object from the conversation, while
                    // target, subject id and group name are taken from the message itself.
                    if (ChatType.group.equals(latestChatHistory.getChatType())) {
                        imInfo = createGroupInfo(latestConversation);
                        if (imInfo == null) {
                            return null;
                        }
                        imInfo.setImUserNameAtDomain(latestChatHistory.getTarget());
                        AbstractGroupInfoAbstractIm groupInfo = (AbstractGroupInfoAbstractIm) imInfo;
                        Long subjectId = latestChatHistory.getSubjectId();
                        groupInfo.setSubjectId(subjectId);
                        groupInfo.setGroupName(latestChatHistory.getFromGroupName());
                        groupInfo.setCompanyId(ChatServerService.getInstance().getCurrentChatServerId());
                    }
                } else if (ChatType.group.equals(latestChatHistory.getChatType())) {
                    imInfo = createGroupInfo(latestConversation);
                    if (imInfo == null) {
                        return null;
                    }
                    sayName = latestChatHistory.getTargetNickName();
                    ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(latestChatHistory.getTarget());
                    // Rooms of type 2 show a fixed literal label instead of the sender's nickname.
                    if (chatRoomEntity != null && chatRoomEntity.getRoomType() == 2) {
                        sayName = "客服";
                    }
                    imInfo.setImUserNameAtDomain(latestChatHistory.getTarget());
                    AbstractGroupInfoAbstractIm groupInfo = (AbstractGroupInfoAbstractIm) imInfo;
                    Long subjectId = latestChatHistory.getSubjectId();
                    groupInfo.setSubjectId(subjectId);
                    groupInfo.setGroupName(latestChatHistory.getFromGroupName());
                    groupInfo.setCompanyId(ChatServerService.getInstance().getCurrentChatServerId());
                } else if (ChatType.user.equals(latestChatHistory.getChatType())) {
                    if (imInfo instanceof ContactImInfo) {
                        sayName = ((ContactImInfo) imInfo).getNickName();
                    } else if (imInfo instanceof EmbedInfoAbstractIm) {
                        sayName = ((EmbedInfoAbstractIm) imInfo).getNickName();
                    }
                }
            }
            // Group messages from the assistant, and chat types other than group or user, reach
            // this point without a contact or group object and produce no summary.
            if (imInfo == null) {
                return null;
            }
            // The stored record is converted into a message object so that its direction, group
            // flags and content type can be inspected.
            AbstractIMMessage imMessage = XMPPMessageParser.transform(latestChatHistory);
            AbstractIMMessageContent content = imMessage.getContent();

            // Anonymous received group messages show the anonymity label followed by the anonymous
            // nickname; a null nickname becomes an empty string, so the label appears alone.
            if (imMessage instanceof GroupChatMessage && imMessage.getDirect() == IMMessageDirect.receive) {
                GroupChatMessage msg = (GroupChatMessage) imMessage;
                boolean anomymityEnable = msg.isAnomymityEnable();
                if (anomymityEnable) {
                    String anomymityNickName = msg.getAnonymityNickName();
                    anomymityNickName = anomymityNickName == null ? "" : anomymityNickName;
                    sayName = getString(R.string.user_im_anonymity) + anomymityNickName;
                }
            }

            // When the message has a multi-chat type of 0 or more and the sender is a known
            // contact, the contact's nickname replaces the label. This runs after the anonymity
            // check, so it wins when both apply.
            if (imMessage instanceof GroupChatMessage && imMessage.getDirect() == IMMessageDirect.receive) {
                if (imMessage.getMultiChatType() >= 0) {
                    GroupChatMessage msg = (GroupChatMessage) imMessage;
                    String senderImUserName = msg.getTargetUserAtDomain();
                    String userName = imMessage.getUserAtDomain();
                    IMContact c = IMChatDataDao.getInstance().getContact(userName, senderImUserName);
                    if (c != null) {
                        sayName = c.getNickName(); //多聊时群聊只显示名字
                    }
                }
            }

            // Withdrawn messages show a fixed tip when the user withdrew them and the stored
            // withdraw tip when someone else did; the content preview is not used.
            if (IMMessageStatus.withdrawed.equals(latestChatHistory.getImMessageStatus())) {
                if (latestChatHistory.isSendFromMe()) {
                    latestInfo.setContent(getString(R.string.user_im_withdraw_msg_tip));
                } else {
                    latestInfo.setContent(latestChatHistory.getWithdrawTip());
                }
            } else if (content != null) {
                // The "someone mentioned me" flag is copied to the group object only when the last
                // message is text.
                if (content instanceof IMTextContent) {
                    if (imInfo instanceof AbstractGroupInfoAbstractIm) {
                        AbstractGroupInfoAbstractIm groupInfo = (AbstractGroupInfoAbstractIm) imInfo;
                        groupInfo.setSomeOneAtMe(latestConversation.getSomeOneAtMe());
                    }
                }
                // The content type builds its own preview line from the sender label and the
                // record.
                latestInfo.setContent(content.getInfoText(sayName, latestChatHistory));
            } else {
                // Content types the parser cannot build fall back to the "unsupported type" text,
                // with a "<name> says" prefix only when a sender label is known.
                if (TextUtils.isEmpty(sayName)) {
                    latestInfo.setContent(getString(R.string.user_im_chat_unsupport_message_type));
                } else {
                    latestInfo.setContent(sayName + app.getString(R.string.user_im_says) + getString(R.string.user_im_chat_unsupport_message_type));
                }
            }
            // A draft is attached only when non-blank and is trimmed, so the summary shows the
            // draft alongside the last message.
            if (StringUtils.isNotBlank(draft)) {
                latestInfo.setDraft(draft.trim());
            }
            // In this branch the timestamp is the message's create time, and the merge step
            // compares it against the associated account's update time.
            latestInfo.setCreateAt(latestChatHistory.getCreateTime().getTime());
            long unReadTotal = ConversationService.getInstance().getUnReadMessageCount(currentUser, newestConversations);
            latestInfo.setUnReadTotal(unReadTotal);
            latestInfo.setConversationContact(imInfo);
            // Logs how many milliseconds the summary took to build.
            LogUtils.v("--->", "getLatestMessageInfo=" + (System.currentTimeMillis() - t));
            return latestInfo;
        }
        return null;
    }

    @Nullable
    private Info getAssociateAccountInfo() {
        AssociateAccount associate = LatestAssociatedAccountConversation.getInstance().getLatest();
        if (associate == null) {
            return null;
        }
        Info accountInfo = new Info();
        accountInfo.setCreateAt(associate.getUpdateTime().getTime());
        accountInfo.setType(-3);
        long unReadCount = AssociateAccountService.getInstance().getAssociateUnReadCountFromCache();
        accountInfo.setUnReadTotal(unReadCount);
        long unReadMsgCount = associate.getUnReadMsgCount();
        String companyName = associate.getCompanyName();
        String msg = unReadMsgCount > 0 ? XiaohuiApp.getApp().getString(R.string.associate_account_conversation_has_message, companyName, unReadMsgCount) : XiaohuiApp.getApp().getString(R.string.associate_account_conversation_no_message, companyName);
        accountInfo.setContent(msg);
        return accountInfo;
    }

    @Nullable
    public Info getMergedLatestChatInfo(Info currentAccountImInfo, Info associateAccountImInfo) {
        if (currentAccountImInfo == null || associateAccountImInfo == null) {
            return currentAccountImInfo != null ? currentAccountImInfo : associateAccountImInfo;
        }
        long totalUnRead = currentAccountImInfo.getUnReadTotal() + associateAccountImInfo.getUnReadTotal();
        Long createTime = currentAccountImInfo.getCreateAt();
        Long associateCreateTime = associateAccountImInfo.getCreateAt();
        // A pending draft on the current account always wins, whatever the timestamps.
        if (StringUtils.isNotBlank(currentAccountImInfo.getDraftContent())) {
            currentAccountImInfo.setUnReadTotal(totalUnRead);
            return currentAccountImInfo;
        }
        if (createTime != null && associateCreateTime != null) {
            // When exactly one side has unread messages, that side wins regardless of age.
            if (currentAccountImInfo.getUnReadTotal() > 0 && associateAccountImInfo.getUnReadTotal() <= 0) {
                currentAccountImInfo.setUnReadTotal(totalUnRead);
                return currentAccountImInfo;
            }
            if (currentAccountImInfo.getUnReadTotal() <= 0 && associateAccountImInfo.getUnReadTotal() > 0) {
                associateAccountImInfo.setUnReadTotal(totalUnRead);
                return associateAccountImInfo;
            }
            // When both or neither side have unread messages the newer timestamp wins, and the >=
            // gives ties to the current account.
            if (createTime >= associateCreateTime) {
                currentAccountImInfo.setUnReadTotal(totalUnRead);
                return currentAccountImInfo;
            }
            associateAccountImInfo.setUnReadTotal(totalUnRead);
            return associateAccountImInfo;
        }
        // With only one timestamp present, that side is returned; with neither, there is nothing
        // to order and null is returned.
        if (createTime != null) {
            currentAccountImInfo.setUnReadTotal(totalUnRead);
            return currentAccountImInfo;
        }
        if (associateCreateTime != null) {
            associateAccountImInfo.setUnReadTotal(totalUnRead);
            return associateAccountImInfo;
        }
        return null;
    }

    /**
     * Reads every conversation of the current IM user on the current user's chat server; the
     * current user must not be null.
     */
    private List<ChatConversation> loadCurrentConversations() {
        User currentUser = userService.getCurrentUser();
        String imUser = currentUser.getImUser();
        long chatServerId = currentUser.getChatServerId();
        return chatDataDao.getAllConversations(imUser, chatServerId);
    }

    /**
     * Builds the summary from the given conversations, passes its unread total to the associate
     * service as this account's badge, merges it with the associated-account summary and delivers
     * the result to the listener on the main thread. With no summary the listener still receives
     * the merged associated-account summary, which can be null.
     */
    private void notifyLatestInfo(CommonInfoService.InfoListenter listenter, User currentUser, List<ChatConversation> conversations) {
        Info latestDbChatInfo = buildLatestMessageInfo(currentUser, conversations);
        if (latestDbChatInfo != null) {
            long companyId = currentUser.getChatServerId();
            String imUser = currentUser.getImUser();
            AssociateAccountService.getInstance().setCurrentBadgeForOtherAssociationAccount(companyId, imUser, latestDbChatInfo.getUnReadTotal());
            latestDbChatInfo.setUnReadTotal(latestDbChatInfo.getUnReadTotal());
            Info mergedLatestChatInfo = mergeWithAssociateInfo(latestDbChatInfo);
            runOnMainThread(() -> postInfoToListener(listenter, mergedLatestChatInfo));
        } else {
            Info mergedLatestChatInfo = mergeWithAssociateInfo(null);
            runOnMainThread(() -> postInfoResult(listenter, mergedLatestChatInfo));
        }
    }

    /**
     * Calls the listener directly; callers post it through runOnMainThread.
     */
    private static void postInfoToListener(CommonInfoService.InfoListenter listenter, Info info) {
        listenter.callback(info);
    }

    /**
     * Same as postInfoToListener; used for the branch where no summary of this account could be
     * built.
     */
    private static void postInfoResult(CommonInfoService.InfoListenter listenter, Info latestDbChatInfo) {
        listenter.callback(latestDbChatInfo);
    }

    /**
     * Forwards a stored message to another target and returns the new message, or null when the
     * original has no extras. Fresh extras are created with the current server time, and the
     * anonymity fields plus the mention and quote lists are stripped so the copy does not carry
     * them over. Chatlet messages go to forwardChatLetMessage; every other type is rebuilt by
     * buildForwardMessage.
     */
    public AbstractIMMessage forwardMessage(String targetAtDomain,
                                            ChatHistory originChatHistory,
                                            ChatType chatType,
                                            String groupTopicName,
                                            Long groupSubjectId,
                                            Map<String, Serializable> baseData,
                                            AbstractIMMessageService.MessageResultListener errorTipListener) {
        if (originChatHistory.getExtendData() == null) {
            return null;
        }
        Long now = SystemTimeService.getInstance().getAppccSystemTime();
        JSONObject extendData = BaseExtendDataParser.newMessageExtras(now, originChatHistory.getExtendData());
        String messageType = extendData.optString("type");
        String encryptType = extendData.optString("data-type");
        extendData.remove("anonymity");
        extendData.remove("anonymity_name");
        extendData.remove("anonymity_avatar");
        // getJSONObject throws when "data" is missing or is not an object; the exception is
        // printed and forwarding goes on without stripping the mention and quote lists.
        try {
            if (extendData.getJSONObject("data") != null) {
                JSONObject data = extendData.getJSONObject("data");
                data.remove("at_all");
                data.remove("at_list");
                data.remove("quote_list");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String companyId = String.valueOf(ChatServerService.getInstance().getCurrentChatServerId());
        // The type or the data-type is checked because either can carry the kind. Example: type
        // "chatlet/third-party" does not start with "Chatlet" since the prefix test is
        // case-sensitive, but matches the exact comparison, so it is still routed as a chatlet.
        boolean sticker = (!TextUtils.isEmpty(messageType) && messageType.startsWith("Chatlet"))
                || (!TextUtils.isEmpty(encryptType) && encryptType.startsWith("Chatlet")) ||
                Objects.equals(messageType, "chatlet/third-party") || Objects.equals(encryptType, "chatlet/third-party");
        if (sticker) {
            return forwardChatLetMessage(originChatHistory, chatType, groupTopicName, groupSubjectId, targetAtDomain, extendData, now, baseData, errorTipListener);
        }
        return buildForwardMessage(originChatHistory, chatType, companyId, groupTopicName, groupSubjectId, targetAtDomain, extendData, now, baseData, errorTipListener);

    }

    /**
     * Sends a chatlet copy: it gets a new stanza id, loses "request-data", takes isMultiChat and
     * is_inline from baseData, and is saved through buildForwardHistory with an empty target
     * nickname before being sent. The message returned is the one transformed from the saved
     * record; the send outcome reaches the caller through errorTipListener.
     */
    public AbstractIMMessage forwardChatLetMessage(ChatHistory originChatHistory,
                                                   ChatType chatType,
                                                   String groupTopicName,
                                                   Long groupSubjectId,
                                                   String targetAtDomain,
                                                   JSONObject originExtendData,
                                                   Long now,
                                                   Map<String, Serializable> baseData,
                                                   AbstractIMMessageService.MessageResultListener errorTipListener) {
        String stanzaId = StanzaIdUtil.newStanzaId();
        originExtendData.remove("request-data");
        // A null baseData leaves the extras as they are; each key is copied only when the map
        // contains it.
        if (baseData != null) {
            if (baseData.containsKey("isMultiChat")) {
                try {
                    originExtendData.put("isMultiChat", baseData.get("isMultiChat"));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            if (baseData.containsKey("is_inline")) {
                try {
                    originExtendData.put("is_inline", baseData.get("is_inline"));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        }
        // The extras are serialised only after all edits, so the saved record and the sent stanza
        // carry the same string.
        String extendData = originExtendData.toString();
        User currentUser = UserService.getInstance().getCurrentUser();
        String body = originChatHistory.getBody();
        ChatHistory chatHistory = buildForwardHistory(originChatHistory, currentUser, "", extendData, stanzaId, groupTopicName, groupSubjectId, now, targetAtDomain, chatType, baseData);
        // The record must already be saved, because scheduleDestroy stores its id; a destroy state
        // of 0 or less leaves it untouched.
        scheduleDestroy(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory);
        AbstractIMMessage xmppMessage = XMPPMessageParser.transform(chatHistory);
        XiaohuiException.tryCatch(() -> sendForwardedMessage(
                chatType, targetAtDomain, errorTipListener, xmppMessage, chatHistory, stanzaId,
                body, extendData, groupTopicName, groupSubjectId));
        return xmppMessage;
    }

    /**
     * Sends a forwarded chatlet. If the user has quit the group, the message is marked failed with
     * the group state text id and no stanza is sent. On a send result, flag 0 marks success and
     * notifies the listener; any other flag is only logged, so errorTipListener is not called for
     * it.
     */
    private void sendForwardedMessage(ChatType chatType, String targetAtDomain, AbstractIMMessageService.MessageResultListener errorTipListener, AbstractIMMessage xmppMessage, ChatHistory chatHistory, String stanzaId, String body, String extendData, String groupTopicName, Long groupSubjectId) throws Exception {
        SmackClient smackClient = getSmackClient();
        if (ChatType.group.equals(chatType)) {
            if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
                int groupStateStrId = GroupChatService.getInstance().getStateStrId(targetAtDomain);
                sendMessageFailed(groupStateStrId, errorTipListener, xmppMessage, chatHistory);
            } else {
                AbstractNormalXMPPMessageListener messageListener = new AbstractNormalXMPPMessageListener() {
                    @Override
                    public void callback(int flag, String stanzaId, int messageResTipStringId, Message message) {
                        if (flag == 0) {
                            sendMessageSuccess(errorTipListener, xmppMessage);
                        } else {
                            LogUtils.w(logTag, "send message failed:" + flag);
                        }
                    }
                };
                smackClient.sendGroupMessage(stanzaId, body, extendData, targetAtDomain, groupTopicName, groupSubjectId, messageListener);
            }
        } else {
            smackClient.sendCoupleMessage(stanzaId, body, extendData, targetAtDomain, new AbstractNormalXMPPMessageListener() {
                @Override
                public void callback(int flag, String stanzaId, int messageResTipStringId, Message message) {
                    if (flag == 0) {
                        sendMessageSuccess(errorTipListener, xmppMessage);
                    } else {
                        LogUtils.w(logTag, "send message failed:" + flag);
                    }
                }

            });
        }
    }

    /**
     * Creates and saves a new created-status record that copies body, local image and file paths,
     * file name and size, message type and the three quote ids from the original, addresses it to
     * the target, and stamps both times with the server time. isMultiChat is stored as text from
     * baseData: a null map gives null, and a map without the key gives the text "null" from
     * String.valueOf.
     */
    private ChatHistory buildForwardHistory(ChatHistory originChatHistory,
                                            User currentUser,
                                            String targetNickName,
                                            String extendData,
                                            String stanzaId,
                                            String groupTopicName,
                                            Long groupSubjectId,
                                            long now,
                                            String targetAtDomain,
                                            ChatType chatType,
                                            Map<String, Serializable> baseData) {
        Date nowTime = new Date(now);
        ChatHistory chatHistory = new ChatHistory(
                null, originChatHistory.getUserName(),
                originChatHistory.getDomain(), originChatHistory.getUserAtDomain(),
                targetAtDomain, targetNickName,
                targetAtDomain, currentUser.getUserAtDomain(), originChatHistory.getBody(),
                nowTime, null, nowTime,
                extendData, chatType, IMMessageStatus.created,
                stanzaId, null, originChatHistory.getLocalImagePath(), originChatHistory.getLocalThumbImagePath(),
                originChatHistory.getLocalFilePath(), currentUser.getAvatarURL(), originChatHistory.getFromCompanyId(), currentUser.getXiaohuiHao(),
                groupTopicName, groupSubjectId, originChatHistory.getMessageType(), originChatHistory.getLocalFileName(), originChatHistory.getLocalFileSize(),
                false, null, null, true, null, null,
                null, baseData == null ? null : String.valueOf(baseData.get("isMultiChat")), 1, 0,
                originChatHistory.getQuoteMessageIdOne(),
                originChatHistory.getQuoteMessageIdTwo(),
                originChatHistory.getQuoteMessageIdThree());
        // The chat message type is derived from the content the parser can build from the new
        // record, and is an empty string when it builds none.
        AbstractIMMessageContent content = XMPPMessageParser.constructContent(chatHistory);
        String chatMsgType = content != null ? content.getMsgType() : "";
        chatHistory.setChatMsgType(chatMsgType);
        // The saved record is returned because later steps need its database id, for example
        // scheduleDestroy.
        return chatDataDao.saveAndUpdateConversation(chatHistory, false);
    }

    /**
     * Rebuilds a typed content object from the forwarded extras and sends it as a new group or
     * one-to-one message. Types are tested in a fixed order: image, video, file, link, crossFile,
     * and anything else becomes text. Image, video, file, link and crossFile leave the content
     * null when "data" is absent. The message returned is created before sending, and the outcome
     * reaches errorTipListener.
     */
    private AbstractIMMessage buildForwardMessage(ChatHistory originChatHistory,
                                                  ChatType chatType,
                                                  String companyId,
                                                  String groupTopicName,
                                                  Long groupSubjectId,
                                                  String targetAtDomain,
                                                  JSONObject extendData,
                                                  Long now,
                                                  Map<String, Serializable> baseData,
                                                  AbstractIMMessageService.MessageResultListener errorTipListener) {
        if (baseData != null) {
            if (baseData.containsKey("isMultiChat")) {
                try {
                    extendData.put("isMultiChat", baseData.get("isMultiChat"));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            if (baseData.containsKey("is_inline")) {
                try {
                    extendData.put("is_inline", baseData.get("is_inline"));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        }
        String stanzaId = StanzaIdUtil.newStanzaId();
        String extendDataStr = extendData.toString();
        User currentUser = UserService.getInstance().getCurrentUser();
        String userAtDomain = currentUser.getUserAtDomain();
        AbstractIMMessage xmppMessage = null;
        AbstractIMMessageContent content = null;
        String xiaohuiHao = currentUser.getXiaohuiHao();
        JSONObject data = extendData.optJSONObject("data");
        String messageType = extendData.optString("type");
        String encryptType = extendData.optString("data-type");
        // The flag is accepted as a boolean or as the number 1. Example: {"offical":1} gives
        // optBoolean false but optInt 1, so isOffical is true.
        boolean isOffical = extendData.optBoolean("offical") || extendData.optInt("offical") == 1;

        String body = originChatHistory.getBody();

        // optString returns "" for a missing key, so startsWith here cannot hit null. Image
        // content keeps the original's local image and thumbnail paths so the copy can show files
        // already downloaded.
        if (messageType.startsWith("image") || encryptType.startsWith("image")) {
            if (data != null) {
                String thumbUrl = data.optString("thumb_url");
                String originUrl = data.optString("original_url");
                String appropriateUrl = data.optString("appropriate_url");
                long originSize = data.optLong("original_size");
                try {
                    // The resolved official flag is written back into the data object that the
                    // content keeps.
                    data.put("offical", isOffical);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                String localThumbImagePath = originChatHistory.getLocalThumbImagePath();
                String localImagePath = originChatHistory.getLocalImagePath();
                content = new IMImageContent(originUrl, thumbUrl, appropriateUrl, originSize, localImagePath, localThumbImagePath, null, isOffical, data);
            }
        } else if (!TextUtils.isEmpty(messageType) && messageType.startsWith("video") || !TextUtils.isEmpty(encryptType) && encryptType.startsWith("video")) {
            if (data != null) {
                int width = data.optInt("width");
                int height = data.optInt("height");
                String photoName = data.optString("photo_name");
                long photoSize = data.optLong("photo_size");
                String localImagePath = originChatHistory.getLocalImagePath();
                String photo_url = data.optString("photo_url");
                String videoName = data.optString("video_name");
                long videoSize = data.optLong("video_size");
                String localFilePath = originChatHistory.getLocalFilePath();
                String video_url = data.optString("video_url");
                content = new IMVideoContent(width, height, photoName, photoSize, localImagePath, photo_url, videoName, videoSize, localFilePath, video_url, null, data);
            }
        } else if (messageType.startsWith("file") || encryptType.startsWith("file")) {
            if (data != null) {
                String fileUrl = data.optString("file_url");
                String fileName = data.optString("file_name");
                Integer fileSize = data.optInt("file_size");

                try {
                    data.put("offical", isOffical);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                String localFilePath = originChatHistory.getLocalFilePath();
                content = new SIMFileContent(fileName, localFilePath, fileSize.longValue(), fileUrl, null, isOffical, data);
            }
        } else if (encryptType.startsWith("link")) {
            if (data != null) {
                String title = data.optString("title");
                String desc = data.optString("desc");
                String url = data.optString("url");
                String imageUrl = data.optString("imageUrl");
                content = new ImForwardUrlContent(originChatHistory.getBody(), data, url, title, desc, imageUrl);
            }
        } else if (messageType.startsWith("crossFile") || encryptType.startsWith("crossFile")) {
            if (data != null) {
                // Missing fields default to -1 for id and size and to "" for the name. The
                // extension is the text after the last dot, for example "report.pdf" gives "pdf",
                // while a name with no dot gives the whole name, since lastIndexOf returns -1 and
                // substring starts at 0.
                int fileId = data.optInt("fileId", -1);
                String fileName = data.optString("fileName", "");
                long fileSize = data.optLong("fileSize", -1);
                String type = TextUtils.isEmpty(fileName) ? "" : fileName.substring(fileName.lastIndexOf(".") + 1);
                String localFilePath = originChatHistory.getLocalFilePath();

                content = new AcrossFileContent(fileId, fileName, type, fileSize, -1L, null, data);
                ((AcrossFileContent) content).setLocalPath(localFilePath);
            }
        } else {
            // Fallback text content keeps the original body, and its kind is the data-type when
            // non-blank, otherwise the type.
            content = new IMTextContent(originChatHistory.getBody(), MessageType.normal, data, StringUtils.isNotBlank(encryptType) ? encryptType : messageType);
        }
        // Both message kinds start as created and outgoing, with create and update time set to the
        // server time.
        if (ChatType.group.equals(chatType)) {
            xmppMessage = new GroupChatMessage(content, companyId, groupTopicName, groupSubjectId,
                    stanzaId, userAtDomain, targetAtDomain, "", now, now,
                    IMMessageStatus.created, IMMessageDirect.send, currentUser.getAvatarURL(), xiaohuiHao, null, baseData);
        } else {
            xmppMessage = new CoupleChatMessage(content,
                    companyId, stanzaId,
                    userAtDomain, targetAtDomain, "", now, now,
                    IMMessageStatus.created, IMMessageDirect.send, currentUser.getAvatarURL(), xiaohuiHao, null);
        }
        // createSendHistory saves the message and writes the new record id back onto it before
        // destroy scheduling needs that id.
        ChatHistory chatHistory = createSendHistory(xmppMessage);
        scheduleDestroy(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory);
        // A final copy is needed because the lambda below can only capture effectively final
        // variables.
        AbstractIMMessage finalXmppMessage = xmppMessage;
        XiaohuiException.tryCatch(() -> sendNewMessage(
                finalXmppMessage, chatType, targetAtDomain, errorTipListener, chatHistory, stanzaId,
                body, extendDataStr, groupTopicName, groupSubjectId));
        return xmppMessage;
    }

    /**
     * Sends a rebuilt forward message; it marks the message as sending before the client is asked
     * for, so the returned message shows that status even if the send fails. The failure handling
     * matches sendForwardedMessage: quit groups fail at once, and non-zero flags are only logged.
     */
    private void sendNewMessage(AbstractIMMessage xmppMessage,
                                ChatType chatType,
                                String targetAtDomain,
                                AbstractIMMessageService.MessageResultListener errorTipListener,
                                ChatHistory chatHistory,
                                String stanzaId,
                                String body,
                                String extendDataStr,
                                String groupTopicName,
                                Long groupSubjectId) throws Exception {
        xmppMessage.setStatus(IMMessageStatus.send_going);
        SmackClient smackClient = getSmackClient();
        if (ChatType.group.equals(chatType)) {
            if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
                int groupStateStrId = GroupChatService.getInstance().getStateStrId(targetAtDomain);
                sendMessageFailed(groupStateStrId, errorTipListener, xmppMessage, chatHistory);
            } else {
                AbstractNormalXMPPMessageListener messageListener = new AbstractNormalXMPPMessageListener() {
                    @Override
                    public void callback(int flag, String stanzaId, int messageResTipStringId, Message message) {
                        if (flag == 0) {
                            sendMessageSuccess(errorTipListener, xmppMessage);
                        } else {
                            LogUtils.w(logTag, "send message failed:" + flag);
                        }
                    }
                };
                smackClient.sendGroupMessage(stanzaId, body, extendDataStr, targetAtDomain, groupTopicName, groupSubjectId, messageListener);
            }
        } else {
            smackClient.sendCoupleMessage(stanzaId, body, extendDataStr, targetAtDomain, new AbstractNormalXMPPMessageListener() {
                @Override
                public void callback(int flag, String stanzaId, int messageResTipStringId, Message message) {
                    if (flag == 0) {
                        sendMessageSuccess(errorTipListener, xmppMessage);
                    } else {
                        LogUtils.w(logTag, "send message failed:" + flag);
                    }
                }
            });
        }
    }

    /**
     * Updates only the in-memory status and reports code 0 to the listener; the database record is
     * not touched here.
     */
    public void sendMessageSuccess(AbstractIMMessageService.MessageResultListener errorTipListener, AbstractIMMessage xmppMessage) {
        xmppMessage.setStatus(IMMessageStatus.send_success);
        errorTipListener.callback(0, xmppMessage);
    }

    /**
     * Marks the message failed in memory and in the database, then broadcasts and reports the same
     * code. Callers pass a text id such as the group state string, which the chat screen can show
     * as a toast.
     */
    public void sendMessageFailed(int groupStateStrId, AbstractIMMessageService.MessageResultListener errorTipListener, AbstractIMMessage xmppMessage, ChatHistory chatHistory) {
        xmppMessage.setStatus(IMMessageStatus.send_fail);
        chatDataDao.updateStatus(chatHistory, IMMessageStatus.send_fail);
        sendingFinishedBroadcast(xmppMessage, groupStateStrId);
        errorTipListener.callback(groupStateStrId, xmppMessage);
    }

    /**
     * A message type of -1 searches text messages through the string-type overload with no encrypt
     * filter; any other value uses the numeric-type overload. Each matching record is converted
     * into a message object, in the order the query returns them.
     */
    public List<AbstractIMMessage> getMessagesByKeyWord(String keyWord, String targetAtDomain, int messageType) {
        List<AbstractIMMessage> sIMMessages = new ArrayList<>();
        String imUser = myImUserName();
        List<ChatHistory> chatHistories = null;
        if (messageType == -1) {
            chatHistories = chatDataDao.getChatHistoriesByKeyWord(imUser, targetAtDomain, keyWord, "text", null);
        } else {
            chatHistories = chatDataDao.getChatHistoriesByKeyWord(imUser, targetAtDomain, keyWord, messageType);
        }
        for (int i = 0; i < chatHistories.size(); i++) {
            sIMMessages.add(XMPPMessageParser.transform(chatHistories.get(i)));
        }
        return sIMMessages;
    }

    /**
     * Queries file records with an empty keyword, filtered by encryptData, and keeps only the
     * results whose content parses as SIMFileContent.
     */
    public List<AbstractIMMessage> getFileMessagesList(String targetAtDomain, String keyWord, String encryptData) {
        List<AbstractIMMessage> sIMMessages = new ArrayList<>();
        String imUser = myImUserName();
        List<ChatHistory> chatHistories = chatDataDao.getChatHistoriesByKeyWord(imUser, targetAtDomain, "", "file", encryptData);
        for (int i = 0; i < chatHistories.size(); i++) {
            AbstractIMMessage imMessage = XMPPMessageParser.transform(chatHistories.get(i));
            if (imMessage.getContent() instanceof SIMFileContent) {
                sIMMessages.add(imMessage);
            }
        }
        return sIMMessages;
    }

    /**
     * Returns every chatlet record of the target as message objects.
     */
    public List<AbstractIMMessage> getChatLetMessage(String targetAtDomain) {
        List<AbstractIMMessage> sIMMessages = new ArrayList<>();
        String imUser = myImUserName();
        List<ChatHistory> chatHistories = chatDataDao.getChatLetHistory(imUser, targetAtDomain);
        for (int i = 0; i < chatHistories.size(); i++) {
            sIMMessages.add(XMPPMessageParser.transform(chatHistories.get(i)));
        }
        return sIMMessages;
    }

    /**
     * Dereferences the current user without a check, so it requires a logged-in user.
     */
    public String myImUserName() {
        User currentUser = userService.getCurrentUser();
        return currentUser.getImUser();
    }

    @Nullable
    public ChatHistory createSendHistory(AbstractIMMessage xmppMessage) {
        ChatHistory chatHistory = XMPPMessageParser.transform(xmppMessage);
        if (chatHistory != null) {
            ChatHistory newChatHistory = chatDataDao.saveAndUpdateConversation(chatHistory, false);
            xmppMessage.setHistoryId(newChatHistory.getId());
            AbstractIMMessageContent content = xmppMessage.getContent();
            if (content instanceof AbstractDownloadableContent) {
                ((AbstractDownloadableContent) content).setChatHistoryId(chatHistory.getId());
            } else if (content instanceof IMComplexChatletSticker) {
                ((IMComplexChatletSticker) content).setChatHistoryId(chatHistory.getId());
            }
            return newChatHistory;
        }
        return null;
    }

    //若想 sMessage 对象带上 id ,需要确保此方法在调用前 sMessage 对象已经初始化完毕,
    public ChatHistory createAVCallHistory(AbstractIMMessage sMessage, String imUser, String userName) {
        ChatHistory chatHistory = AVCallMessageTransFormer.toChatHistory(sMessage, imUser, userName);
        ChatHistory newChatHistory = chatDataDao.saveAndUpdateConversation(chatHistory, false);
        sMessage.setHistoryId(newChatHistory.getId());
        return newChatHistory;
    }

    public void sendingFinishedBroadcast(AbstractIMMessage sMessage, int toastResId) {//发送成功返回0,失败返回相应错误码
        // Sent with LocalBroadcastManager, so only receivers inside this app process get it, and
        // the message travels as an intent extra.
        Intent intent = new Intent(AbstractChatActivity.ACTION_SEND_FINISHED);
        intent.putExtra(AbstractChatActivity.CALLBACK_MESSAGE, sMessage);
        intent.putExtra(AbstractChatActivity.CALLBACK_TOAST_ID, toastResId);
        LocalBroadcastManager.getInstance(XiaohuiApp.getApp())
                .sendBroadcast(intent);
    }

    /**
     * Removes all stored history between the current IM user and the target.
     */
    public void deleteHistory(String target) {
        String imUser = myImUserName();
        chatDataDao.deleteHistorys(imUser, target);
    }

    /**
     * Runs on the IO pool, so the method returns before the records are gone.
     */
    public void deleteMsgHistoryList(final Set<Long> msgHistoryIdList, final String target) {
        ThreadPoolUtils.executeOnIo(() -> deleteHistoryByIds(msgHistoryIdList, target));
    }

    private void deleteHistoryByIds(Set<Long> msgHistoryIdList, String currentSelectUserName) {
        String currentImUser = UserService.getInstance().getCurrentUser().getImUser();
        chatDataDao.deleteMsgHistoryByIdList(msgHistoryIdList, currentImUser, currentSelectUserName);
    }

    /**
     * Deletes one record by id, scoped to the current IM user and the target.
     */
    public void deleteOneMsgHistory(Long id, String target) {
        String currentImUser = UserService.getInstance().getCurrentUser().getImUser();
        chatDataDao.deleteOneMsgHistory(id, currentImUser, target);
    }

    /**
     * The conversation is deleted only on the current user's chat server, given by its id.
     */
    public void deleteSingleConversation(String target) {
        String imUser = myImUserName();
        long companyId = userService.getCurrentUser().getChatServerId();
        chatDataDao.deleteConversationByTarget(imUser, target, companyId);
    }


    /**
     * Sends a shared message. It differs from the forward senders in one rule: a non-zero flag
     * also reports the generic "send failed" text to the listener instead of only logging. A quit
     * group still fails before any stanza is sent.
     */
    private void sendShareInternal(ChatType chatType, String targetAtDomain,
                                   AbstractIMMessageService.MessageResultListener errorTipListener, AbstractIMMessage xmppMessage,
                                   ChatHistory chatHistory, String stanzaId,
                                   String body, String extendDataStr, String groupTopicName, Long groupSubjectId) throws Exception {
        SmackClient smackClient = getSmackClient();
        if (ChatType.group.equals(chatType)) {
            if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
                int groupStateStrId = GroupChatService.getInstance().getStateStrId(targetAtDomain);
                sendMessageFailed(groupStateStrId, errorTipListener, xmppMessage, chatHistory);
            } else {
                AbstractNormalXMPPMessageListener messageListener = new AbstractNormalXMPPMessageListener() {
                    @Override
                    public void callback(int flag, String stanzaId, int messageResTipStringId, Message message) {
                        if (flag == 0) {
                            sendMessageSuccess(errorTipListener, xmppMessage);
                        } else {
                            LogUtils.w(logTag, "send message failed:" + flag);
                            errorTipListener.callback(R.string.user_im_send_failed, xmppMessage);
                        }
                    }
                };
                smackClient.sendGroupMessage(stanzaId, body, extendDataStr, targetAtDomain, groupTopicName, groupSubjectId, messageListener);
            }
        } else {
            smackClient.sendCoupleMessage(stanzaId, body, extendDataStr, targetAtDomain, new AbstractNormalXMPPMessageListener() {
                @Override
                public void callback(int flag, String stanzaId, int messageResTipStringId, Message message) {
                    if (flag == 0) {
                        sendMessageSuccess(errorTipListener, xmppMessage);
                    } else {
                        LogUtils.w(logTag, "send message failed:" + flag);
                        errorTipListener.callback(R.string.user_im_send_failed, xmppMessage);
                    }
                }

            });
        }
    }

    /**
     * Creates and saves the outgoing record for shared content and files, from the current user to
     * targetUserName. The message type is tip only when customDataType is exactly "tip".
     * isMultiChat is kept only when baseData holds that key. The three quote ids are read from the
     * extras, and the read status is derived from the body text.
     */
    private ChatHistory buildAndSaveHistory(final String stanzaId,
                                            final Date nowTime,
                                            final String content,
                                            String customDataType,
                                            final User currentUser,
                                            final String userName,
                                            final String extendData,
                                            String groupTopicName,
                                            Long groupSubjectId,
                                            String targetUserName,
                                            ChatType chatType,
                                            String targetSendSuccessCallback,
                                            Map<String, Serializable> baseData
    ) {
        final String imUser = currentUser.getUserAtDomain();
        String currentUserName = currentUser.getImUser();
        MessageType messageType = "tip".equals(customDataType) ? MessageType.tip : MessageType.normal;
        String isMultiChat = baseData != null && baseData.containsKey("isMultiChat") ? String.valueOf(baseData.get("isMultiChat")) : null;
        // The result is indexed 0 to 2, so the helper must always return at least three entries.
        String[] quoteIds = IMMsgQuoteHelper.getQuoteMsgIdList(extendData);
        int receiveStatus = AndroidUtils.getReadStatusByContent(content);
        ChatHistory chatHistory = new ChatHistory(null, currentUserName,
                currentUser.getImDomain(), currentUser.getUserAtDomain(),
                targetUserName, userName,
                targetUserName, imUser, content,
                nowTime, null, nowTime,
                extendData, chatType, IMMessageStatus.created,
                stanzaId, null, null, null,
                null, currentUser.getAvatarURL(), String.valueOf(currentUser.getChatServerId()), currentUser.getXiaohuiHao(),
                groupTopicName, groupSubjectId, messageType, null, null,
                false, null, null,
                true, targetSendSuccessCallback, null,
                null, isMultiChat, receiveStatus, 0,
                quoteIds[0], quoteIds[1], quoteIds[2]);
        AbstractIMMessageContent ct = XMPPMessageParser.constructContent(chatHistory);
        String chatMsgType = ct != null ? ct.getMsgType() : "";
        chatHistory.setChatMsgType(chatMsgType);
        return chatDataDao.saveAndUpdateConversation(chatHistory, false);
    }

    /**
     * Same search as the single-target overload, but across several targets at once.
     */
    public List<AbstractIMMessage> getMessagesByKeyWord(String keyWord, List<String> targetIdList, int messageType) {
        List<AbstractIMMessage> sIMMessages = new ArrayList<>();
        String imUserName = myImUserName();
        List<ChatHistory> chatHistories = chatDataDao.getChatHistoriesByKeyWord(imUserName, targetIdList, keyWord, messageType);
        for (int i = 0; i < chatHistories.size(); i++) {
            sIMMessages.add(XMPPMessageParser.transform(chatHistories.get(i)));
        }
        return sIMMessages;
    }

    /**
     * Uses the current user; throws XiaohuiException when nobody is logged in.
     */
    public SmackClient getSmackClient() throws XiaohuiException {
        User currentUser = UserService.getInstance().getCurrentUser();
        return getSmackClient(currentUser);
    }

    /**
     * Throws when there is no user or no IM user name. If the current chat server has no host or a
     * port of 0, the server looked up by the user's own chat server id is used instead. The client
     * is then obtained from SmackClient.getInstance for the account built from user and server.
     */
    public SmackClient getSmackClient(User currentUser) throws XiaohuiException {
        if (currentUser == null || TextUtils.isEmpty(currentUser.getImUser())) {
            throw new XiaohuiException("user may has been logout");
        }
        ChatServerInfo chatServer = ChatServerService.getInstance().getCurrentChatServer();
        String openfireXmppHost = chatServer.getOpenfireXmppHost();
        int openfireXmppPort = chatServer.getOpenfireXmppPort();
        if (TextUtils.isEmpty(openfireXmppHost) || openfireXmppPort == 0) {
            chatServer = ChatServerService.getInstance().getChatServer(currentUser.getChatServerId());
        }
        return SmackClient.getInstance(getXmppAccount(currentUser, chatServer));
    }

    @Nullable
    public SmackClient getSmackClientOrNull() {
        User currentUser = UserService.getInstance().getCurrentUser();
        return getSmackClientOrNull(currentUser);
    }

    @Nullable
    public SmackClient getSmackClientOrNull(User currentUser) {
        try {
            return getSmackClient(currentUser);
        } catch (XiaohuiException e) {
            LogUtils.e(logTag, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Copies the login, profile and server fields into a new account with the fixed resource name
     * "xiaohui". A null user gives an account with no fields set, while a non-null user needs a
     * non-null chatServer.
     */
    public XMPPAccount getXmppAccount(User currentUser, ChatServerInfo chatServer) {
        XMPPAccount xmppAccount = new XMPPAccount();
        if (currentUser != null) {
            xmppAccount.setDomain(currentUser.getImDomain());
            xmppAccount.setHost(chatServer.getOpenfireXmppHost());
            xmppAccount.setPort(chatServer.getOpenfireXmppPort());
            xmppAccount.setUserName(currentUser.getImUser());
            xmppAccount.setPassword(currentUser.getImPwd());
            xmppAccount.setTrueName(currentUser.getTrueName());
            xmppAccount.setAvatarURL(currentUser.getAvatarURL());
            xmppAccount.setXiaohuiHao(currentUser.getXiaohuiHao());
            xmppAccount.setResourceName("xiaohui");
            xmppAccount.setCompanyId(currentUser.getChatServerId());
            xmppAccount.setCompanyName(currentUser.getCompanyName());
            xmppAccount.setRobotNameAtDomain(currentUser.getImRobotNameAtDomain());
        }
        return xmppAccount;
    }

    /**
     * Delegates with a null try date.
     */
    public void sendSuccessWithAck(Message message, XMPPAccount xmppAccount) {
        sendSuccessWithAck(message, xmppAccount, null);
    }

    /**
     * Marks the record with this stanza id as sent and broadcasts success code 0, but only when a
     * matching record was found.
     */
    public void sendSuccessWithAck(Message message, XMPPAccount xmppAccount, Long tryDate) {
        ChatHistory chatHistory = chatDataDao.sendSucceed(xmppAccount, message.getStanzaId(), tryDate);
        if (chatHistory != null) {
            sendingFinishedBroadcast(XMPPMessageParser.transform(chatHistory), 0);
        }
    }

    /**
     * Same as sendSuccessWithAck but looks the record up by the given id without a try date.
     */
    public void saveAndBroadcastSuccess(String id, XMPPAccount xmppAccount) {
        ChatHistory chatHistory = chatDataDao.sendSucceed(xmppAccount, id);
        if (chatHistory != null) {
            sendingFinishedBroadcast(XMPPMessageParser.transform(chatHistory), 0);
        }
    }

    /**
     * Marks the record with this id as failed; the broadcast still carries toast id 0, so
     * receivers show no error toast.
     */
    public void saveAndBroadcastFailed(String id, XMPPAccount xmppAccount) {
        ChatHistory chatHistory = chatDataDao.sendFailed(xmppAccount, id);
        if (chatHistory != null) {
            this.sendingFinishedBroadcast(XMPPMessageParser.transform(chatHistory), 0);
        }
    }

    /**
     * Login runs on the IO pool so the caller's thread is not blocked.
     */
    public void tryLogin() {
        ThreadPoolUtils.executeOnIo(this::tryLoginInternal);
    }

    /**
     * Only users with IM enabled reconnect; any error while getting the client or reconnecting is
     * logged and dropped.
     */
    public void tryReconnect(boolean andAlarm) {
        User currentUser = UserService.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.getImEnable()) {
            try {
                getSmackClient().tryReconnect(andAlarm);
            } catch (Exception e) {
                LogUtils.e(logTag, e.toString());
            }
        }
    }

    /**
     * Logs out on the IO pool with reason CLOSE_BY_USER; a null client is only logged.
     */
    public void logout(final SmackClient smackClient) {
        ThreadPoolUtils.executeOnIo(() -> {
            if (smackClient != null) {
                smackClient.logout(SmackLoginStatus.CLOSE_BY_USER);
            } else {
                LogUtils.e(logTag, "try to logout smackClient while it is null");
            }
        });
    }

    /**
     * Delegates to SmackClient.logoutAll for every client it holds.
     */
    public void logoutAll() {
        SmackClient.logoutAll();
    }

    /**
     * Shares content to a target and returns the saved message. The extras get create_time and
     * mobile_create_time from server time and client_create_time from the device clock, and their
     * success-callback URL is stored on the record. An isMultiChat value of -1 means "not set", so
     * neither the record nor the extras get it.
     */
    public AbstractIMMessage shareMessage(String content,
                                          String customDataType,
                                          final String targerNickName,
                                          String extendData,
                                          final String groupTopicName,
                                          final Long groupSubjectId,
                                          final String targetUserName,
                                          ChatType chatType,
                                          AbstractIMMessageService.MessageResultListener errorTipListener,
                                          int isMultiChat) {
        final String stanzaId = StanzaIdUtil.newStanzaId();
        final User currentUser = UserService.getInstance().getCurrentUser();
        long now = SystemTimeService.getInstance().getAppccSystemTime();
        Date nowTime = new Date(now);
        // JSONConstructor starts from the caller's extras string and adds the three timestamps.
        JSONObject object = JSONConstructor.builder(extendData)
                .put("create_time", now)
                .put("client_create_time", System.currentTimeMillis())
                .put("mobile_create_time", now)
                .build();
        String targetSendSuccessCallback = object.optString("_send_success_url_callback");

        Map<String, Serializable> baseData = new HashMap<>();
        if (isMultiChat != -1) {
            baseData.put("isMultiChat", isMultiChat);
        }
        if (baseData.containsKey("isMultiChat")) {
            try {
                object.put("isMultiChat", baseData.get("isMultiChat"));
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
        // The extras are serialised again after isMultiChat is added, so the saved record and the
        // stanza carry the same text.
        extendData = object.toString();
        ChatHistory chatHistory = buildAndSaveHistory(stanzaId, nowTime, content, customDataType, currentUser, targerNickName, extendData,
                groupTopicName, groupSubjectId, targetUserName, chatType, targetSendSuccessCallback, baseData);
        scheduleDestroy(DestoryMsgHelper.getInstance().getDestroyState(targetUserName), chatHistory);
        AbstractIMMessage smsMessage = XMPPMessageParser.transform(chatHistory);
        // Final copy for capture by the lambda below.
        String finalExtendData = extendData;
        XiaohuiException.tryCatch(() -> sendShareInternal(chatType, targetUserName, errorTipListener, smsMessage, chatHistory,
                stanzaId, content, finalExtendData, groupTopicName, groupSubjectId));
        return smsMessage;
    }

    /**
     * Forwards a sticker: it returns null when the original has no extras, builds fresh extras
     * with the server time and strips only the mention and quote lists. Unlike forwardMessage,
     * anonymity fields stay, no type routing is done, and isMultiChat or is_inline are not copied
     * into the extras.
     */
    public AbstractIMMessage forwardStickerMessage(String targetAtDomain,
                                                   ChatHistory originChatHistory,
                                                   ChatType chatType,
                                                   String groupTopicName,
                                                   Long groupSubjectId,
                                                   Map<String, Serializable> baseData,
                                                   AbstractIMMessageService.MessageResultListener errorTipListener) {
        if (originChatHistory.getExtendData() == null) {
            return null;
        }
        Long now = SystemTimeService.getInstance().getAppccSystemTime();
        JSONObject extendData = BaseExtendDataParser.newMessageExtras(now, originChatHistory.getExtendData());
        // A missing or non-object "data" makes getJSONObject throw; the exception is printed and
        // the sticker is forwarded unchanged.
        try {
            if (extendData.getJSONObject("data") != null) {
                JSONObject data = extendData.getJSONObject("data");
                data.remove("at_all");
                data.remove("at_list");
                data.remove("quote_list");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return forwardStickerMessage(originChatHistory, chatType, groupTopicName, groupSubjectId, targetAtDomain, extendData, now, baseData, errorTipListener);

    }

    /**
     * Saves the sticker copy with a new stanza id and an empty target nickname, schedules
     * destruction, converts it and sends it. The message is returned after the send has been
     * started.
     */
    public AbstractIMMessage forwardStickerMessage(ChatHistory originChatHistory,
                                                   ChatType chatType,
                                                   String groupTopicName,
                                                   Long groupSubjectId,
                                                   String targetAtDomain,
                                                   JSONObject originExtendData,
                                                   Long now,
                                                   Map<String, Serializable> baseData,
                                                   AbstractIMMessageService.MessageResultListener errorTipListener) {

        String stanzaId = StanzaIdUtil.newStanzaId();
        String extendData = originExtendData.toString();
        User currentUser = UserService.getInstance().getCurrentUser();
        String body = originChatHistory.getBody();
        ChatHistory chatHistory = buildForwardHistory(originChatHistory, currentUser, "", extendData, stanzaId, groupTopicName, groupSubjectId, now, targetAtDomain, chatType, baseData);
        scheduleDestroy(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory);
        AbstractIMMessage xmppMessage = XMPPMessageParser.transform(chatHistory);
        XiaohuiException.tryCatch(() -> sendStickerMessage(
                chatType, targetAtDomain, errorTipListener, xmppMessage, chatHistory, stanzaId,
                body, extendData, groupTopicName, groupSubjectId));
        return xmppMessage;
    }

    /**
     * Same rules as sendForwardedMessage: quitting a group fails immediately with the group state
     * text, and a non-zero flag is only logged.
     */
    private void sendStickerMessage(ChatType chatType,
                                    String targetAtDomain,
                                    AbstractIMMessageService.MessageResultListener errorTipListener,
                                    AbstractIMMessage xmppMessage,
                                    ChatHistory chatHistory,
                                    String stanzaId,
                                    String body,
                                    String extendData,
                                    String groupTopicName,
                                    Long groupSubjectId) throws Exception {
        SmackClient smackClient = getSmackClient();
        if (ChatType.group.equals(chatType)) {
            if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
                int groupStateStrId = GroupChatService.getInstance().getStateStrId(targetAtDomain);
                sendMessageFailed(groupStateStrId, errorTipListener, xmppMessage, chatHistory);
            } else {
                AbstractNormalXMPPMessageListener messageListener = new AbstractNormalXMPPMessageListener() {
                    @Override
                    public void callback(int flag, String stanzaId, int messageResTipStringId, Message message) {
                        if (flag == 0) {
                            sendMessageSuccess(errorTipListener, xmppMessage);
                        } else {
                            LogUtils.w(logTag, "send message failed:" + flag);
                        }
                    }
                };
                smackClient.sendGroupMessage(stanzaId, body, extendData, targetAtDomain, groupTopicName, groupSubjectId, messageListener);
            }
        } else {
            smackClient.sendCoupleMessage(stanzaId, body, extendData, targetAtDomain, new AbstractNormalXMPPMessageListener() {
                @Override
                public void callback(int flag, String stanzaId, int messageResTipStringId, Message message) {
                    if (flag == 0) {
                        sendMessageSuccess(errorTipListener, xmppMessage);
                    } else {
                        LogUtils.w(logTag, "send message failed:" + flag);
                    }
                }
            });
        }
    }

    /**
     * Sends a file message whose record already exists, finding that record by stanza id. A quit
     * group marks it failed, broadcasts, and reports the generic failure text. On success the
     * record is marked sent, broadcast, and the client's tip text id is passed on. A non-zero flag
     * only reports the failure text to the listener; the record is not marked failed here.
     */
    private void sendWithCallback(ChatType chatType, String
            targetAtDomain, String stanzaId, AbstractIMMessageService.MessageCallbackListener deliverCallbackActivity,
                                  String body, String extendData, String groupTopicName, Long groupSubjectId) throws
            Exception {
        SmackClient smackClient = getSmackClient();

        if (ChatType.group.equals(chatType)) {
            if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
                saveAndBroadcastFailed(stanzaId, smackClient.account);
                deliverCallbackActivity.callback(R.string.user_im_send_failed);
            } else {
                AbstractNormalXMPPMessageListener messageListener = new AbstractNormalXMPPMessageListener() {
                    @Override
                    public void callback(int flag, String stanzaId, int messageResTipStringId, Message message) {
                        if (flag == 0) {
                            saveAndBroadcastSuccess(stanzaId, smackClient.account);
                            deliverCallbackActivity.callback(messageResTipStringId);
                        } else {
                            LogUtils.e(logTag, "send message failed");
                            deliverCallbackActivity.callback(R.string.user_im_send_failed);
                        }
                    }
                };
                smackClient.sendGroupMessage(stanzaId, body, extendData, targetAtDomain, groupTopicName, groupSubjectId, messageListener);
            }
        } else {
            smackClient.sendCoupleMessage(stanzaId, body, extendData, targetAtDomain, new AbstractNormalXMPPMessageListener() {
                @Override
                public void callback(int flag, String stanzaId, int messageResTipStringId, Message message) {
                    if (flag == 0) {
                        saveAndBroadcastSuccess(stanzaId, smackClient.account);
                        deliverCallbackActivity.callback(messageResTipStringId);
                    } else {
                        LogUtils.e(logTag, "send message failed");
                        deliverCallbackActivity.callback(R.string.user_im_send_failed);
                    }
                }
            });
        }

    }

    /**
     * Synchronous variant of getLastestMessageInfo that uses only cached data and makes no network
     * requests.
     */
    public Info getCacheImInfo() {
        Info chatInfo = getCachedLatestMessageInfo();
        return getMergedLatestChatInfo(chatInfo, getAssociateAccountInfo());
    }

    @Nullable
    public Info getCachedLatestMessageInfo() {
        List<ChatConversation> cashConversations = loadCurrentConversations();
        User currentUser = UserService.getInstance().getCurrentUser();
        return buildLatestMessageInfo(currentUser, cashConversations);
    }

    /**
     * Asynchronous summary: when the picked conversation's room or contact is missing from the
     * cache, the group list or the contact list is fetched first, and the summary is rebuilt from
     * conversations reloaded after the fetch. If a cached entry is still missing then,
     * buildLatestMessageInfo returns null and only the associated-account summary is delivered.
     * Results go to the listener through the main-thread paths.
     */
    public void getLastestMessageInfo(CommonInfoService.InfoListenter listenter) {
        User currentUser = UserService.getInstance().getCurrentUser();
        List<ChatConversation> conversations = loadCurrentConversations();
        IMContactsService imContactsService = IMContactsService.getInstance();

        String userNameAtDomain = currentUser.getUserAtDomain();
        ChatConversation latestConversion = pickLatestConversation(conversations);
        // With no qualifying conversation the listener still gets the associated-account summary,
        // which can be null.
        if (latestConversion == null) {
            Info mergedLatestChatInfo = mergeWithAssociateInfo(null);
            runOnMainThread(() -> notifyInfoListener(listenter, mergedLatestChatInfo));
            return;
        }
        ChatHistory chatHistory = latestConversion.getChatHistory();
        if (chatHistory == null) {
            // A conversation with no message and a blank draft has nothing to show, so only the
            // merged associated-account summary is delivered.
            if (StringUtils.isBlank(latestConversion.getDraftContent())) {
                Info mergedLatestChatInfo = mergeWithAssociateInfo(null);
                runOnMainThread(() -> deliverInfo(listenter, mergedLatestChatInfo));
                return;
            }
            notifyLatestInfo(listenter, currentUser, conversations);
            return;
        }
        // Only group rooms trigger a room fetch; any other chat type is checked against the
        // contact cache.
        if (ChatType.group.equals(chatHistory.getChatType())) {
            String target = chatHistory.getTarget();
            ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(target);
            if (chatRoomEntity == null) {
                GroupChatService.getInstance().listChatRoomEntity(null,
                        groupInfos -> onGroupListLoaded(listenter, currentUser, groupInfos),
                        (flag, response) -> onGroupListFailed(listenter, flag, response),
                        false);
                return;
            }
        } else {
            ContactImInfo latest = imContactsService.getContactInfo(userNameAtDomain, chatHistory.getTarget());
            if (latest == null) {
                imContactsService.getContactInfosFromNet(null,
                        contactImInfos -> onContactInfosLoaded(listenter, currentUser, contactImInfos),
                        (flag, response) -> onContactInfosFailed(listenter, flag, response),
                        false);
                return;
            }
        }
        notifyLatestInfo(listenter, currentUser, conversations);
    }

    /**
     * A failed contact fetch reports null directly, without the associated-account summary.
     */
    private static void onContactInfosFailed(CommonInfoService.InfoListenter listenter, int i, String response) {
        listenter.callback(null);
    }

    /**
     * The loaded contacts are not read here; the fetch is expected to have filled the cache that
     * buildLatestMessageInfo reads.
     */
    private void onContactInfosLoaded(CommonInfoService.InfoListenter listenter, User user, Map<String, ContactImInfo> contactImInfos) {
        List<ChatConversation> conversations = loadCurrentConversations();
        notifyLatestInfo(listenter, user, conversations);
    }

    /**
     * A failed room fetch also reports null without merging.
     */
    private static void onGroupListFailed(CommonInfoService.InfoListenter listenter, int i, String response) {
        listenter.callback(null);
    }

    /**
     * Reloads conversations after the room list arrives, so the rebuilt summary sees the newly
     * cached rooms.
     */
    private void onGroupListLoaded(CommonInfoService.InfoListenter infoListenter, User currentUser, List<ChatRoomEntity> abstractBaseImInfos) {
        List<ChatConversation> conversations = loadCurrentConversations();
        notifyLatestInfo(infoListenter, currentUser, conversations);
    }

    @Nullable
    private ChatConversation pickLatestConversation(List<ChatConversation> conversations) {
        ChatConversation latestConversation = null;
        for (ChatConversation conversation : conversations) {
            if (conversation.getChatHistory() != null || StringUtils.isNotBlank(conversation.getDraftContent())) {
                if (conversation.getChatType() == ChatType.group) {
                    ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(conversation.getTarget());
                    if (chatRoomEntity != null) {
                        int roomType = chatRoomEntity.getRoomType();
                        if (0 == roomType || 1 == roomType || 2 == roomType || 4 == roomType || 5 == roomType) {
                            if (latestConversation == null) {
                                latestConversation = conversation;
                            }
                            if (conversation.getUnReadMsgCnt() > 0) {
                                latestConversation = conversation;
                                break;
                            }
                        }
                    }

                } else {
                    if (latestConversation == null) {
                        latestConversation = conversation;
                    }
                    if (conversation.getUnReadMsgCnt() > 0) {
                        latestConversation = conversation;
                        break;
                    }
                }
            }
        }
        return latestConversation;
    }

    /**
     * The login runs inside XiaohuiException.tryCatch instead of throwing on the IO thread.
     */
    private void tryLoginInternal() {
        XiaohuiException.tryCatch(this::loginSmack);
    }

    /**
     * Resolves strings through the application context, so it works without an activity.
     */
    public String getString(int resId) {
        return XiaohuiApp.getApp().getString(resId);
    }

    private static void notifyInfoListener(CommonInfoService.InfoListenter listenter, Info mergedLatestChatInfo) {
        listenter.callback(mergedLatestChatInfo);
    }

    private static void deliverInfo(CommonInfoService.InfoListenter listenter, Info mergedLatestChatInfo) {
        listenter.callback(mergedLatestChatInfo);
    }

    /**
     * Counts unread messages over every stored conversation of the current user.
     */
    public long getUnReadCount() {
        List<ChatConversation> cashConversations = loadCurrentConversations();
        User currentUser = UserService.getInstance().getCurrentUser();
        return ConversationService.getInstance().getUnReadMessageCount(currentUser, cashConversations);
    }

    @Nullable
    public AbstractIMMessage newMessageAndReSend(@NonNull AbstractIMMessage srcMessage) {
        AbstractIMMessage desMessage = null;
        try {
            boolean isSentFromSelf = srcMessage.isSentFromSelf();
            desMessage = srcMessage.clone();
            String stanzaId = StanzaIdUtil.newStanzaId();
            long nowTime = SystemTimeService.getInstance().getAppccSystemTime();
            if (TextUtils.isEmpty(desMessage.getMessageId())) {
                desMessage.setMessageId(stanzaId);
            }
            desMessage.setStatus(IMMessageStatus.created);
            desMessage.setCreateTime(nowTime);
            ChatHistory history = createSendHistory(desMessage);
            if (history != null) {
                desMessage.setHistoryId(history.getId());
                final AbstractIMMessage finalDesMessage = desMessage;
                XiaohuiException.tryCatch(() -> reSendInternal(history, finalDesMessage, srcMessage, isSentFromSelf));
                return desMessage;
            }
        } catch (CloneNotSupportedException e) {
            LogUtils.e(logTag, e.getMessage(), e);
        }
        return null;
    }


    /**
     * Resends through ReSendProcessor. On success, a one-to-one forwarded-URL message that the
     * user had sent calls its non-blank success callback URL. Errors go through onReSendFailed,
     * which marks the message failed.
     */
    private void reSendInternal(ChatHistory chatHistory, final AbstractIMMessage desMessage, final AbstractIMMessage srcMessage, boolean isSentFromSelf) throws Exception {
        SmackClient smackClient = getSmackClient();
        ReSendProcessor.getInstance().reSendMessage(smackClient, chatHistory, desMessage, new AbstractNormalXMPPMessageListener() {
            @Override
            public void callback(int flag, String stanzaId, int messageResTipStringId, Message message) {
                if (flag == 0) {
                    LogUtils.v(logTag, "re-send chat message success:" + message);
                    AbstractIMMessageContent content = desMessage.getContent();
                    boolean forwardUrl = srcMessage instanceof CoupleChatMessage && content instanceof ImForwardUrlContent;
                    if (forwardUrl && isSentFromSelf) {
                        String sucCallbackUrl = ((CoupleChatMessage) srcMessage).getSucCallbackUrl();
                        if (StringUtils.isNotBlank(sucCallbackUrl)) {
                            CustomUrlCallbackUtil.requestSuccess(sucCallbackUrl);
                        }
                    }
                } else {
                    LogUtils.e(logTag, "re-send chat message failed again:" + message);
                }
            }
        }, (code, msg) -> onReSendFailed(desMessage, chatHistory, code, msg));
    }

    /**
     * Marks the resent message failed in memory and in the database with
     * CommonMessageResultListener.INSTANCE, so failures are reported even when no caller listener
     * exists.
     */
    private void onReSendFailed(AbstractIMMessage desMessage, ChatHistory chatHistory, int code, String msg) {
        sendMessageFailed(code, CommonMessageResultListener.INSTANCE, desMessage, chatHistory);
    }

    /**
     * Returns a cold Observable: the request is posted only when something subscribes, and once
     * for each subscription. It emits one success text and completes, or ends with an RxThrowable
     * that carries the server's code and message.
     */
    public Observable<String> sendAcrossDomainFileMsg(String targetChatServerId, String targetChatServerDomain,
                                                      String targetChatServerName, String fileUrl, String fileName,
                                                      String fileType, long fileId, String sender,
                                                      String coupleImUserName, String groupImRoomName) {
        return Observable.create(emitter -> {
            sendCrossDomainFileInternal(fileType, fileUrl, targetChatServerDomain, targetChatServerName, fileId, fileName, sender, groupImRoomName, coupleImUserName, emitter);
        });
    }

    private void sendCrossDomainFileInternal(String fileType, String fileUrl, String targetDomain, String targetDomainName,
                                             long fileId, String fileName, String sender, String imRoomName, String imUserName,
                                             ObservableEmitter<String> emitter) throws Exception {
        // A missing file type is taken from the URL after its last dot, for example
        // ".../report.docx" gives "docx"; a URL ending in a dot leaves the type empty because the
        // index check fails.
        if (TextUtils.isEmpty(fileType) && !TextUtils.isEmpty(fileUrl) && fileUrl.lastIndexOf(".") + 1 < fileUrl.length()) {
            fileType = fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
        }
        User user = UserService.getInstance().getCurrentUser();
        // Token and chat server id identify the sender account to the server endpoint.
        JsonRestRequest.RequestWrapper build = ChatServerRequest.build().url("/chat/cross/file/send")
                .param("token", user.getToken()).param("chatserverId", user.getChatServerId()).param("targetDomain", targetDomain)
                .param("targetDomainName", targetDomainName);
        // A file id of -1 means "none", so the parameter is left out of the request.
        if (fileId != -1) {
            build.param("fileId", fileId);
        }
        build.param("fileName", fileName)
                .param("fileUrl", fileUrl)
                .param("fileType", fileType)
                .param("sender", sender)
                .param("imRoomName", imRoomName)
                .param("imUserName", imUserName)
                .success(c -> onCrossDomainSendSuccess(emitter, c))
                .fail(frea -> onCrossDomainSendFailed(emitter, frea))
                .post();
    }

    /**
     * Turns the request failure into onError, with the response's code and message.
     */
    private void onCrossDomainSendFailed(ObservableEmitter<String> emitter, JsonRestResponse frea) {
        LogUtils.e(logTag, "跨域名发送接口失败:" + frea.toString());
        int code = frea.optInt("code");
        String message = frea.optString("message");
        emitter.onError(new RxThrowable(code, message, null));
    }

    /**
     * Code 0 emits the success text; any other code is reported through onError even though the
     * request itself succeeded. onComplete is called either way; after onError a create emitter is
     * already terminated and ignores it.
     */
    private void onCrossDomainSendSuccess(ObservableEmitter<String> emitter, JsonRestResponse c) {
        LogUtils.i(logTag, "发送成功");
        int code = c.optInt("code");
        String message = c.optString("message");
        if (code == 0) {
            emitter.onNext("发送成功");
        } else {
            emitter.onError(new RxThrowable(code, message, null));
        }
        emitter.onComplete();
    }

    /**
     * Requires a logged-in user; getSmackClient throws otherwise, and the caller's tryCatch
     * receives the exception.
     */
    private void loginSmack() throws Exception {
        SmackClient smackClient = getSmackClient();
        String imUser = UserService.getInstance().getCurrentUser().getImUser();
        LogUtils.i(logTag, "user " + imUser + " try to login. smackClient = " + smackClient);
        smackClient.login();
    }

    /**
     * Accepts two values and passes them to Nil.doNothing, so it fits a two-argument callback
     * whose inputs are ignored.
     */
    public static void discardValues(Object flag, Object response) {
        Nil.doNothing(flag, response);
    }

    /**
     * Merges with the latest associated-account summary, which is read again on each call.
     */
    private Info mergeWithAssociateInfo(Info currentAccountImInfo) {
        return getMergedLatestChatInfo(currentAccountImInfo, getAssociateAccountInfo());
    }

    private void runOnMainThread(Runnable o) {
        // A new Handler is bound to the main looper on each call, so posting works from any
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(o);
    }

    /**
     * Records the self-destroy time of the message when the target has a destroy time (in seconds) set.
     */
    private void scheduleDestroy(long destroyTime, ChatHistory chatHistory) {
        // Example: create time 1,000,000 ms with a destroy time of 30 s gives 1,000,000 + 30 ×
        // 1000 = 1,030,000 ms. Both a DestoryChatMsg row and the history's own destroy time are
        // written, so the record must already have its id.
        if (destroyTime > 0) {
            long destroyAt = chatHistory.getCreateTime().getTime() + destroyTime * 1000L;
            chatHistory.setDestoryTime(new Date(destroyAt));
            User currentUser = UserService.getInstance().getCurrentUser();
            DestoryChatMsg destoryChatMsg = new DestoryChatMsg(null, new Date(destroyAt), chatHistory.getTarget(),
                    currentUser.getChatServerId(), chatHistory.getId(), currentUser.getImUser());
            IMChatDataDao.getInstance().saveDestoryMsgChat(destoryChatMsg);
            IMChatDataDao.getInstance().updateChatHistory(chatHistory);
        }
    }

    /**
     * One-to-one file send with no group topic or subject.
     */
    public void sendFileForCouple(FileInfo fileInfo, String userName, String targetUserName, ChatType chatType, AbstractIMMessageService.MessageCallbackListener callbackListener) {
        sendFileInternal(fileInfo, userName, targetUserName, null, null, chatType, callbackListener);

    }

    /**
     * Group file send with no user nickname; the subject id is boxed for the shared internal
     * method.
     */
    public void sendFileForGroup(FileInfo fileInfo, String targetUserName, String groupName, long groupSubjectId, ChatType chatType, AbstractIMMessageService.MessageCallbackListener callbackListener) {
        sendFileInternal(fileInfo, null, targetUserName, groupName, groupSubjectId, chatType, callbackListener);
    }

    /**
     * Saves a file record whose body is the localised "file" label and whose extras come from
     * AbstractFileExtendDataParser with the server time. It then schedules destruction and sends
     * through sendWithCallback, which updates the record by stanza id. customDataType is
     * "type/subType", so the record is never saved as a tip.
     */
    private void sendFileInternal(
            FileInfo fileInfo,
            String userName,
            String targetUserName,
            String groupTopicName,
            Long groupSubjectId,
            ChatType chatType, AbstractIMMessageService.MessageCallbackListener callbackListener) {
        String stanzaId = StanzaIdUtil.newStanzaId();
        long serverSystemTime = SystemTimeService.getInstance().getAppccSystemTime();
        User currentUser = UserService.getInstance().getCurrentUser();
        String extendData = AbstractFileExtendDataParser.getFileMessageExtras(serverSystemTime, fileInfo, null, null);
        String body = getString(R.string.user_im_media_type_file);
        Date nowTime = new Date(serverSystemTime);
        String customDataType = fileInfo.getType() + "/" + fileInfo.getSubType();
        ChatHistory chatHistory = buildAndSaveHistory(
                stanzaId, nowTime, body, customDataType, currentUser,
                userName, extendData, groupTopicName, groupSubjectId, targetUserName, chatType,
                null, null);
        scheduleDestroy(DestoryMsgHelper.getInstance().getDestroyState(targetUserName), chatHistory);
        XiaohuiException.tryCatch(() -> sendWithCallback(chatType,
                targetUserName, stanzaId, callbackListener, body, extendData, groupTopicName, groupSubjectId));
    }

    /**
     * Marks the message as failing text censorship in memory and in the database, then broadcasts
     * and reports code -1. Both receive a new message converted from the record, not the object
     * passed in.
     */
    public void sendMessageUnqualified(ChatHistory chatHistory, AbstractIMMessageService.MessageResultListener messageCallbackListener, AbstractIMMessage xmppMessage) {
        xmppMessage.setStatus(IMMessageStatus.text_censor_unqualified);
        chatDataDao.updateStatus(chatHistory, IMMessageStatus.text_censor_unqualified);
        AbstractIMMessage message = XMPPMessageParser.transform(chatHistory);
        sendingFinishedBroadcast(message, -1);
        messageCallbackListener.callback(-1, message);
    }
}

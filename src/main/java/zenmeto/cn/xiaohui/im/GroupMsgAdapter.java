/*
 * Extends the shared chat adapter with group-chat behaviour. It builds group-specific text and
 * image view holders and adds a time header after the shared bind. It loads each sender's avatar
 * as either an anonymous image or the real user's picture. A tap on an avatar opens a contact
 * screen, picked by whether the current user is on the public edition, and a long press inserts an
 * @mention, picking from nicknames found online or in the local room-member cache. It also adds
 * and removes messages on the essence board, reading `managerImNames`, `subjectId` and
 * `essenceAnswersMap` from the owning `ChatGroupActivity`, then posts a tip message and reloads
 * the board.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.groupchat.AvatarLongClickNickNamesPopupUtil;
import zenmeto.cn.xiaohui.im.groupchat.EssenceBoardService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.RoundRectangleImageUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizResultListener;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.jetbrains.annotations.NotNull;

public class GroupMsgAdapter extends AbstractChatMsgAdapter {
    private final String logTag = "GroupMsgAdapter";
    private final UserService userService = UserService.getInstance();
    /**
     * Cast once in the constructor from the inherited `chatActivity`, so this adapter can only be
     * built for a `ChatGroupActivity`; any other activity type fails with a `ClassCastException`.
     */
    private final ChatGroupActivity groupActivity;
    /**
     * This value and `markSomeAtMe` are only stored and exposed through the getters and setters
     * below; nothing else in this class reads them.
     */
    private long markAtMeHistoryId;
    private boolean markSomeAtMe;

    GroupMsgAdapter( AbstractChatActivity activity, CompositeDisposable compositeDisposable) {
        super(activity, compositeDisposable);
        this.groupActivity = (ChatGroupActivity) chatActivity;
    }

    @Override
    protected void openContactDetail(Context context, String chatterAccount, String displayTitle) {
        // The fallback title "用户" is only sent in the enterprise branch, as
        // `Chatting_Target_AtDomain`; the public branch never reads `displayTitle`.
        if (TextUtils.isEmpty(displayTitle)) {
            displayTitle = "用户";
        }
        //私有版和公有版的通讯录会区分
        if (UserService.getInstance().getCurrentUser().isPublic()) {
            Intent intent = new Intent(context, ImContactInfoActivity.class);
            intent.putExtra("account", chatterAccount);
            intent.putExtra("from_couple_title", true);
            intent.putExtra("isFriend", true);
            intent.putExtra("hideSendMsgBtn", true);
            intent.putExtra("showInviteIfNotFriend", true);
            intent.putExtra("ROOM_ENTITY", chatRoom);
            context.startActivity(intent);
        } else {
            Intent i = new Intent(context, EnterpriseContactDetailActivity.class);
            i.putExtra("ACCOUNT", chatterAccount);
            i.putExtra("HideChat", true);
            i.putExtra("ROOM_ENTITY", chatRoom);
            i.putExtra("ENTER_LOGIC", true);
            i.putExtra("Chatting_Target_AtDomain", displayTitle);
            context.startActivity(i);
        }
    }

    @Override
    protected ImageMsgViewHolder createImageMsgViewHolder(ViewGroup parent, RelativeLayout wrapperView) {
        View imageView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_chat_image, parent, false);
        // Anchoring the inflated content right of `cb_isSelected` leaves room for the wrapper's
        // selection checkbox used in multi-select mode.
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textLp.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
        wrapperView.addView(imageView, textLp);
        return new GroupImageMsgViewHolder(this,wrapperView);
    }

    public ChatGroupActivity getGroupActivity() {
        return groupActivity;
    }

    public long getMarkAtMeHistoryId() {
        return markAtMeHistoryId;
    }

    public boolean isMarkSomeAtMe() {
        return markSomeAtMe;
    }

    @Override
    public void onBindViewHolderSafe(RecyclerView.ViewHolder holder, int position) {
        // A null entry returns before the shared bind, so neither the common content nor the time
        // header is bound for it. The position must be within `msgList`, or `get` throws.
        AbstractIMMessage msg = msgList.get(position);
        if (msg == null) {
            Log.e(logTag, "msg is null");
            return;
        }
        super.onBindViewHolderSafe(holder, position);
        bindTimeHeader(holder, position, msg);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 (text) gets a group-specific holder; every other type is built by the
        // base adapter.
        if (viewType == 1) {
            // The wrapper is inflated with no parent, so `LayoutInflater` drops its root
            // `layout_*` attributes and the RecyclerView assigns default layout params.
            RelativeLayout wrapperView = (RelativeLayout) LayoutInflater.from(chatActivity).inflate(R.layout.listitem_chat_wrapper, null);
            View textView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.listitem_chat_text, parent, false);
            RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textLp.addRule(RelativeLayout.RIGHT_OF, R.id.cb_isSelected);
            wrapperView.addView(textView, textLp);
            return new GroupTextMsgViewHolder(this,wrapperView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setMarkAtMeHistoryId(long markAtMeHistoryId) {
        this.markAtMeHistoryId = markAtMeHistoryId;
    }

    public void setMarkSomeAtMe(boolean markSomeAtMe) {
        this.markSomeAtMe = markSomeAtMe;
    }

    @Override
    public void showTargetAvatar(AbstractIMMessage msg, View view, ImageView ivTargetHead) {
        // The at-domain is only logged; avatar selection below depends solely on the message type
        // and its anonymity flag.
        String targetDomain = msg.getTargetAtDomain();
        LogUtils.v(logTag, "getTargetAtDomain:" + targetDomain);
        // Messages that are not `GroupChatMessage` get no avatar and no listeners here.
        if (msg instanceof GroupChatMessage) {
            GroupChatMessage message = (GroupChatMessage) msg;
            if (message.isAnomymityEnable()) {
                // 40dp converted to pixels gives the width and height of the rounded-rectangle
                // request.
                int avatarSize = ConvertUtils.dp2px(40);
                //匿名群聊, 先看当前用户是不是使用的圆角矩形的头像
                if(UserService.getInstance().getCurrentUser().isUserHeadShape()){
                    //如果是圆角矩形, 则使用圆角样式的 RequestOption
                    RoundRectangleImageUtils.setRoundRectangleGlideImage(view.getContext(), ivTargetHead, message.getAnonymityAvatar(), avatarSize, avatarSize, R.drawable.anonymity_avatar);
                }else{
                    GlideApp.with(ivTargetHead).load(message.getAnonymityAvatar()).placeholder(R.drawable.anonymity_avatar).circleCrop().into(ivTargetHead);
                }
                // Both anonymous listeners do nothing; the long-click one returns false, so the
                // press is not consumed. Setting them still replaces listeners left from a
                // recycled holder that last showed a real user.
                ivTargetHead.setOnClickListener(GroupMsgAdapter::onAnonymousAvatarClick);
                ivTargetHead.setOnLongClickListener(GroupMsgAdapter::onAnonymousAvatarLongClick);
            } else {
                // If the avatar lookup fails, the error callback falls back to the default avatar
                // drawable.
                ChatUserService.getInstance().into(XiaohuiApp.getApp(), message.getTargetUserAtDomain(), ivTargetHead, (code ,msg1)-> loadDefaultAvatar(ivTargetHead, code, msg1));
                ivTargetHead.setOnClickListener(v -> onAvatarClick(msg, view, v));
                ivTargetHead.setOnLongClickListener((v)->onAvatarLongClick(msg,ivTargetHead));
            }
        }
    }

    public void tryAddAnswerToBoard(AbstractIMMessage imMessage) {
        if (imMessage == null || TextUtils.isEmpty(imMessage.getMessageId())) {
            groupActivity.displayToast(R.string.user_im_group_add_to_board_failed);
            return;
        }
        String messageId = imMessage.getMessageId();
        String userAtDomain = userService.getCurrentUser().getUserAtDomain();
        IMMessageDirect direct = imMessage.getDirect();
        String currentUserName = StringUtils.isNotBlank(userAtDomain) ? userAtDomain.substring(0, userAtDomain.indexOf("@")) : "";
        // only the first listed member or the sender of the message may add it
        if (!groupActivity.managerImNames.get(0).equals(currentUserName) && !IMMessageDirect.send.equals(direct)) {
            groupActivity.displayToast(R.string.user_im_group_no_permission_to_add_answer);
        } else if (imMessage.getContent() instanceof IMTextContent) {
            IMTextContent content = (IMTextContent) imMessage.getContent();
            // The success listener captures the sender's nickname so the board tip can name them
            // after the server returns the new answer id.
            EssenceBoardService.getInstance().addAnswerToBoard(groupActivity.subjectId, messageId, content.getText(), buildAddAnswerSuccessListener(imMessage.getTargetUserNickName()), buildAddAnswerFailListener());
        } else if (imMessage.getContent() instanceof IMImageContent) {
            IMImageContent content = (IMImageContent) imMessage.getContent();
            EssenceBoardService.getInstance().addAnswerImgToBoard(groupActivity.subjectId, messageId, content.getImageURL(), content.getThumbnailURL(), buildAddAnswerSuccessListener(imMessage.getTargetUserNickName()), buildAddAnswerFailListener());
        }
    }

    /**
     * Unlike the add path, there is no null or empty-id guard here, so `imMessage` must be
     * non-null.
     */
    public void tryRemoveFromBoard(AbstractIMMessage imMessage) {
        String messageId = imMessage.getMessageId();
        String userAtDomain = userService.getCurrentUser().getUserAtDomain();
        String currentUserName = StringUtils.isNotBlank(userAtDomain) ? userAtDomain.substring(0, userAtDomain.indexOf("@")) : "";
        IMMessageDirect direct = imMessage.getDirect();
        if (!groupActivity.managerImNames.get(0).equals(currentUserName) && !IMMessageDirect.send.equals(direct)) {
            groupActivity.displayToast(R.string.user_im_group_no_permission_to_remove_answer);
        } else if (groupActivity.essenceAnswersMap.containsKey(messageId)) {
            Long answerId = groupActivity.essenceAnswersMap.get(messageId);
            EssenceBoardService.getInstance().deleteAnswerOnBoard(answerId, () -> onRemoveAnswerSuccess(imMessage), (errCode, errMsg) -> onRemoveAnswerFailed(errCode, errMsg));
        } else {
            groupActivity.displayToast(R.string.user_im_group_remove_answer_failed);
        }
    }

    @NotNull
    private BizResultListener<String> buildAddAnswerSuccessListener(String targetUserNickName) {
        return answerId -> onAddAnswerSuccess(targetUserNickName, answerId);
    }

    @NotNull
    private BizFailListener buildAddAnswerFailListener() {
        return (errCode, errMsg) -> onAddAnswerFailed(errCode, errMsg);
    }



    /**
     * The tip names the first non-empty of: the inherited `groupNickname`, the sender's nickname,
     * the current user's true name. E.g. "" and "Bob" gives "Bob"; "" and "" gives the true name.
     */
    private void onAddAnswerSuccess(String targetUserNickName, String answerId) {
        groupActivity.displayToast(R.string.user_im_group_add_to_board_successfully);
        groupActivity.loadEssenceAnswers();
        String targetNickName = "";
        if (!TextUtils.isEmpty(groupNickname)){
            targetNickName = groupNickname;
        }else if (!TextUtils.isEmpty(targetUserNickName))
            targetNickName = targetUserNickName;
        else
            targetNickName = userService.getCurrentUser().getTrueName();
        // The tip carries the server's answer id; the tip call's result callback ignores its two
        // values.
        groupActivity.groupMessageService.addAnswerTip(Cxt.getStr(R.string.user_im_group_add_answer, targetNickName), answerId, GroupMsgAdapter::ignoreObjects);
    }

    private void onAddAnswerFailed(int errCode, String errMsg) {
        groupActivity.displayToast(R.string.user_im_group_add_to_board_failed);
    }

    /**
     * `code` and `msg` from the failed lookup are not used.
     */
    private void loadDefaultAvatar(ImageView imageView, int code, String msg) {
        // With the rounded-rectangle head setting on, the drawable is set directly with no Glide
        // request or activity check.
        if(UserService.getInstance().getCurrentUser().isUserHeadShape()){
            imageView.setImageResource(R.drawable.default_avatar);
            return;
        }
        // Skipping Glide when the activity is gone or finishing avoids starting a load tied to a
        // dead activity.
        if(groupActivity==null||groupActivity.isFinishing())
            return;
        GlideApp.with(imageView).load(R.drawable.default_avatar).circleCrop().into(imageView);
    }

    /**
     * The tapped view `v` is ignored; the item's root view is passed on, and its context is used
     * to start the profile screen.
     */
    private void onAvatarClick(AbstractIMMessage msg, View view, View v) {
        handleItemClick(msg, view);
    }

    private static void onAnonymousAvatarClick(View v) {
    }

    private static boolean onAnonymousAvatarLongClick(View v) {
        return false;
    }

    private void showNickNamePopupForAt(View v, AbstractIMMessage msg, ChatUser chatUser) {
        String trueName = chatUser.getTrueName();
        List<String> nicknameList = chatUser.getNicknameList();
        boolean hasNickList = nicknameList!=null&&nicknameList.size()>0;
        if(hasNickList){
            if (groupActivity.isFinishing() || groupActivity.isDestroyed())
                return;
            AvatarLongClickNickNamesPopupUtil util = new AvatarLongClickNickNamesPopupUtil(groupActivity);
            util.show(v, trueName, nicknameList);
            util.setNickNameClickListener(new AvatarLongClickNickNamesPopupUtil.NickNameClickListener() {
                @Override
                public void callback(String name) {
                    groupActivity.setInsertAitMember(msg.getTargetUserName(), name, true);
                }
            });
        }else{
            groupActivity.setInsertAitMember(msg.getTargetUserName(), trueName, true);
        }

    }

    /**
     * Used when the online lookup fails; it falls back to the nickname carried on the message, and
     * ignores the error code and text.
     */
    private void insertAtMemberFallback( AbstractIMMessage msg,  int code, String msgErr){
        String targetNickName = msg.getTargetUserNickName();
        groupActivity.setInsertAitMember(msg.getTargetUserName(), targetNickName, true);
    }

    /**
     * Every path returns true, so the long press is always consumed. When speaking is limited or
     * the user has left the group, nothing else happens.
     */
    private boolean onAvatarLongClick(AbstractIMMessage msg, View v) {
        if (isLimitSpeak()|| isQuitGroup()) {
            return true;
        }
        String currentLongClickTargetId = msg.getTargetUserName();
        CommonMessageService commonMessageService = CommonMessageService.getInstance();
        SmackClient smackClientOrNull = commonMessageService.getSmackClientOrNull();
        // With an authenticated client, the member is looked up asynchronously and this returns
        // before the popup appears; otherwise the local room-member cache is read at once.
        if (smackClientOrNull != null && smackClientOrNull.isAuthed()) {//保留走接口查询

            ChatUserService.getInstance().getChatUser(currentLongClickTargetId, user -> showNickNamePopupForAt(v, msg, user), (errorCode, errorMsg) -> insertAtMemberFallback( msg,errorCode, errorMsg));
            return true;
        }
        IMChatDataDao chatDataDao = IMChatDataDao.getInstance();
        RoomMember roomMember = chatDataDao.getRoomMember(msg.getTargetAtDomain(), msg.getTargetUserName());
        if(roomMember!=null) {
            String nicknames = roomMember.getNickNames();
            String trueName = roomMember.getTrueName();
            boolean hasNickNames =  StringUtils.isNotBlank(nicknames);
            if(hasNickNames) {
                // Cached nicknames are one comma-separated string, e.g. "Al,Big Al" gives ["Al",
                // "Big Al"].
                List<String> mStrings = new LinkedList<>(Arrays.asList(nicknames.split(",")));
                 // The size check matters: a value like "," is not blank but splits into zero
                 // elements, so it falls through to the plain nickname mention.
                 if(mStrings.size()>0) {
                     AvatarLongClickNickNamesPopupUtil util = new AvatarLongClickNickNamesPopupUtil(groupActivity);
                     util.show(v, trueName, mStrings);
                     util.setNickNameClickListener(new AvatarLongClickNickNamesPopupUtil.NickNameClickListener() {
                         @Override
                         public void callback(String name) {
                             groupActivity.setInsertAitMember(msg.getTargetUserName(), name, true);
                         }
                     });
                   return true;
                 }
            }
        }
        // Reached when no cached member exists or it has no usable nicknames; the message's own
        // sender nickname is inserted.
        String targetNickName = msg.getTargetUserNickName();
        groupActivity.setInsertAitMember(msg.getTargetUserName(), targetNickName, true);
        return true;
    }

    /**
     * Uses the same name fallback as `onAddAnswerSuccess`, but posts the tip before reloading the
     * board rather than after, and the tip carries no answer id.
     */
    private void onRemoveAnswerSuccess(AbstractIMMessage msg) {
        groupActivity.displayToast(R.string.user_im_group_remove_answer_success);
        String targetNickName = "";
        String targetUserNickName = msg.getTargetUserNickName();
        if (!TextUtils.isEmpty(groupNickname)){
            targetNickName = groupNickname;
        }else if (!TextUtils.isEmpty(targetUserNickName))
            targetNickName = targetUserNickName;
        else
            targetNickName = userService.getCurrentUser().getTrueName();
        groupActivity.groupMessageService.removeAnswerTip(groupActivity.getString(R.string.user_im_group_remove_answer_tip, targetNickName), GroupMsgAdapter::ignoreObjectPair);
        groupActivity.loadEssenceAnswers();
    }

    private void onRemoveAnswerFailed(int errCode, String errMsg) {
        groupActivity.displayToast(R.string.user_im_group_remove_answer_failed);
    }


    /**
     * In multi-select mode a tap only toggles selection, and only for messages `canForwardPlus`
     * accepts; it never opens a profile.
     */
    private void handleItemClick(AbstractIMMessage msg, View v) {
        if (isQuitGroup()){
            return;
        }
        if (isMultiSelectMode()) {
            if (canForwardPlus(msg)) {
                handleItemClickInMultiSelectMode(msg, v);
            }
            return;
        }

        String targetUserName = msg.getTargetUserName();

        if (UserService.getInstance().getCurrentUser().isPublic()) {
            // The room JID is built as "<imRoomName>@<mucName>" to key the member cache.
            String roomJid = chatRoom.getImRoomName() + "@" + chatRoom.getMucName();
            RoomMember roomMemberForCache = IMChatDataDao.getInstance().getRoomMemberForCache(roomJid, UserService.getInstance().getCurrentImUserName());
            LogUtils.d(logTag,"roomMemberForCache = "+roomMemberForCache);
            // With the friend limit on, only admins may open a member's profile; a non-admin sees
            // the limit toast instead.
            if (chatRoom.getEnableFriendLimit()) {
                if (roomMemberForCache!=null&&!roomMemberForCache.getIsAdmin()){
                    ToastUtils.showShort(R.string.group_control_admin_manger_friend_litmit_tip);
                    return;
                }
                // On a cache miss, the room's member list is scanned instead. If the current user
                // is not found there either, the profile opens.
                if (roomMemberForCache==null){
                    for (RoomMember member : chatRoom.getMembers()) {
                        if (Objects.equals(member.getImUserName(), UserService.getInstance().getCurrentImUserName())){
                            if (!member.getIsAdmin()){
                                ToastUtils.showShort(R.string.group_control_admin_manger_friend_litmit_tip);
                                return;
                            }
                        }
                    }
                }
            }
            Intent intent = new Intent(v.getContext(), ImContactInfoActivity.class);
            intent.putExtra("account", targetUserName);
            intent.putExtra("showInviteIfNotFriend", true);
            intent.putExtra("title", v.getContext().getString(R.string.groupmember_info));
            intent.putExtra("ROOM_ENTITY", chatRoom);
            v.getContext().startActivity(intent);

        } else {
            // The enterprise branch skips the friend-limit check and also passes the sender's
            // nickname and the current chat target's at-domain.
            Intent userinfo = new Intent(groupActivity, EnterpriseContactDetailActivity.class);
            userinfo.putExtra("HideChat", true);
            userinfo.putExtra("ROOM_ENTITY", chatRoom);
            userinfo.putExtra("ACCOUNT",targetUserName);
            userinfo.putExtra("NICKNAME",msg.getTargetUserNickName());
            userinfo.putExtra("ENTER_LOGIC", true);
            userinfo.putExtra("Chatting_Target_AtDomain",chatActivity.getChattingTargetAtDomain());
            groupActivity.startActivity(userinfo);
        }
    }

    /**
     * Passed as the result callback of `addAnswerTip`, so whatever it reports is discarded;
     * `ignoreObjectPair` does the same for `removeAnswerTip`.
     */
    private static void ignoreObjects(Object e1, Object e2) {
        Nil.doNothing(e1, e2);
    }

    private static void ignoreObjectPair(Object e1, Object e2) {
        Nil.doNothing(e1, e2);
    }

    /**
     * Public wrappers that expose the same no-op callbacks outside this class.
     */
    public static void discardObjects(Object e1, Object e2) {
        ignoreObjects(e1, e2);
    }

    public static void discardObjectPair(Object e1, Object e2) {
        ignoreObjectPair(e1, e2);
    }
}

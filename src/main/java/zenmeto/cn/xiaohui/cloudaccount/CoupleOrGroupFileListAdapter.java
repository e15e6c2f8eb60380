/*
 * Adapter for a RecyclerView that lists the file messages of a one-to-one or group chat, showing
 * for each one the file name, a sender label, the creation date and a file-type icon. For
 * one-to-one messages it loads the chat user in the background and may then rewrite the sender
 * label. For files from the official cloud it asks ChatServerService whether the file has expired
 * and, if so, replaces the date with an expired notice. View tags hold the bound message or
 * content, and each background callback checks them so a recycled holder is never overwritten with
 * another row's data. Clicks and long clicks go to optional listeners set by the host.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.ChatUser;
import zenmeto.cn.xiaohui.im.ChatUserService;
import zenmeto.cn.xiaohui.im.FileTypeIconMapping;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class CoupleOrGroupFileListAdapter extends RecyclerAdapterSafe<CoupleOrGroupFileListAdapter.ViewHolder> {
    /**
     * Set only through setList and held by reference; getItemCount treats null or empty as zero
     * rows.
     */
    List<AbstractIMMessage> messages;
    /**
     * Result codes handled in agentFileCheck: 0 is only logged, 501 marks the file as overdue, and
     * any other code is logged too.
     */
    protected static final int CODE_OK = 0;
    protected static final int CODE_OVERDUE = 501;
    /**
     * Read only for the current user's own messages; the other side's messages always use their
     * own nickname.
     */
    protected String groupNickName;//在群聊中，如果群昵称存在，则直接显示群昵称

    /**
     * Caches the five child views of item_coupleorgroupfile_list so each bind skips the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView titleView;
        TextView resourceView;
        TextView timeView;
        ImageView multiChatFlagView;

        public ViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_pic);
            titleView = itemView.findViewById(R.id.tv_title);
            resourceView = itemView.findViewById(R.id.tv_resource);
            timeView = itemView.findViewById(R.id.tv_createTime);
            multiChatFlagView = itemView.findViewById(R.id.file_list_item_multichat_flag);
        }
    }
    /**
     * Used in agentFileCheck's overdue branch to read the expired string, so official-cloud files
     * need the two-argument constructor.
     */
    Activity activity;

    private PreviewListener previewListener;
    /**
     * Content may be null when the message carries no file; the view argument is not passed on.
     */
    private void notifyPreview(AbstractIMMessage imMessage, SIMFileContent fileContent, View v) {
        if (null != previewListener) previewListener.call(imMessage, fileContent);
    }
    public CoupleOrGroupFileListAdapter() {

    }
    public CoupleOrGroupFileListAdapter(Activity activity,String nickName) {
        this.activity=activity;
        this.groupNickName=nickName;
    }
    /**
     * Stores the reference only and does not notify the RecyclerView, so the caller must trigger
     * the refresh.
     */
    public void setList(List<AbstractIMMessage> list) {
        this.messages = list;
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(messages)?0:messages.size();
    }

    private OnItemLongClickListener longClickListener;
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClick) {
        longClickListener = onItemLongClick;
    }
    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener=previewListener;
    }
    /**
     * Read once when the adapter is built; every icon is resolved against this skin.
     */
    private final SkinEntity skinEntity = SkinService.getSkinEntity();
    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int position) {
        AbstractIMMessage imMessageBean = messages.get(position);
        View itemView = holder.itemView;
        // The content is cast to SIMFileContent; a null content takes the else branch, which
        // clears the texts and shows the unknown-file icon.
        final SIMFileContent content = (SIMFileContent) imMessageBean.getContent();
        if (content != null) {
            String fileName=content.getFileName();
            holder.titleView.setText(fileName);
            String showNickname;
            // Both branches fall back to the current user's true name when the message has a blank
            // nickname, then wrap the name in format_groupfilelist.
            if(imMessageBean.isLeftMsg()){//如果是发过来的消息，是对方消息
                showNickname=StringUtils.isBlank(imMessageBean.getTargetUserNickName())?
                        (UserService.getInstance().getCurrentUser().getTrueName()) : imMessageBean.getTargetUserNickName();
                showNickname=itemView.getResources().getString(R.string.format_groupfilelist, showNickname);
            }else {//自己发的消息
                if(TextUtils.isEmpty(groupNickName)){//群没有昵称
                    showNickname=StringUtils.isBlank(imMessageBean.getTargetUserNickName())?
                            (UserService.getInstance().getCurrentUser().getTrueName()) : imMessageBean.getTargetUserNickName();
                    showNickname=itemView.getResources().getString(R.string.format_groupfilelist, showNickname);
                }else {//群有昵称，显示群昵称
                    showNickname=itemView.getResources().getString(R.string.format_groupfilelist, groupNickName);
                }
            }
            // Official-cloud files wrap the already formatted label a second time with the office
            // format.
            if(content.isFromOfficalCloud()){
                showNickname=itemView.getResources().getString(R.string.format_groupfilelist_office,showNickname);
                agentFileCheck(content,holder.timeView);
            }
            holder.resourceView.setText(showNickname);
            // The tag is the message object itself; the loadChatUser callback compares against it
            // by identity.
            holder.resourceView.setTag(imMessageBean);
            // For one-to-one messages the label is refined once the chat user loads. The callback
            // writes into the holder only while it still shows the same message.
            if (imMessageBean instanceof CoupleChatMessage) {
                ChatUserService.getInstance().loadChatUser(imMessageBean.getTargetAtDomain(),
                        user -> {
                            if (holder.resourceView.getTag() == imMessageBean) {
                                updateSenderName(imMessageBean, itemView, holder, content, user);
                            }
                        },
                        CoupleOrGroupFileListAdapter::onLoadUserError);
            }
            // The icon is picked from the file name's type, in the cached skin, and cropped to a
            // circle.
            GlideApp.with(itemView).load(FileTypeIconMapping.getFileTypeIconResId(skinEntity,fileName))
                    .circleCrop().into(holder.picView);
        } else {
            // The texts are cleared so a recycled holder does not keep the previous row's file
            // name or sender.
            holder.titleView.setText("");
            holder.resourceView.setText("");
            GlideApp.with(itemView).load(skinEntity.getChatTheme().getChat_unknown()).circleCrop().into(holder.picView);
        }
        // The flag is shown only for group messages whose multi-chat type is 1; setting GONE
        // otherwise resets recycled rows.
        if (imMessageBean instanceof GroupChatMessage && imMessageBean.getMultiChatType() == 1) {
            holder.multiChatFlagView.setVisibility(View.VISIBLE);
        } else {
            holder.multiChatFlagView.setVisibility(View.GONE);
        }
        holder.timeView.setText(TimeFormatUtil.formatToDate(new Date(imMessageBean.getCreateTime())));
        // Tagging the time view with this row's content, even when null, makes any expiry check
        // still pending from an earlier bind fail its tag test.
        holder.timeView.setTag(content);
        if(content != null && content.isFromOfficalCloud()){
            agentFileCheck(content,holder.timeView);
        }
        // Both listeners are set again on every bind so they capture this row's message and
        // holder.
        itemView.setOnClickListener(v -> notifyPreview(imMessageBean, content, v));
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) longClickListener.callback(itemView.getContext(),itemView,holder,imMessageBean );
                // Returns true even without a listener, so the long press is consumed and no click
                // follows.
                return true;
            }
        });

    }

    /**
     * Load failures are ignored; the label keeps the value set during binding.
     */
    private static void onLoadUserError(int errorCode, String atString) {
    }

    /**
     * Rewrites the label only when the user loaded and their true name differs from the message
     * nickname. If the message nickname is blank, the current user's name is shown instead, and
     * official-cloud files get a literal suffix rather than the office format string.
     */
    private static void updateSenderName(AbstractIMMessage chatMessage, View itemView, ViewHolder holder, SIMFileContent content, ChatUser chatUser) {
        if (chatUser != null && !chatUser.getTrueName().equals(chatMessage.getTargetUserNickName())) {
            String senderNickName=chatUser.getTrueName();
            String showNickname;
            if(StringUtils.isBlank(chatMessage.getTargetUserNickName())){
                senderNickName=UserService.getInstance().getCurrentUser().getTrueName();
            }
            showNickname = itemView.getResources().getString(R.string.format_groupfilelist, senderNickName);
            if(content.isFromOfficalCloud()){
                showNickname= showNickname+" 办公云 ";
            }
            holder.resourceView.setText(showNickname);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupleorgroupfile_list, parent, false);
        return new ViewHolder(itemView);
    }
    public interface OnItemLongClickListener {
        void callback(Context context, View v, ViewHolder holder, AbstractIMMessage imMessageBean);

    }
    public interface PreviewListener {
        void call(AbstractIMMessage imMessage, SIMFileContent fileContent);
    }
    /**
     * Sets the tag before the request so the callback can tell whether this view still shows the
     * same content.
     */
    public void agentFileCheck(SIMFileContent simFileContent, TextView timeView){
        timeView.setTag(simFileContent);
        ChatServerService.getInstance().agentFileCheck(simFileContent.getFileUrl(), (code, codeMsg) -> {
            if(code==CODE_OK){
                LogUtils.i("TAG", codeMsg);
            }else if(code==CODE_OVERDUE){//501
                // The overdue flag is stored on the content object even when the view has moved
                // on, so the state stays with the message.
                simFileContent.setOverdue(true);
                if (timeView.getTag() == simFileContent) {
                    timeView.setText(activity.getString(R.string.user_expired));
                }
            }
            else{
                LogUtils.i("TAG", codeMsg);
            }
        });
    }
}

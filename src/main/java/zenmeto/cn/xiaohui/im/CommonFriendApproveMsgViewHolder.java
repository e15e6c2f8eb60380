/*
 * Binds a chat message carrying card content (thumbnail, title, content, subtitle, source icon)
 * into one of two layouts in the same item view: a receive layout with the peer's avatar, or a
 * send layout. setData stores the message in currentMessage and fills whichever layout
 * updateItemVisibility makes visible. The click and long-click listeners are wired once in the
 * constructor and read that same field later, so they act on the message bound most recently. A
 * tap opens the card's template URL through the /h5/webview route. A long press shows a popup;
 * this holder adds a delete action to it only when the message allows deletion.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CommonCarForFriendAndAssistantContent;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class CommonFriendApproveMsgViewHolder extends AbstractMsgViewHolder{
    TextView timeText;
    ImageView targetAvatar;
    LinearLayout receiveItem;
    View sendItem;
    ImageView thumbImage;
    TextView titleText;
    TextView contentText;
    TextView subTitleText;
    ImageView receiveSourceIcon;
    TextView sendTitleText;
    TextView sendContentText;
    TextView sendSubTitleText;
    ImageView sendThumbImage;
    ImageView sendSourceIcon;
    View receiveContainer;
    /**
     * Every Glide load in setData uses this option, so thumbnails and source icons show the
     * default avatar drawable while loading.
     */
    RequestOptions avatarOptions = RequestOptions.placeholderOf(R.drawable.avatar_default);
    /**
     * Set by setData and read by the click, long-click and popup handlers; it stays null until the
     * first bind.
     */
    private AbstractIMMessage currentMessage;
    private Activity activity;

    CommonFriendApproveMsgViewHolder(View itemView, AbstractChatMsgAdapter adapter) {
        super(itemView, adapter);
        // Captured once here; showLongClickPop does nothing when this is null.
        activity = adapter.activity;
        timeText = itemView.findViewById(R.id.chat_msg_time);
        targetAvatar = itemView.findViewById(R.id.target_avatar);
        receiveItem = itemView.findViewById(R.id.receive_item);
        sendItem = itemView.findViewById(R.id.send_item);
        // Fills the sendStatusView field inherited from the base class.
        sendStatusView = itemView.findViewById(R.id.send_status_tag);
        receiveContainer = itemView.findViewById(R.id.llReceiveContainer);
        thumbImage = itemView.findViewById(R.id.ivThumbImage);
        titleText = itemView.findViewById(R.id.tvTitle);
        contentText = itemView.findViewById(R.id.tvContent);
        subTitleText = itemView.findViewById(R.id.tvSubTitle);
        receiveSourceIcon = itemView.findViewById(R.id.ivReceiveSourceIcon);

        sendTitleText = itemView.findViewById(R.id.tvSendTitle);
        sendContentText = itemView.findViewById(R.id.tvSendContent);
        sendSubTitleText = itemView.findViewById(R.id.tvSendSubTitle);
        sendThumbImage = itemView.findViewById(R.id.ivSendThumbImage);
        sendSourceIcon = itemView.findViewById(R.id.ivSendSourceIcon);

        // The receive side listens on its inner container, while the send side listens on the
        // whole sendItem; the boolean is passed through to popHelper.show as isRight.
        receiveContainer.setOnLongClickListener(createLongClickListener(false));
        sendItem.setOnLongClickListener(createLongClickListener(true));
        receiveContainer.setOnClickListener(this::onReceiveItemClick);
        sendItem.setOnClickListener(this::onSendItemClick);
    }

    /**
     * Always returns true, so the press is consumed and no ordinary click follows it, even when
     * the adapter limits long clicks or is in multi-select mode and no popup appears.
     */
    private boolean handleLongClick(boolean isRightItem, View view){
        if(adapter.isLimitLongClick()){
            return true;
        }
        if(adapter.isMultiSelectMode()){
            return true;
        }
        showLongClickPop(view,isRightItem);
        return true;
    }

    private void onReceiveItemClick(View view){
        // The cast assumes this holder is only bound to messages whose content is this card type;
        // any other content type would throw ClassCastException.
        CommonCarForFriendAndAssistantContent commonFriendAndAssistantMsgContent = (CommonCarForFriendAndAssistantContent) currentMessage.getContent();
        if(commonFriendAndAssistantMsgContent != null){
            LogUtils.d(getClass().getSimpleName(),"点击了"+commonFriendAndAssistantMsgContent.toString());
            String contentUrl = commonFriendAndAssistantMsgContent.getTemplateUrl();
            // A null or empty template URL skips navigation, so the tap only writes the log line.
            if(!TextUtils.isEmpty(contentUrl)){
                ARouter.getInstance().build("/h5/webview")
                        .withString("url", contentUrl).navigation();
            }
        }
    }

    /**
     * Behaves like onReceiveItemClick but uses an early return for null content.
     */
    private void onSendItemClick(View view){
        CommonCarForFriendAndAssistantContent commonFriendAndAssistantMsgContent = (CommonCarForFriendAndAssistantContent) currentMessage.getContent();
        if(commonFriendAndAssistantMsgContent == null){
            return;
        }
        LogUtils.d(getClass().getSimpleName(),"点击了"+commonFriendAndAssistantMsgContent.toString());
        String contentUrl = commonFriendAndAssistantMsgContent.getTemplateUrl();
        if(!TextUtils.isEmpty(contentUrl)){
            ARouter.getInstance().build("/h5/webview")
                    .withString("url", contentUrl).navigation();
        }
    }

    /**
     * Only delete is handled; any other function reported by the popup is ignored.
     */
    private void onPopFunctionSelected(MsgPopExtraFunction function){
        switch (function){
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(currentMessage);
                break;
            default:
                break;
        }
    }

    private void showLongClickPop(View view,boolean isRight) {
        if (activity == null) {
            return;
        }
        // A new helper is built on each long press; an undeletable message gets an empty
        // extra-function list.
        ChatMsgLongClickPopHelper popHelper = new ChatMsgLongClickPopHelper(activity, adapter, view, currentMessage);
        ArrayList<MsgPopExtraFunction> list = new ArrayList<>();

        if (currentMessage.canDelete()) {
            list.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        popHelper.preInitFunction(list);
        popHelper.setMItemClickListener(this::onPopFunctionSelected);
        popHelper.show(view, isRight);
    }

    // Left messages use the receive layout unless the adapter places them on the right
    private void updateItemVisibility(AbstractIMMessage msg){
        // Both lines test the same condition, so exactly one layout is visible; for example, a
        // left message that the adapter reports as self-sent shows sendItem.
        receiveItem.setVisibility(msg.isLeftMsg() && !adapter.isSelfSendMessage(msg) ? View.VISIBLE : View.GONE);
        sendItem.setVisibility(msg.isLeftMsg() && !adapter.isSelfSendMessage(msg) ? View.GONE : View.VISIBLE);
    }

    /**
     * The lambda captures isRight, so one handler serves both sides.
     */
    View.OnLongClickListener createLongClickListener(boolean isRight){
        return v->handleLongClick(isRight,v);
    }

    @Override
    public void setData(AbstractIMMessage pImMessage) {
        super.setData(pImMessage);
        currentMessage = pImMessage;
        CommonCarForFriendAndAssistantContent commonFriendAndAssistantMsgContent = (CommonCarForFriendAndAssistantContent) pImMessage.getContent();
        // Null content ends binding after currentMessage is set, so visibility, images and text
        // stay as they were.
        if(commonFriendAndAssistantMsgContent == null){
            return;
        }

        updateItemVisibility(pImMessage);

        String thumbImageUrl = commonFriendAndAssistantMsgContent.getTemplateThumbImage();
        String title = commonFriendAndAssistantMsgContent.getTemplateTitle();
        String content = commonFriendAndAssistantMsgContent.getTemplateContent();
        String subTitle = commonFriendAndAssistantMsgContent.getTemplateSubTitle();
        String sourceIcon = commonFriendAndAssistantMsgContent.getTemplateIcon();
        // This is the same test as in updateItemVisibility, so the data goes into the layout that
        // was just made visible; only the receive side loads the peer avatar through the adapter.
        if(pImMessage.isLeftMsg() && !adapter.isSelfSendMessage(pImMessage)){
            adapter.showTargetAvatar(pImMessage, itemView,targetAvatar);
            Glide.with(thumbImage).load(thumbImageUrl).apply(avatarOptions).into(thumbImage);
            Glide.with(receiveSourceIcon).load(sourceIcon).apply(avatarOptions).into(receiveSourceIcon);
            titleText.setText(title);
            contentText.setText(content);
            subTitleText.setText(subTitle);
        }else{
            Glide.with(sendThumbImage).load(thumbImageUrl).apply(avatarOptions).into(sendThumbImage);
            Glide.with(sendSourceIcon).load(sourceIcon).apply(avatarOptions).into(sendSourceIcon);
            sendTitleText.setText(title);
            sendContentText.setText(content);
            sendSubTitleText.setText(subTitle);
        }

    }
}

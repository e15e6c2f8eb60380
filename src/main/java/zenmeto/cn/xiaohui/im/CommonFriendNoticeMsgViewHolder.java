/*
 * Binds a chat message carrying card content (thumbnail, title, content) into a single receive
 * layout; no send layout is looked up. setData stores the message in currentMessage and fills the
 * views, and the click and long-click listeners set once in the constructor read that field later.
 * A tap on the container opens the card's template URL through the /h5/webview route. A long press
 * shows a popup; this holder adds a delete action to it only when the message allows deletion.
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

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CommonCarForFriendAndAssistantContent;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

public class CommonFriendNoticeMsgViewHolder extends AbstractMsgViewHolder{
    TextView timeText;
    ImageView targetAvatar;
    LinearLayout receiveItem;
    ImageView thumbImage;
    TextView titleText;
    TextView contentText;
    View receiveContainer;
    /**
     * Set by setData and read by the click, long-click and popup handlers; it stays null until the
     * first bind.
     */
    private AbstractIMMessage currentMessage;
    private Activity activity;

    CommonFriendNoticeMsgViewHolder(View itemView, AbstractChatMsgAdapter adapter) {
        super(itemView, adapter);
        // Captured once here; showLongClickPop does nothing when this is null.
        activity = adapter.activity;
        timeText = itemView.findViewById(R.id.chat_msg_time);
        targetAvatar = itemView.findViewById(R.id.target_avatar);
        receiveItem = itemView.findViewById(R.id.receive_item);
        // Fills the sendStatusView field inherited from the base class.
        sendStatusView = itemView.findViewById(R.id.send_status_tag);
        receiveContainer = itemView.findViewById(R.id.llReceiveContainer);
        thumbImage = itemView.findViewById(R.id.ivThumbImage);
        titleText = itemView.findViewById(R.id.tvTitle);
        contentText = itemView.findViewById(R.id.tvContent);

        // Long presses are always reported with isRight false, because the only layout is the
        // receive one.
        receiveContainer.setOnLongClickListener(createLongClickListener(false));
        receiveContainer.setOnClickListener(this::onReceiveItemClick);
    }

    /**
     * Always returns true, so the press is consumed and no ordinary click follows it, even when
     * the adapter blocks the popup.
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
        // The cast assumes this holder is only bound to card-type content; any other content type
        // would throw ClassCastException. A null or empty URL skips navigation.
        CommonCarForFriendAndAssistantContent commonFriendAndAssistantMsgContent = (CommonCarForFriendAndAssistantContent) currentMessage.getContent();
        if(commonFriendAndAssistantMsgContent != null){
            LogUtils.d(getClass().getSimpleName(),"点击了"+commonFriendAndAssistantMsgContent.toString());
            String contentUrl = commonFriendAndAssistantMsgContent.getTemplateUrl();
            if(!TextUtils.isEmpty(contentUrl)){
                ARouter.getInstance().build("/h5/webview")
                        .withString("url", contentUrl).navigation();
            }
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
        // A new helper is built on each long press; delete is added only when
        // currentMessage.canDelete() is true.
        ChatMsgLongClickPopHelper popHelper = new ChatMsgLongClickPopHelper(activity, adapter, view, currentMessage);
        ArrayList<MsgPopExtraFunction> list = new ArrayList<>();

        if (currentMessage.canDelete()) {
            list.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        popHelper.preInitFunction(list);
        popHelper.setMItemClickListener(this::onPopFunctionSelected);
        popHelper.show(view, isRight);
    }

    // Every message uses the receive layout, since there is no send layout
    private void updateItemVisibility(AbstractIMMessage msg){
        // Only the receive item exists, so it is always shown and setData binds the fields
        // below into it.
        receiveItem.setVisibility(View.VISIBLE);
    }

    /**
     * The lambda captures isRight, so the same handler could serve either side.
     */
    View.OnLongClickListener createLongClickListener(boolean isRight){
        return v->handleLongClick(isRight,v);
    }

    @Override
    public void setData(AbstractIMMessage pImMessage) {
        super.setData(pImMessage);
        currentMessage = pImMessage;
        CommonCarForFriendAndAssistantContent commonFriendAndAssistantMsgContent = (CommonCarForFriendAndAssistantContent) pImMessage.getContent();
        // Null content ends binding after currentMessage is set, so the views keep their previous
        // image and text.
        if(commonFriendAndAssistantMsgContent == null){
            return;
        }

        updateItemVisibility(pImMessage);

        String thumbImageUrl = commonFriendAndAssistantMsgContent.getTemplateThumbImage();
        String title = commonFriendAndAssistantMsgContent.getTemplateTitle();
        String content = commonFriendAndAssistantMsgContent.getTemplateContent();

        // No placeholder option is applied to this load, and there is no subtitle or source icon
        // to bind.
        Glide.with(thumbImage).load(thumbImageUrl).into(thumbImage);
        titleText.setText(title);
        contentText.setText(content);

    }
}

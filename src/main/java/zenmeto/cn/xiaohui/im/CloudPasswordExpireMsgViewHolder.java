/*
 * Renders an incoming chat notice that a cloud desktop's password will expire, with a long-press
 * menu that can delete it. setData casts the message content. For left-side messages not sent by
 * this user, it shows the sender avatar, styles the source label from a flag stored under the
 * message id and fills in the warning text. The long press then runs through handleLongClick,
 * showPopMenu and handleMenuFunction, using the message saved by setData.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

/**
 * 类描述：云密码过期提醒
 */
public class CloudPasswordExpireMsgViewHolder extends AbstractMsgViewHolder {
    private String logTag = "CloudPasswordExpireMsgViewHolder";
    private View container;
    private TextView titleText;
    private TextView sourceTypeText;
    private Activity activity;
    private AbstractChatMsgAdapter adapter;
    /**
     * Set on each setData call, so the menu acts on the message currently bound to this recycled
     * holder.
     */
    private AbstractIMMessage message;

    CloudPasswordExpireMsgViewHolder(AbstractChatMsgAdapter adapter, View itemView) {
        super(itemView, adapter);
        this.adapter = adapter;
        this.activity = adapter.activity;
        container = itemView.findViewById(R.id.receive_desktop_container);
        titleText = itemView.findViewById(R.id.receive_money_title_tv);
        sourceTypeText = itemView.findViewById(R.id.receive_source_type);
    }

    @Override
    public void setData(AbstractIMMessage message) {
        super.setData(message);
        this.message = message;
        IMCloudPasswordExpireContent expireContent = (IMCloudPasswordExpireContent) message.getContent();
        // Returning here on missing content also skips the self-avatar listener set at the end.
        if (expireContent == null) return;
        if (message.isLeftMsg()) {
            if (!adapter.isSelfSendMessage(message)) {
                adapter.showTargetAvatar(message,itemView,targetAvatar);
                // The flag is read with default false, so a message never stored counts as not
                // clicked; the cast below requires any stored value to be a Boolean.
                Object isClickValue = SPUtils.get(sourceTypeText.getContext().getApplicationContext(), message.getMessageId(), false);

                if ((Boolean) isClickValue){
                    sourceTypeText.setTextColor(sourceTypeText.getContext().getResources().getColor(R.color.color_9));

                }else{
                    // Until then, tapping the label greys it, except in multi-select mode; the
                    // listener only changes the colour on screen.
                    sourceTypeText.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void noDoubleClick(View v) {
                            if (adapter.isMultiSelectMode()){
                                return;
                            }
                            sourceTypeText.setTextColor(sourceTypeText.getContext().getResources().getColor(R.color.color_9));
                        }
                    });

                }
                container.setOnLongClickListener(createLongClickListener(false));
                // The warning text is set only when both name and expiry are non-empty, with the
                // name in quotes and the expiry as given.
                if (!TextUtils.isEmpty(expireContent.getName()) && !TextUtils.isEmpty(expireContent.getExpire())){
                    titleText.setText("您的云桌面"+"\""+expireContent.getName()+"\""+"的密码将在"+expireContent.getExpire()+"过期，请前往云桌面本地进行修改！");

                }
            }
        }
        adapter.setSelfAvatarListener(itemView,userAvatar,message);
    }


    private View.OnLongClickListener createLongClickListener(boolean isSent){
        return v -> handleLongClick(isSent,v);
    }

    /**
     * Returns false in multi-select mode so the long press is not consumed; otherwise it shows the
     * menu and consumes the press.
     */
    private boolean handleLongClick(boolean isSent,View v){
        if (adapter.isMultiSelectMode()) return false;
        showPopMenu(v,isSent);
        return true;
    }
    private void showPopMenu(View v, boolean isSent){
        if (activity == null){
            return;
        }
        ChatMsgLongClickPopHelper clickPopMenuItemDialog = new ChatMsgLongClickPopHelper(this.activity,adapter,v,message);
        ArrayList<MsgPopExtraFunction> list = new ArrayList<>();
        // Delete is offered only when the message allows it; without it the helper gets an empty
        // extra-function list.
        if (message.canDelete()){
            list.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        clickPopMenuItemDialog.preInitFunction(list);
        clickPopMenuItemDialog.setMItemClickListener(this::handleMenuFunction);
        clickPopMenuItemDialog.show(v,isSent);
    }
    /**
     * Only the delete function is handled; any other function is ignored.
     */
    private void handleMenuFunction(MsgPopExtraFunction function){
        switch (function){
            case FUNCTION_DELETE:
                adapter.deleteOneMsg(message);
                break;
        }
    }
}

/*
 * Binds a chat message whose content is an IMPWDCloudContent holding a JSON string under
 * "json_str". setData picks the receive or send bubble, fills the three labels of both bubbles
 * from the first object in the JSON "data" array, and wires the avatar, click and long-click
 * listeners. Clicks go to sendPwdCloudInfo, which builds a pwd_cloud JSON payload shaped for a
 * one-to-one or a group chat. Long presses open a popup that offers delete when the message allows
 * it. The message field is set in setData and read by both listeners, so they act on the last
 * bound message.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PWDCloudViewHolder extends AbstractMsgViewHolder {
    private TextView sendSubjectName;
    private TextView sendMoneyText;
    private TextView sendOrderIdText;
    private TextView receiveSubjectName;
    private TextView receiveMoneyText;
    private TextView receiveOrderIdText;
    private View sendItem;
    private View receiveItem;
    /**
     * Last message passed to setData; the popup, the delete action and sendPwdCloudInfo all read
     * it.
     */
    private AbstractIMMessage message;
    private AbstractChatMsgAdapter chatMsgAdapter;
    private Activity activity;
    private String logTag = "ShareDesktopLiveMsgViewHolder";


    PWDCloudViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(itemView, chatMsgAdapter);
        this.chatMsgAdapter = chatMsgAdapter;
        this.activity = chatMsgAdapter.activity;
        receiveItem = itemView.findViewById(R.id.receive_item);
        receiveSubjectName = (TextView) itemView.findViewById(R.id.receive_subject_name);
        receiveMoneyText = (TextView) itemView.findViewById(R.id.receive_money_tv);
        receiveOrderIdText = (TextView) itemView.findViewById(R.id.receive_order_id_tv);
        sendItem = itemView.findViewById(R.id.send_item);
        sendSubjectName = (TextView) itemView.findViewById(R.id.send_subject_name);
        sendMoneyText = (TextView) itemView.findViewById(R.id.send_money_tv);
        sendOrderIdText = (TextView) itemView.findViewById(R.id.send_order_id_tv);

    }


    /**
     * In multi-select mode it returns false, so the long click is not consumed and no popup is
     * shown.
     */
    private boolean handleLongPress(boolean isSendMsg, View v) {
        if (chatMsgAdapter.isMultiSelectMode()) {
            return false;
        }
        showLongClickPop(v, isSendMsg);
        return true;
    }

    private void sendPwdCloudInfo(AbstractIMMessage position, String json, View v) {
        // True when the message is on the right or the adapter counts it as self-sent, the inverse
        // of the receive test in setData; it is stored as isOwner under "other".
        boolean self = !position.isLeftMsg() || chatMsgAdapter.isSelfSendMessage(position);
        //other : 对方的显示信息  "other":{"isOwner":true}
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isOwner", self);
        } catch (JSONException e) {
        }
        // The message class decides the payload shape; only the group form carries a groupId.
        if (message instanceof CoupleChatMessage) {
            JSONConstructor.builder()
                    .put("type", "pwd_cloud")
                    .put("cardId", message.getMessageId())
                    .put("userId", UserService.getInstance().getCurrentUser().getImUser())
                  .put("raw",json)
                    .put("other",jsonObject)
                    .build();
        } else if (message instanceof GroupChatMessage) {
            // groupId keeps the part of the global chatting target before the first "@" and
            // appends the message's company ID: target "r1@conf" with company "c9" gives "r1@c9".
            // With no target, or a target without "@", it is empty.
            String target = AbstractChatActivity.getGlobalChattingTargetAtDomain();
            String[] atDomain = null;
            if (!TextUtils.isEmpty(target) && target.contains("@")) {
                atDomain = target.split("@");
            }
            JSONConstructor.builder()
                    .put("type", "pwd_cloud")
                    .put("cardId", message.getMessageId())
                    .put("userId", UserService.getInstance().getCurrentUser().getImUser())
                    .put("groupId", atDomain == null ? "" : (atDomain[0]+"@" + message.getCompanyId()))
                    .put("raw",json)
                    .put("other",jsonObject)
                    .build();
        }
    }

    /**
     * Only delete is handled; other functions do nothing here.
     */
    private void onPopFunction(MsgPopExtraFunction function) {
        switch (function) {
            case FUNCTION_DELETE:
                chatMsgAdapter.deleteOneMsg(message);
                break;
        }
    }

    private View.OnLongClickListener createLongClickListener(boolean self) {
        return v -> handleLongPress(self, v);
    }

    //长按效果
    private void showLongClickPop(View v, boolean isSendMsg) {

        // With no activity from the adapter the popup can't be shown, so the long press ends here.
        Activity activity = PWDCloudViewHolder.this.activity;
        if (activity == null)
            return;
        ChatMsgLongClickPopHelper mPopHelper = new ChatMsgLongClickPopHelper(activity, chatMsgAdapter, v, message);
        ArrayList<MsgPopExtraFunction> popFunction = new ArrayList<>();

        // Delete is offered only when the message allows it; otherwise the popup gets an empty
        // function list.
        if (message.canDelete()) {
            popFunction.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        //确定需要添加哪些功能
        mPopHelper.preInitFunction(popFunction);
        mPopHelper.setMItemClickListener(PWDCloudViewHolder.this::onPopFunction);
        //v显示背景需要改变，气泡的三角形显示在v的边距上
        mPopHelper.show(v, isSendMsg);
    }

    @Override
    public void setData(AbstractIMMessage position) {
        super.setData(position);
        message = position;
        AbstractIMMessageContent content = position.getContent();
        if (null == content) {
            return;
        }
        // The cast assumes this holder only receives pwd cloud content; any other content type
        // throws ClassCastException.
        String json = ((IMPWDCloudContent) content).getStringExtra("json_str");
        // A left-side message that the adapter counts as self-sent still uses the send bubble.
        if (message.isLeftMsg() && !chatMsgAdapter.isSelfSendMessage(message)) {
            receiveItem.setVisibility(View.VISIBLE);
            sendItem.setVisibility(View.GONE);
        } else {
            receiveItem.setVisibility(View.GONE);
            sendItem.setVisibility(View.VISIBLE);
        }
        //显示对方头像
        chatMsgAdapter.showTargetAvatar(message, itemView, targetAvatar);
        //设置自己头像的监听
        chatMsgAdapter.setSelfAvatarListener(itemView, userAvatar, position);
        try {
            // A null json becomes "", which throws JSONException here, so the texts are cleared.
            JSONObject jsonObject = new JSONObject(json != null ? json : "");
            // Only the first element of "data" is read. Its fields fill both bubbles, so whichever
            // bubble is visible is correct, and optString gives "" for missing keys.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                jsonObject = jsonArray.getJSONObject(0);
                receiveSubjectName.setText(jsonObject.optString("joint"));
                sendSubjectName.setText(jsonObject.optString("joint"));
                receiveMoneyText.setText(jsonObject.optString("shareEndDate"));
                sendMoneyText.setText(jsonObject.optString("shareEndDate"));
                receiveOrderIdText.setText(jsonObject.optString("shareRemark"));
                sendOrderIdText.setText(jsonObject.optString("shareRemark"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            receiveSubjectName.setText("");
            sendSubjectName.setText("");
            receiveMoneyText.setText("");
            sendMoneyText.setText("");
            receiveOrderIdText.setText("");
            sendOrderIdText.setText("");
        }

        // json is captured at this bind, so the click sends the content currently shown.
        itemView.setOnClickListener(v -> sendPwdCloudInfo(position,json, v));
        // The flag matches the bubble chosen above: true for the send side.
        itemView.setOnLongClickListener(createLongClickListener(
                !(message.isLeftMsg() && !chatMsgAdapter.isSelfSendMessage(message))));
    }

    /**
     * Resolves formatted strings through the application, so no context from this holder is
     * needed.
     */
    public String getString(int resId, Object... formatArgs) {
        return XiaohuiApp.getApp().getString(resId, formatArgs);
    }
}

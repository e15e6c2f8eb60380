/*
 * Content of a call message, whose type is "calling". Conversation, info and notification texts
 * come from the stored text or, for the couple and info views, from getTextDesByState, which turns
 * the "type" extra into a call-outcome phrase seen from the receiving or the calling side.
 * getOuterExtendData wraps this object in a JSON envelope stamped with the message order and the
 * current device time.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.TimeFormatUtil;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频IM消息
 */
public class IMAudioContent extends AbstractIMMessageContent {
    private static final String TAG = "IMAudioContent";


    private String text;

    public IMAudioContent(String text,JSONObject extJsonObject) {
        super(extJsonObject);
        this.text = text;
    }

    @Override
    @NonNull
    public String getConsulterConversationText(Conversation conversation) {
        // A null text becomes "" so the result is never null; received conversations wrap it in a
        // format string resource.
        String text = getText();
        if (text == null)
            text = "";

        if (conversation.isReceive()){
           return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content,text);
        }else{
            return text;
        }
    }

    @Override
    @NonNull
    public String getCoupleConversationText(Conversation conversation) {
        return getTextDesByState(conversation.isReceive());
    }

    @Override
    @NonNull
    public String getGroupConversationText(Conversation conversation,String nickName) {
        String text = getText();
        if (text == null)
            text = "";
        return text;
    }

    @Override
    @NonNull
    public String getInfoText(String nickName,ChatHistory chatHistory) {

        // The receive side is the opposite of isSendFromMe, so a call the user sent gets the
        // calling-side wording.
        String text = getTextDesByState(!chatHistory.isSendFromMe());
        if(TextUtils.isEmpty(nickName)){
            return text;
        }else {
            return nickName+ XiaohuiApp.getApp().getString(R.string.user_im_says)+text;
        }
    }

    @Override
    @NonNull
    public String getNotificationContent(String senderNickName, String targetName, AbstractIMMessage message) {
        // Uses the raw text rather than the call-outcome phrase; a null text appears as "null" in
        // the concatenation.
        return senderNickName+targetName+": "+getText();
    }

    @Override
    public String getMsgType() {
        return "calling";
    }

    public String getText() {
        return text;
    }

    /**
     * msgOrder fills both create_time and mobile_create_time, while client_create_time is the
     * device clock at the moment of this call.
     */
    public String getOuterExtendData(long msgOrder){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type","calling");
            jsonObject.put("data-type","calling");
            jsonObject.put("create_time",msgOrder);
            jsonObject.put("client_create_time",System.currentTimeMillis());
            jsonObject.put("mobile_create_time",msgOrder);
            jsonObject.put("data",this);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return jsonObject.toString();
    }

    /**
     * Without a type, or for an unlisted type, the stored text is returned unchanged. Reject and
     * cross-reject share one phrase pair, as do cancel and cross-cancel; in each pair the first
     * string is for the receiving side and the second for the calling side.
     */
    public String getTextDesByState(boolean isReceiveType){
        String type = getStringExtra("type");
        if (type == null) {
            return getText();
        }
        switch (type){
            case "reject_call":
            case "cross_reject_call":
            {
                String text = isReceiveType ? "已拒绝" : "对方已拒绝";
                return text;
            }
            case "busy_call":
            {
                String text = isReceiveType ? "忙线未接听" : "对方忙线中";
                return text;
            }
            case "cancel_call":
            case "cross_cancel_call":
            {
                //根据talktime来判断是不是接通了
                long talk_time = optLong("talk_time");
                // A positive talk_time means the call was connected and is read as seconds: 65 is
                // passed on as 65000 ms and the result gets the duration label, for either side.
                if (talk_time > 0) {
                    String timeStr = TimeFormatUtil.getTimeStr(talk_time * 1000);
                    String ret = "通话时长 " + timeStr;
                    return ret;
                }
                Boolean time_out = getBooleanExtra("time_out");
                boolean isTimeOut = false;
                // The no-answer text applies only to the calling side and only when time_out is
                // present and true; a missing extra counts as false.
                if(!isReceiveType && time_out != null && time_out){
                    isTimeOut = true;
                }
                if (isTimeOut){
                    String text = "对方未接听";
                    return text;
                }
                String text = isReceiveType ? "对方已取消" : "已取消";
                return text;
            }
            default:
                return getText();
        }

    }
}

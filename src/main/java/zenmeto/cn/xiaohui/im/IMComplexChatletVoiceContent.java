/*
 * Voice chatlet content whose preview, info and notification lines all show the localized voice
 * label instead of any message text. getData turns display.content.voiceUrl into a small JSON
 * string with the URL, a guessed file name and a fixed source code. getOuterExtendData builds its
 * own envelope and puts this object in it as the response data, since the content is itself a
 * JSONObject.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.CommonUtils;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONException;
import org.json.JSONObject;

public class IMComplexChatletVoiceContent extends AbstractIMChatletContent {

    private static final String TAG = "IMComplexChatletVoice";

    public IMComplexChatletVoiceContent(String text, JSONObject extras, Map<String, Serializable> reqExtras, String chatletId, String chatletName) {
        super(text, extras, reqExtras, chatletId, chatletName);
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        // A voice message previews as the localized voice label; received ones are wrapped in the
        // consultant format.
        String text = CommonUtils.getString(R.string.user_im_media_type_voice);
        if(con.isReceive()){
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content,text);
        }
        return text;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        String text = CommonUtils.getString(R.string.user_im_media_type_voice);
        if (con.isReceive()) {
            if (!TextUtils.isEmpty(con.getTargetNickName())) {
                // The nickname prefix is added only when the message's multi-chat type is 1; other
                // types show the bare label.
                if(con.getImMessage().getMultiChatType() == 1) {
                    text = con.getTargetNickName() + ": "+text;
                }
            }
        }
        return text;
    }

    @Nullable
    public String getData(){
        Map<String, Serializable> display = this.getMapExtra("display");
        // The content entry is cast to a HashMap holding voiceUrl; when it is absent the method
        // returns null.
        HashMap<String, Object> content = (HashMap<String, Object>) display.get("content");
        if(content!=null){
            String voiceUrl = (String)content.get("voiceUrl");
            // URLUtil.guessFileName takes the name from the URL's last path segment, e.g.
            // ".../a/b.amr" gives "b.amr".
            String fileName = URLUtil.guessFileName(voiceUrl, null, null);
            return JSONConstructor.builder()
                    .put("fileUrl", voiceUrl)
                    .put("fileName", fileName)
                    .put("fileSource", "0009")
                    .build().toString();
        }
        return null;
    }

    @Override
    public String getMsgType() {
        return "Chatlet_voice";
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        String text = XiaohuiApp.getApp().getString(R.string.user_im_media_type_voice);
        if (con.isReceive()) {
            if (!TextUtils.isEmpty(targetUserNickName)) {
                text =  targetUserNickName + ": " + text;
            }
        }
        return text;
    }

    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        if(TextUtils.isEmpty(nickName))
            return XiaohuiApp.getApp().getString(R.string.user_im_media_type_voice);
        else
            return nickName+XiaohuiApp.getApp().getString(R.string.user_im_says)+XiaohuiApp.getApp().getString(R.string.user_im_media_type_voice);

    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage imMessage) {

        return  counter + targetUserTrueName + ": " + XiaohuiApp.getApp().getString(R.string.user_im_media_type_voice);
    }

    public String getOuterExtendData(long createTime){
        JSONObject outerData = new JSONObject();
        JSONObject chatletData = new JSONObject();
        try{
            // The chatlet name is fixed and the chatlet id empty, unlike the sticker variant,
            // which passes its own id and name to the parser.
            chatletData.put("chatlet-name", "语音消息");
            chatletData.put("chatlet-id", "");
            outerData.put("type", "Chatlet");
            outerData.put("data-type", "Chatlet");
            // create_time and mobile_create_time both take the caller's time; client_create_time
            // is the current clock in milliseconds.
            outerData.put("create_time",createTime);
            outerData.put("client_create_time",System.currentTimeMillis());
            outerData.put("mobile_create_time",createTime);
            outerData.put("chatlet-data",chatletData);
            // Puts this content object itself as response-data, so its JSON fields are serialized
            // inside the envelope.
            outerData.put("response-data",this.getResponseData());
        }catch (JSONException e){
            e.printStackTrace();
            LogUtils.e(TAG, e.getMessage());
        }
        return outerData.toString();
    }

    @Nullable
    public JSONObject getResponseData(){
        return this;
    }
}

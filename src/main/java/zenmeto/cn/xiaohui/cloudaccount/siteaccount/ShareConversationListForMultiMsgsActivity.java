/*
 * Lets the user pick conversations, then forwards a batch of messages, received as a URL-encoded
 * JSON array in the "msgs" extra, to every picked conversation. readIntentExtras decodes and
 * parses the array and reads the two callback extras. shareByCloudAccountType then sends each
 * message to each target through CommonMessageService, taking a different path for groups
 * depending on their room data. Each send result is reported to the optional success URL, and the
 * activity finishes with RESULT_OK as soon as the loop has issued every send. The back control
 * finishes with result 111 instead.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cloudaccount.CustomUrlCallbackUtil;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.json.JSONArray;
import org.json.JSONObject;

//消息批量转发
@Route(path = "/im/send_multi_msgs")
public class ShareConversationListForMultiMsgsActivity extends ShareConversationListActivity {

    private static final String TAG="ShareConversationListForMultiMsgsActivity";

    /**
     * The "msgs" extra after URL decoding; it must be non-blank.
     */
    public String msgs;
    /**
     * Parsed form of msgs. Each element is a JSON object read for "_body" and "data-type" and sent
     * whole as the item data.
     */
    private JSONArray msgArray;
    /**
     * Returned to the caller under "_callback_method" in the result intent, on both cancel and
     * success, when it is non-blank.
     */
    private String callbackMethod;
    /**
     * URL notified once for each send result, so 2 messages sent to 3 targets can produce up to 6
     * notifications.
     */
    private String sendSuccessUrlCallback;

    /**
     * A code of 0 calls requestSuccess and any other code calls requestFailed. Nothing happens
     * when no callback URL was given.
     */
    private void invokeUrlCallback(int responseCode){
        if(StringUtils.isNotBlank(sendSuccessUrlCallback)){
            if(responseCode == 0){
                //成功
                CustomUrlCallbackUtil.requestSuccess(sendSuccessUrlCallback);
            }else {
                CustomUrlCallbackUtil.requestFailed(sendSuccessUrlCallback);
            }
        }
    }

    /**
     * Result 111 and the callback method are set only when callbackMethod is non-blank. Otherwise
     * the activity finishes without setting a result here.
     */
    private void finishWithCancel(){
        Intent intent=new Intent();
        if(StringUtils.isNotBlank(callbackMethod)){
            intent.putExtra("_callback_method",callbackMethod);
            setResult(111,intent);
        }
        finish();
    }

    /**
     * Always reports RESULT_OK, and attaches the callback method only when one was given.
     */
    private void finishWithSuccess(){
        Intent intent=new Intent();
        if(StringUtils.isNotBlank(callbackMethod)){
            intent.putExtra("_callback_method",callbackMethod);
            setResult(Activity.RESULT_OK,intent);
        }else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }



    private void onNoDisturbShareResult(int resultCode,AbstractIMMessage message){
        invokeUrlCallback(resultCode);
    }

    /**
     * Used when the room-setting query fails. It sends to the group with the conversation's
     * nickname and a final argument of 1, and the failure code and text are not passed on.
     */
    private void shareToGroupWithRoomSetting(String itemBody, String dataType, Conversation conversation, JSONObject itemData,String itemTitle,long subjectId,int iqResultType,String resultText){
        CommonMessageService.getInstance().shareMessage(itemBody,dataType,conversation.getTargetNickName(),itemData.toString(),itemTitle,subjectId,conversation.getTargetAtDomain(), ChatType.group, (resultCode,message)->{
            onNoDisturbShareResult(resultCode, message);
        },1);
    }

    private void onGroupShareResult(int rsCode,AbstractIMMessage message){
        invokeUrlCallback(rsCode);
    }
    private void onUserShareResult(int rsCode,AbstractIMMessage message){
        invokeUrlCallback(rsCode);
    }

    @Override
    protected void readIntentExtras() {
        // The parent's extras are read first, then the batch-specific ones.
        super.readIntentExtras();
        Intent intent = getIntent();
        // A blank value, whether missing or empty after decoding, shows a toast and ends the
        // activity before parsing.
        msgs=StringUtils.decodeURLToUTF8(intent.getStringExtra("msgs"));
        if(StringUtils.isBlank(msgs)){
            showToast("参数异常");
            finish();
            return;
        }
        // A null or empty array also shows the toast and finishes the activity.
        msgArray = JSONConstructor.arrayBuilder(msgs).build();
        if(msgArray == null || msgArray.length() == 0){
            showToast("参数异常");
            finish();
        }
        callbackMethod=intent.getStringExtra("_callback_method");
        sendSuccessUrlCallback = intent.getStringExtra("_send_success_url_callback");
    }

    @Override
    protected void shareByCloudAccountType(List<Conversation> contactList) {
        // With no target selected the activity shows a toast and stays open, so the user can pick
        // again.
        if (contactList == null || contactList.size() <= 0) {
            displayToast(R.string.cloud_account_desktop_live_no_contact_selected);
            return;
        }

        // The outer loop runs over messages and the inner loop over targets, so each message goes
        // to every target before the next message is sent.
        for(int i = 0;i < msgArray.length(); ++i){
            JSONObject itemData = msgArray.optJSONObject(i);
            String body = itemData.optString("_body");
            String dataType = itemData.optString("data-type");
            // A link item with a blank body gets a fixed placeholder body so the sent message has
            // visible text.
            if(StringUtils.isBlank(body) && Objects.equals(dataType,"link")){
                body = "[链接]";
            }
            // Effectively final copy of body, so the send callbacks below can capture it.
            String itemBody = body;
            for(Conversation conversation : contactList){
                ChatType chatTypeToSend = conversation.getChatType();

                if(conversation instanceof AbstractGroupConversation){
                    String itemTitle=((AbstractGroupConversation) conversation).getTitle();
                    long roomId=((AbstractGroupConversation) conversation).getSubjectId();
                    // Room looked up by the target alone. When none is found, nothing is sent to
                    // that group for this message.
                    ChatRoomEntity chatRoomEntity= IMChatDataDao.getInstance().getChatRoomEntity(conversation.getTargetAtDomain());


                    if(chatRoomEntity!=null)
                        if(TextUtils.isEmpty(chatRoomEntity.getRefImUserName())){
                            String defaultNickName= UserService.getInstance().getCurrentUser().getTrueName();
                            CommonMessageService.getInstance()
                                    .shareMessage(itemBody,dataType,defaultNickName,itemData.toString(),itemTitle,roomId,conversation.getTargetAtDomain(),chatTypeToSend, (iqResultType,imMessage)->{
                                        onGroupShareResult(iqResultType,imMessage);
                                    },-1);
                        }else {
                            // On success the callback's flag selects 0 or 1 as the final send
                            // argument, and the send uses the room's natural name and subject id.
                            // On failure the send falls back to shareToGroupWithRoomSetting.
                            GroupChatService.getInstance().getChatRoomSetting(chatRoomEntity.getImRoomId(), null, 6,new GroupChatService.GetRoomNoDisturbEnable() {

                                private void onShareResult(int resultCode,AbstractIMMessage message){
                                    invokeUrlCallback(resultCode);
                                }


                                @Override
                                public void callback(boolean first) {
                                    CommonMessageService.getInstance().shareMessage(itemBody,dataType,conversation.getTargetNickName(),itemData.toString(),chatRoomEntity.getNaturalName(),chatRoomEntity.getSubjectId(),conversation.getTargetAtDomain(), ChatType.group, (iqResultType,imMessage)->{
                                        onShareResult(iqResultType,imMessage);
                                    },first?0:1);
                                }
                            }, (resultCode,resultText)->{
                                shareToGroupWithRoomSetting(itemBody,dataType,conversation,itemData,itemTitle,roomId,resultCode,resultText);
                            });
                        }




                }else {
                    // One-to-one sends carry no title and a subject id of 0, under the current
                    // user's true name.
                    String defaultNickName = UserService.getInstance().getCurrentUser().getTrueName();
                    CommonMessageService.getInstance()
                            .shareMessage(itemBody,dataType,defaultNickName,itemData.toString(),null,0l,conversation.getTargetAtDomain(),chatTypeToSend, (resultCode,imMessage)->{
                                onUserShareResult(resultCode,imMessage);
                            },-1);
                }
            }
        }
        // Reached after every send has been issued, so RESULT_OK is returned regardless of how the
        // individual sends turn out.
        finishWithSuccess();
    }

    @Override
    public void onClicks(View v) {
        int i = v.getId();
        // The back control reports cancellation through finishWithCancel, and all other clicks go
        // to the parent's handling.
        if (i == R.id.llBack) {
            //点击返回 直接return cancel回调
            finishWithCancel();
        }  else {
            super.onClicks(v);
        }
    }
}

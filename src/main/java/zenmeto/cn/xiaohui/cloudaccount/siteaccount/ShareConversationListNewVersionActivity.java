/*
 * Sends a caller-supplied message to the conversations picked in the inherited list screen,
 * reached through the /im/send_msg route. readIntentExtras loads and URL-decodes the payload, and
 * shareByCloudAccountType packages it and sends one message per selected conversation. Each send
 * reports back through handleShareResult, which notifies an optional URL callback and closes the
 * screen with RESULT_OK on success. The back button closes it through finishWithCancel instead.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cloudaccount.CustomUrlCallbackUtil;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.json.JSONObject;

@Route(path = "/im/send_msg")
public class ShareConversationListNewVersionActivity extends ShareConversationListActivity {

    private static final String TAG = "ShareConversationListNewVersionActivity";
    @Autowired
    public String body;
    @Autowired(name = "data-type")
    public String dataType;
    @Autowired
    public String data;
    /**
     * Optional value echoed back in the result intent on success or cancel; when blank, no extra
     * is attached.
     */
    @Autowired(name = "_callback_method")
    public String callbackMethod;
    /**
     * Optional URL notified of each send's outcome in handleShareResult; it is also copied into
     * the extra JSON sent with every message.
     */
    @Autowired(name = "_send_success_url_callback")
    public String sucCallbackMethod;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        Intent intent = getIntent();
        // body and data are URL-decoded, while dataType and both callbacks are kept as received.
        body = StringUtils.decodeURLToUTF8(intent.getStringExtra("body"));
        dataType = intent.getStringExtra("data-type");
        data = StringUtils.decodeURLToUTF8(intent.getStringExtra("data"));
        callbackMethod = intent.getStringExtra("_callback_method");
        sucCallbackMethod = intent.getStringExtra("_send_success_url_callback");
        // Only body and dataType are required. When either is missing, the screen shows a toast
        // and finishes, but the method still returns normally.
        if (body == null || dataType == null) {
            showToast("\u53c2\u6570\u5f02\u5e38");
            finish();
        }

    }

    @Override
    protected void shareByCloudAccountType(List<Conversation> conList) {
        // A null or empty selection shows a hint and sends nothing.
        if (conList == null || conList.size() <= 0) {
            displayToast(R.string.cloud_account_desktop_live_no_contact_selected);
            return;
        }
        // The data extra is parsed and nested, so extParams looks like {"data-type": ...,
        // "_send_success_url_callback": ..., "data": {...}}; it is sent as a string with every
        // message.
        JSONObject dataObj = JSONConstructor.builder(data).build();
        JSONObject extParams = JSONConstructor.builder().put("data-type", dataType).put("_send_success_url_callback", sucCallbackMethod).put("data", dataObj).build();
        for (Conversation conversation : conList) {
            ChatType chatType = conversation.getChatType();
            if (conversation instanceof AbstractGroupConversation) {
                AbstractGroupConversation groupConversation = (AbstractGroupConversation) conversation;
                long subjectId = groupConversation.getSubjectId();
                String title = groupConversation.getTitle();
                // Group chats need a locally stored room record; if none exists for the target,
                // this conversation is skipped without any message or callback.
                ChatRoomEntity roomEntity = IMChatDataDao.getInstance().getChatRoomEntity(conversation.getTargetAtDomain());
                if (roomEntity != null) {
                    // Rooms with a ref IM user name first fetch the room setting. Its flag picks
                    // the last shareMessage argument: 0 when enabled, 1 otherwise. If the second
                    // callback fires instead, shareToGroupAfterSetting sends with 1, using the
                    // conversation's own title and subject id.
                    if (!TextUtils.isEmpty(roomEntity.getRefImUserName())) {
                        GroupChatService.getInstance().getChatRoomSetting(Long.valueOf(roomEntity.getImRoomId()), null, 6, new GroupChatService.GetRoomNoDisturbEnable() {
                            @Override
                            public void callback(boolean isEnable) {
                                CommonMessageService.getInstance().shareMessage(
                                        body, dataType, conversation.getTargetNickName(), extParams.toString(),
                                        roomEntity.getNaturalName(), roomEntity.getSubjectId(),
                                        conversation.getTargetAtDomain(),
                                        ChatType.group,
                                        (resultCode, message) -> onGroupShareResult(resultCode, message),
                                        isEnable ? 0 : 1);
                            }
                        }, (resultCode, subTitle) -> shareToGroupAfterSetting(conversation, extParams, title, subjectId, resultCode, subTitle));
                    } else {
                        // Rooms without a ref user name send at once, with -1 and the group's
                        // title and subject id.
                        CommonMessageService.getInstance().shareMessage(
                                body, dataType, conversation.getTargetNickName(), extParams.toString(),
                                title, subjectId, conversation.getTargetAtDomain(), chatType,
                                (resultCode, message) -> onGroupShareResult(resultCode, message),
                                -1);
                    }
                }
            } else {
                // One-to-one chats send no title and subject id 0.
                CommonMessageService.getInstance().shareMessage(
                        body, dataType, conversation.getTargetNickName(), extParams.toString(),
                        null, 0L,
                        conversation.getTargetAtDomain(), chatType,
                        (resultCode, message) -> onSingleShareResult(resultCode, message),
                        -1);
            }

        }
    }


    /**
     * Sends the same payload as a group message with the final argument fixed at 1; resultCode and
     * subTitle are not used.
     */
    private void shareToGroupAfterSetting(Conversation conversation, JSONObject extParams, String title, long subjectId, int resultCode, String subTitle) {

        CommonMessageService.getInstance().shareMessage(
                body, dataType, conversation.getTargetNickName(), extParams.toString(),
                title, subjectId, conversation.getTargetAtDomain(), ChatType.group,
                        (resultCode1, message) -> onGroupShareResult(resultCode1, message),
                1);
    }

    private void onGroupShareResult(int resultCode, AbstractIMMessage message) {
        handleShareResult(resultCode);
    }

    private void onSingleShareResult(int resultCode, AbstractIMMessage message) {
        handleShareResult(resultCode);
    }

    /**
     * Runs once per send, so with several conversations selected the URL callback can be called
     * several times. Code 0 is success; any other code is passed to Cxt.getStr for the toast text.
     */
    private void handleShareResult(int resultCode) {
        if (StringUtils.isNotBlank(sucCallbackMethod)) {
            if (resultCode == 0) {
                CustomUrlCallbackUtil.requestSuccess(sucCallbackMethod);
            } else {
                CustomUrlCallbackUtil.requestFailed(sucCallbackMethod);
            }
        }
        if (resultCode == 0) {
            finishWithSuccess();
        } else {
            ToastUtils.showShort(Cxt.getStr(resultCode));
        }
    }

    @Override
    public void onClicks(View view) {
        // Back is intercepted so the caller gets the cancel result; every other click goes to the
        // parent.
        switch (view.getId()) {
            case R.id.llBack:
                finishWithCancel();
                break;
            default:
                super.onClicks(view);
        }
    }

    /**
     * Result 111 and the callback are set only when a callback was given. Otherwise the activity
     * finishes with Android's default RESULT_CANCELED.
     */
    private void finishWithCancel() {
        Intent resultIntent = new Intent();
        if (StringUtils.isNotBlank(callbackMethod)) {
            resultIntent.putExtra("_callback_method", callbackMethod);
            setResult(111, resultIntent);
        }
        finish();
    }

    /**
     * RESULT_OK is set in both branches; the callback method is attached only when non-blank.
     */
    private void finishWithSuccess() {
        Intent resultIntent = new Intent();
        if (StringUtils.isNotBlank(callbackMethod)) {
            resultIntent.putExtra("_callback_method", callbackMethod);
            setResult(RESULT_OK, resultIntent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }
}

/*
 * Shows a chat message's text on its own page, which closes when the text container is tapped. The
 * message id from the intent is compared against sync delete events; a match shows a dialog that
 * cannot be dismissed by touching outside, and confirming it finishes the activity.
 */
package zenmeto.cn.xiaohui.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.event.SyncDeleteMessageEvent;
import zenmeto.cn.xiaohui.helper.DialogHelper;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.OnClickInScaledTouchSlopListener;
import zenmeto.cn.xiaohui.utils.ListUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatMessageTextActivity extends BaseNeedLoginBizActivity {

    public static final String MESSAGE="CHAT_MESSAGE";
    public static final String MESSAGE_ID="CHAT_MESSAGE_ID";
    public String messageId;
    private CommonOkayDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message_text);
        CharSequence message = getIntent().getCharSequenceExtra(MESSAGE);
        messageId = getIntent().getStringExtra(MESSAGE_ID);
        ((TextView)findViewById(R.id.msg)).setText(message);
        // Registers for sync delete events right after the message id is read, so any event
        // delivered afterwards can be compared against it.
        MessageEventProcessor.getInstance().registerEventReceiver(this);
        findViewById(R.id.chat_text_msg_container).setOnTouchListener(new OnClickInScaledTouchSlopListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showDeletedTipDialog() {
        dialog = DialogHelper.getHelper().showCommonIKnow(this, getResources().getString(R.string.sync_del_msg_dialog_content_delete_tip_tx), new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                finish();
                return null;
            }
        });
        dialog.canceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The dialog is dismissed and the activity finished here even though super.onBackPressed
        // has already run.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSyncDeleteMessageEvent(SyncDeleteMessageEvent event) {
        // With no id from the intent, no deletion can be matched, so every event is ignored.
        if (ListUtils.isEmpty(event.getMessageList()) || messageId==null) {
            return;
        }
        // The loop does not stop at the first match: each matching entry calls
        // showDeletedTipDialog, and the dialog field keeps only the newest dialog.
        for(AbstractIMMessage message:event.getMessageList()){
            if(TextUtils.equals(message.getMessageId(),messageId)){
                showDeletedTipDialog();
            }
        }
    }
}

/*
 * Shows a cross-domain file relay notice as a text bubble. When the notice's status is not 1, the
 * last retry marker in its text becomes a tappable span. Tapping the span either warns that the
 * file was already resent or calls CommonMessageService to resend it with the fields stored in the
 * content JSON. After a successful send it sets isSendBefore in both the in-memory content and the
 * stored chat history, then shows a toast on the main thread. Only left-side messages get their
 * text bound here, and long presses open a popup whose single possible action is delete.
 */
package zenmeto.cn.xiaohui.im;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ImageTextToast;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.json.JSONObject;

public class AcrossFileRelayNoticeMsgViewHolder extends AbstractMsgViewHolder {
    /**
     * Holds the same adapter object that the constructor also passes to the base class.
     */
    private final AbstractChatMsgAdapter adapter2;
    protected View leftItem;
    protected View rightItem;
    protected TextView leftMsg;
    protected TextView rightMsg;
    /**
     * The message from the last setData; the popup and the delete action act on it.
     */
    protected AbstractIMMessage relayMessage;

    protected AcrossFileRelayNoticeMsgViewHolder(AbstractChatMsgAdapter chatMsgAdapter, View itemView) {
        super(itemView, chatMsgAdapter);
        this.adapter2 = chatMsgAdapter;
        leftItem = itemView.findViewById(R.id.left_item);
        rightItem = itemView.findViewById(R.id.right_item);
        leftMsg = (TextView) itemView.findViewById(R.id.left_msg);
        rightMsg = (TextView) itemView.findViewById(R.id.right_msg);
    }

    @Override
    public void setData(AbstractIMMessage message) {
        super.setData(message);
        this.relayMessage = message;
        IMTextContent content = (IMTextContent) message.getContent();
        if(content == null){
            return;
        }
        // The selection checkbox is disabled in multi-select mode, so this notice cannot be
        // ticked.
        if (adapter2.isMultiSelectMode()){
            selectCheckBox.setEnabled(false);
        }
        if (message.isLeftMsg()) {
            rightItem.setVisibility(View.GONE);
            adapter2.showTargetAvatar(message, itemView, targetAvatar);
            leftItem.setVisibility(View.VISIBLE);
            // true makes handleLongClick pick leftMsg.
            leftMsg.setOnLongClickListener(createLongClickListener(true));
            // Auto-linking is turned off; any clickable text comes only from the span set below.
            leftMsg.setAutoLinkMask(0);

            String msgText = content.getText();
            // A missing status key defaults to 0, which gets the retry span; only status 1 shows
            // plain text.
            int status = content.optInt("status",0);
            if(status != 1){
                ClickableSpan relaySpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The flag is read at tap time from the same content object that the
                        // success path mutates, so a resend earlier in this session blocks another
                        // one without a rebind.
                        boolean isSendBefore = content.optBoolean("isSendBefore", false);
                        if (isSendBefore) {
                            ToastUtils.showShort(Cxt.getStr(R.string.across_file_already_resend_before));
                        } else {
                            String chatServerId = content.optString("chatserverId");
                            String targetDomain = content.optString("targetDomain");
                            String targetDomainName = content.optString("targetDomainName");
                            String fileUrl = content.optString("fileUrl");
                            // A missing fileId is sent as -1.
                            int fileId = content.optInt("fileId", -1);
                            String fileName = content.optString("fileName");
                            String fileType = content.optString("fileType");
                            String userFullName = content.optString("sender");
                            String imUserNames = content.optString("imUserNames");
                            String roomNames = content.optString("imRoomNames");
                            CommonMessageService.getInstance()
                                    .sendAcrossDomainFileMsg(chatServerId, targetDomain, targetDomainName, fileUrl, fileName, fileType, fileId, userFullName, imUserNames, roomNames)
                                    .map(commonSendMsgBean -> {
                                        //更新chatHistory的数据
                                        content.put("isSendBefore", true);
                                        // This map step runs only after the send emits a result
                                        // and before the success toast, so the flag is saved only
                                        // when sending succeeds.
                                        IMChatDataDao imChatDataDao = IMChatDataDao.getInstance();
                                        ChatHistory chatHistory = imChatDataDao.getChatHistoryByHistoryId(message.getHistoryId());
                                        // The stored extend data is parsed and only its nested
                                        // data object gets the flag; if data is absent, the row is
                                        // not rewritten.
                                        JSONObject chatHistoryJson = new JSONObject(chatHistory.getExtendData());
                                        JSONObject dataJson = chatHistoryJson.optJSONObject("data");
                                        if (dataJson != null) {
                                            dataJson.put("isSendBefore", true);
                                            chatHistory.setExtendData(chatHistoryJson.toString());
                                            imChatDataDao.updateChatHistory(chatHistory);
                                        }
                                        return commonSendMsgBean;
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(commonSendMsgBean -> {
                                                // observeOn(mainThread) puts this toast and the
                                                // error toast on the UI thread; a failure shows the
                                                // throwable's message.
                                                ImageTextToast.showSuccess(adapter2.activity, Cxt.getStr(R.string.across_file_already_resend));
                                            },
                                            throwable -> ToastUtils.showShort(throwable.getMessage()));
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the span in the color_4178FF resource with no underline.
                        ds.setColor(Cxt.getColor(R.color.color_4178FF));
                        ds.setUnderlineText(false);
                    }
                };
                // The last occurrence of the two-character marker is used, and the span covers
                // exactly those two characters, from start to start+2.
                int start = msgText.lastIndexOf("重试");
                // With no marker, the text is shown plain and the movement method is cleared, so a
                // recycled row does not keep link handling.
                if(start == -1){
                    leftMsg.setMovementMethod(null);
                    leftMsg.setText(msgText);
                }else{
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(msgText);
                    // Any spans already in the builder are removed, leaving the retry span as the
                    // only one.
                    spannableStringBuilder.clearSpans();
                    spannableStringBuilder.setSpan(relaySpan, start,start+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod is what lets the ClickableSpan receive taps.
                    leftMsg.setMovementMethod(LinkMovementMethod.getInstance());
                    leftMsg.setText(spannableStringBuilder);
                }
            }else {
                leftMsg.setMovementMethod(null);
                leftMsg.setText(msgText);
            }
        }
        // Runs for both sides, including right messages, whose text is never set here.
        adapter2.setSelfAvatarListener(itemView, userAvatar, message);
    }

    /**
     * Returns false in multi-select mode so the long press is not consumed; otherwise it shows the
     * popup and consumes the press.
     */
    private boolean handleLongClick(boolean isLeftMsg, View view) {
        if (adapter2.isMultiSelectMode()) {
            return false;
        }
        showPopMenu(view, isLeftMsg ? leftMsg : rightMsg);
        return true;
    }
    /**
     * A new helper replaces the adapter's previous one, and the menu lists delete only when
     * canDelete is true.
     */
    private void showPopMenu(View view, TextView msgTv) {
        adapter2.longClickPopHelper = new ChatMsgLongClickPopHelper(adapter2.activity, adapter2, view, relayMessage);
        ArrayList<MsgPopExtraFunction> funs = new ArrayList<>();
        if (relayMessage.canDelete()) {
            funs.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }
        adapter2.longClickPopHelper.preInitFunction(funs);
        adapter2.longClickPopHelper.setMItemClickListener((MsgPopExtraFunction function) ->
                this.onPopFunction(function));
        adapter2.longClickPopHelper.show(view);
    }

    /**
     * Only delete is handled; any other function is ignored.
     */
    private void onPopFunction(MsgPopExtraFunction function) {
        switch (function) {
            case FUNCTION_DELETE: {
                adapter2.deleteOneMsg(relayMessage);
                break;
            }

        }
    }
    protected View.OnLongClickListener createLongClickListener(boolean isLeftMsg) {
        return (view) -> this.handleLongClick(isLeftMsg, view);
    }
}

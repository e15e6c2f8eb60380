/*
 * Customizes the long-press popup for one chat message. Before the menu is built, it replaces the
 * item list with copy, resend and delete when the message failed to send, and otherwise appends a
 * report item. Item clicks are wrapped so that report, resend and delete go to the adapter that
 * holds the message, while any other item goes to the caller's listener. Every show variant does
 * nothing while the adapter reports the group was quit.
 */
package zenmeto.cn.xiaohui.im.utils;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.GroupMsgAdapter;
import zenmeto.cn.xiaohui.im.IMComplexChatletSticker;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.smack.EmojiStickerContent;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.com.xhbizlib.ChatMsgLongClickPopUtil;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhbizlib.widget.OnMsgLongClickListener;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

public class TextChatMsgLongClickPopHelper extends ChatMsgLongClickPopUtil {
    /**
     * The adapter performs report, resend and delete, and answers the quit-group check before
     * showing.
     */
    private  final AbstractChatMsgAdapter msgAdapter;
    private  final View anchorView;
    protected  final AbstractIMMessage message;
    public TextChatMsgLongClickPopHelper(@Nullable Activity activity, AbstractChatMsgAdapter msgAdapter, View anchorView, AbstractIMMessage message){
        super(activity);
        this.msgAdapter=msgAdapter;
        this.anchorView=anchorView;
        this.message=message;
    }
    /**
     * Same assignments as the first constructor, with the group adapter stored as the general
     * adapter type.
     */
    public TextChatMsgLongClickPopHelper(@Nullable Activity activity, GroupMsgAdapter msgAdapter, View anchorView, AbstractIMMessage message){
        super(activity);
        this.msgAdapter=msgAdapter;
        this.anchorView=anchorView;
        this.message=message;
    }
    /**
     * Returns true only when the content is text, image, video, file, emoji sticker or complex
     * sticker and the status is send_fail; a null message or null content gives false.
     */
    private boolean isResendable(AbstractIMMessage message){
        if (message==null)return false;
        if (message.getContent()==null)return false;
        AbstractIMMessageContent imMessageContent=message.getContent();
        if (imMessageContent instanceof IMTextContent||imMessageContent instanceof IMImageContent ||
                imMessageContent instanceof IMVideoContent ||imMessageContent instanceof SIMFileContent ||
                imMessageContent instanceof EmojiStickerContent ||imMessageContent instanceof IMComplexChatletSticker){
            return (message.getStatus()== IMMessageStatus.send_fail);
        }
        return  false;
    }

    @Override
    public void preInitFunction(@NonNull  ArrayList<MsgPopExtraFunction> functions) {
        // For example, a failed text message ends with exactly copy, resend and delete, and a
        // failed image with resend and delete. clear() drops whatever items the caller passed in,
        // whereas a message that sent keeps them and gains report.
        if (isResendable(message)){
            functions.clear();
            if (message.getContent()!=null&&message.getContent() instanceof IMTextContent){
                functions.add(MsgPopExtraFunction.FUNCTION_COPY);
            }
            functions.add(MsgPopExtraFunction.FUNCTION_RE_SEND);
            functions.add(MsgPopExtraFunction.FUNCTION_DELETE);
        }else {
            functions.add(MsgPopExtraFunction.FUNCTION_REPORT_MSG);
        }
        // The parent receives the adjusted list, so these changes are in place before it builds
        // the menu.
        super.preInitFunction(functions);
    }

    @Override
    public void setMItemClickListener(@Nullable OnMsgLongClickListener mItemClickListener) {
        // The caller's listener is captured by the lambda and reached only for items not handled
        // below; a null listener leaves those items with no action.
        super.setMItemClickListener((value)->dispatchFunction(mItemClickListener,value));
    }

    private void dispatchFunction(OnMsgLongClickListener customListener, MsgPopExtraFunction value) {
        switch (value){
            case FUNCTION_REPORT_MSG:
                // Each adapter action is skipped when no adapter was given.
                if (msgAdapter!=null) {
                    msgAdapter.reportMsg(message);
                }
                break;
            case FUNCTION_RE_SEND:
                if (msgAdapter!=null) {
                    msgAdapter.resendMsg(message);
                }
                break;
            case FUNCTION_DELETE:
                if (msgAdapter!=null) {
                    msgAdapter.deleteOneMsg(message);
                }
                break;
            default:
                if (customListener!=null) {
                    customListener.onItemClick(value);
                }
        }
    }

    @Override
    public void show(@NonNull View anchor) {
        // The same quit-group check guards all three show variants, so no popup opens for a group
        // that was left.
        if (!msgAdapter.isQuitGroup()) {
            super.show(anchor);
        }
    }

    @Override
    public void showCenter(@NonNull View anchor) {
        if (!msgAdapter.isQuitGroup()) {
            super.showCenter(anchor);
        }
    }

    @Override
    public void show(@NonNull View anchor, boolean hasCancelTip) {
        if (!msgAdapter.isQuitGroup()) {
            super.show(anchor, hasCancelTip);
        }
    }
}

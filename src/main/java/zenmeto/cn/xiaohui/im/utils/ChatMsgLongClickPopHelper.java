/*
 * Customizes the long-press menu of a chat message on top of ChatMsgLongClickPopUtil.
 * preInitFunction edits the menu items before the base class uses them. A failed message of a
 * resendable type gets only copy (for text), resend and delete; every other message keeps the
 * items passed in and gains report. setMItemClickListener wraps the caller's listener, so report,
 * resend and delete go straight to the adapter with the stored message while other items reach the
 * listener. The show variants display nothing when adapter.isQuitGroup() is true.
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
import zenmeto.cn.xiaohui.im.smack.ImForwardUrlContent;
import zenmeto.com.xhbizlib.ChatMsgLongClickPopUtil;
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction;
import zenmeto.com.xhbizlib.widget.OnMsgLongClickListener;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

/**
 * 聊天界面消息长按时弹出菜单帮助类
 */
public class ChatMsgLongClickPopHelper extends ChatMsgLongClickPopUtil {

    private final View view;
    protected final AbstractIMMessage message;
    private final AbstractChatMsgAdapter adapter;

    public ChatMsgLongClickPopHelper(@Nullable Activity act, AbstractChatMsgAdapter adapter, View view, AbstractIMMessage message) {
        super(act);
        this.adapter = adapter;
        this.view = view;
        this.message = message;
    }

    /**
     * Resend applies only when the status is send_fail and the content is one of the seven listed
     * types. For example, a failed IMTextContent qualifies, while the same content in any other
     * status does not.
     */
    private boolean isResendable(AbstractIMMessage message) {
        if (message == null) {
            return false;
        }
        if (message.getContent() == null) {
            return false;
        }
        AbstractIMMessageContent content = message.getContent();
        return (content instanceof IMTextContent
                || content instanceof IMImageContent
                || content instanceof IMVideoContent
                || content instanceof SIMFileContent
                || content instanceof EmojiStickerContent
                || content instanceof IMComplexChatletSticker
                || content instanceof ImForwardUrlContent
        )
                && message.getStatus() == IMMessageStatus.send_fail;
    }

    /**
     * The three adapter-handled items never reach the caller's listener, and with a null adapter
     * they are dropped.
     */
    private void handleFunction(OnMsgLongClickListener listener, MsgPopExtraFunction function) {
        switch (function) {
            case FUNCTION_REPORT_MSG:
                if (adapter != null) {
                    adapter.reportMsg(message);
                }
                break;
            case FUNCTION_RE_SEND:
                if (adapter != null) {
                    adapter.resendMsg(message);
                }
                break;
            case FUNCTION_DELETE:
                if (adapter != null) {
                    adapter.deleteOneMsg(message);
                }
                break;
            default:
                if (listener != null) {
                    listener.onItemClick(function);
                }
        }
    }

    @Override
    public void preInitFunction(@NonNull ArrayList<MsgPopExtraFunction> extraFunction) {
        if (isResendable(message)) {
            // Clearing discards the caller's items, so a failed message shows only these actions.
            extraFunction.clear();
            if (message.getContent() != null &&
                    message.getContent() instanceof IMTextContent)
                extraFunction.add(MsgPopExtraFunction.FUNCTION_COPY);
            extraFunction.add(MsgPopExtraFunction.FUNCTION_RE_SEND);
            extraFunction.add(MsgPopExtraFunction.FUNCTION_DELETE);
        } else {
            extraFunction.add(MsgPopExtraFunction.FUNCTION_REPORT_MSG);
        }
        // The base call runs after the list has been edited, so it receives the final items.
        super.preInitFunction(extraFunction);
    }

    @Override
    public void setMItemClickListener(@Nullable OnMsgLongClickListener mItemClickListener) {
        // The wrapper is installed even when mItemClickListener is null; only the default branch
        // of handleFunction checks for null.
        super.setMItemClickListener(msgFunction -> {
            handleFunction(mItemClickListener, msgFunction);
        });
    }

    @Override
    public void show(@NonNull View view) {
        // adapter is dereferenced here without a null check, so each show variant requires a
        // non-null adapter.
        if (!adapter.isQuitGroup()) {
            super.show(view);
        }
    }

    @Override
    public void showCenter(@NonNull View view) {
        if (!adapter.isQuitGroup()) {
            super.showCenter(view);
        }
    }

    @Override
    public void show(@NonNull View view, boolean isRight) {
        if (!adapter.isQuitGroup()) {
            super.show(view, isRight);
        }
    }

    /**
     * Sets the same fields as the first constructor; the GroupMsgAdapter is held in the
     * AbstractChatMsgAdapter field, so group chats go through the same logic.
     */
    public ChatMsgLongClickPopHelper(@Nullable Activity act, GroupMsgAdapter adapter, View view, AbstractIMMessage message) {
        super(act);
        this.adapter = adapter;
        this.view = view;
        this.message = message;
    }
}

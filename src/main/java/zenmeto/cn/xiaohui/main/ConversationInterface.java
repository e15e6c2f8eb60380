/*
 * Declares what a conversation list host must supply: cached loading, toasts from text or a
 * resource id, picking a conversation from a SortedList by position, refreshing one with optional
 * resorting, recoloring, a LoadingDialog, and a full update that reports to a listener.
 */
package zenmeto.cn.xiaohui.main;

import androidx.recyclerview.widget.SortedList;

import zenmeto.cn.xiaohui.im.Conversation;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

public interface ConversationInterface {
    void loadConversationFromCache();
    void displayToast(String message);
    void displayToast(int messageResId);
    Conversation getConversation(SortedList<Conversation> conversations, int position);
    void refreshConversation(Conversation conversation, boolean needResort);
    void reloadPrimaryColor();
    LoadingDialog getLoadingDialog();
    void updateConversationCompletely(BizIgnoreResultListener listener);
}

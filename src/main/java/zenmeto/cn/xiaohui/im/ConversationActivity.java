package zenmeto.cn.xiaohui.im;

/**
 * 旧包名下的会话列表页，与 business.conversation.ConversationActivity 相同
 */
public class ConversationActivity extends zenmeto.cn.xiaohui.business.conversation.ConversationActivity {
}

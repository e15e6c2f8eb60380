/*
 * Exposes conversation queries by delegating each call to the singleton in business.conversation,
 * looked up again on every call rather than stored. The only state is this class's own eager
 * singleton, so callers can use getInstance from any point without an init step.
 */
package zenmeto.cn.xiaohui.im;

import androidx.annotation.Nullable;

import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;

/**
 * 旧包名下的会话服务，数据来自 business.conversation.ConversationService
 */
public class ConversationService {
    private static final ConversationService INSTANCE = new ConversationService();

    public interface ConversationListener {
        void callback(@Nullable Conversation conversation);
    }

    public static ConversationService getInstance() {
        return INSTANCE;
    }

    private static zenmeto.cn.xiaohui.business.conversation.ConversationService service() {
        return zenmeto.cn.xiaohui.business.conversation.ConversationService.getInstance();
    }

    public long getCurrentUserUnReadCount() {
        return service().getCurrentUserUnReadCount();
    }

    @Nullable
    public ChatConversation getChatConversation(String targetAtDomain) {
        return service().getChatConversation(targetAtDomain);
    }
}

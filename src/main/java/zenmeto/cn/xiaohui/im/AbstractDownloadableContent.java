/*
 * Base for message content that can be downloaded, tied to a chat history record by id and
 * carrying an overdue flag. Equality and hashing use only the exact class and chatHistoryId, while
 * subclasses supply getData and hasCommonUrl.
 */
package zenmeto.cn.xiaohui.im;

import androidx.annotation.Nullable;

import java.util.Objects;

import org.json.JSONObject;

public abstract class AbstractDownloadableContent extends AbstractIMMessageContent {
    protected Long chatHistoryId;
    protected boolean overdue;

    public AbstractDownloadableContent( JSONObject extData, Long chatHistoryId) {
        super(extData);
        this.chatHistoryId = chatHistoryId;
    }

    public abstract @Nullable String getData();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Different subclasses never compare equal, even with the same history id. Two objects of
        // the same class whose ids are both null do compare equal, and overdue is ignored.
        if (o == null || getClass() != o.getClass()) return false;
        AbstractDownloadableContent that = (AbstractDownloadableContent) o;
        return Objects.equals(chatHistoryId, that.chatHistoryId);
    }

    public Long getChatHistoryId() {
        return chatHistoryId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(chatHistoryId);
    }

    public abstract boolean hasCommonUrl();

    public boolean isOverdue() {
        return overdue;
    }

    /**
     * Because hashCode depends on this id, changing it while the object is in a HashSet or is a
     * HashMap key makes the object unfindable there.
     */
    public void setChatHistoryId(Long chatHistoryId) {
        this.chatHistoryId = chatHistoryId;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }
}

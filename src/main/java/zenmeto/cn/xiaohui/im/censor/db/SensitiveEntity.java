/*
 * Room entity for one row of sensitive_message: messageId is the primary key, and userId and body
 * are nullable strings filled through setters.
 */
package zenmeto.cn.xiaohui.im.censor.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 一条待上报的敏感消息：所属用户（小慧号）和上报内容的 JSON
 */
@Entity(tableName = "sensitive_message")
public class SensitiveEntity {
    @PrimaryKey
    @NonNull
    private String messageId = "";
    private String userId;
    private String body;

    @NonNull
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(@NonNull String messageId) {
        this.messageId = messageId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}

/*
 * Per-message result inside a status upload item: message id, type, numeric result and
 * primaryInfo.
 */
package zenmeto.com.xhbizlib.model;

import com.google.gson.annotations.SerializedName;

public class DeleteStatusUploadItemMessagePojo extends BasePojo{

    @SerializedName("message_id")
    private String messageId;

    private String type;

    /**
     * Starts at 1 for every new instance, and Gson keeps that value when the JSON omits result,
     * because the class has a no-argument constructor.
     */
    private int result = 1;

    private String primaryInfo;

    public String getMessageId() {
        return messageId;
    }

    public String getPrimaryInfo() {
        return primaryInfo;
    }

    public int getResult() {
        return result;
    }

    public String getType() {
        return type;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPrimaryInfo(String primaryInfo) {
        this.primaryInfo = primaryInfo;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setType(String type) {
        this.type = type;
    }
}

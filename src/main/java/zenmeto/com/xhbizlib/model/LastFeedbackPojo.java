/*
 * Gson model of a feedback entry: an id read from feedback_id, a description and attachment
 * strings; it does not extend BasePojo.
 */
package zenmeto.com.xhbizlib.model;

import com.google.gson.annotations.SerializedName;

public class LastFeedbackPojo {

    @SerializedName("feedback_id")
    private String feedbackId;
    private String description;
    private String[] attachments;

    /**
     * Hands back the stored array itself, so changes made by the caller show up in this object.
     */
    public String[] getAttachments() {
        return attachments;
    }

    public String getDescription() {
        return description;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setAttachments(String[] attachments) {
        this.attachments = attachments;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }
}

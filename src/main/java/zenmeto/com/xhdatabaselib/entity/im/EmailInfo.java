/*
 * Holds one email entry tied to an IM conversation: its email id, the server id of the chat
 * message carrying it, the mailbox's IM user id, preview data (image, account, sender, content
 * summary), a time, and pinned and read flags. Fields are public and are also exposed through
 * getters and setters, so both kinds of access reach the same state.
 */
package zenmeto.com.xhdatabaselib.entity.im;

public class EmailInfo {
    public Long id;
    public String emailId;
    /**
     * Server id of the chat message this email belongs to; it is 0 when never set.
     */
    public long chatServerId;
    public String imUserId;//邮箱的imuserid
    public String imgUrl;
    public String mailAccount;
    public String sendFrom;
    public String contentDes;
    public long time;
    public boolean isTop;

    /**
     * Defaults to true when the entry is built with the no-arg constructor; the full constructor
     * replaces it with its argument. isTop, by contrast, defaults to false.
     */
    public boolean isRead = true;

    public String receiveEmailId;
    /**
     * Assigns all twelve fields in declaration order; several neighbouring parameters are Strings,
     * so a swapped argument still compiles.
     */
    public EmailInfo(Long id, String emailId, long chatServerId, String imUserId,
            String imgUrl, String mailAccount, String sendFrom, String contentDes,
            long time, boolean isTop, boolean isRead, String receiveEmailId) {
        this.id = id;
        this.emailId = emailId;
        this.chatServerId = chatServerId;
        this.imUserId = imUserId;
        this.imgUrl = imgUrl;
        this.mailAccount = mailAccount;
        this.sendFrom = sendFrom;
        this.contentDes = contentDes;
        this.time = time;
        this.isTop = isTop;
        this.isRead = isRead;
        this.receiveEmailId = receiveEmailId;
    }
    public EmailInfo() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getEmailId() {
        return this.emailId;
    }
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }
    public long getChatServerId() {
        return this.chatServerId;
    }
    public void setChatServerId(long chatServerId) {
        this.chatServerId = chatServerId;
    }
    public String getContentDes() {
        return this.contentDes;
    }
    public void setContentDes(String contentDes) {
        this.contentDes = contentDes;
    }
    public boolean getIsRead() {
        return isRead;
    }
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
    public String getImgUrl() {
        return this.imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public String getMailAccount() {
        return this.mailAccount;
    }
    public void setMailAccount(String mailAccount) {
        this.mailAccount = mailAccount;
    }
    public String getSendFrom() {
        return this.sendFrom;
    }
    public void setSendFrom(String sendFrom) {
        this.sendFrom = sendFrom;
    }
    public long getTime() {
        return this.time;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public boolean getIsTop() {
        return this.isTop;
    }
    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }
    public String getImUserId() {
        return this.imUserId;
    }
    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }
    public String getReceiveEmailId() {
        return this.receiveEmailId;
    }
    public void setReceiveEmailId(String receiveEmailId) {
        this.receiveEmailId = receiveEmailId;
    }

}

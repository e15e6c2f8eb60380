/*
 * Holds one comment on a message: its author, what it replies to, read and deletion flags, a
 * creation timestamp and an image URL. It is a plain holder, and its only logic is the
 * five-argument constructor and toString. The setters for reply-related and read fields return
 * this for chaining, while the others return void, so a chain has to stop at any void setter.
 */
package zenmeto.cn.xiaohui.cof.ben;

import zenmeto.cn.xiaohui.cof.base.BaseBen;

public class MessageCommentBean extends BaseBen {
    private String commentId;
    /**
     * A numeric timestamp kept as a long, unlike the String createTime on MainMessageBean; this
     * class does not fix its unit.
     */
    private  long createTime;
    /**
     * Kept separately from delFlag; nothing here links the two, so setting one leaves the other
     * unchanged.
     */
    private boolean deleted;
    private String imageUrl;
    private String parentId;
    private String parentName;
    private boolean readFlag;
    private String replyCommentId;
    private String userId;

    private String id;
    private String content;
    private String userName;
    private boolean delFlag;
    private String creatorId;

    /**
     * Leaves every String null, every boolean false and createTime 0 until setters are called.
     */
    public MessageCommentBean() {
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isReadFlag() {
        return readFlag;
    }

    /**
     * Returns this, so calls such as setCommentId(x).setParentId(y).setReadFlag(true) can be
     * chained.
     */
    public MessageCommentBean setCommentId(String commentId) {
        this.commentId = commentId;
        return this;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MessageCommentBean setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MessageCommentBean setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public MessageCommentBean setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public MessageCommentBean setParentName(String parentName) {
        this.parentName = parentName;
        return this;
    }

    public MessageCommentBean setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
        return this;
    }

    public MessageCommentBean setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
        return this;
    }

    public MessageCommentBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Lists every field except deleted, so two beans that differ only in that flag print the same
     * text; a null string prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "MessageCommentBean{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", userName='" + userName + '\'' +
                ", userId='" + userId + '\'' +
                ", delFlag=" + delFlag +
                ", readFlag=" + readFlag +
                ", parentId='" + parentId + '\'' +
                ", parentName='" + parentName + '\'' +
                ", replyCommentId='" + replyCommentId + '\'' +
                ", commentId='" + commentId + '\'' +
                ", createTime=" + createTime +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    /**
     * Fills only id, content, userName, delFlag and creatorId; the reply, read and timestamp
     * fields keep their defaults of null, false and 0.
     */
    public MessageCommentBean(String id, String content, String userName, boolean delFlag, String creatorId) {
        this.id = id;
        this.content = content;
        this.userName = userName;
        this.delFlag = delFlag;
        this.creatorId = creatorId;
    }


}

/*
 * Holds one comment attached to a message and is the element type of MainMessageBean's comment
 * list, whose size getCommentSize can fall back on. Its fields cover the author, the reply target,
 * read and deletion flags, a long timestamp and an image URL. Setters for the reply-target and
 * read fields return this for chaining, and the rest return void. The only logic is the
 * five-argument constructor and the toString text.
 */
package zenmeto.cn.xiaohui.cof.ben;

import zenmeto.cn.xiaohui.cof.base.BaseBen;

import org.jetbrains.annotations.NotNull;

public class NoticeMessageBean extends BaseBen {
    private String commentId;
    /**
     * Stored as a long number, while the message it belongs to keeps its own creation time as a
     * String.
     */
    private  long createTime;
    /**
     * Independent of delFlag; neither flag's setter touches the other flag.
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
     * The no-argument form leaves strings null, flags false and createTime 0.
     */
    public NoticeMessageBean() {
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
     * Returns this, so several reply fields can be set in one chained call.
     */
    public NoticeMessageBean setCommentId(String commentId) {
        this.commentId = commentId;
        return this;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public NoticeMessageBean setCreateTime(long createTime) {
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

    public NoticeMessageBean setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public NoticeMessageBean setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public NoticeMessageBean setParentName(String parentName) {
        this.parentName = parentName;
        return this;
    }

    /**
     * Returns this, so marking a comment read can be part of the same chain.
     */
    public NoticeMessageBean setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
        return this;
    }

    public NoticeMessageBean setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
        return this;
    }

    public NoticeMessageBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    @NotNull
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
     * Sets only id, content, userName, delFlag and creatorId; parentId, replyCommentId, readFlag,
     * createTime and the other fields stay at their defaults.
     */
    public NoticeMessageBean(String id, String content, String userName, boolean delFlag, String creatorId) {
        this.id = id;
        this.content = content;
        this.userName = userName;
        this.delFlag = delFlag;
        this.creatorId = creatorId;
    }


}

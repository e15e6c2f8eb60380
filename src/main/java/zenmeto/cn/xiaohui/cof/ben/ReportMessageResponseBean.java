/*
 * Holds the server's description of a post as plain fields, each with a getter and a void setter,
 * and no other logic. Its fields mirror MainMessageBean, with three differences. It does not
 * extend BaseBen, it stores the count as commentCount with no fallback to the comment list, and it
 * types likes, comments and recipients as wildcard lists.
 */
package zenmeto.cn.xiaohui.cof.ben;

import java.util.List;

public class ReportMessageResponseBean {
    private int accessMode;
    private int awesomeCount;
    private boolean awesomeFlag;
    /**
     * A List<?> can be read only as Object elements and accepts no non-null additions, so callers
     * must cast the elements or replace the whole list through setAwesomeList.
     */
    private List<?> awesomeList;
    private List<?> comment;
    /**
     * Returned as stored; unlike getCommentSize on MainMessageBean, a 0 here is not replaced by
     * the comment list size.
     */
    private int commentCount;
    private boolean commentEnable;
    private String content;
    /**
     * Kept as text, while the comment beans keep createTime as a long.
     */
    private String createTime;
    private String creatorId;
    private boolean delFlag;
    private List<String> filePath;
    private int fileType;
    private String id;
    private String imageUrl;
    /**
     * A wildcard list like awesomeList; this class does not fix its element type.
     */
    private List<?> person;
    /**
     * A double, whereas MainMessageBean keeps price as a float and the request bean as a boxed
     * Float.
     */
    private double price;
    /**
     * Primitive, so it reads false when never set, unlike the boxed share field of the request
     * bean.
     */
    private boolean share;
    private String shareInfo;
    private String spaceIconPath;
    private String spaceTitle;
    private String spaceUrl;
    private int type;
    private String userName;

    public int getAccessMode() {
        return accessMode;
    }

    public int getAwesomeCount() {
        return awesomeCount;
    }

    public List<?> getAwesomeList() {
        return awesomeList;
    }

    public List<?> getComment() {
        return comment;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public List<String> getFilePath() {
        return filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<?> getPerson() {
        return person;
    }

    public double getPrice() {
        return price;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public String getSpaceIconPath() {
        return spaceIconPath;
    }

    public String getSpaceTitle() {
        return spaceTitle;
    }

    public String getSpaceUrl() {
        return spaceUrl;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAwesomeFlag() {
        return awesomeFlag;
    }

    public boolean isCommentEnable() {
        return commentEnable;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public boolean isShare() {
        return share;
    }

    public void setAccessMode(int accessMode) {
        this.accessMode = accessMode;
    }

    public void setAwesomeCount(int awesomeCount) {
        this.awesomeCount = awesomeCount;
    }

    public void setAwesomeFlag(boolean awesomeFlag) {
        this.awesomeFlag = awesomeFlag;
    }

    /**
     * Stores the caller's list reference rather than copying into a new list, so later changes to
     * that list show through this bean.
     */
    public void setAwesomeList(List<?> awesomeList) {
        this.awesomeList = awesomeList;
    }

    public void setComment(List<?> comment) {
        this.comment = comment;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentEnable(boolean commentEnable) {
        this.commentEnable = commentEnable;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public void setFilePath(List<String> filePath) {
        this.filePath = filePath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Accepts a list of any element type, since the field is List<?>; nothing checks what the list
     * holds.
     */
    public void setPerson(List<?> person) {
        this.person = person;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setSpaceIconPath(String spaceIconPath) {
        this.spaceIconPath = spaceIconPath;
    }

    public void setSpaceTitle(String spaceTitle) {
        this.spaceTitle = spaceTitle;
    }

    public void setSpaceUrl(String spaceUrl) {
        this.spaceUrl = spaceUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

/*
 * Carries one posted message as a plain data holder: its text, creator, attached files, share
 * details, like state and attached comments. Two getters compute their result instead of just
 * returning a field. The like list is created on first read, and the comment count falls back to
 * the size of the attached comment list. Callers can rely on getAwesomeList never returning null,
 * while getComment and the other list getters may return null.
 */
package zenmeto.cn.xiaohui.cof.ben;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.cof.base.BaseBen;

public class MainMessageBean extends BaseBen {
    private int accessMode;
    private int awesomeCount;
    private boolean awesomeFlag;
    /**
     * Starts null and is filled only by getAwesomeList; with no setter, adding to the list that
     * getter returns is the only way this class's methods let its contents change.
     */
    private List<MessageRaiseBean> awesomeList;
    /**
     * Entries are NoticeMessageBean objects; getCommentSize reads this list's size when
     * commentSize is 0.
     */
    private List<NoticeMessageBean> comment;
    private boolean commentEnable;
    private boolean commentFlag;
    /**
     * Zero means no explicit count was set; getCommentSize then counts the list instead.
     */
    private int commentSize;
    private String companyName;
    private String content;
    private String createTime;
    private String creatorId;
    private boolean delFlag;
    private List<String> fileExtendAttr;
    private List<String> filePath; //文件路径
    private int fileType;
    private String id;
    private String imageUrl;
    private List<RequestPersonBean> person;
    private float price;
    private boolean share;
    private String shareInfo;
    private String spaceIconPath;
    private String spaceTitle;//动态名称
    private String spaceUrl;
    private int type;
    private String userName;//动态发布者的用户名

    public int getAccessMode() {
        return accessMode;
    }

    public int getAwesomeCount() {
        return awesomeCount;
    }

    /**
     * On the first call with a null field, creates an empty ArrayList and stores it. Every later
     * call returns that same list object, so items added to it stay attached to this bean.
     */
    public List<MessageRaiseBean> getAwesomeList() {
        if (awesomeList == null) {
            awesomeList = new ArrayList<>();
        }
        return awesomeList;
    }

    public List<NoticeMessageBean> getComment() {
        return comment;
    }

    /**
     * Prefers the stored count and uses the list size only when that count is 0. Example:
     * commentSize 0 with three comments returns 3; commentSize 5 with two comments returns 5;
     * commentSize 0 with a null list returns 0.
     */
    public int getCommentSize() {
        if (commentSize == 0) {
            return comment == null ? 0 : comment.size();
        }
        return commentSize;
    }

    public String getCompanyName() {
        return companyName;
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

    public List<String> getFileExtendAttr() {
        return fileExtendAttr;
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

    public List<RequestPersonBean> getPerson() {
        return person;
    }

    public float getPrice() {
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

    public void setAwesomeCount(int awesomeCount) {
        this.awesomeCount = awesomeCount;
    }

    public void setAwesomeFlag(boolean awesomeFlag) {
        this.awesomeFlag = awesomeFlag;
    }

    public void setComment(List<NoticeMessageBean> comment) {
        this.comment = comment;
    }

    public void setCommentSize(int commentSize) {
        this.commentSize = commentSize;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFileExtendAttr(List<String> fileExtendAttr) {
        this.fileExtendAttr = fileExtendAttr;
    }

    public void setFilePath(List<String> filePath) {
        this.filePath = filePath;
    }

    /**
     * Unlike the other setters here, this one returns this, so it can sit inside a chained
     * expression.
     */
    public MainMessageBean setFileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

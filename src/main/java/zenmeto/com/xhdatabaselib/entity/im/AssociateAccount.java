/*
 * Holds one associated account entry: owning group id, company name and logo, chat server id and
 * API string, the imUser and imPwd strings, display names and avatars, unread flag and count, top
 * and visible flags, and last update time. It is a mutable holder with a full constructor, a
 * no-arg constructor, and one getter and setter per field. Nothing here ties hasUnread to
 * unReadMsgCount; the two are set independently.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import java.util.Date;

public class AssociateAccount {
    /**
     * Only id is boxed and may be null. The other numeric and boolean fields can never be null and
     * default to 0 and false.
     */
    private Long id;
    private long groupId;
    /**
     * Independent of unReadMsgCount: setting the count to 0 does not clear this flag, and a
     * positive count does not set it.
     */
    private boolean hasUnread;
    /**
     * Stored by reference. The constructor, setter and getter all share the caller's Date object,
     * so mutating that Date changes this entity's value too.
     */
    private Date updateTime;
    private String companyName;
    private long chatServerId;
    private boolean top;
    private String xiaohuiHao;
    private String trueName;
    private String avatar;
    private String avatarUrl;
    /**
     * A long counter with no bounds check; a negative value is stored as given.
     */
    private long unReadMsgCount;
    private String chatServerApi;
    private String imUser;
    private String imPwd;
    private String companyLogo;
    private boolean visible;

    /**
     * Assigns all seventeen fields in declaration order with no validation or copying.
     */
    public AssociateAccount(Long id, long groupId, boolean hasUnread, Date updateTime, String companyName, long chatServerId, boolean top, String xiaohuiHao, String trueName, String avatar, String avatarUrl, long unReadMsgCount, String chatServerApi, String imUser, String imPwd, String companyLogo, boolean visible) {
        this.id = id;
        this.groupId = groupId;
        this.hasUnread = hasUnread;
        this.updateTime = updateTime;
        this.companyName = companyName;
        this.chatServerId = chatServerId;
        this.top = top;
        this.xiaohuiHao = xiaohuiHao;
        this.trueName = trueName;
        this.avatar = avatar;
        this.avatarUrl = avatarUrl;
        this.unReadMsgCount = unReadMsgCount;
        this.chatServerApi = chatServerApi;
        this.imUser = imUser;
        this.imPwd = imPwd;
        this.companyLogo = companyLogo;
        this.visible = visible;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getChatServerApi() {
        return this.chatServerApi;
    }

    public long getChatServerId() {
        return this.chatServerId;
    }

    public String getCompanyLogo() {
        return this.companyLogo;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public boolean getHasUnread() {
        return this.hasUnread;
    }

    public Long getId() {
        return this.id;
    }

    public String getImPwd() {
        return this.imPwd;
    }

    public String getImUser() {
        return this.imUser;
    }

    public boolean getTop() {
        return this.top;
    }

    public String getTrueName() {
        return this.trueName;
    }

    public long getUnReadMsgCount() {
        return this.unReadMsgCount;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public boolean getVisible() {
        return this.visible;
    }

    public String getXiaohuiHao() {
        return this.xiaohuiHao;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setChatServerApi(String chatServerApi) {
        this.chatServerApi = chatServerApi;
    }

    public void setChatServerId(long chatServerId) {
        this.chatServerId = chatServerId;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setUnReadMsgCount(long unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    /**
     * Keeps the given Date without copying it; null is accepted.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setXiaohuiHao(String xiaohuiHao) {
        this.xiaohuiHao = xiaohuiHao;
    }

    /**
     * Leaves id, all strings and updateTime null, groupId, chatServerId and unReadMsgCount at 0,
     * and hasUnread, top and visible false.
     */
    public AssociateAccount() {
    }
}

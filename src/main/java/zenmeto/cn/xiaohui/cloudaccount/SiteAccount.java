/*
 * Account record for an internal site bound through a third-party vendor, filled by Gson from
 * snake_case keys: user name, role, vendor id and name, ref id and access URL. The sender of a
 * shared account is kept in a Desktop.From object. The from-setters write both the superclass copy
 * and that object, while the from-getters read only the object. Sharing is decided from the SRC_*
 * source codes, and display text is built from the vendor name and user name.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import com.google.gson.annotations.SerializedName;

import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;

/**
 * 内部站点
 */
public class SiteAccount extends AbstractCloudAccount {
    public static final String CLOUD_ACCOUNT = "SiteAccount";

    /**
     * 用户在第三方名称
     */
    @SerializedName("user_name")
    private String userName;

    /**
     * 登录名称
     */
    @SerializedName("user_token")
    private String userToken;

    /**
     * 用户角色
     */
    @SerializedName("user_role")
    private String userRole;

    private Boolean select;
    /**
     * 用户绑定id
     */
    private String user_thirdparty_id;

    @SerializedName("access_url")
    private String accessUrl;

    /**
     * Sender of a shared account; null until setFrom or one of the from-setters runs, and those
     * setters create it on demand.
     */
    private Desktop.From from;

    /**
     * 第三方ID
     */
    @SerializedName("thirdparty_id")
    private String thirdPartyId;

    public String getRefId() {
        return refId;
    }

    @SerializedName("ref_id")
    private String refId;

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getAccessUrl() {
        return accessUrl;
    }


    /**
     * 第三方厂商名
     */
    @SerializedName("thirdparty_name")
    private String thirdPartyName;

    private String token;

    /**
     * Source codes compared against getSrcId; code 1 is the default, and codes 2 to 4 all count as
     * shared in isShared.
     */
    public static final int SRC_MANUAL = 1;//视点原来的，手动生成的

    public static final int SRC_SHARED = 2;//分享的

    public static final int SRC_PHONE_SHARED = 3;//手机上点分享生成的视点

    public static final int SRC_FRIEND_SHARED = 4;//好友分享生成的视点

    @Override
    protected int getDefaultSrcId() {
        return SRC_MANUAL;
    }

    public String getSiteAccountId() {
        return user_thirdparty_id;
    }

    public Boolean getSelect() {
        return select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    /**
     * 是否为PowerONE视点[第三方厂商]
     */
    public boolean isPowerONE() {
        // The constant is on the left of equals, so a null vendor id returns false instead of
        // throwing.
        return "1".equals(thirdPartyId);
    }

    /**
     * 是否为首点云视点
     */
    public boolean isShouDianYun() {
        return "2".equals(thirdPartyId);
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    /**
     * 管理员视点
     */
    public boolean isRoot() {
        // Case-insensitive, so Root or ROOT also match; a null user name gives false.
        return "root".equalsIgnoreCase(this.userName);
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    /**
     * Poid and ref id are the same field, so setPoid overwrites the value that getRefId returns.
     */
    public String getPoid() {
        return refId;
    }

    public void setPoid(String poid) {
        this.refId = poid;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setSiteAccountId(String id) {
        this.user_thirdparty_id = id;
    }

    public void setFrom(Desktop.From from) {
        this.from = from;
        // A null argument clears the sender without touching the superclass copies, and the
        // getters then return empty strings.
        if (from == null) {
            return;
        }
        setFromMobile(from.mobile);
        setFromNickName(from.nickname);
    }

    @Override
    public String getFromNickName() {
        // Returns an empty string instead of null when no sender is set; the superclass copy is
        // not read.
        if (from == null) {
            return "";
        }
        return from.nickname;
    }

    @Override
    public void setFromNickName(String fromNickName) {
        // The superclass copy is updated first, then From is created if needed, so this class's
        // getter sees the same value.
        super.setFromNickName(fromNickName);
        if (from == null) {
            from = new Desktop.From();
        }
        from.nickname = fromNickName;
    }

    @Override
    public String getFromMobile() {
        if (from == null) {
            return "";
        }
        return from.mobile;
    }

    @Override
    public void setFromMobile(String fromMobile) {
        super.setFromMobile(fromMobile);
        if (from == null) {
            from = new Desktop.From();
        }
        from.mobile = fromMobile;
    }

    @Override
    public boolean isShared() {
        // For example, source 3 counts as shared and source 1 does not.
        return getSrcId() == SRC_SHARED || getSrcId() == SRC_PHONE_SHARED || getSrcId() == SRC_FRIEND_SHARED;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    @Override
    public String getDisplayName() {
        return getThirdPartyName();
    }

    @Override
    public String getDisplayDesc() {
        // For example, vendor name A and user name bob give "[A] bob"; a null part prints as the
        // text null.
        return "[" + getThirdPartyName() + "] " + getUserName();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}

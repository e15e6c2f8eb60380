/*
 * Holds one remote-desktop entry decoded from JSON by Gson, where @SerializedName maps wire keys
 * such as username, sub_privilege and serial_code onto fields with different Java names. Identity
 * comes from the inherited id: equals and hashCode both use getId(), so two entries with the same
 * id match in sets and maps whatever their other fields hold. Sender details live in the nested
 * From object and tunnel details in the nested Vpn object. The single-value setters create both
 * lazily, so callers can fill them one field at a time. The sender setters also push mobile and
 * nickname up to the superclass, which keeps both copies aligned.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Desktop extends AbstractDesktop {
    //用户个人桌面endpoint账号密码认证类型
    private String ip;
    private int type;
    /**
     * Boxed, so it stays null when the JSON has no port, unlike type, which falls back to 0.
     */
    private Integer port;
    private String domain;//域名
    /**
     * Gson reads this from the lowercase key username; the field name itself is not used on the
     * wire.
     */
    @SerializedName("username")
    private String userName;//用户名
    private String password;//密码
    private String desktop_id;//桌面id
    private String p2p_id;//p2p连接id
    @SerializedName("sub_privilege")
    public int needSecondVerify;//0不需要验证码，1需要验证码
    private int catalog;//0异地，1本地，2游戏
    @SerializedName("serial_code")
    private String serial_id;//硬件ID
    @SerializedName("powerdude_scan_key")
    public String scanKey;//扫码认证key
    @SerializedName("powerdude_remark")
    public String xzRemark;//行者备注
    /**
     * Boxed, so it stays null until set or decoded; callers that unbox getSelect() must handle
     * that case.
     */
    private Boolean select;//选中，强制验证码需要要勾选
    @SerializedName("allow_share")
    private boolean allowShare;//是否允许分享，默认不允许
    private boolean can_share_meeting;//是否允许分享会议，默认不允许
    private int device_mode;//设备模式 0来自主机，1来自展示区,2来自会议
    private String device_name;//设备名
    @SerializedName("privilege")
    public String permission; // 权限判断 不用传
    @SerializedName("property")
    private int property;//办公桌面类型 1自己 2跟我共享的 3我共享出去的
    @SerializedName("orig_src_id")
    private int origSrcId;//原始来源id，15和16为办公桌面
    /**
     * Null whenever the JSON has no from object; the sender getters below then return an empty
     * string instead of null.
     */
    private From from;
    /**
     * Null until decoded or until any setVpn* call creates it; getVpn() can therefore return null.
     */
    private Vpn vpn;
    private int linkStatus;//连接状态
    private int orig_id;//原始coid
    private String message_privilege;//UDP 消息鉴权 该字段存在桌面列表只做坞平台等兼容广播使用

    /**
     * Checks the inherited getSrcId(), not origSrcId; only the value 5 counts as a trial.
     */
    public boolean isTrial(){
        return getSrcId()==5;
    }
    /**
     * Named values for the property field; 4 exists only here and is not listed in the field's own
     * note.
     */
    public static class Property {
        public static final int property1 = 1;//自己的
        public static final int property2 = 2; //跟我共享的
        public static final int property3 = 3;//我共享出去的
        public static final int property4 = 4;//主机
    }


    @Override
    public boolean equals(Object obj) {
        // Equal only for the exact same runtime class with an equal id, so a subclass instance
        // never equals a Desktop; hashCode uses the same id to stay consistent.
        return obj != null && obj.getClass().equals(getClass()) && ((Desktop) obj).getId().equals(getId());
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public boolean isCanShareMeeting() {
        return can_share_meeting;
    }

    public void setCanShareMeeting(boolean canShareMeeting) {
        this.can_share_meeting = canShareMeeting;
    }

    public static class CloudDesktopType {
        public static final int officeSrc15 = 15;//共享办公
        public static final int officeSrc16 = 16;//专属办公
    }

    /**
     * Compares origSrcId, not the inherited source id; for example origSrcId 16 gives true and 5
     * gives false.
     */
    public boolean isOfficeDesktop() {
        return getOrigSrcId() == CloudDesktopType.officeSrc15
                || getOrigSrcId() == CloudDesktopType.officeSrc16;
    }

    public int getCatalog() {
        return catalog;
    }

    public String getDesktop_id() {
        return desktop_id;
    }

    public int getDeviceMode() {
        return device_mode;
    }

    public String getDeviceName() {
        return device_name;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Returns an empty string only when from is null; if from exists but im_username was never
     * set, null comes back.
     */
    public String getFromImUser() {
        if (from==null){
            return "";
        }
        return from.im_username;
    }

    @Override
    public String getFromMobile() {
        if (from==null){
            return  "";
        }
        return from.mobile;
    }

    @Override
    public String getFromNickName() {
        if (from==null){
            return  "";
        }
        return from.nickname;
    }

    public String getIp() {
        return ip;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    public String getMessage_privilege() {
        return message_privilege;
    }

    @Override
    public String getName() {
        return super.getName();
    }

    public int getNeedSecondVerify() {
        return needSecondVerify;
    }

    public int getOrigSrcId() {
        return origSrcId;
    }

    public int getOrig_id() {
        return orig_id;
    }

    public String getP2p_id() {
        return p2p_id;
    }

    public String getPassword() {
        return password;
    }

    public String getPermission() {
        return permission;
    }

    public Integer getPort() {
        return port;
    }

    public int getProperty() {
        return property;
    }

    public Boolean getSelect() {
        return select;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public Vpn getVpn() {
        return vpn;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals; an entry whose id changes while it sits in a hash
        // set or map can no longer be found there.
        return getId().hashCode();
    }

    public void setCatalog(int catalog) {
        this.catalog = catalog;
    }

    public void setDesktop_id(String desktop_id) {
        this.desktop_id = desktop_id;
    }

    public void setDeviceMode(int deviceMode) {
        this.device_mode = deviceMode;
    }

    public void setDeviceName(String deviceName) {
        this.device_name = deviceName;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public void setFromMobile(String fromMobile) {
        super.setFromMobile(fromMobile);
        if (from==null){
            from=new From();
        }
        from.mobile=fromMobile;
    }

    /**
     * Unlike mobile and nickname, the IM user name is kept only in the nested object and is not
     * forwarded to the superclass.
     */
    public void setFromImUser(String imUserName) {
        if (from==null){
            from=new From();
        }
        from.im_username=imUserName;
    }

    @Override
    public void setFromNickName(String fromNick) {
        super.setFromNickName(fromNick);
        if (from==null){
            from=new From();
        }
        from.nickname=fromNick;
    }
    /**
     * Stores the given object and then copies its mobile and nickname into the superclass through
     * the setters; for example from{mobile=a, nickname=b} leaves super holding a and b. Passing
     * null clears the nested object but leaves the superclass values unchanged.
     */
    public void setFrom(From from){
        this.from=from;
        if (from==null){
            return;
        }
        setFromMobile(from.mobile);
        setFromNickName(from.nickname);
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public void setMessage_privilege(String message_privilege) {
        this.message_privilege = message_privilege;
    }

    @Override
    public void setName(String name) {
        super.setName(name);
    }

    public void setNeedSecondVerify(int needSecondVerify) {
        this.needSecondVerify = needSecondVerify;
    }

    public void setOrigSrcId(int origSrcId) {
        this.origSrcId = origSrcId;
    }

    public void setOrig_id(int orig_id) {
        this.orig_id = orig_id;
    }

    public void setP2p_id(String p2p_id) {
        this.p2p_id = p2p_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Creates the Vpn holder on first use; none of these setters ever resets it to null, so
     * calling any of them makes getVpn() non-null.
     */
    public void setVpnAccount(String vpnAccount) {
        if (vpn == null) {
            vpn = new Vpn();
        }
        vpn.vpn_account = vpnAccount;
    }

    public void setVpnHub(String vpnHub) {
        if (vpn == null) {
            vpn = new Vpn();
        }
        vpn.vpn_hub = vpnHub;
    }

    public void setVpnIp(String vpnIp) {
        if (vpn == null) {
            vpn = new Vpn();
        }
        vpn.vpn_ip = vpnIp;
    }

    public void setVpnPassword(String vpnPassword) {
        if (vpn == null) {
            vpn = new Vpn();
        }
        vpn.vpn_password = vpnPassword;
    }

    public void setVpnPort(Integer vpnPort) {
        if (vpn == null) {
            vpn = new Vpn();
        }
        vpn.vpn_port = vpnPort;
    }

    public void setVpnType(Integer vpnType) {
        if (vpn == null) {
            vpn = new Vpn();
        }
        vpn.vpn_type = vpnType;
    }

    @Override
    public String toString() {
        // Nested from and vpn are printed through their own toString, or as null when absent.
        return "Desktop{" + "ip='" + ip + '\'' + ", type=" + type + ", port=" + port + ", domain='" + domain + '\'' + ", userName='" + userName + '\'' + ", password='" + password + '\'' + ", desktop_id='" + desktop_id + '\'' + ", p2p_id='" + p2p_id + '\'' + ", needSecondVerify=" + needSecondVerify + ", catalog=" + catalog + ", serial_id='" + serial_id + '\'' + ", scanKey='" + scanKey + '\'' + ", xzRemark='" + xzRemark + '\'' + ", select=" + select + ", allowShare=" + allowShare + ", can_share_meeting=" + can_share_meeting + ", device_mode=" + device_mode + ", device_name='" + device_name + '\'' + ", permission='" + permission + '\'' + ", property=" + property + ", origSrcId=" + origSrcId + ", from=" + from + ", vpn=" + vpn + ", linkStatus=" + linkStatus + ", orig_id=" + orig_id + ", message_privilege='" + message_privilege + '\'' + '}';
    }

    /**
     * Tunnel settings with public fields, so Gson, the setVpn* helpers above and other callers can
     * all write them directly or through the setters with the same effect.
     */
    public static class Vpn implements Serializable {
        public String vpn_ip;
        public Integer vpn_port;
        public Integer vpn_type;//0L2TP,1PPTP,2 SSLVpn,3SoftEtherVpn,4IPsec,5L3Vpn
        public String vpn_hub;//SsetherVpn Socks5
        public String vpn_account;//SsetherVpn Socks5
        public String vpn_password;//SsetherVpn Socks5

        public String getVpn_account() {
            return vpn_account;
        }

        public String getVpn_hub() {
            return vpn_hub;
        }

        public String getVpn_ip() {
            return vpn_ip;
        }

        public String getVpn_password() {
            return vpn_password;
        }

        public Integer getVpn_port() {
            return vpn_port;
        }

        public Integer getVpn_type() {
            return vpn_type;
        }

        public void setVpn_account(String vpn_account) {
            this.vpn_account = vpn_account;
        }

        public void setVpn_hub(String vpn_hub) {
            this.vpn_hub = vpn_hub;
        }

        public void setVpn_ip(String vpn_ip) {
            this.vpn_ip = vpn_ip;
        }

        public void setVpn_password(String vpn_password) {
            this.vpn_password = vpn_password;
        }

        public void setVpn_port(Integer vpn_port) {
            this.vpn_port = vpn_port;
        }

        public void setVpn_type(Integer vpn_type) {
            this.vpn_type = vpn_type;
        }

        @Override
        public String toString() {
            return "Vpn{" + "vpn_ip='" + vpn_ip + '\'' + ", vpn_port=" + vpn_port + ", vpn_type=" + vpn_type + ", vpn_hub='" + vpn_hub + '\'' + ", vpn_account='" + vpn_account + '\'' + ", vpn_password='" + vpn_password + '\'' + '}';
        }
    }

    /**
     * Sender of a shared desktop; Desktop keeps its mobile and nickname aligned with the
     * superclass, but not im_username.
     */
    public static class From implements Serializable {
        public String mobile;
        public String nickname;
        public String im_username;

        public String getIm_username() {
            return im_username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setIm_username(String im_username) {
            this.im_username = im_username;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        @Override
        public String toString() {
            return "From{" + "mobile='" + mobile + '\'' + ", nickname='" + nickname + '\'' + ", im_username='" + im_username + '\'' + '}';
        }
    }
}

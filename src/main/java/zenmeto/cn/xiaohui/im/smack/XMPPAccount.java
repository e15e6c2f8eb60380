/*
 * Mutable bean for one chat account. It holds the login name, domain and password, the connection
 * host, port and resource, company details, display name, avatar, robot address and a xiaohuiHao
 * value. Identity rests on userName, domain and companyId only, and equals, hashCode and toString
 * all use exactly those three.
 */
package zenmeto.cn.xiaohui.im.smack;

import java.util.Objects;

public class XMPPAccount {
    private String userName;
    private String domain;
    /**
     * Left out of toString, equals and hashCode.
     */
    private String password;
    /**
     * A primitive, so an unset company id is 0 and still takes part in equality.
     */
    private long companyId;
    private String companyName;
    private String companyLogo;
    private String trueName;
    private String avatarURL;
    private String robotNameAtDomain;
    private String host;
    /**
     * Defaults to 0 until setPort is called.
     */
    private int port;
    private String resourceName;
    private String xiaohuiHao;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getRobotNameAtDomain() {
        return robotNameAtDomain;
    }

    public void setRobotNameAtDomain(String robotNameAtDomain) {
        this.robotNameAtDomain = robotNameAtDomain;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getXiaohuiHao() {
        return xiaohuiHao;
    }

    public void setXiaohuiHao(String xiaohuiHao) {
        this.xiaohuiHao = xiaohuiHao;
    }

    @Override
    public String toString() {
        return "XMPPAccount{" +
                "userName='" + userName + '\'' +
                ", domain='" + domain + '\'' +
                ", companyId=" + companyId +
                '}';
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the equals/hashCode
        // contract. Changing any of them while the account is a HashMap key or HashSet element
        // makes it unfindable.
        return Objects.hash(userName, domain, companyId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals an XMPPAccount, even with
        // the same fields.
        if (o == null || getClass() != o.getClass()) return false;
        XMPPAccount account = (XMPPAccount) o;
        // Objects.equals treats two null names or domains as equal. Two accounts that differ only
        // in password, host or port are equal.
        return companyId == account.companyId && Objects.equals(userName, account.userName) && Objects.equals(domain, account.domain);
    }
}

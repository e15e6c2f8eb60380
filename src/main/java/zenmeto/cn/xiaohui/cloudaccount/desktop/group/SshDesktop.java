/*
 * Holds one SSH desktop entry as exchanged through Gson: connection details, a re-share flag, the
 * sharer and a selection flag, on top of the fields of AbstractDesktop. The sharer is kept in a
 * Desktop.From object, and the sharer mobile and nickname setters and getters keep that object in
 * step with the inherited fields. Equality and hashing both use getId() alone.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import com.google.gson.annotations.SerializedName;

import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;

public class SshDesktop extends AbstractDesktop {
    /**
     * Gson reads this from the key ssh_id; allowShare below likewise maps to allow_share.
     */
    @SerializedName("ssh_id")
    private String sshId;
    private String ip;
    private Integer port;
    private String username;
    private String password;
    @SerializedName("allow_share")
    private boolean allowShare;

    private Desktop.From from;
    /**
     * Boxed so it can be unset: isSelect treats null as false, while getSelect returns the stored
     * value as is.
     */
    private Boolean select;

    @Override
    public String toString() {
        return "SshDesktop{" +
                "sshId='" + sshId + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", allowShare=" + allowShare +
                ", from=" + from +
                ", select=" + select +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries are equal when both are SshDesktop and have equal ids, whatever their other
        // fields hold. The other entry's getId() must be non-null for this to work.
        return obj != null && obj instanceof SshDesktop && ((SshDesktop) obj).getId().equals(getId());
    }
    public String getSshId() {
        return sshId;
    }

    public void setSshId(String sshId) {
        this.sshId = sshId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    /**
     * Stores the object first so that the two setters below write into it instead of creating a
     * new one. Passing null leaves the inherited sharer fields as they were, but the getters then
     * return empty strings.
     */
    public void setFrom(Desktop.From from) {
        this.from = from;
        if (from == null) {
            return;
        }
        setFromMobile(from.mobile);
        setFromNickName(from.nickname);
    }

    @Override
    public void setFromMobile(String fromMobile){
        super.setFromMobile(fromMobile);
        if (from == null) {
            from = new Desktop.From();
        }
        from.mobile = fromMobile;
    }
    @Override
    public void setFromNickName(String fromNickName){
        super.setFromNickName(fromNickName);
        if (from == null) {
            from = new Desktop.From();
        }
        from.nickname = fromNickName;
    }

    @Override
    public String getFromMobile() {
        // Reads from the From object, not from the inherited field, so it returns an empty string
        // when there is no From object.
        if(from==null){
            return "";
        }

        return from.mobile;
    }

    @Override
    public String getFromNickName() {
        if (from == null) {
            return "";
        }
        return from.nickname;
    }
    public boolean isSelect() {
        return select != null && select;
    }

    /**
     * There are two overloads so that both primitive and boxed values can be passed; only the
     * boxed one can store null.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    public Boolean getSelect(){
        return select;
    }


    @Override
    public int hashCode() {
        // Consistent with equals: only the id is hashed.
        return getId().hashCode();
    }
}

/*
 * Serializable bundle for switching between associated accounts. It holds the target account's IM
 * user, display name, avatar URL and chat server id, and the current account's IM user and chat
 * server id. It can also carry the cross-domain call that goes with the switch. It is plain data
 * with getters, setters and a toString for logging.
 */
package zenmeto.com.xhbizlib.model;

import java.io.Serializable;

public class SwitchAssociateAccountBean implements Serializable {

    /**
     * 跨域来电
     */
    private AcrossDomainCallBo acrossDomainCallBo;

    /**
     * The target fields describe the account being switched to; none is checked or required by
     * this class.
     */
    private String targetImUser;

    private String targetUserName;

    private String targetAvatarUrl;

    /**
     * Both server ids read 0 until set, since neither has an initializer.
     */
    private long targetChatServerId;

    private long currentChatServerId;

    private String currentImUser;

    public AcrossDomainCallBo getAcrossDomainCallBo() {
        return acrossDomainCallBo;
    }

    public void setAcrossDomainCallBo(AcrossDomainCallBo acrossDomainCallBo) {
        this.acrossDomainCallBo = acrossDomainCallBo;
    }

    public String getTargetImUser() {
        return targetImUser;
    }

    public void setTargetImUser(String targetImUser) {
        this.targetImUser = targetImUser;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getTargetAvatarUrl() {
        return targetAvatarUrl;
    }

    public void setTargetAvatarUrl(String targetAvatarUrl) {
        this.targetAvatarUrl = targetAvatarUrl;
    }

    public long getTargetChatServerId() {
        return targetChatServerId;
    }

    public void setTargetChatServerId(long targetChatServerId) {
        this.targetChatServerId = targetChatServerId;
    }

    public String getCurrentImUser() {
        return currentImUser;
    }

    public void setCurrentImUser(String currentImUser) {
        this.currentImUser = currentImUser;
    }

    public long getCurrentChatServerId() {
        return currentChatServerId;
    }

    public void setCurrentChatServerId(long currentChatServerId) {
        this.currentChatServerId = currentChatServerId;
    }

    @Override
    public String toString() {
        // The nested call is rendered through AcrossDomainCallBo.toString, or as null when no call
        // is attached.
        return "SwitchAssociateAccountBean{" +
                "acrossDomainCallBo=" + acrossDomainCallBo +
                ", targetImUser='" + targetImUser + '\'' +
                ", targetUserName='" + targetUserName + '\'' +
                ", targetAvatarUrl='" + targetAvatarUrl + '\'' +
                ", targetChatServerId=" + targetChatServerId +
                ", currentChatServerId=" + currentChatServerId +
                ", currentImUser='" + currentImUser + '\'' +
                '}';
    }
}

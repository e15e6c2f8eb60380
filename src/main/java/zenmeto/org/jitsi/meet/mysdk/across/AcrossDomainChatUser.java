/*
 * Plain data holder for a user profile returned by the chat server's user lookup;
 * AcrossChatUserService fills it by parsing the response body with Gson. SerializedName
 * annotations map server keys such as nick_name onto differently named fields. branchs and
 * position have no annotation and are matched by their own field names. The accessors only read
 * and write fields, and implementing Serializable lets instances go through Java serialization.
 */
package zenmeto.org.jitsi.meet.mysdk.across;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AcrossDomainChatUser implements Serializable{

    @SerializedName("nick_name")
    private String nickName;


    /**
     * The JSON key name fills userName, not nickName, which comes from nick_name.
     */
    @SerializedName("name")
    private String userName;

    @SerializedName("avatar")
    private String userAvatar;


    @SerializedName("mobile")
    private String userMobile;


    @SerializedName("email")
    private String userEmail;

    @SerializedName("domain")
    private String targetUserDomain;

    @SerializedName("logo")
    private String domainLogo;

    /**
     * If the online key is absent, Gson leaves this false; absent string keys leave their fields
     * null.
     */
    @SerializedName("online")
    private boolean isUserOnLine ;

    @SerializedName("im_user_pwd")
    private String imChatPwd;

    /**
     * Without SerializedName, Gson expects the JSON keys to be exactly branchs and position.
     */
    private String branchs;
    private String position;


    public String getBranchs() {
        return branchs;
    }

    public String getDomainLogo() {
        return domainLogo;
    }

    public String getImChatPwd() {
        return imChatPwd;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPosition() {
        return position;
    }

    public String getTargetUserDomain() {
        return targetUserDomain;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isUserOnLine() {
        return isUserOnLine;
    }

    public void setBranchs(String branchs) {
        this.branchs = branchs;
    }

    public void setDomainLogo(String domainLogo) {
        this.domainLogo = domainLogo;
    }

    public void setImChatPwd(String imChatPwd) {
        this.imChatPwd = imChatPwd;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTargetUserDomain(String targetUserDomain) {
        this.targetUserDomain = targetUserDomain;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserOnLine(boolean userOnLine) {
        isUserOnLine = userOnLine;
    }
}

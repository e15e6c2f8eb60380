/*
 * Serializable record of one chat server account, filled from JSON by Gson. Each field's
 * @SerializedName accepts either a snake_case or a camelCase key, so the same class can read
 * payloads that use either style. The nested ChatServerInfoResp wraps a list of these records
 * together with a result code and a message.
 */
package zenmeto.cn.xiaohui.system;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AcrossChatServerInfo implements Serializable {
    /**
     * When Gson reads, "user_name" or "userName" fills this field. When Gson writes, only the
     * value name "user_name" is used; the same holds for every annotated field here.
     */
    @SerializedName(value = "user_name", alternate = "userName")
    private String userName;
    @SerializedName(value = "nick_name", alternate = "nickName")
    private String nickName;
    @SerializedName(value = "im_user_name", alternate = "imUserName")
    private String imUserName;
    /**
     * This is a primitive long, so if neither key is present the value stays 0 instead of null.
     */
    @SerializedName(value = "chatserverId", alternate = "chatServerId")
    private long chatServerId;
    @SerializedName(value = "company_name", alternate = "companyName")
    private String companyName;
    @SerializedName(value = "chatserverApi", alternate = "chatServerApi")
    private String chatServerApi;
    /**
     * Reads the key "logo" or "companyLogo", even though the field is called companyLogo.
     */
    @SerializedName(value = "logo", alternate="companyLogo")
    private String companyLogo;

    public String getUserName() {
        return userName;
    }

    public String getChatServerApi() {
        return chatServerApi;
    }

    public void setChatServerApi(String chatServerApi) {
        this.chatServerApi = chatServerApi;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImUserName() {
        return imUserName;
    }


    public long getChatServerId() {
        return chatServerId;
    }

    public void setChatServerId(long chatServerId) {
        this.chatServerId = chatServerId;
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

    public static class ChatServerInfoResp implements Serializable {
        /**
         * The code can come from the key "code", "resCode" or "statusCode". The fields resMsg and
         * data have no annotation, so Gson matches them only by their exact field names.
         */
        @SerializedName(value="code", alternate = {"resCode", "statusCode"})
        public int resCode;
        public String resMsg;
        public List<AcrossChatServerInfo> data;
    }

    @Override
    public String toString() {
        return "AcrossChatServerInfo{" +
                "userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", imUserName='" + imUserName + '\'' +
                ", chatServerId=" + chatServerId +
                ", companyName='" + companyName + '\'' +
                ", chatServerApi='" + chatServerApi + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                '}';
    }
}

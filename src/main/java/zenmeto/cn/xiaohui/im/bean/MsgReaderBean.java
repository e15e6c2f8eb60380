/*
 * Holds one reader of a message: user name, nickname, avatar URL and read time as a long. Gson
 * fills headUrl and userName from differently named JSON keys. Accessors only store and return
 * values.
 */
package zenmeto.cn.xiaohui.im.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MsgReaderBean implements Serializable {
    /**
     * Gson maps the JSON key "avatar" to headUrl and "reader" to userName, so renaming the fields
     * keeps the wire format, but changing these annotations does not.
     */
    @SerializedName("avatar")
    private String headUrl;
    @SerializedName("reader")
    private String userName;
    private String nickName;
    private long readTime;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public long getReadTime() {
        return readTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "MsgReaderBean{" +
                "headUrl='" + headUrl + '\'' +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", readTime='" + readTime + '\'' +
                '}';
    }
}

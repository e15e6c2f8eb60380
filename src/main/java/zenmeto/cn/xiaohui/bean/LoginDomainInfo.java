/*
 * Parcelable holder for one login domain's account data, filled from JSON through the Gson names
 * on its fields and passed between Android components by writing it to and reading it from a
 * Parcel. The tacit flag is kept as an int to match its JSON form, while getTacit and setTacit
 * present it as a boolean. writeToParcel and the Parcel constructor must handle the nine fields in
 * the same order and with the same types, because the Parcel carries no field names. CREATOR is
 * how Android rebuilds instances from that stream.
 */
package zenmeto.cn.xiaohui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 域信息
 * 「domain」  域名
 * 「tacit」 为1时getTacit返回true,反之false
 */
public class LoginDomainInfo implements Parcelable {

    /** 	string	小灰域账号 */
    private String uid;
    /** 	string	域 */
    private String domain;
    /** 	string	im username */
    @SerializedName("im_user_name")
    private String imUserName;
    /** 	string	im userpassword */
    @SerializedName("im_user_pwd")
    private String imUserPwd;
    /** 	long	chatserver id */
    @SerializedName("chatserver_id")
    private long chatserverId;
    /** 	string	chatserver api */
    @SerializedName("chatserver_api")
    private String chatserverApi;
    /** 信息图片路径*/
    private String recommend_image;
    /** 更新时间 */
    @SerializedName("updated_at")
    private String updatedAt;
    /** 1表示true,0表示false*/
    @SerializedName("tacit")
    private int tacit;

    public String getChatserverApi() {
        return chatserverApi;
    }

    public long getChatserverId() {
        return chatserverId;
    }

    public String getDomain() {
        return domain;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getImUserPwd() {
        return imUserPwd;
    }

    public String getRecommend_image() {
        return recommend_image;
    }

    /**
     * Only the stored value 1 gives true; 0 gives false, and any other number, such as 2 or -1,
     * also gives false.
     */
    public boolean getTacit() {
        return tacit == 1;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setChatserverApi(String chatserverApi) {
        this.chatserverApi = chatserverApi;
    }

    public void setChatserverId(long chatserverId) {
        this.chatserverId = chatserverId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setImUserPwd(String imUserPwd) {
        this.imUserPwd = imUserPwd;
    }

    public void setRecommend_image(String recommend_image) {
        this.recommend_image = recommend_image;
    }

    /**
     * Stores 1 for true and 0 for false, so a value set here always reads back the same through
     * getTacit.
     */
    public void setTacit(boolean tacit) {
        this.tacit = tacit ? 1 : 0;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        return "LoginDomainInfo{" +
                "uid='" + uid + '\'' +
                ", domain='" + domain + '\'' +
                ", imUserName='" + imUserName + '\'' +
                ", imUserPwd='" + imUserPwd + '\'' +
                ", chatserverId=" + chatserverId +
                ", chatserverApi='" + chatserverApi + '\'' +
                ", recommend_image='" + recommend_image + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", tacit=" + tacit +
                '}';
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: four strings, a long, three
     * strings, then an int. Moving or adding a field in one method without the other shifts every
     * later read.
     */
    protected LoginDomainInfo(Parcel in) {
        uid = in.readString();
        domain = in.readString();
        imUserName = in.readString();
        imUserPwd = in.readString();
        chatserverId = in.readLong();
        chatserverApi = in.readString();
        recommend_image = in.readString();
        updatedAt = in.readString();
        // tacit crosses the Parcel as its raw int, so values other than 0 and 1 come through
        // unchanged.
        tacit = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(domain);
        dest.writeString(imUserName);
        dest.writeString(imUserPwd);
        dest.writeLong(chatserverId);
        dest.writeString(chatserverApi);
        dest.writeString(recommend_image);
        dest.writeString(updatedAt);
        dest.writeInt(tacit);
    }

    /**
     * Android looks up this static field by name to build single instances and arrays when
     * unparceling; it delegates to the protected Parcel constructor.
     */
    public static final Creator<LoginDomainInfo> CREATOR = new Creator<LoginDomainInfo>() {
        @Override
        public LoginDomainInfo createFromParcel(Parcel in) {
            return new LoginDomainInfo(in);
        }

        @Override
        public LoginDomainInfo[] newArray(int size) {
            return new LoginDomainInfo[size];
        }
    };
}

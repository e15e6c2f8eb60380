/*
 * Parcelable description of one subscription type, read from JSON through upper-case Gson key
 * names and passed between Android components through a Parcel. The public no-arg constructor
 * leaves subscribeType and name at their default text until JSON or a caller replaces them.
 * writeToParcel and the Parcel constructor handle the four strings in the same order.
 */
package zenmeto.cn.xiaohui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 订阅类型信息
 */
public class SubcribleTypeInfo implements Parcelable {
    /** 订阅类型图片路径 */
    @SerializedName("ICON_URL")
    public String iconPath;
    /** 订阅类型编号 */
    @SerializedName("TOPIC_CODE")
    public String subscribeType = "abc";
    /** 订阅类型链接 */
    @SerializedName("VISIT_URL")
    public String subscribeLink;
    /** 订阅类型名称 */
    @SerializedName("TOPIC_NAME")
    public String name = "abc";

    /**
     * Gson can build instances through this constructor, so keys missing from the JSON leave the
     * two default values in place.
     */
    public SubcribleTypeInfo() {
    }

    @Override
    public String toString() {
        return "SubcribleTypeInfo{" +
                "iconPath='" + iconPath + '\'' +
                ", subscribeType='" + subscribeType + '\'' +
                ", subscribeLink='" + subscribeLink + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconPath);
        dest.writeString(subscribeType);
        dest.writeString(subscribeLink);
        dest.writeString(name);
    }

    /**
     * Reads in writeToParcel order and overwrites the defaults, so a null that was written out
     * comes back as null, not as the default.
     */
    protected SubcribleTypeInfo(Parcel in) {
        iconPath = in.readString();
        subscribeType = in.readString();
        subscribeLink = in.readString();
        name = in.readString();
    }

    public static final Creator<SubcribleTypeInfo> CREATOR = new Creator<SubcribleTypeInfo>() {
        @Override
        public SubcribleTypeInfo createFromParcel(Parcel in) {
            return new SubcribleTypeInfo(in);
        }

        @Override
        public SubcribleTypeInfo[] newArray(int size) {
            return new SubcribleTypeInfo[size];
        }
    };
}

/*
 * Parcelable pair of strings for one device, a scan key and a remark, passed between Android
 * components through a Parcel; writeToParcel and the protected constructor handle the two fields
 * in the same order.
 */
package zenmeto.cn.xiaohui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小智设备信息
 */
public class XiaoZhiDeviceInfo implements Parcelable {

    /** 小智设备的key值*/
    public String powerdude_scan_key;
    /** 小智设备的备注 */
    public String powerdude_remark;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(powerdude_scan_key);
        dest.writeString(powerdude_remark);
    }

    /**
     * This is the class's only constructor; it reads the key first and the remark second, matching
     * writeToParcel.
     */
    protected XiaoZhiDeviceInfo(Parcel in) {
        powerdude_scan_key = in.readString();
        powerdude_remark = in.readString();
    }

    public static final Creator<XiaoZhiDeviceInfo> CREATOR = new Creator<XiaoZhiDeviceInfo>() {
        @Override
        public XiaoZhiDeviceInfo createFromParcel(Parcel in) {
            return new XiaoZhiDeviceInfo(in);
        }

        @Override
        public XiaoZhiDeviceInfo[] newArray(int size) {
            return new XiaoZhiDeviceInfo[size];
        }
    };
}

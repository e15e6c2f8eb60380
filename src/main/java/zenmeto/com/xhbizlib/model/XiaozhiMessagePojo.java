/*
 * Message record that can travel both as a Parcel and through Java serialization. writeToParcel
 * writes the ten fields in a fixed order, and the Parcel constructor reads them back in that same
 * order, with CREATOR exposing that constructor to the platform. Any field added or moved must
 * change both methods the same way, or every later field reads the wrong bytes.
 */
package zenmeto.com.xhbizlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class XiaozhiMessagePojo implements Parcelable, Serializable {
    private String pdId;
    private String name;
    private String remark;
    private String status;
    /**
     * A boxed Integer lets sort be absent (null), unlike the primitive code field.
     */
    private Integer sort;
    private Integer actionType;
    private String bindTime;
    private String createTime;
    private boolean check;
    private int code;

    public int getCode() {
        return code;
    }

    public XiaozhiMessagePojo() {
    }

    protected XiaozhiMessagePojo(Parcel in) {
        pdId = in.readString();
        name = in.readString();
        remark = in.readString();
        status = in.readString();
        // Sort and action type go through readValue and writeValue, which tag each value so a null
        // Integer survives the round trip; readInt would need a non-null value.
        sort = (Integer) in.readValue(Integer.class.getClassLoader());
        actionType = (Integer) in.readValue(Integer.class.getClassLoader());
        bindTime = in.readString();
        createTime = in.readString();
        // The boolean is stored as one byte, 1 for true and 0 for false, so any nonzero byte reads
        // back as true.
        check = in.readByte() != 0;
        code = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pdId);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeString(status);
        dest.writeValue(sort);
        dest.writeValue(actionType);
        dest.writeString(bindTime);
        dest.writeString(createTime);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeInt(code);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<XiaozhiMessagePojo> CREATOR = new Creator<XiaozhiMessagePojo>() {
        @Override
        public XiaozhiMessagePojo createFromParcel(Parcel in) {
            return new XiaozhiMessagePojo(in);
        }

        @Override
        public XiaozhiMessagePojo[] newArray(int size) {
            // Lets the platform allocate typed arrays when it unparcels arrays or lists of this
            // type.
            return new XiaozhiMessagePojo[size];
        }
    };

    public String getPdId() {
        return pdId;
    }

    public void setPdId(String pdId) {
        this.pdId = pdId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

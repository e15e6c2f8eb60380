/*
 * Holds one entry's pid, name and remark as a Parcelable and Serializable value, used by
 * LookXzAdapter rows and by PowerDeviceDetailPojo.appendPds; CREATOR rebuilds instances through
 * the Parcel constructor.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.bean

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class PdPojo (var pid:String?, var name: String?, var remark : String? ) : Parcelable,Serializable{
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Order pid, name, remark must match the reads in the Parcel constructor; a null string is
     * written and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pid)
        parcel.writeString(name)
        parcel.writeString(remark)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PdPojo> {
        override fun createFromParcel(parcel: Parcel): PdPojo {
            return PdPojo(parcel)
        }

        override fun newArray(size: Int): Array<PdPojo?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries the four string identifiers for checking a shared-space file's status, and lets them
 * move between Android components as a Parcel or through Java serialization.
 */
package zenmeto.cn.xiaohui.bean

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * 共享空间文件状态检查请求数据
 */
class CheckSpaceFileReq(
    var xhCode: String? = null,

    var domain: String? = null,

    var fileId: String? = null,

    var fileType: String? = null)
    : Serializable, Parcelable {
    /**
     * Reads the strings back in the same order writeToParcel writes them; reordering either side
     * would shift values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(xhCode)
        parcel.writeString(domain)
        parcel.writeString(fileId)
        parcel.writeString(fileType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckSpaceFileReq> {
        override fun createFromParcel(parcel: Parcel): CheckSpaceFileReq {
            return CheckSpaceFileReq(parcel)
        }

        override fun newArray(size: Int): Array<CheckSpaceFileReq?> {
            return arrayOfNulls(size)
        }
    }
}

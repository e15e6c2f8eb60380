/*
 * Carries a projection material's basic info for Java serialization or Parcelable passing. The
 * Parcel constructor reads id as an int, then outerId, title, addShare and url, mirroring
 * writeToParcel exactly; reordering one side alone shifts every later field.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

//投屏材料的基础信息
class ProjectionScreenMaterialInfo(var id:Int=0,var outerId:String? =null,var title:String? =null,var addShare:Boolean=false,var url:String? =null):Serializable,Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(outerId)
        parcel.writeString(title)
        // addShare is written as 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte(if (addShare) 1 else 0)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProjectionScreenMaterialInfo> {
        override fun createFromParcel(parcel: Parcel): ProjectionScreenMaterialInfo {
            return ProjectionScreenMaterialInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProjectionScreenMaterialInfo?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries the user info for switching the projected screen, passable by Java serialization or as a
 * Parcelable. writeToParcel and the Parcel constructor must handle outerId, title,
 * refUserNickName, share and url in the same order, since a Parcel carries no field names.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

//投屏切换的用户信息
class ProjectScreenSwitcherInfo(var outerId:String?=null,var title:String?=null,var refUserNickName:String?=null,var share:Boolean=false,var url:String?=null):Serializable,Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(outerId)
        parcel.writeString(title)
        parcel.writeString(refUserNickName)
        parcel.writeByte(if (share) 1 else 0)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ProjectScreenSwitcherInfo> {
        override fun createFromParcel(parcel: Parcel): ProjectScreenSwitcherInfo {
            return ProjectScreenSwitcherInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProjectScreenSwitcherInfo?> {
            return arrayOfNulls(size)
        }
    }
}

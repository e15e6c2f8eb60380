/*
 * Parcelable preview image of a skin (url, group, sort order, loop count and name), stored in
 * SkinItem's preview list. writeToParcel and the Parcel constructor use the same six-field order.
 */
package zenmeto.cn.xiaohui.user.skin.bo

import android.os.Parcel
import android.os.Parcelable

/**
 * 皮肤展示图
 */
class SkinPicBean(
    var id :String? = "",
    var imageGroup:String? = "",
    var url:String? = "",
    var sort:Int? = -1,
    var imageLoop:Int? = -1,
    var name:String? = ""
) : Parcelable {

    /**
     * The Int fields go through readValue, so a null sort or imageLoop stays null after the round
     * trip instead of becoming 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imageGroup)
        parcel.writeString(url)
        parcel.writeValue(sort)
        parcel.writeValue(imageLoop)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkinPicBean> {
        override fun createFromParcel(parcel: Parcel): SkinPicBean {
            return SkinPicBean(parcel)
        }

        override fun newArray(size: Int): Array<SkinPicBean?> {
            return arrayOfNulls(size)
        }
    }
}

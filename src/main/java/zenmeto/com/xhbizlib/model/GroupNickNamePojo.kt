/*
 * Holds a group tag (name, id and a current flag) that Gson fills from tag_name and tag_id. It can
 * also pass through an Android Parcel, where the constructor and writeToParcel must agree on field
 * order.
 */
package zenmeto.com.xhbizlib.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GroupNickNamePojo
():Serializable, Parcelable {
    @SerializedName("tag_name")
    var tagName: String? = null
    @SerializedName("tag_id")
    var tagId: Int = 0
    var current: Boolean = false

    // Reads the fields in the order writeToParcel writes them: string, int, then byte.
    constructor(parcel: Parcel) : this() {
        tagName = parcel.readString()
        tagId = parcel.readInt()
        // The Boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        current = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tagName)
        parcel.writeInt(tagId)
        parcel.writeByte(if (current) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The companion is named CREATOR because Parcelable needs a static field of that name to
    // rebuild instances.
    companion object CREATOR : Parcelable.Creator<GroupNickNamePojo> {
        override fun createFromParcel(parcel: Parcel): GroupNickNamePojo {
            return GroupNickNamePojo(parcel)
        }

        override fun newArray(size: Int): Array<GroupNickNamePojo?> {
            return arrayOfNulls(size)
        }
    }

}

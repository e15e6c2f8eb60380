/*
 * Holds login details (nickname, avatar, token, IM user name, duration and PC IP). It supports
 * both Java serialization and Android Parcel transport. Because the class is open, subclasses
 * inherit this parcel layout.
 */
package zenmeto.com.xhbizlib.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

open class Login (var nickname : String?,
                  var myself : Boolean,
                  var avatar : String?,
                  var pd_name : String?,
                  var pd_remark : String?,
                  var tele_token : String?,
                  var tele_im_user_name : String?,
                  var duration : Long?,
                  var login_pc_ip : String?):Parcelable,
        Serializable {
    /**
     * Reads in exactly the order writeToParcel writes: nickname, the myself byte, five strings,
     * duration, then login_pc_ip. Changing one side without the other shifts every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        // myself is written as a single byte, 1 or 0, which the constructor turns back into a
        // Boolean.
        parcel.writeByte(if (myself) 1.toByte() else 0.toByte())
        parcel.writeString(avatar)
        parcel.writeString(pd_name)
        parcel.writeString(pd_remark)
        parcel.writeString(tele_token)
        parcel.writeString(tele_im_user_name)
        // duration is nullable, so it goes through writeValue and readValue, which tag the type
        // and allow null. The as? Long cast gives null when null, or anything other than a Long,
        // comes back.
        parcel.writeValue(duration)
        parcel.writeString(login_pc_ip)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel always builds a plain Login, so a subclass instance sent through a Parcel
     * comes back as the base type.
     */
    companion object CREATOR : Parcelable.Creator<Login> {
        override fun createFromParcel(parcel: Parcel): Login {
            return Login(parcel)
        }

        override fun newArray(size: Int): Array<Login?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Carries a user's im_user_name, nickname and avatar as a Parcelable and Serializable value;
 * writeToParcel writes the three strings, the Parcel constructor reads them back, and CREATOR uses
 * that constructor to rebuild instances.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.bean

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class LoginUserPojo(var im_user_name : String?,  var nickname : String?, var avatar :String?) : Parcelable, Serializable
{
    // Reads must follow the exact order writeToParcel uses, since Parcel values are positional;
    // swapping either side swaps field contents.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(im_user_name)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginUserPojo> {
        override fun createFromParcel(parcel: Parcel): LoginUserPojo {
            return LoginUserPojo(parcel)
        }

        override fun newArray(size: Int): Array<LoginUserPojo?> {
            return arrayOfNulls(size)
        }
    }
}

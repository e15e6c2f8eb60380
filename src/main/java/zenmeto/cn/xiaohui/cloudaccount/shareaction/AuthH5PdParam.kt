/*
 * Parcelable holder for four nullable strings. It lets them travel as the "info" intent extra and
 * be rebuilt on the receiving side.
 */
package zenmeto.cn.xiaohui.cloudaccount.shareaction

import android.os.Parcel
import android.os.Parcelable

open class AuthH5PdParam(var uuid: String?, var pid: String?, var subject: String?, var authTime: String?) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them: uuid, pid, subject, authTime.
     * Changing one order without the other mixes the values up.
     */
    constructor(`in`: Parcel) : this(`in`.readString(), `in`.readString(), `in`.readString(), `in`.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(pid)
        dest.writeString(subject)
        dest.writeString(authTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can rebuild instances from a Parcel, as getParcelableExtra does.
     */
    companion object CREATOR : Parcelable.Creator<AuthH5PdParam> {
        override fun createFromParcel(parcel: Parcel): AuthH5PdParam {
            return AuthH5PdParam(parcel)
        }

        override fun newArray(size: Int): Array<AuthH5PdParam?> {
            return arrayOfNulls(size)
        }
    }


}

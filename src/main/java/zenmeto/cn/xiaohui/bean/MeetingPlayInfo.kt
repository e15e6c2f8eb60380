/*
 * Holds the streaming details for joining a meeting, together with the meeting's chat room, and
 * moves them between components as a Parcel. The Parcel constructor and writeToParcel must keep
 * the same field order. CREATOR rebuilds instances from a Parcel through that constructor.
 */
package zenmeto.cn.xiaohui.bean

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import zenmeto.cn.xiaohui.xhnetlib.deprecated.entity.BaseResp

/**
 * 会议播放推流信息
 */
class MeetingPlayInfo : BaseResp, Serializable, Parcelable {
    var play_url: String? = null

    var play_root_url: String? = null

    var key: String? = null

    var user_name: String? = null

    var play_socket: String? = null

    // 会议群name
    var im_room_name: String? = null

    // 会议名称
    var company_name: String? = null
    //会议群 id
    var im_room_id: String? = null
    //是否已经在群聊天窗口
    var in_room:Boolean=false

    /**
     * play_root_url and key have no defaults, so every caller must pass them, even if only as
     * null.
     */
    constructor(play_url: String? = null, play_root_url: String?, key: String?, user_name: String? = null, play_socket: String? = null, im_room_name: String? = null, company_name: String? = null, im_room_id: String? = null, in_room:Boolean = false) {
        this.play_url = play_url
        this.play_root_url = play_root_url
        this.key = key
        this.user_name = user_name
        this.play_socket = play_socket
        this.im_room_name = im_room_name
        this.company_name = company_name
        this.im_room_id = im_room_id
        this.in_room = in_room
    }

    /**
     * Eight strings are read in declaration order, then one byte; any non-zero byte means in_room
     * is true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(play_url)
        parcel.writeString(play_root_url)
        parcel.writeString(key)
        parcel.writeString(user_name)
        parcel.writeString(play_socket)
        parcel.writeString(im_room_name)
        parcel.writeString(company_name)
        parcel.writeString(im_room_id)
        // The Boolean is written as a single byte, 1 or 0, because the reading side compares that
        // byte against zero.
        parcel.writeByte(if (in_room) 1 else 0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeetingPlayInfo> {
        override fun createFromParcel(parcel: Parcel): MeetingPlayInfo {
            return MeetingPlayInfo(parcel)
        }

        /**
         * Supplies a null-filled array of the requested size, as the Parcelable contract expects.
         */
        override fun newArray(size: Int): Array<MeetingPlayInfo?> {
            return arrayOfNulls(size)
        }
    }


}

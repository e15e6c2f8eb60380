/*
 * Parcelable skin entry read from JSON through Gson names (id, title, previewImages), holding
 * SkinPicBean previews. Its derived properties combine personUsed, companyUsed, isSkinMarketItem
 * and isEnterpriseMode into personal or enterprise, used, trying or not-yet-obtained states.
 */
package zenmeto.cn.xiaohui.user.skin.bo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class SkinItem(
    @SerializedName(value = "id")
    var skinId: Int? = 0,//皮肤 id
    @SerializedName(value = "title")
    var skinName:String? = "", //皮肤名
    var skinIcon:String? = "", //皮肤 icon

    @SerializedName(value = "previewImages")
    var skinUrls:ArrayList<SkinPicBean>? = ArrayList(),//皮肤图片 url 列表

    var personUsed: Boolean? = false,//是否选择了个人皮肤
    var companyUsed: Boolean? = false,//是否应用了企业皮肤
    var isSkinMarketItem: Boolean = false,//是否来自应用市场的皮肤列表
    var isEnterpriseMode:Boolean = false
) : Parcelable {
    /**
     * Takes the url of the first preview image; an empty list, a null first element or a null url
     * each yield an empty string.
     */
    val skinPose: String
        get() {
            var skinPose = ""
            if (skinUrls != null && skinUrls!!.isNotEmpty()) {
                val skinPic = skinUrls?.get(0)
                if (skinPic != null) {
                    val url = skinPic.url
                    if (url != null) {
                        skinPose = url
                    }
                }
            }
            return skinPose
        }
    /**
     * The checks compare with == false and == true, so a null personUsed or companyUsed makes this
     * check and every other usage check false.
     */
    val isPersonalSkinNotUsing: Boolean
        /** 当前皮肤是在"个人模式"下的"未使用"状态  */
        get() = personUsed == false && companyUsed == false && !isEnterpriseMode
    val isPersonalSkinUsing: Boolean
        /** 当前皮肤是在"个人模式"下的"使用"状态  */
        get() = personUsed == true && companyUsed == false
    val isEnterpriseSkinUsing: Boolean
        /** 当前皮肤是在"企业模式"下的"应用"状态  */
        get() = personUsed == false && companyUsed == true
    val isEnterpriseSkinNotUsing: Boolean
        /** 当前皮肤是在"企业模式"下的"未应用"状态  */
        get() = personUsed == false && companyUsed == false && isEnterpriseMode
    /** 当前皮肤是否正在企业试用  */
val isSkinTrying: Boolean get() {
        // Same as isPersonalSkinUsing plus enterprise mode, so in enterprise mode both are true
        // together.
        return personUsed == true && companyUsed == false && isEnterpriseMode
    }
    /** 当前皮肤是否尚未获取  */
    val isSkinStillNotObtain: Boolean get() {
       return isSkinMarketItem && personUsed == false && companyUsed == false
    }
    /**
     * Reads the fields in exactly the order writeToParcel writes them; readValue keeps the
     * nullable Int and Boolean values, null included.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(SkinPicBean),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(skinId)
        parcel.writeString(skinName)
        parcel.writeString(skinIcon)
        // A null list is written as a negative length, which createTypedArrayList reads back as
        // null.
        parcel.writeTypedList(skinUrls)
        parcel.writeValue(personUsed)
        parcel.writeValue(companyUsed)
        parcel.writeByte(if (isSkinMarketItem) 1 else 0)
        parcel.writeByte(if (isEnterpriseMode) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the generated static field is the one Android looks up when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SkinItem> {
        override fun createFromParcel(parcel: Parcel): SkinItem {
            return SkinItem(parcel)
        }

        override fun newArray(size: Int): Array<SkinItem?> {
            return arrayOfNulls(size)
        }
    }
}

package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *
 * 名片信息
 *
 */

class PersonalCardPojo(
    @SerializedName("card_id")
    var cardId: Int
    ,
    @SerializedName("avatar_url")
    var avatarUrl: String?
    ,
    @SerializedName("qrcode_url")
    var qrcodeUrl: String?
    ,
    @SerializedName("background_url")
    var backgroundUrl: String?
    ,
    var name: String?
    ,
    var mobile: String?
    ,
    var email: String?
    ,
    var introduction: String?
    ,
    var company: String?
    ,
    var position: String?
    ,
    @SerializedName("official_position")
    var officialPosition: String?
    ,
    var location: String?
    ,
    @SerializedName("share_url")
    var shareUrl: String?
    ,
    @SerializedName("public_name")
    var publicName: Boolean
    ,
    @SerializedName("public_mobile")
    var publicMobile: Boolean
    ,
    @SerializedName("public_email")
    var publicEmail: Boolean
    ,
    @SerializedName("public_introduction")
    var publicIntroduction: Boolean
    ,
    @SerializedName("public_company")
    var publicCompany: Boolean
    ,
    @SerializedName("public_position")
    var publicPosition: Boolean
    ,
    @SerializedName("public_location")
    var publicLocation: Boolean
    ,
    /** 公开曾用名  */
    var nicknames: List<String>?
    ,
    /** 公开籍贯  */
    var branches: List<String>?
    ,
    /** 是否公开曾用名  */
    @SerializedName("public_nickname")
    var publicNickname: Boolean
    ,
    /** 是否公开籍贯  */
    @SerializedName("public_branch")
    var publicBranch: Boolean
    ,
    /** 备注名*/
    @SerializedName("toTag")
    var toRemark: String?
    ,
    /** 标签*/
    @SerializedName("to_tags")
    var toTags: List<UserTagPojo>?
    ,
    /** 工号  */
    @SerializedName("jobnum")
    var jobnum: String?
    ,
    /** 备注名*/
    @SerializedName("remark")
    var remark: String?//个人名片备注信息
    ) : Serializable

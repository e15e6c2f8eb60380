/*
 * Holds one personal card's display data: image URLs, profile text, a visibility flag per profile
 * field, and a remark and tag string. Every property is a mutable var with a default, so callers
 * can build a partial card and fill it in later. It is Serializable, so a whole card can be passed
 * as one object through Java serialization. Being a data class, it gets equals, hashCode and copy
 * over all constructor properties, while toString is written by hand.
 */
package zenmeto.cn.xiaohui.presenter

import java.io.Serializable

/**
 * Only cardId must be given, so PersonalCardViewModelNew(5) yields empty strings and every flag
 * false. Changing any var after the card is used as a hash key changes its hashCode.
 */
data class PersonalCardViewModelNew(var cardId: Int,
                                    var avatarUrl: String = "",
                                    var qrCodeUrl: String = "",
                                    var backgroundUrl: String = "",
                                    var name: String = "",
                                    var nickName: String = "",
                                    var allNickNames:String="",
                                    var branches:String="",
                                    var mobile: String = "",
                                    var email: String = "",
                                    var introduction: String = "",
                                    var companyName: String = "",
                                    var position: String = "",
                                    var location: String = "",
                                    var shareUrl: String = "",
                                    var publicName: Boolean = false,
                                    var publicMobile: Boolean = false,
                                    var publicEmail: Boolean = false,
                                    var publicIntroduction: Boolean = false,
                                    var publicCompany: Boolean = false,
                                    var publicPosition: Boolean = false,
                                    var publicLocation: Boolean = false,
                                    var publicNickName: Boolean = false,
                                    var publicBranch: Boolean = false,
                                    var useDefaultBackground: Boolean = false,
                                    var toRemark: String = "",
                                    var toTagsStr: String = "") : Serializable {

    // toRemark and toTagsStr are left out of the text form
    override fun toString(): String {
        // Strings print inside single quotes and Booleans and cardId print bare, e.g. cardId=5,
        // name='', publicName=false. equals still compares toRemark and toTagsStr, so two cards
        // can print the same yet be unequal.
        return "PersonalCardViewModel(cardId=$cardId, avatarUrl='$avatarUrl', qrCodeUrl='$qrCodeUrl', " +
                "backgroundUrl='$backgroundUrl', name='$name', nickName='$nickName', " +
                "allNickNames='$allNickNames', branches='$branches', mobile='$mobile', " +
                "email='$email', introduction='$introduction', companyName='$companyName', " +
                "position='$position', location='$location', shareUrl='$shareUrl', " +
                "publicName=$publicName, publicMobile=$publicMobile, publicEmail=$publicEmail, " +
                "publicIntroduction=$publicIntroduction, publicCompany=$publicCompany, " +
                "publicPosition=$publicPosition, publicLocation=$publicLocation, " +
                "publicNickName=$publicNickName, publicBranch=$publicBranch, " +
                "useDefaultBackground=$useDefaultBackground)"
    }
}

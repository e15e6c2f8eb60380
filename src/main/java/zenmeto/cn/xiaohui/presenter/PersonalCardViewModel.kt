/*
 * Holds one personal card's data as a mutable, serializable data class. It carries image URLs,
 * contact and company text, and a public* flag for most text fields: publicName for name,
 * publicBranch for branches, publicNickName for nickName, and so on. Equality, hashing and copy()
 * come from the data class and cover every constructor property.
 */
package zenmeto.cn.xiaohui.presenter

import java.io.Serializable

/**
 * cardId is the only constructor argument without a default. A card built from an id alone has
 * empty strings for every text field and false for every flag, so no field is marked public and
 * the default background is not selected.
 */
data class PersonalCardViewModel
    (
        var cardId: Int,                    //名片id
        var avatarUrl: String = "",            //头像
        var qrCodeUrl: String = "",           //二维码
        var backgroundUrl: String = "",       //背景地址
        var name: String = "",                 //名字
        var nickName: String = "",         //昵称
        var allNickNames: String = "",      //所有昵称
        var branches: String = "",                 //职位
        var mobile: String = "",               //手机号
        var email: String = "",             //邮箱
        var introduction: String = "",               //个人简介
        var companyName: String = "",       //公司名
        var position: String = "",          //工作职位 在公司名片中展示
        var officialPosition: String = "",  //职位 公司展示时可根据此手段定制展示
        var location: String = "",       //地址
        var shareUrl: String = "",        //分享地址
        var publicName: Boolean = false,     //显示名字
        var publicMobile: Boolean = false,   //显示手机号
        var publicEmail: Boolean = false,    //显示邮箱
        var publicIntroduction: Boolean = false, //显示个人简介
        var publicCompany: Boolean = false,      //显示公司
        var publicPosition: Boolean = false,     //显示工作职位
        var publicLocation: Boolean = false,     //显示地址
        var publicNickName: Boolean = false,     //显示昵称
        var publicBranch: Boolean = false,       //显示职位
        var useDefaultBackground: Boolean = false,  //是否使用默认背景图
        var toRemark: String = "",          //发送消息对应的二维码上显示的备注名
        var toTagsStr: String = "",         //发送消息对应的二维码标签
        var jobNum: String = "",            //工号
        var remark: String = ""

) : Serializable {

    // officialPosition, toRemark, toTagsStr, jobNum and remark are left out
    override fun toString(): String {
        // Strings are printed in single quotes and numbers and booleans bare, so an empty name
        // shows as name=''. Two cards that differ only in jobNum print identically but are not
        // equal.
        return "PersonalCardViewModel(cardId=$cardId, avatarUrl='$avatarUrl', qrCodeUrl='$qrCodeUrl', " +
                "backgroundUrl='$backgroundUrl', name='$name', nickName='$nickName', " +
                "allNickNames='$allNickNames', branches='$branches', mobile='$mobile', " +
                "email='$email', introduction='$introduction', companyName='$companyName', " +
                "position='$position', location='$location', shareUrl='$shareUrl', " +
                "publicName=$publicName, publicMobile=$publicMobile, publicEmail=$publicEmail, " +
                "publicIntroduction=$publicIntroduction, publicCompany=$publicCompany, " +
                "publicPosition=$publicPosition, publicLocation=$publicLocation, publicNickName=" +
                "$publicNickName, publicBranch=$publicBranch, useDefaultBackground=$useDefaultBackground" +
                ")"
    }
}

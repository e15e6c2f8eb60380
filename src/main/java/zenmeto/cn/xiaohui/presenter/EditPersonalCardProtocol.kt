/*
 * Defines the contract between the personal card editing screen and its presenter. The presenter
 * keeps a PersonalCardViewModel, fills it from an Intent or the network, and updates it with a
 * random avatar, an email and a chosen background. It validates and submits the card. Each outcome
 * reaches the View through a paired success and failure callback.
 */
package zenmeto.cn.xiaohui.presenter

import android.content.Intent

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.powerbabe.mail.model.entity.Mail
import zenmeto.cn.xiaohui.adapter.PersonalCardBgViewModel

interface EditPersonalCardProtocol {

    interface View : BaseView {
        /**
         * 当随机头像设置成功时触发,回调返回头像url
         */
        fun onSettingAvatarUrlSuccess(url:String)

        /**
         * 当随机头像设置失败时触发，回调返回文示消息
         */
        fun onSettingAvatarFailure(msg:String)

        fun onSubmitMyPersonalCardSucceed()

        fun onSubmitMyPersonalCardFailure(msg: String)

        /**
         * Delivers the card data fetched by fetchPersonalCardDataFromNetworkOrIntent as a
         * completed view model for the screen to display.
         */
        fun onFetchPersonalCardDataFromNetworkOrIntentSucceed(personalCardViewModel: PersonalCardViewModel)

        fun onFetchPersonalCardDataFromNetworkOrIntentFailed(msg: String)

    }


    interface Presenter : BasePresenter {
        /**
         * The presenter holds the card state; this getter and the setter below let the screen read
         * it or replace it as a whole.
         */
        fun getPersonalCardViewModel():PersonalCardViewModel

        fun setPersonalCardViewModel(viewModel:PersonalCardViewModel)

        /**
         * 生成随机头像
         */
        fun setRandomAvatar()

        /**
         * 校验输入参数
         */
        fun invalidateInput(): String

        /**
         * 提交个人名片信息
         */
        fun submitPersonalCard()

        fun setEmail(email: Mail?)

        fun getPersonalCardBackgroundList(): List<PersonalCardBgViewModel>

        fun loadPersonalCardBackground()

        fun selectPersonalCardBackground(bgId: String)

        /**
         * 从网络或者intent中取出数据
         */
        fun fetchPersonalCardDataFromNetworkOrIntent(intent:Intent)

    }
}

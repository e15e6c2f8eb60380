/*
 * Defines the contract for the personal-card screen: the presenter loads a card or resets its QR
 * code and reports the result through the view's success and failure callbacks.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

interface MyPersonalCardProtocol {

    interface View : BaseView {

        fun onLoadingMyPersonalCardFailure(errorMsg: String)

        fun onLoadingMyPersonalCardSucceed(viewModel: PersonalCardViewModel)

    }

    interface Presenter : BasePresenter {

        val myPersonalCardViewModel: PersonalCardViewModel?

        fun loadMyPersonalCard(cardId: String?)

        fun resetQrCode()

    }

}

/*
 * Empty view and presenter contracts for the QR code share screen, extending only BaseView and
 * BasePresenter.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

interface QrCodeShareProtocol {
    interface View : BaseView {

    }

    interface Presenter : BasePresenter {

    }
}

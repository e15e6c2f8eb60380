/*
 * Presenter for the QR code share screen; it declares no members and adds nothing to
 * BasePresenterImpl.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

class QrCodeSharePresenter(view: QrCodeShareProtocol.View) : BasePresenterImpl<QrCodeShareProtocol.View>(view), QrCodeShareProtocol.Presenter {
}

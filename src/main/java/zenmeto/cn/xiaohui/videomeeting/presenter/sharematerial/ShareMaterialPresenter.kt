/*
 * Presenter for the share-material screen that exposes three meeting services as read-only
 * properties and holds a logging tag; it declares no other behavior.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMediaCapture
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService

class ShareMaterialPresenter(view: ShareMaterialProtocol.View) : BasePresenterImpl<ShareMaterialProtocol.View>(view), ShareMaterialProtocol.Presenter {
    /**
     * Each getter reads the MeetingService singleton on every access and caches nothing, so
     * callers must handle null and may get a different instance each time.
     */
    val mediaCaptureService:IMediaCapture?
        get() =  MeetingService.getInstance().mediaCaptureService
    val meetingOperationService:IMeetingOperator?
        get() =  MeetingService.getInstance().meetingOperationService
    val shareMaterialService:IShareMaterial?
        get() =  MeetingService.getInstance().shareMaterialService

    companion object {
        const val TAG="ShareMaterialPresenter"
    }

}

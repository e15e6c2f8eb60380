/*
 * Declares the contract between the inspection screen and its presenter. Each Presenter method
 * starts a load, an upload, the camera screen or a location lookup, and the result comes back
 * through the matching View callback. The end upload is overloaded, with and without a photo part.
 */
package zenmeto.cn.xiaohui.presenter

import android.app.Activity
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import okhttp3.MultipartBody
import zenmeto.cn.xiaohui.adapter.UserInspectionItemViewModel

interface UserInspectionProtocol {

    interface Presenter : BasePresenter {
        fun userGetInspectionData(token:String)
        fun userOpenInspectionTakeCameraPage(context: Activity)
        fun userUploadInspectionEndMessage(param: Map<String, Any>, part: MultipartBody.Part)
        fun userUploadInspectionStartMessage(param: Map<String, Any>, part: MultipartBody.Part)
        fun userUploadInspectionEndMessage(param: Map<String, Any>)
        fun getUserLocationInfo()
    }

    interface View : BaseView {
        fun getInspectionDataSuccess(items : List<UserInspectionItemViewModel>)
        fun userInspectionStartSuccess()
        fun userInspectionStartFailed()
        fun userInspectionEndSuccess()
        fun userInspectionEndFailed()
        /**
         * Receives the map built from a location fix, with the keys token, endLongitude,
         * endLatitude and endLocal.
         */
        fun getUserLocationSuccess(userLocation: Map<String, Any>)
        fun finishRefresh()
    }
}

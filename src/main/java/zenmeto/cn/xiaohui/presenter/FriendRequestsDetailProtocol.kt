/*
 * Contract between the request detail screen and its presenter. The presenter loads, approves or
 * rejects a request by id. It reports each outcome through a success callback or a failure
 * callback with a message.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

interface FriendRequestsDetailProtocol {

    interface View:BaseView{
        fun onLoadingFriendRequestDetailSuccess(vm: FriendRequestDetailViewModel)

        fun onLoadingFriendRequestDetailsFailed(msg: String)

        fun onApproveRequestSuccess()

        fun onApproveRequestFailed(msg: String)

        fun onDisapproveRequestSuccess()

        fun onDisapproveRequestFailed(msg: String)
    }

    interface Presenter: BasePresenter{
        fun loadFriendRequestsDetails(id: Long)

        fun approveRequest(id: Long)

        fun rejectRequest(id:Long)
    }


}

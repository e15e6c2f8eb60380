/*
 * Sends real-name authorization data to the repository, either creating it or updating it against
 * the stored auth record, and publishes each request's result through the shared saveData
 * LiveData.
 */
package zenmeto.cn.xiaohui.wallet.vm

import androidx.lifecycle.MutableLiveData
import zenmeto.cn.xiaohui.system.mvvm.HttpViewModel
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper
import zenmeto.com.xhbizlib.model.BaseDataPojo

class NdbEditAuthInfoViewModel : HttpViewModel() {

    val saveData = MutableLiveData<BaseDataPojo<Any>>()

    fun authInfo(userRealName: String, telNo: String, certId: String, cardId: String) {
        toFlow(saveData, false) {
            repository.editAuthInfo(userRealName, telNo, certId, cardId)
        }
    }

    fun updateAuthInfo(userRealName: String, telNo: String, certId: String, cardId: String) {
        // Both ids come from the cached auth info; if no bean is cached, empty strings are sent
        // instead of failing here.
        val memberId = NdbConfigHelper.instance.authInfoBean?.memberId ?: ""
        val settleAccountId = NdbConfigHelper.instance.authInfoBean?.settleAccountId ?: ""
        toFlow(saveData, false) {

            repository.updateAuthInfo(memberId, settleAccountId, userRealName, telNo, certId, cardId)
        }
    }


}

/*
 * Sends a scanned login key, business type and business id to the auth login endpoint for the
 * current user, then passes the answer to the success or failure handlers of the base class.
 * doPost first checks for a token and then builds the request map. It runs the call on an IO
 * thread and handles the result on the main thread. The subscription is added to the host
 * activity's disposables.
 */
package zenmeto.cn.xiaohui.scan.deallogin

import android.text.TextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl
import zenmeto.cn.xiaohui.scan.ScanLoginLoadingActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer

class AuthPdDealLoginResult : CommonDealLoginResult {

    var key: String
    var businessType: String
    var businessSubType: String
    var pId: String


    constructor(key: String, businessType: String, pId: String,businessSubType:String, context: ScanLoginLoadingActivity) : super(context) {

        this.key = key
        this.businessType = businessType
        this.pId = pId
        this.businessSubType = businessSubType
    }

    override fun doPost(): Boolean {

        // Without a token no request is sent: doLoginFail shows the message, sets result 10 and
        // finishes the activity.
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
            doLoginFail("登录失败,请稍后再试")
            return true

        }

        val map = HashMap<String, String>()
        map["token"] = UserService.getInstance().currentUserToken
        map["key"] = key
        map["business_type"] = businessType
        // business_sub_type is added only when the sub-type equals "37"; for any other value the
        // key is left out of the request.
        if ("37".equals(businessSubType)) {
            map["business_sub_type"] = businessSubType
        }
        map["business_id"] = pId

        // Adding the subscription to the activity's composite disposable means disposing that
        // container cancels a pending request. The call reads only from the network and writes no
        // cache.
        attachActivity.compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(attachActivity).onlyReadNetwork().dontWriteCache().errorToastShown(true).build()
                .load(PersonalCardDataSourceImpl().authPdLogin(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe({ reuslt ->
                    if (reuslt.code == 0) {

                        doLoginSuccess()
                    } else {
                        doLoginFail(reuslt.message)
                    }
                }, { throwable ->
                    doLoginFail("登录失败,请稍后再试")

                }))
        // true is returned on both paths, including the early return when there is no token.
        return true
    }


}

/*
 * Wraps one GET request for the Bluetooth UUID list in an RxJava Observable. Subscribing calls
 * requestUuidList, which sends the current user's token and passes the callback to
 * onSuccessResponse or onFailResponse. The success path parses the response text into
 * BlueToothUuidListPojo, emits it and completes. The failure path and any parse exception end in
 * onError carrying only a message.
 */
package zenmeto.cn.xiaohui.bluetoothpunchcard.repository

import android.content.Context
import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.Observable
import io.reactivex.Observer
import zenmeto.cn.xiaohui.bluetoothpunchcard.model.BlueToothUuidListPojo
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse

class BluetoothPunchCardRepository(val context: Context) {
    private val userService: UserService = UserService.getInstance()


    /**
     * No request is sent until a subscriber attaches, and each subscription runs its own request.
     * A null url falls back to a default base.
     */
    fun getUuidList(url: String?): Observable<BlueToothUuidListPojo> {
        return Observable.unsafeCreate { observer -> requestUuidList(url, this,observer) }
    }

    companion object {

        private const val TAG = "PersonalCardRepository"

        private const val UUID_API_PATH = "mobile/bluetooth/getuuid"
        private const val TOKEN_PARAM = "token"

        private fun requestUuidList(
            url: String?, repository: BluetoothPunchCardRepository,
            observer: Observer<in BlueToothUuidListPojo>
        ) {
            ChatServerRequest.build(url?: "https://oa.example")
                    .url(UUID_API_PATH)
                    .param(TOKEN_PARAM, repository.userService.currentUserToken)
                    .success { jsonRestResponse ->
                        onSuccessResponse(observer, jsonRestResponse)
                    }
                    .fail {
                        onFailResponse(observer, it)
                    }
                    .get()
        }

        private fun onSuccessResponse(observer: Observer<in BlueToothUuidListPojo>, jsonRestResponse: JsonRestResponse) {
            // onNext is followed by onComplete. If parsing throws, onError gets only the localized
            // message, so the original stack trace is dropped. An exception thrown by the
            // subscriber's own onNext is caught here too and reported through onError.
            try {
                val pojo = GsonUtil.gsonToBean(jsonRestResponse.toString(), BlueToothUuidListPojo::class.java)
                observer.onNext(pojo)
                observer.onComplete()
            } catch (e: Throwable) {
                LogUtils.v(TAG, "[loadPersonalCardBackground] onError PersonalCardBackgroundPojo parse error")
                observer.onError(Throwable(e.localizedMessage))
            }

        }

        /**
         * Failure bodies go through the same parse as success, and the subscriber receives
         * onError either way.
         */
        private fun onFailResponse(observer: Observer<in BlueToothUuidListPojo>, jsonRestResponse: JsonRestResponse) {
            try {
                val pojo = GsonUtil.gsonToBean(jsonRestResponse.toString(), BlueToothUuidListPojo::class.java)
                observer.onError(Throwable(jsonRestResponse.toString()))
            } catch (e: Throwable) {
                LogUtils.v(TAG, "[loadPersonalCardBackground] onError PersonalCardBackgroundPojo parse error")
                observer.onError(Throwable(e.localizedMessage))
            }

        }

        /**
         * Each call builds a new repository; no instance is cached.
         */
        @JvmStatic fun get(context: Context) = BluetoothPunchCardRepository(context)
    }
}

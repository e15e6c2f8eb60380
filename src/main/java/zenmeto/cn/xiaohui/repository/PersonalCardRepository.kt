/*
 * Turns three callback-based ChatServerRequest calls, for a user's card and its QR code, into
 * RxJava Observables. Each public method creates an Observable whose subscribe lambda first calls
 * onSubscribe and then starts the request, so every subscription sends a new request. Success
 * callbacks parse the response text with GsonUtil into a result pojo and emit onNext followed by
 * onComplete. Parse errors and request failures are logged and become onError. The refresh and
 * save calls use the default host and the token from the shared UserService, while the check call
 * goes to a host given by the caller and sends no token.
 */
package zenmeto.cn.xiaohui.repository

import android.content.Context
import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import zenmeto.com.xhbizlib.model.RefreshQrCodeResultPojo
import zenmeto.com.xhbizlib.model.UpdateMyPersonalCardPojo
import zenmeto.com.xhbizlib.model.ValidateQrCodeResultPojo

class PersonalCardRepository constructor(val context: Context) {
    companion object {
        private const val TAG = "PersonalCardRepository"

        @JvmStatic
        operator fun get(context: Context): PersonalCardRepository = PersonalCardRepository(context)

        private fun handleRefreshQrCodeSuccess(observer: Observer<in RefreshQrCodeResultPojo>, response: JsonRestResponse?) {
            // The pojo is built from response.toString(), so its fields must match the keys in
            // that text. Any exception thrown while parsing is caught and delivered as onError
            // with its localized message, so it does not escape into the request callback.
            try {
                val result: RefreshQrCodeResultPojo = GsonUtil.gsonToBean(response.toString(), RefreshQrCodeResultPojo::class.java)
                observer.onNext(result)
                observer.onComplete()
            } catch (e: Exception) {
                LogUtils.v(TAG, "[refreshQrCodeUuid] onError RefreshQrCodeResultPojo parse error")
                observer.onError(Throwable(e.localizedMessage))
            }
        }

        private fun handleRefreshQrCodeFailure(observer: Observer<in RefreshQrCodeResultPojo>, response: JsonRestResponse?) {
            LogUtils.v(TAG, "[refreshQrCodeUuid] onError: response = $response")
            // The failing response is only logged. Subscribers receive a fixed message, unlike the
            // validate failure, which forwards the response's own message.
            observer.onError(Throwable("refreshQrCodeUuid, onError"))
        }

        private fun handleValidateQrCodeSuccess(observer: Observer<in ValidateQrCodeResultPojo>, response: JsonRestResponse?) {
            try {
                val result: ValidateQrCodeResultPojo = GsonUtil.gsonToBean(response.toString(), ValidateQrCodeResultPojo::class.java)
                observer.onNext(result)
                observer.onComplete()
            } catch (e: Exception) {
                LogUtils.v(TAG, "[validateQrCode] onError ValidateQrCodeResultPojo parse error")
                observer.onError(Throwable(e.localizedMessage))
            }
        }

        private fun handleValidateQrCodeFailure(observer: Observer<in ValidateQrCodeResultPojo>, response: JsonRestResponse?) {
            LogUtils.v(TAG, "[validateQrCode] onError: response = $response")
            // The error text comes from the response's message(), and the response is asserted
            // non-null by the !! operator.
            observer.onError(Throwable(response!!.message()))
        }

        private fun handleUpdateMyPersonalCardSuccess(observer: Observer<in UpdateMyPersonalCardPojo>, response: JsonRestResponse?) {
            try {
                val result: UpdateMyPersonalCardPojo = GsonUtil.gsonToBean(response.toString(), UpdateMyPersonalCardPojo::class.java)
                observer.onNext(result)
                observer.onComplete()
            } catch (e: Exception) {
                LogUtils.v(TAG, "[updateMyPersonalCard] onError UpdateMyPersonalCardPojo parse error")
                observer.onError(Throwable(e.localizedMessage))
            }
        }

        private fun handleUpdateMyPersonalCardFailure(observer: Observer<in UpdateMyPersonalCardPojo>, response: JsonRestResponse?) {
            LogUtils.v(TAG, "[updateMyPersonalCard] onError: response = $response")
            observer.onError(Throwable("updateMyPersonalCard, onError"))
        }

        /**
         * The arguments here run qrId before userName, the reverse of validateQrCode's public
         * signature. The call site already swaps them, so keep both in step when editing either
         * one.
         */
        private fun fetchValidateQrCode(host: String, qrId: String, userName: String, observer: Observer<in ValidateQrCodeResultPojo>) {
            ChatServerRequest.build(host)
                    .url("/business/user/card/qrcode/check")
                    .param("qrid", qrId)
                    .param("im_username", userName)
                    .success { response -> handleValidateQrCodeSuccess(observer, response) }
                    .fail { response -> handleValidateQrCodeFailure(observer, response) }
                    .get()
        }

        /**
         * The token is read from the repository's UserService when the request is built inside the
         * subscribe lambda. A token change made between creating the Observable and subscribing to
         * it is therefore picked up.
         */
        private fun fetchRefreshQrCode(repository: PersonalCardRepository, observer: Observer<in RefreshQrCodeResultPojo>) {
            ChatServerRequest.build()
                    .url("/business/user/card/qrcode/refresh")
                    .param("token", repository.userService.currentUserToken)
                    .success { response -> handleRefreshQrCodeSuccess(observer, response) }
                    .fail { response -> handleRefreshQrCodeFailure(observer, response) }
                    .get()
        }

        /**
         * Each card field is sent as a param under its server key, together with the seven public_
         * flags as booleans, and the whole form goes out as a POST.
         */
        private fun postUpdateMyPersonalCard(repository: PersonalCardRepository, background_url: String, name: String, mobile: String, email: String, introduction: String, company: String, position: String, location: String, public_company: Boolean, public_mobile: Boolean, public_email: Boolean, public_position: Boolean, public_location: Boolean, public_nickname: Boolean, public_branch: Boolean, observer: Observer<in UpdateMyPersonalCardPojo>) {
            ChatServerRequest.build()
                    .url("/business/user/card/save")
                    .param("token", repository.userService.currentUserToken)
                    .param("background_url", background_url)
                    .param("name", name)
                    .param("mobile", mobile)
                    .param("email", email)
                    .param("introduction", introduction)
                    .param("company", company)
                    .param("position", position)
                    .param("location", location)
                    .param("public_company", public_company)
                    .param("public_mobile", public_mobile)
                    .param("public_email", public_email)
                    .param("public_position", public_position)
                    .param("public_location", public_location)
                    .param("public_nickname", public_nickname)
                    .param("public_branch", public_branch)
                    .success { response -> handleUpdateMyPersonalCardSuccess(observer, response) }
                    .fail { response -> handleUpdateMyPersonalCardFailure(observer, response) }
                    .post()
        }
    }

    /**
     * Resolved once per repository from the UserService singleton. The companion functions reach
     * it through the repository argument they receive.
     */
    private val userService: UserService = UserService.getInstance()

    fun refreshQrCodeUuid(): Observable<RefreshQrCodeResultPojo> {
        // With unsafeCreate, the lambda must call onSubscribe itself before emitting anything.
        // Because the disposable is empty, disposing the subscription does not cancel a request
        // that has already been sent.
        return Observable.unsafeCreate { observer: Observer<in RefreshQrCodeResultPojo> -> observer.onSubscribe(Disposables.empty()); fetchRefreshQrCode(this@PersonalCardRepository, observer) }
    }

    fun updateMyPersonalCard(backgroundUrl: String, name: String, mobile: String, email: String, introduction: String, companyName: String, position: String, location: String, public_company: Boolean, public_mobile: Boolean, public_email: Boolean, public_position: Boolean, public_location: Boolean, public_nickname: Boolean, public_branch: Boolean): Observable<UpdateMyPersonalCardPojo> {
        // companyName maps to the company key and backgroundUrl to background_url. The arguments
        // are passed by position, so their order must match postUpdateMyPersonalCard exactly.
        return Observable.unsafeCreate { observer: Observer<in UpdateMyPersonalCardPojo> -> observer.onSubscribe(Disposables.empty()); postUpdateMyPersonalCard(this@PersonalCardRepository, backgroundUrl, name, mobile, email, introduction, companyName, position, location, public_company, public_mobile, public_email, public_position, public_location, public_nickname, public_branch, observer) }
    }

    fun validateQrCode(host: String, userName: String, qrId: String): Observable<ValidateQrCodeResultPojo> {
        return Observable.unsafeCreate {
            observer: Observer<in ValidateQrCodeResultPojo> -> observer.onSubscribe(Disposables.empty()); fetchValidateQrCode(host, qrId, userName, observer)
        }
    }
}

/*
 * Converts server response wrappers that carry a numeric code into RxJava stream outcomes, and
 * sets the stream's threads. The code-checking transformers flatMap each response. Success codes
 * pass on the response or its data. Code 112 first asks the user route service to refresh the
 * token and still passes the item on. Codes 110 to 119 run logout handling and end the stream with
 * an RxThrowable, and any other code ends it with an RxThrowable carrying the server message. The
 * user service is looked up through ARouter on every call rather than held in a field.
 */
package zenmeto.com.xhbizlib.network

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.route.UserRouteService

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo

class RxNetworkTransformer {
    companion object {
        private val TAG = "RxNetworkTransformer"
        //    <code>200</code>	成功	不同的服务端逻辑使用不同的成功状态码

        private val CODE_ZERO = 0
        /**
         * process, processData, processRemoteSensingData and processWithExtra treat either 0 or
         * 200 as success.
         */
        private val CODE_OK = 200

        /**
         * 登录Token异常
         */
        private val CODE_REFRESH_TOKEN = 112
        /**
         * The range 110..119 is inclusive. 112 lies inside it, but every when/if checks 112 first,
         * so it refreshes instead of logging out. 117 does reach handleLogout.
         */
        private val CODE_LOGOUT_RANGE_START = 110
        private val CODE_LOGOUT_RANGE_END = 119

        /**
         * Handled in handleLogout, which shows the frozen-domain page instead of logging out,
         * though the stream still ends with an error.
         */
        private val CODE_FROZEN = 117
        private val CODE_UNAUTHORIZED = 401

        /**
         * Replaces the server message in every logout-range error, so subscribers get this fixed
         * re-login prompt.
         */
        private val KICKED_OUT_MESSAGE = "你的账号已在别处登录或登录信息已失效，请重新登录"


        /**
         * 通过用户服务刷新登录Token
         */
        private fun refreshLoginToken() {
            // If navigation yields nothing of type UserRouteService, the as? cast gives null and
            // the refresh is skipped.
            var serverV65 =
                    ARouter.getInstance().build("/service/user").navigation()
                            as? UserRouteService
            serverV65?.refreshToken()
        }

        private fun handleLogout(code: Int, message: String?) {
            LogUtils.e(TAG, "logout reason: code=$code message=$message")


            var serverV7 =
                    ARouter.getInstance().build("/service/user").navigation()
                            as? UserRouteService


            // Read before branching. For code 117 with a null chatServerId, nothing is shown and
            // the user is not logged out.
            val chatServerId = serverV7?.chatServerId

            // Example: code 117 opens the frozen page with chatServerId passed as a string, while
            // code 111 or 119 calls logout() on the service.
            if (code == CODE_FROZEN) {
                // 域被冻结时只跳转提示页，不退出登录
                if (chatServerId != null) {
                    ARouter.getInstance()
                            .build("/noticeboard/NoticeDomainFrozenActivity")
                            .withString("chatServerId", chatServerId.toString())
                            .navigation()
                }

            } else {
                var serverV6 =
                        ARouter.getInstance().build("/service/user").navigation()
                                as? UserRouteService
                serverV6?.logout()
            }
        }

        /**
         * 基础处理，只处理code变化，没有涉及data
         */
        fun <T : BasePojo> process(): ObservableTransformer<T, T> {
            // Passes the same response object downstream on success or 112. The error for other
            // codes carries only the code and the message, not the response.
            return ObservableTransformer { observable ->

                observable.flatMap { basePojo ->
                    when (basePojo.code) {
                        CODE_ZERO, CODE_OK -> {
                            //业务成功
                            Observable.just(basePojo)
                        }
                        // Only a refresh is requested here. The response still goes downstream as
                        // a success, and this request is not repeated.
                        CODE_REFRESH_TOKEN -> {
                            //Token已经过期，重新获取
                            refreshLoginToken()
                            Observable.just(basePojo)
                        }
                        in CODE_LOGOUT_RANGE_START..CODE_LOGOUT_RANGE_END -> {
                            //被踢出下线
                            handleLogout(basePojo.code, basePojo.message)

                            Observable.error(RxThrowable(basePojo.code, KICKED_OUT_MESSAGE))
                        }
                        else -> {
                            //业务失败
                            Observable.error(RxThrowable(basePojo.code, basePojo.message))
                        }
                    }
                }

            }

        }


        /**
         * 处理来自 BaseDataPojo 数据
         */
        fun <T> processData(): ObservableTransformer<BaseDataPojo<T>, T> {
            return ObservableTransformer { observable ->
                observable.flatMap { basePojo ->
                    when (basePojo.code) {
                        CODE_ZERO, CODE_OK -> {
                            //业务成功

                            //可能不返回 data 这个字段
                            if (basePojo.data == null) {
                                // RxJava 2 rejects null items, so missing data completes the
                                // stream without an onNext. Subscribers should treat completion
                                // alone as success.
                                Observable.empty()
                            } else {
                                Observable.just(basePojo.data)
                            }
                        }
                        CODE_REFRESH_TOKEN -> {
                            //Token已经过期，重新获取
                            refreshLoginToken()
                            if (basePojo.data == null) Observable.empty() else Observable.just(basePojo.data)
                        }
                        in CODE_LOGOUT_RANGE_START..CODE_LOGOUT_RANGE_END -> {
                            //被踢出下线
                            handleLogout(basePojo.code, basePojo.message)

                            // The response is attached to the error so subscribers can inspect it.
                            // The generic failure branch below attaches nothing and uses an empty
                            // string when the message is null.
                            Observable.error(RxThrowable(basePojo.code, KICKED_OUT_MESSAGE, basePojo))
                        }
                        else -> {
                            //业务失败
                            Observable.error(RxThrowable(basePojo.code, basePojo.message ?: ""))
                        }

                    }
                }
            }
        }

        /**
         * 处理来自 BaseDataPojo 数据
         * 支持自定义成功 code
         */
        fun <T> processDataWithDefinedSuccessfulCode(codes: IntArray): ObservableTransformer<BaseDataPojo<T>, T> {
            // Success means membership in codes only, and 0 and 200 are not implied. Example: with
            // codes = [1], a response with code 200 falls through to the failure branch and yields
            // an RxThrowable.
            return ObservableTransformer { observable ->
                observable.flatMap { basePojo ->


                    if(codes.contains(basePojo.code)){
                        //业务成功
                        if (basePojo.data == null) {
                            Observable.empty()
                        } else {
                            Observable.just(basePojo.data)
                        }

                    }else if (basePojo.code == CODE_REFRESH_TOKEN) {
                        //Token已经过期，重新获取

                        if (basePojo.data == null) {
                            // Here the token refresh runs only when data is present, so a 112
                            // response with null data completes empty without refreshing.
                            Observable.empty()
                        } else {
                            refreshLoginToken()
                            Observable.just(basePojo.data)
                        }

                    } else if (basePojo.code in CODE_LOGOUT_RANGE_START..CODE_LOGOUT_RANGE_END) {
                        //被踢出下线
                        handleLogout(basePojo.code, basePojo.message)

                        Observable.error(RxThrowable(basePojo.code, KICKED_OUT_MESSAGE, basePojo))
                    } else {
                        //业务失败
                        Observable.error(RxThrowable(basePojo.code, basePojo.message ?: ""))
                    }
                }
            }
        }

        /**
         * 处理来自 BaseDataPojo 数据
         * else是错误的code
         */
        @Deprecated("用processDataWithDefinedSuccessfulCode 更有扩展性!")
        fun <T> processRemoteSensingData(): ObservableTransformer<BaseDataPojo<T>, T> {
            // Behaves like processData; only the order of the success labels differs.
            return ObservableTransformer { observable ->
                observable.flatMap { basePojo ->
                    when (basePojo.code) {
                        CODE_OK, CODE_ZERO -> {
                            //业务成功

                            //可能不返回 data 这个字段
                            if (basePojo.data == null) {
                                Observable.empty()
                            } else {
                                Observable.just(basePojo.data)
                            }
                        }
                        CODE_REFRESH_TOKEN -> {
                            //Token已经过期，重新获取
                            refreshLoginToken()
                            if (basePojo.data == null) Observable.empty() else Observable.just(basePojo.data)
                        }
                        in CODE_LOGOUT_RANGE_START..CODE_LOGOUT_RANGE_END -> {
                            //被踢出下线
                            handleLogout(basePojo.code, basePojo.message)

                            Observable.error(RxThrowable(basePojo.code, KICKED_OUT_MESSAGE, basePojo))
                        }
                        else -> {
                            //业务失败
                            Observable.error(RxThrowable(basePojo.code, basePojo.message ?: ""))
                        }

                    }
                }
            }
        }

        /**
         * 处理  对其它对象的包装
         */
        fun <T : BasePojo> processWithExtra(): ObservableTransformer<T, T> {
            return ObservableTransformer { observable ->
                observable.flatMap { basePojo ->
                    when (basePojo.code) {
                        CODE_ZERO, CODE_OK -> {
                            //业务成功
                            Observable.just(basePojo)
                        }
                        CODE_REFRESH_TOKEN -> {
                            //Token已经过期，重新获取
                            refreshLoginToken()
                            Observable.just(basePojo)
                        }
                        in CODE_LOGOUT_RANGE_START..CODE_LOGOUT_RANGE_END -> {
                            //被踢出下线
                            handleLogout(basePojo.code, basePojo.message)

                            // Both error branches attach the response, unlike process, so callers
                            // can read extra fields from a failed reply.
                            Observable.error(RxThrowable(basePojo.code, KICKED_OUT_MESSAGE, basePojo))
                        }
                        else -> {
                            //业务失败
                            Observable.error(RxThrowable(basePojo.code, basePojo.message, basePojo))
                        }

                    }
                }

            }
        }

        /**
         * 处理  对其它对象的包装
         * Object
         */
        fun <T> processWithExtra2(): ObservableTransformer<T, T> {
            // Applies no code checks: every item is re-emitted unchanged through flatMap.
            return ObservableTransformer { observable ->
                observable.flatMap { basePojo ->
                    Observable.just(basePojo)
                }

            }
        }


        fun <T> transformSchedule(): ObservableTransformer<T, T> {
            // Upstream work subscribes on the IO scheduler, and results are delivered on the
            // Android main thread. Operators composed after this, including the code-checking
            // flatMaps, then also run on the main thread.
            return ObservableTransformer { upstream ->
                (upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())) as ObservableSource<T>
            }
        }


    }

}

/*
 * Wraps Retrofit calls as suspend functions that unwrap a BaseDataPojo envelope or throw. It also
 * builds ordered string parameter maps pre-filled with session fields, and runs a request as a
 * Flow tied to the activity lifecycle. A call goes through awaitResult, its Result branch yields a
 * value or an exception, and then the envelope's code decides between returning data and throwing.
 * onFlow runs the request on the IO dispatcher and shows or hides LoadingUtils around it unless
 * the caller supplies its own start or completion callback.
 */
package com.lanvalor.xhbase.ext

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lanvalor.xhbase.utils.LoadingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import zenmeto.com.xhbizlib.model.BaseDataPojo
import retrofit2.Call
import ru.gildor.coroutines.retrofit.Result
import ru.gildor.coroutines.retrofit.awaitResult

/**
 * Returns the whole body without checking any envelope code; both failure branches rethrow the
 * underlying exception.
 */
suspend fun <T> Call<T>.getBaseDataOrThrow(): T {
    val result = awaitResult()
    var data:T? = null
    when (result) {
        is Result.Ok -> data = result.value
        is Result.Error -> throw result.exception
        is Result.Exception -> throw result.exception
    }
    return data as T
}


suspend fun <T> Call<BaseDataPojo<T>>.getDataNullOrThrow(): T?{
    val result = awaitResult()
    var data:BaseDataPojo<T>? = null
    when (result) {
        is Result.Ok -> data = result.value
        is Result.Error -> {
            Log.i("HttpExt", "getDataOrThrow: ${result.response}")
            // Only HTTP 404 gets its own exception type here; other error statuses rethrow the
            // library's exception.
            if (result.response.code() == 404) {
                throw Exception404("服务端404异常~")
            } else {
                throw result.exception
            }

        }
        is Result.Exception -> throw result.exception
    }
    Log.i("HttpExt", "getDataNullOrThrow: $data")
    // Codes 0 and 200 count as success, and data may then be null; any other code throws with the
    // server message, or an empty one if it is null.
    return if (data.code == 0 || data.code == 200) {
        data.data
    } else {
        throw Exception(data.message  ?: "")
    }


}
suspend fun <T> Call<BaseDataPojo<T>>.getDataOrThrow(): T{
    val result = awaitResult()
    var data:BaseDataPojo<T>? = null
    when (result) {
        is Result.Ok -> data = result.value
        is Result.Error -> {
            // Unlike getDataNullOrThrow, every failure here, network exceptions included, becomes
            // an Exception404, with the generic message for anything but 404.
            Log.i("HttpExt", "getDataOrThrow: ${result.response}")
            if (result.response.code() == 404) {
                throw Exception404("服务端404异常~")
            } else {
                throw Exception404("服务器异常，请稍后再试")
            }

        }
        is Result.Exception -> throw Exception404("服务器异常，请稍后再试")
    }
    Log.i("HttpExt", "getDataOrThrow: $data")
    return if (data.code == 0 || data.code == 200 ) {
        // A successful envelope with null data is also treated as an error, which keeps the return
        // type non-null.
        if (data.data == null) {
           throw Exception("服务器返回数据为空!")
        } else {
            data.data!!
        }
    } else {
        throw Exception("服务器异常，请稍后再试")
    }


}

fun netMapOf(vararg pairs: Pair<String, *>): Map<String, String> {
    val result: LinkedHashMap<String, String> = LinkedHashMap()

    result["token"] = userService.currentUserToken
    result["chatserverId"] = "${chatServer.currentChatServerId}"
    val currentImUserName = userService.currentImUserName
    result["imUserName"] =currentImUserName

    // Fixed keys go in first and LinkedHashMap keeps that order. A caller pair with the same key
    // overwrites them, and null values are skipped, so netMapOf("page" to 1, "q" to null) adds
    // only page = "1".
    for (pair in pairs) {
        if (pair.second != null) {
            result[pair.first] = pair.second.toString()
        }
    }
    // Only the keys are logged, not the values.
    Log.i("HttpExt", "netMapOf: ${result.keys}")
    return result
}

fun <T> FragmentActivity.onFlow(
    showLoading: Boolean = true,
    request:  suspend () ->T,
    start: (suspend () -> Unit)? = null,
    each: (suspend (T) -> Unit)? =null,
    completion: (suspend () -> Unit)? = null,
    `catch`: ( suspend (Throwable) -> Unit)? = null
){
    flow<T> {
        emit(request.invoke())
    }.flowOn(Dispatchers.IO)
        .onStart {
            // start?.invoke() yields Unit when start is set, so the loader shows only when no
            // start callback is given; the following flowOn(Main) runs this block on the main
            // thread.
            start?.invoke() ?: let {
                if (showLoading){
                    LoadingUtils.show(this@onFlow, true)
                }
            }
        }.flowOn(Dispatchers.Main)
        .onEach {
            each?.invoke(it)
        }
        .onCompletion {
            // onCompletion runs on success, failure and cancellation, so the loader is hidden
            // before catch handles an error.
            completion?.invoke() ?: let {
                if (showLoading){
                    LoadingUtils.show(this@onFlow, false)
                }
            }
        }.catch {
            // Exceptions from request, each and completion all end up here; the flow emits once
            // and ends.
            Log.e("HttpExt", "onFlow: ", it)
            `catch`?.invoke(it)
        }.launchIn(this.lifecycleScope)
}

fun String.toJsonRequestBody(): RequestBody {
    return toRequestBody("application/json".toMediaType());
}

/**
 * Works like netMapOf but also adds nickName, name and mobile from the current user; these are
 * written before the pairs, so a pair with the same key replaces them.
 */
fun userMapOf(vararg pairs: Pair<String, *>): Map<String, String> {
    val mUser = userService.currentUser
    val result: LinkedHashMap<String, String> = LinkedHashMap()

    result["token"] = userService.currentUserToken
    result["chatserverId"] = "${chatServer.currentChatServerId}"
    result["imUserName"] =userService.currentImUserName
    result["nickName"] =  mUser.trueName
    result["name"] =  mUser.xiaohuiHao
    result["mobile"] =  mUser.mobile
    for (pair in pairs) {
        if (pair.second != null) {
            result[pair.first] = pair.second.toString()
        }
    }
    Log.i("HttpExt", "userMapOf: ${result.keys}")
    return result
}

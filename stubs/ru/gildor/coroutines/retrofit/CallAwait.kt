// Stand-in for kotlin-coroutines-retrofit (not served by Maven): awaits a Retrofit call and wraps the outcome in a Result.
package ru.gildor.coroutines.retrofit

import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume

sealed class Result<out T> {
    class Ok<out T>(val value: T, val response: Response<*>) : Result<T>()
    class Error(val exception: HttpException, val response: Response<*>) : Result<Nothing>()
    class Exception(val exception: Throwable) : Result<Nothing>()
}

suspend fun <T> Call<T>.awaitResult(): Result<T> = suspendCancellableCoroutine { cont ->
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            @Suppress("UNCHECKED_CAST")
            cont.resume(if (response.isSuccessful) Result.Ok(response.body() as T, response) else Result.Error(HttpException(response), response))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            if (!cont.isCancelled) cont.resume(Result.Exception(t))
        }
    })
    cont.invokeOnCancellation { cancel() }
}

/*
 * Runs one suspend request as a single-value flow and reports its progress and failure through
 * shared LiveData. Each helper builds the same chain: the request runs on IO, a start step runs on
 * Main, the value is delivered, a completion step runs, and then catch runs. The chain is launched
 * in viewModelScope, so clearing the ViewModel cancels it. Every call shares loadingData and
 * errorData, so overlapping requests toggle the same loading flag.
 */
package com.lanvalor.xhbase.mvvm

import android.util.Log
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry

open class MvvmViewModel : ViewModel(), LifecycleObserver {
    val tag = javaClass.simpleName

    /**
     * Receives the throwable's message, which can be null.
     */
    val errorData = MutableLiveData<String>()
    val loadingData = MutableLiveData<Boolean>()

    /**
     * A custom start or completion hook replaces the loading-flag update rather than adding to it,
     * because the when checks the hook first.
     */
    protected fun <T> onFlow(
        showLoading: Boolean = true,
        request: suspend () -> T,
        start: (suspend () -> Unit)? = null,
        each: (suspend (T) -> Unit)? = null,
        completion: (suspend () -> Unit)? = null,
        catch: (suspend (throwable: Throwable) -> Unit)? = null
    ): Job {
        return flow {
            emit(request())
        }
            .flowOn(Dispatchers.IO)
            .onStart {
                // The flowOn(Main) after onStart pins this step to Main, since setting a
                // MutableLiveData value from a background thread throws.
                when {
                    start != null -> {
                        start.invoke()
                    }
                    showLoading -> {
                        loadingData.value = true
                    }
                    else -> {}
                }
            }
            .flowOn(Dispatchers.Main)
            .onEach {
                each?.invoke(it)
            }.onCompletion {
                // onCompletion sits upstream of catch, so it runs on success, on failure and on
                // cancellation, and loading is cleared before the error is posted.
                when {
                    completion != null -> {
                        completion.invoke()
                    }
                    showLoading -> {
                        loadingData.value = false
                    }
                    else -> {}
                }
            }.catch { t ->
                Log.e(tag, "onFlow: ", t)
                when {
                    catch != null -> {
                        catch.invoke(t)
                    }
                    else -> {
                        errorData.value = t.message
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    protected fun <T> toFlow(
        data: MutableLiveData<T>,
        showLoading: Boolean = true,
        request: suspend () -> T
    ) : Job{
        return flow { emit(request()) }
            .flowOn(Dispatchers.IO)
            .onStart {
                if (showLoading) {
                    loadingData.value = true
                }
            }
            .flowOn(Dispatchers.Main)
            .onEach {
                data.value = it
            }.onCompletion {
                if (showLoading) {
                    loadingData.value = false
                }
            }.catch { t ->
                Log.e(tag, "toFlow: " + t.message, t)
                errorData.value = t.message
            }
            .launchIn(viewModelScope)
    }

    /**
     * Loading is always shown here. The default predicate rejects every error, so no retry happens
     * unless a predicate is passed.
     */
    protected fun <T> toFlowRetry(
        data: MutableLiveData<T>,
        retries: Long,
        predicate: suspend (Throwable) -> Boolean = { false },
        request: suspend () -> T
    ) : Job{
        return flow { emit(request()) }
            .flowOn(Dispatchers.IO)
            .onStart {
                loadingData.value = true
            }
            .flowOn(Dispatchers.Main)
            .onEach {
                // retry sits below this step, so a failure here also triggers a retry. Each retry
                // re-runs onStart and the request: with retries = 2 and a predicate that always
                // returns true, the request runs up to 3 times.
                data.value = it
            }
            .retry(retries, predicate)
            .onCompletion {
                loadingData.value = false
            }
            .catch { t ->
                Log.e(tag, "toFlowRetry: " + t.message, t)
                errorData.value = t.message
            }
            .launchIn(viewModelScope)
    }
}

// Stand-in for FlowBinding 1.x (not served by Maven): shared helpers and the flow that starts with the current value.
package reactivecircus.flowbinding.common

import android.os.Looper
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

fun checkMainThread() {
    check(Looper.myLooper() == Looper.getMainLooper()) { "Expected to be called on the main thread but was " + Thread.currentThread().name }
}

fun <E> SendChannel<E>.safeOffer(value: E): Boolean = !isClosedForSend && trySend(value).isSuccess

class InitialValueFlow<T>(flow: Flow<T>) : Flow<T> by flow

fun <T> Flow<T>.asInitialValueFlow(initialValue: () -> T): InitialValueFlow<T> = InitialValueFlow(onStart { emit(initialValue()) })

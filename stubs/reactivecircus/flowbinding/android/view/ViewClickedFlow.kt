// Stand-in for FlowBinding 1.x (not served by Maven): a view's clicks as a Flow.
package reactivecircus.flowbinding.android.view

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import reactivecircus.flowbinding.common.checkMainThread
import reactivecircus.flowbinding.common.safeOffer

fun View.clicks(): Flow<Unit> = callbackFlow {
    checkMainThread()
    setOnClickListener { safeOffer(Unit) }
    awaitClose { setOnClickListener(null) }
}.conflate()

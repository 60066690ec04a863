// Stand-in for kotlinx-coroutines' launch as the decompiled Java calls it (launch$default under the name
// coroutines.CoroutineLauncher): hands the block (a suspend lambda, Function2 of scope and continuation) to the
// real CoroutineScope.launch.
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineLauncher {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Function2<*, *, *>, defaults: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext) {
            suspendCoroutineUninterceptedOrReturn<Any?> { (block as Function2<CoroutineScope, Continuation<Any?>, Any?>).invoke(this, it) }
        }
}

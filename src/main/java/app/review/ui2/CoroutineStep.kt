/*
 * Runs one step of a coroutine sequence, picked by type. Type 0 speaks a name and text, type 1
 * runs an action on a BaseData, and any other type passes the receiver, param and priority to a
 * helper. Each branch casts param, and some cast receiver, without checking, so a mismatched step
 * throws ClassCastException.
 */
package app.review.ui2

import data.BaseData
import java.util.concurrent.CancellationException

// 协程中的一个步骤
class CoroutineStep(
    private val priority: Int,
    private val type: Int,
    private val param: Any?
) {

    private var name: String? = null

    /**
     * Only this constructor sets name, which type 0 needs to be non-null; it always builds a type
     * 0 step with text as param.
     */
    constructor(name: String, text: String, priority: Int) : this(priority, 0, text) {
        this.name = name
    }

    suspend fun run(receiver: Any?) {
        when (type) {
            0 -> speak(name as String, param as String, 0.44f, priority)
            // Here priority doubles as the index handed to go.
            1 -> runAction(priority, param as BaseData)
            else -> {
                val scrollScope = receiver as s.a2_2
                val state = param as y.s_2
                val scope = c0.a0_2(scrollScope, state, 1)
                val density = (state.f.value as y.m_2).i
                // The helper gets the scope built from receiver and state, then priority, a fixed
                // 100 and the value read from state.
                a0.j1_2.a(scope, priority, 100, density)
            }
        }
    }

    // 取消异常继续抛出，其余异常转为错误提示
    private suspend fun runAction(index: Int, target: BaseData) {
        try {
            target.go(index)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it reaches the caller instead of being reported through
            // back.
            throw e
        } catch (e: Exception) {
            // Any other exception becomes a back call with its message, or the fixed text when the
            // message is null.
            target.back(e.message ?: "操作失败")
        }
    }
}

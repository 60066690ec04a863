/*
 * Packs several unrelated suspend actions into one function object: receiver, first and second are
 * untyped slots, and kind picks which branch casts and uses them when invoke runs. Callers must
 * fill each slot with the type its branch expects, or invoke throws ClassCastException. Most
 * branches call one view-model or repository method. Branches 5 to 7 run timed, store and
 * session-worker steps instead.
 */
package app.membership.ui

import android.util.Log
import androidx.glance.session.SessionWorker
import app.review.ui2.LibraryItem
import com.valvito.app.core.model.MembershipPlan
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.WeakPoint
import com.valvito.app.feature.print.PrintCoroutineBlock
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import app.study.LibrarySpec
import app.exam.LibraryDictationRepository
import app.exam.MemoryCardStore
import app.exam.WeakPointRepository

/** 一组挂起代码块：由 kind 选择要执行的那一个。 */
class SessionWorkerTask(
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : suspend () -> Any? {
    /**
     * Fixes kind at 7 with no receiver, so invoke runs the session-worker branch.
     */
    constructor(worker: SessionWorker, timer: y4.y_2) : this(null, worker, timer, 7)

    /**
     * Branches 0, 1, 3 and 4 return the called method's own result, branch 7 returns the value it
     * builds, and the rest return Unit.
     */
    override suspend fun invoke(): Any? { return when (kind) {
        0 -> { val vm = receiver as MembershipViewModel; vm.createOrder(first as MembershipPlan, second as MembershipState) }
        1 -> { val vm = receiver as MembershipViewModel; vm.upgradeMembership(first as String, second as MembershipState) }
        // The string in second's value is converted before createSession is called, so if that
        // conversion throws, no session is created.
        2 -> { val repo = (receiver as LibraryItem).spec; val sessions = LibraryDictationRepository; val list = v0.b_2.B((second as b1.h1_2).value as String); sessions.createSession(repo, first as ArrayList<*>, list); Unit }
        3 -> { val repo = receiver as MemoryCardStore; repo.importJson((second as LibrarySpec).sourceId, first as kotlinx.serialization.json.c_2) }
        4 -> { val repo = receiver as MemoryCardStore; repo.addItems(first as String, second as ArrayList<*>) }
        // The request is cut off after 1500 ms. The finally calls listener.a() whether the request
        // finishes, times out or throws, unless mode is PreventUserInput.
        5 -> { val mode = second as q.j1_2; val request = first as r0.w0_2; val listener = receiver as x0.s6; try { withTimeout(1500L, a0.e1_2(request, null, 29)) } finally { if (mode != q.j1_2.PreventUserInput) listener.a() }; Unit }
        6 -> { val store = receiver as y0.o_2; store.h(this.first); y0.i_2.e(y0.j_2(store, 4), s.l_2(second, store, null, 23)); Unit }
        // 会话结束后（包括失败时）在不可取消的上下文中收尾
        7 -> { val worker = first as SessionWorker; val key = worker.m; val session = worker.j.a(PrintCoroutineBlock(worker, null, 16)) as y4.h_2?; if (session == null) { if (worker.i.c == 0) error("No session available for key $key") else { Log.w("GlanceSessionWorker", "SessionWorker attempted restart but Session is not available for $key"); return f6.n_2(f6.h_2.c) } }; try { v0.c_2.u(second as y4.y_2, worker.a, session, worker.k, y4.t_2(worker)) } finally { withContext(NonCancellable, x8.p_2(worker, session, null, 3)) }; f6.n_2(f6.h_2.c) }
        // Any kind outside 0 to 8 reaches the else branch, which links a whole list instead of one
        // mistake.
        8 -> { val repo = receiver as WeakPointRepository; repo.linkMistake((first as WeakPoint).id, (second as Mistake).id); Unit }
        else -> { val repo = receiver as WeakPointRepository; repo.linkMistakes((first as WeakPoint).id, second as List<*>); Unit }
    } }
}

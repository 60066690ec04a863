package app.study

import kotlin.math.abs
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import androidx.compose.ui.semantics.contentDescription
/* The imports of kinds 4 and the default, which no file constructs (kind 1 is WeekFilter, the plan PDF's week
   columns): PrefetchScheduler, app.lists.ListState exist nowhere; PrefetchRequests (app/coroutine) and PromoPainter
   (app/cards) are left out.
import android.graphics.Canvas
import app.cards.PromoPainter
import app.coroutine.PrefetchRequests
import app.lists.ListState
import app.snapshot.PrefetchScheduler
*/

// One class shared by several single-use lambdas; kind selects which body runs.
internal class ActionDispatcher(
    private val arg: Int,
    private val kind: Int,
) : (Any?) -> Any? {

    /* No file calls this constructor (kind 4); app.lists.ListState exists nowhere.
    /**
     * This form always selects kind 4.
     */
    constructor(state: ListState, arg: Int) : this(arg, 4)
    */

    override fun invoke(p1: Any?): Any? = when (kind) {
        // Distance from arg, e.g. p1 7 and arg 3 give 4.
        0 -> abs(p1 as Int - arg)
        // The week [arg] of a month review's row, as (done, need).
        1 -> (p1 as MonthReviewRow).cells[arg].let { Pair(it.done, it.need) }
        // Shown week number is arg + 1, so arg 0 reads as week one.
        2 -> { (p1 as SemanticsScope).contentDescription = "第${arg + 1}周，查看该周安排" }
        3 -> {
            // The cast fails on non-Int input, but arg is returned regardless.
            p1 as Int
            arg
        }
        /* No file constructs kind 4 or the default; PrefetchScheduler exists nowhere, PrefetchRequests (app/coroutine) and
           PromoPainter (app/cards) are left out.
        4 -> (p1 as PrefetchRequests).let { r ->
            val snapshot = PrefetchScheduler.current()
            val observer = snapshot?.readObserver
            PrefetchScheduler.release(snapshot, PrefetchScheduler.hold(snapshot), observer)
            // Index -1 enqueues two, arg and arg + 1; otherwise index requests starting at arg.
            repeat(if (r.index == -1) 2 else r.index) { r.enqueue(arg + it) }
        }
        else -> PromoPainter(p1 as Canvas, arg, 1)
        */
        else -> throw NoWhenBranchMatchedException()
    }
}

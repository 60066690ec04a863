package app.holder

import app.coroutine.b1_2
import android.os.Build
import android.view.View
import android.view.autofill.AutofillManager
import com.valvito.app.core.model.Mistake
import app.ui2.y1_2
import java.io.IOException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import qb.i0_2
import app.ui.render.d2_2
import app.ui.render.g0_2
import t3.a0_2
import app.ui3.w1_2
import z.v_2

/** Shared holder whose behaviour depends on [kind]; [target] holds the object each kind works on. */
class TaggedHolder : a0_2, n1.d_2, i3.p_2, qb.e_2, z9.t_2<Any?, Any?> {

    /**
     * Chooses which constructor branch filled target; every method below casts target to its own
     * expected type without checking kind, so calling one on a holder of another kind fails with
     * ClassCastException.
     */
    @JvmField
    val kind: Int

    /**
     * Stays null only when built by the (kind, marker) constructor; the other constructors set it.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * Wraps a caller-supplied object as is, for the methods that cast target to a type no
     * constructor here builds.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Picks target by kind: 10, 12 and 22 have their own branches, and any other value falls
     * through to a d2_2.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                val store = n1.c_2()
                target = store
                // The branch runs only while store.b is false; store.c records that store.a() has
                // run, and a second entry is reported through o1.a_2.a before a() runs again.
                if (!store.b) {
                    if (store.c) {
                        o1.a_2.a("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.a()
                    store.c = true
                }
            }

            // Insertion-ordered set, walked in insertion order through e().
            12 -> target = LinkedHashSet<Any?>()

            22 -> target = b1.u_2.A(false)

            else -> target = d2_2(s2.l_2.a)
        }
    }

    constructor(
        first: Int,
        second: Int,
        third: Int,
        fourth: Int,
        firstFlag: Boolean,
        secondFlag: Boolean,
        owner: TaggedHolder?
    ) {
        // Both the planner and ub.r_2 get the same task runner, and ub.r_2 also gets
        // TimeUnit.MINUTES as its time unit.
        this.kind = 2
        val unit = TimeUnit.MINUTES
        val taskRunner = tb.d_2.l
        val planner = qb.i_2(taskRunner, first, second, third, fourth, firstFlag, secondFlag, owner)
        target = ub.r_2(taskRunner, unit, ub.e_2.a, planner)
    }

    constructor(values: LongArray?) {
        this.kind = 1
        val list: l.a0_2
        if (values != null) {
            val elements = values.copyOf()
            list = l.a0_2(elements.size)
            // Elements are inserted at position list.b, the list's current size, so a nonnegative
            // index is required.
            val index = list.b
            if (index < 0) {
                m.a_2.d("")
            }
            if (elements.size != 0) {
                val newSize = elements.size + index
                val content = list.a
                if (content.size < newSize) {
                    // Grows to the larger of the needed size and 1.5 times the old capacity, e.g.
                    // capacity 4 needing 5 grows to max(5, 6) = 6.
                    list.a = content.copyOf(maxOf(newSize, content.size * 3 / 2))
                }
                val storage = list.a
                val size = list.b
                // Shifting only happens when inserting before the end; when index equals size the
                // new values go straight after the existing ones.
                if (index != size) {
                    // make room for the inserted elements
                    storage.copyInto(storage, elements.size + index, index, size)
                }
                elements.copyInto(storage, index, 0, elements.size)
                list.b += elements.size
            }
        } else {
            list = l.a0_2()
        }
        this.target = list
    }

    constructor(threadFactory: rb.d_2) {
        this.kind = 11
        // No core threads and no thread limit; the SynchronousQueue holds no tasks, so each task
        // either goes to an idle thread or starts a new one, and idle threads end after 60
        // seconds.
        target = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            threadFactory
        )
    }

    override fun a(element: Any?): Any? = (element as Mistake).groupKey

    override fun b(call: ub.p_2, response: i0_2) {
        @Suppress("UNCHECKED_CAST")
        val continuation = target as za.k_2<Any?>
        // Resumes only when v() returns true; otherwise the response is dropped. d below follows
        // the same rule for failures.
        if (continuation.v()) {
            continuation.resumeWith(Result.success(response))
        }
    }

    override fun c(anchorBounds: p3.k_2, windowSize: Long, layoutDirection: p3.m_2, popupContentSize: Long): Long {
        // offset packs two 32-bit values, x in the high half and y in the low half, and the window
        // and content sizes are packed the same way.
        val offset = ((target as Function0<*>).invoke() as p3.j_2).a
        // Each axis is placed by r.c_2.a; only the horizontal call depends on layout direction.
        // Masking the y result keeps a negative y from sign-extending over x: x = 10, y = -1 packs
        // to (10 shl 32) or 0xffffffff.
        return (r.c_2.a(
            anchorBounds.a + (offset shr 32).toInt(),
            (popupContentSize shr 32).toInt(),
            (windowSize shr 32).toInt(),
            layoutDirection == p3.m_2.Ltr
        ).toLong() shl 32) or (r.c_2.a(
            anchorBounds.b + (offset and 0xffffffffL).toInt(),
            (popupContentSize and 0xffffffffL).toInt(),
            (windowSize and 0xffffffffL).toInt(),
            true
        ).toLong() and 0xffffffffL)
    }

    override fun d(call: ub.p_2, e: IOException) {
        @Suppress("UNCHECKED_CAST")
        val continuation = target as za.k_2<Any?>
        if (continuation.v()) {
            // Wraps the IOException as the cause of a NetworkException with a fixed message.
            continuation.resumeWith(Result.failure(common.NetworkException("\u670d\u52a1\u5668\u65e0\u54cd\u5e94", e)))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun e(): Iterator<Any?> = (target as Iterable<Any?>).iterator()

    fun add(node: g0_2) {
        // Checks node.I() before touching the set and reports through p2.a_2.b when it is false;
        // remove checks the same way.
        if (!node.I()) {
            p2.a_2.b("DepthSortedSet.add called on an unattached node")
        }
        (target as d2_2).add(node)
    }

    fun notifyViewVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
        // On API levels below 27 the call does nothing.
        if (Build.VERSION.SDK_INT >= 27) {
            (target as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
        }
    }

    fun remove(node: g0_2): Boolean {
        if (!node.I()) {
            p2.a_2.b("DepthSortedSet.remove called on an unattached node")
        }
        return (target as d2_2).remove(node)
    }

    fun schedulePrefetches(index: Int): ArrayList<Any?> {
        val handles = ArrayList<Any?>()
        val state = target as v_2
        // Switches to the current snapshot; the finally block restores the previous one even if
        // reading or prefetching throws.
        val snapshot = q1.r_2.e()
        val observer = snapshot?.e()
        val previous = q1.r_2.h(snapshot)
        try {
            // When state.b is set, state.c is used instead of reading state.e.value.
            val layoutInfo = if (state.b) state.c else state.e.value as z.o_2?
            if (layoutInfo != null) {
                // One counter starting at 1 is shared by every y1_2 callback built in the loop
                // below.
                val counter = kotlin.jvm.internal.Ref.IntRef()
                counter.element = 1
                val items = layoutInfo.k.invoke(index) as List<*>
                val size = items.size
                for (position in 0 until size) {
                    val item = items[position] as y9.i_2<*, *>
                    val prefetchState = state.o
                    val itemIndex = (item.a as Number).toInt()
                    val constraints = (item.b as p3.a_2).a
                    // Each item is an (index, constraints) pair. One handle is added per item, in
                    // item order; a null layoutInfo gives an empty list.
                    handles.add(prefetchState.a(itemIndex, constraints, false, y1_2(null, counter, items, index, layoutInfo)))
                }
            }
        } finally {
            q1.r_2.k(snapshot, previous, observer)
        }
        return handles
    }

    override fun j(offset: Int): Int {
        val mapping = target as w1_2
        // Reverses r: with b = 3, c = 6, d = 9, offsets 2, 5 and 10 map to 2, 4 and 8, and
        // anything above 10 maps to d, which is 9.
        if (offset <= mapping.b - 1) {
            return offset
        }
        if (offset <= mapping.c - 1) {
            return offset - 1
        }
        val end = mapping.d
        if (offset <= end + 1) {
            return offset - 2
        }
        return end
    }

    override fun r(offset: Int): Int {
        val mapping = target as w1_2
        // Same example: 2, 4 and 8 map to 2, 5 and 10, and anything above d = 9 maps to 11.
        if (offset < mapping.b) {
            return offset
        }
        if (offset < mapping.c) {
            return offset + 1
        }
        val end = mapping.d
        if (offset <= end) {
            return offset + 2
        }
        return end + 2
    }

    override fun toString(): String =
        when (kind) {
            // Only kind 6 uses the d2_2's text; every other kind uses the default Object text.
            6 -> (target as d2_2).toString()
            else -> super.toString()
        }

    companion object {

        @JvmStatic
        fun schedulePrefetch(owner: TaggedHolder, index: Int): b1_2 {
            val state = owner.target as y.s_2
            val snapshot = q1.r_2.e()
            val observer = snapshot?.e()
            val previous = q1.r_2.h(snapshot)
            // Only the read of state.f.value happens inside the snapshot; the snapshot is restored
            // before state.q_3.a is called.
            val layoutInfo = try {
                state.f.value as y.m_2
            } finally {
                q1.r_2.k(snapshot, previous, observer)
            }
            return state.q_3.a(index, layoutInfo.j, state.d, common.f_2(index, layoutInfo))
        }
    }
}

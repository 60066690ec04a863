/*
 * Runs one of thirty coroutine bodies, chosen by a fixed kind number, and recovers each body's
 * inputs by casting two untyped slots back to the types that body needs. A caller builds an
 * instance through a secondary constructor. `invoke` then clones that instance through `create`
 * for its completion and starts the clone's `invokeSuspend`, which dispatches on the kind. Every
 * suspending body is a small state machine: before each suspending call it records its step in
 * `label` and keeps any value it needs later in `firstValue`, returns the suspension marker, and
 * on resume continues from the recorded step. The bodies search with a wait, fetch and decode a
 * study plan, update selections and popups, render brightness previews, and save an image, then
 * show a toast.
 */
package app.selection

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.textclassifier.TextClassifier
import app.feed.a3_2
import app.feed.g2_2
import app.feed.j2_2
import app.share.ShareAssetLoader
import com.valvito.app.R
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.net.ApiResponse
import com.valvito.app.feature.print.PrintTaskLambda
import app.ui2.ToastIcons
import app.ui2.ToastMessage
import app.ui2.ToastState
import p7.AccountStore
import app.coroutine3.o2
import app.coroutine3.v2
import app.exam.ListModel
import app.exam.MembershipStore
import app.exam.MistakeRepository
import app.exam.ProfileModel
import app.exam.SearchModel
import app.exam.SessionModel
import app.exam.StudyPlanDetailModel
import t2.d2_2
import t2.d3_2
import app.tag.model.DictationRoute
import app.tag.model.EmptyQuery
import app.tag.model.Labeled
import app.imagecolor.EditMode
import app.imagecolor.ImageEditorModel
import app.study.LibraryGroup
import app.study.LibraryWord
import app.mistakes.ui.WeakPointComposables
import app.ui3.f5_2
import app.ui3.g5_2
import app.ui3.k6_2
import app.ui3.l6_2
import api.ApiClient
import api.ApiException
import api.ApiParseException
import api.JsonValues
import java.util.ArrayList
import java.util.concurrent.CancellationException

/**
 * Suspend lambda bodies of several call sites sharing one class: `_arity` picks the body,
 * `label` is its resume state (or a captured number for the bodies that never suspend).
 */
class SuspendLambda private constructor(
    @JvmField val _arity: Int,
    @JvmField var label: Int,
    @JvmField var firstValue: Any?,
    @JvmField val secondValue: Any?,
    completion: ca.c_2?,
) : ea.i_2(2, completion), na.e_2 {

    /**
     * Kind 2 keeps `count` in `label`. Body 2 never suspends, so `label` is never overwritten and
     * reaches the body unchanged as the selection limit.
     */
    constructor(count: Int, group: LibraryGroup, selected: b1.h1_2, completion: ca.c_2?) :
        this(2, count, group, selected, completion)

    /**
     * Kind 0 keeps the classifier in `firstValue` and the block to call with it in `secondValue`.
     */
    constructor(classifier: TextClassifier?, block: na.e_2, completion: ca.c_2?) :
        this(0, 0, classifier, block, completion)

    /**
     * Leaves `firstValue` null. For kinds 4, 6, 16, 19, 21 and 23, `create` later fills it with
     * the value passed to `create`. Kind 12 also uses this form but reads only `secondValue`.
     */
    constructor(target: Any?, completion: ca.c_2?, kind: Int) :
        this(kind, 0, null, target, completion)

    /**
     * General form for kinds that capture two values. The first goes to `firstValue` and the
     * second to `secondValue`, and `label` starts at 0.
     */
    constructor(first: Any?, second: Any?, completion: ca.c_2?, kind: Int) :
        this(kind, 0, first, second, completion)

    /**
     * The slots are swapped relative to the parameter order: the model goes to `firstValue` and
     * the block to `secondValue`. Body 11 reads them that way.
     */
    constructor(block: na.c_2, model: StudyPlanDetailModel, completion: ca.c_2?) :
        this(11, 0, model, block, completion)

    /**
     * Kind 25 keeps the slider state first and the handle second. Both are read back in the same
     * order in body 25.
     */
    constructor(sliderState: g5_2, handle: s.l_2, completion: ca.c_2?) :
        this(25, 0, sliderState, handle, completion)

    /**
     * Like kind 2, kind 26 stores its number (here the index) in `label`. That works because body
     * 26 never suspends and never changes `label`.
     */
    constructor(tooltip: l6_2, index: Int, node: x1.u_2, completion: ca.c_2?) :
        this(26, index, tooltip, node, completion)

    /**
     * Builds a fresh instance of the same kind with the same captured values, so every run starts
     * again at step 0. The exceptions are kinds 2 and 26, which copy `label` because it holds
     * their number. For kinds 4, 6, 16, 19, 21 and 23, `value` becomes the new instance's
     * `firstValue`; every other kind ignores `value`.
     */
    override fun create(value: Any?, completion: ca.c_2): ca.c_2 =
        when (_arity) {
            0 -> SuspendLambda(firstValue as TextClassifier?, secondValue as na.e_2, completion)
            1 -> SuspendLambda(firstValue, secondValue, completion, 1)
            2 -> SuspendLambda(label, firstValue as LibraryGroup, secondValue as b1.h1_2, completion)
            3 -> SuspendLambda(firstValue, secondValue, completion, 3)
            4 -> SuspendLambda(secondValue, completion, 4).also { it.firstValue = value }
            5 -> SuspendLambda(firstValue, secondValue, completion, 5)
            6 -> SuspendLambda(secondValue, completion, 6).also { it.firstValue = value }
            7 -> SuspendLambda(firstValue, secondValue, completion, 7)
            8 -> SuspendLambda(firstValue, secondValue, completion, 8)
            9 -> SuspendLambda(firstValue, secondValue, completion, 9)
            10 -> SuspendLambda(firstValue, secondValue, completion, 10)
            11 -> SuspendLambda(secondValue as na.c_2, firstValue as StudyPlanDetailModel, completion)
            12 -> SuspendLambda(secondValue, completion, 12)
            13 -> SuspendLambda(firstValue, secondValue, completion, 13)
            14 -> SuspendLambda(firstValue, secondValue, completion, 14)
            15 -> SuspendLambda(firstValue, secondValue, completion, 15)
            16 -> SuspendLambda(secondValue, completion, 16).also { it.firstValue = value }
            17 -> SuspendLambda(firstValue, secondValue, completion, 17)
            18 -> SuspendLambda(firstValue, secondValue, completion, 18)
            19 -> SuspendLambda(secondValue, completion, 19).also { it.firstValue = value }
            20 -> SuspendLambda(firstValue, secondValue, completion, 20)
            21 -> SuspendLambda(secondValue, completion, 21).also { it.firstValue = value }
            22 -> SuspendLambda(firstValue, secondValue, completion, 22)
            23 -> SuspendLambda(secondValue, completion, 23).also { it.firstValue = value }
            24 -> SuspendLambda(firstValue, secondValue, completion, 24)
            25 -> SuspendLambda(firstValue as g5_2, secondValue as s.l_2, completion)
            26 -> SuspendLambda(firstValue as l6_2, label, secondValue as x1.u_2, completion)
            27 -> SuspendLambda(firstValue, secondValue, completion, 27)
            28 -> SuspendLambda(firstValue, secondValue, completion, 28)
            else -> SuspendLambda(firstValue, secondValue, completion, 29)
        }

    /**
     * `p1` is handed to `create` as the value and `p2` must be the completion. The clone is then
     * started with `Unit` as its first result, so the failure check at the start of each body has
     * nothing to rethrow.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val lambda = create(p1, p2 as ca.c_2) as SuspendLambda
        return when (_arity) {
            // These bodies finish at once; their result is always Unit
            2, 26 -> {
                lambda.invokeSuspend(Unit)
                Unit
            }
            // These bodies never complete normally
            16, 17 -> {
                lambda.invokeSuspend(Unit)
                // Whatever `invokeSuspend` returned, the caller receives the suspension marker;
                // any exception thrown by the body still propagates from the line above.
                da.a_2.COROUTINE_SUSPENDED
            }
            else -> lambda.invokeSuspend(Unit)
        }
    }

    /**
     * Every branch handles its own steps. `label` 0 is the first entry, and 1 or 2 means a resume
     * after the matching suspending call. Any other `label` throws `IllegalStateException`. On
     * every entry, `result` goes through `throwIfFailed` before the body uses anything else.
     */
    override fun invokeSuspend(result: Any?): Any? {
        // The return value of each suspending call is compared with this marker by identity
        // (`===`). On a match, the body returns it at once and waits to be resumed.
        val suspended: Any = da.a_2.COROUTINE_SUSPENDED
        val unit: Any = Unit
        when (_arity) {
            0 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    // A null classifier ends the body with a null result, without calling the
                    // block.
                    val classifier = firstValue as TextClassifier? ?: return null
                    label = 1
                    // Returns the block's result directly. If the block suspends, the resume at
                    // step 1 passes the delivered `result` back as the body's value.
                    return (secondValue as na.e_2).invoke(classifier, this)
                }
                return result
            }
            1 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    val node = firstValue as t2.d1_2
                    val event: t2.c1_2 = v.b_2.a(secondValue as d3.g_2)
                    label = 1
                    (node as t2.h_2).a(event)
                }
                return unit
            }
            // Trims the selected id list only when it holds more entries than the limit in
            // `label`. The words of the group whose ids are selected are gathered in group order
            // and passed, together with the limit, to `v0`. `selected` is then set to the ids of
            // the words that call yields. Example: with 5 ids and a limit of 3, 5 > 3 triggers the
            // rebuild; with 3 ids, the list is left as it is.
            2 -> {
                WeakPointComposables.throwIfFailed(result)
                val selected = secondValue as b1.h1_2
                val size = (selected.value as ArrayList<*>).size
                if (size > label) {
                    val set = z9.l_2.E0(selected.value as ArrayList<*>)
                    val group = firstValue as LibraryGroup
                    val list = ArrayList<LibraryWord>()
                    for (word in group.words) {
                        if (set.contains((word as LibraryWord).id)) list.add(word)
                    }
                    val iterable = z9.l_2.v0(list, label)
                    val ids = ArrayList<String>(z9.m_2.L(iterable, 10))
                    for (kept in iterable as Iterable<LibraryWord>) ids.add(kept.id)
                    // Assigns a new `ArrayList` instance rather than changing the old list in
                    // place.
                    selected.value = ArrayList(ids)
                }
                return unit
            }
            3 -> {
                val model = firstValue as SearchModel
                val query: a3_2 = secondValue as b1.h1_2
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        WeakPointComposables.throwIfFailed(result)
                        // Step 2 means the search already finished, so nothing is left to do.
                        return unit
                    }
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    // Waits 300 ms first unless both the input and the current query are empty
                    if ((query.value as String).length > 0 || model.query().length > 0) {
                        label = 1
                        if (za.b0_2.j(300L, this) === suspended) return suspended
                    }
                }
                // The query is read again here, after any wait, so the text searched is whatever
                // the input holds at this moment. Example: with both the input and the model's
                // query empty, the wait is skipped and the search runs at once with the empty
                // text.
                val text = query.value as String
                label = 2
                // Returns `Unit` when the search completes without suspending; otherwise the body
                // resumes at step 2.
                if (model.search(text, this) !== suspended) return unit
                return suspended
            }
            // Loops over received values. Step 1 resumes with a freshly received value, so that
            // value is handled before the next receive. Step 2 resumes after the handler finished,
            // so the loop receives again. `gesture.h` is cleared on every exit: the loop ending, a
            // thrown exception, or a failure delivered on resume.
            4 -> {
                val gesture = secondValue as s.n1_2
                var value = result
                val scope: za.z_2
                var needsReceive = true
                when (label) {
                    0 -> {
                        WeakPointComposables.throwIfFailed(value)
                        scope = firstValue as za.z_2
                    }
                    1, 2 -> {
                        scope = firstValue as za.z_2
                        try {
                            WeakPointComposables.throwIfFailed(value)
                        } catch (e: Throwable) {
                            gesture.h = null
                            throw e
                        }
                        // Resumed after a receive: the received event is handled first
                        needsReceive = label == 2
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    while (true) {
                        if (needsReceive) {
                            // The loop stops, and the body returns `Unit`, once this check on the
                            // receiver scope's context fails.
                            if (!za.b0_2.s(scope.q())) break
                            val events = gesture.g
                            // The scope is stored in `firstValue` before each suspension so that
                            // the resumed call can recover it at the top of the body.
                            firstValue = scope
                            label = 1
                            value = events.l(this)
                            if (value === suspended) return suspended
                        }
                        needsReceive = true
                        val event = value as s.j1_2
                        val first = gesture.c.f0(s.o1_2.a)
                        val second = gesture.c.f0(s.o1_2.b)
                        val state: v2 = gesture.a_5
                        firstValue = scope
                        label = 2
                        // After the handler returns without suspending, the loop goes straight on
                        // to the next receive.
                        if (s.n1_2.c(gesture, state, event, first, second, this) === suspended) return suspended
                    }
                } catch (e: Throwable) {
                    gesture.h = null
                    throw e
                }
                gesture.h = null
                return unit
            }
            5 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    // Passes the captured block to `state.f` with the `UserInput` priority. The
                    // body has one suspension and ends with `Unit`.
                    val state: v2 = (firstValue as s.q1_2).a_5
                    val priority = q.j1_2.UserInput
                    val block = secondValue as na.e_2
                    label = 1
                    if (state.f(priority, block, this) === suspended) return suspended
                }
                return unit
            }
            // Starts a job in the receiver scope and then waits for one value from the channel.
            // `job.c(null)` runs on every exit: normal return, an exception at the receive, and a
            // failure delivered on resume. The received value is the body's result.
            6 -> {
                var value = result
                val job: za.b1_2
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    job = firstValue as za.b1_2
                    try {
                        WeakPointComposables.throwIfFailed(value)
                    } catch (e: Throwable) {
                        job.c(null)
                        throw e
                    }
                } else {
                    WeakPointComposables.throwIfFailed(value)
                    job = za.b0_2.v(firstValue as za.z_2, null, a0.e1_2(2, null), 3)
                    try {
                        val channel: bb.q_2 = secondValue as bb.g_2
                        // The job replaces the scope in `firstValue`, because only the job is
                        // needed after resuming.
                        firstValue = job
                        label = 1
                        value = channel.l(this)
                        if (value === suspended) return suspended
                    } catch (e: Throwable) {
                        job.c(null)
                        throw e
                    }
                }
                job.c(null)
                return value
            }
            7 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    val delta = firstValue as s.w_2
                    // Example: when `delta.b` is true the sign is -1.0, otherwise 1.0. The sign
                    // and `delta.a` together give the offset passed to `scrollState.b`.
                    val sign = if (delta.b) -1.0f else 1.0f
                    val scrollState: v2 = (secondValue as o2).S
                    val offset = p3.q_2.f(sign, delta.a)
                    label = 1
                    if (scrollState.b(offset, false, this) === suspended) return suspended
                }
                return unit
            }
            // Runs two suspending calls strictly in order. The target's `d` starts only after the
            // job's `p` has completed, and step 2 means both are done.
            8 -> {
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        WeakPointComposables.throwIfFailed(result)
                        return unit
                    }
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    val job = firstValue as za.b1_2
                    label = 1
                    if (job.p(this) === suspended) return suspended
                }
                val target = secondValue as s.u1_2
                label = 2
                if (target.d(this) !== suspended) return unit
                return suspended
            }
            9 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    // A single suspending call with the source and a collector built from the
                    // rectangle; on resume the body finishes with `Unit`.
                    val source = firstValue as s3.o_2
                    val rect = secondValue as y1.c_2
                    val collector = b3.b_2(rect, 13)
                    label = 1
                    if (z9.k_2.v(source, collector, this) === suspended) return suspended
                }
                return unit
            }
            10 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    // Hands the captured list to the model's `submitList` and finishes with `Unit`
                    // once that call completes.
                    val model = firstValue as ListModel
                    val items = secondValue as List<*>
                    label = 1
                    if (model.submitList(items, this) === suspended) return suspended
                }
                return unit
            }
            // Runs the captured block. `CancellationException` is rethrown, so cancellation is
            // never reported as an error. Any other `Exception`, whether thrown at the first call
            // or delivered on resume, is caught and shown through the model.
            // `CancellationException` is caught first because it is itself an `Exception`
            // subclass.
            11 -> {
                val error: Exception = if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    try {
                        WeakPointComposables.throwIfFailed(result)
                        return unit
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        e
                    }
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    try {
                        label = 1
                        return if ((secondValue as na.c_2).invoke(this) === suspended) suspended else unit
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        e
                    }
                }
                val model = firstValue as StudyPlanDetailModel
                val message = error.message
                // When the exception has no message, a fixed fallback text is shown instead.
                // Example: an exception created without a message shows that fallback.
                model.showError(message ?: "\u64cd\u4f5c\u5931\u8d25")
                return unit
            }
            12 -> {
                var value = result
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(value)
                } else {
                    WeakPointComposables.throwIfFailed(value)
                    // Example: a `planId` of 42 gives the path "study-plans/42".
                    val path = "study-plans/" + (secondValue as StudyPlanDetailModel).planId
                    label = 1
                    value = ApiClient.request("GET", path, z9.q_2.a, null, this)
                    if (value === suspended) return suspended
                }
                val body = value as String
                val response = try {
                    // A body that cannot be decoded as a `StudyPlan` response is wrapped in
                    // `ApiParseException`, keeping the parse error as its cause.
                    JsonValues.decode(body, ApiResponse.serializer(StudyPlan.serializer())) as ApiResponse<*>
                } catch (e: Exception) {
                    throw ApiParseException(e)
                }
                val plan = response.data
                // A decoded response with `success` false or with no data is turned into an
                // `ApiException`, using the text `describeError` builds from the raw body.
                if (!response.success || plan == null) {
                    throw ApiException(ApiClient.describeError(null, body))
                }
                // The decoded plan is the body's result.
                return plan
            }
            13 -> {
                val session = secondValue as SessionModel
                val route = firstValue as DictationRoute
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        WeakPointComposables.throwIfFailed(result)
                        return unit
                    }
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    // A `Labeled` route ends the body at once. It also skips the membership
                    // refresh below.
                    if (route is Labeled) return unit
                    // An empty-query route sets the items to `z9.q_2.a` and marks the session
                    // finished. It neither loads nor refreshes membership.
                    if (route is EmptyQuery) {
                        session.items.value = z9.q_2.a
                        session.finished.value = true
                        return unit
                    }
                    label = 1
                    if (session.load(this) === suspended) return suspended
                }
                // Membership is checked only after the session load has completed, and is
                // refreshed only while `loaded` is still false.
                if (MembershipStore.loaded.value as Boolean) return unit
                label = 2
                if (MembershipStore.refresh(this) !== suspended) return unit
                return suspended
            }
            // Same steps as body 3, but the search runs on a `ListModel`.
            14 -> {
                val model = firstValue as ListModel
                val query: a3_2 = secondValue as b1.h1_2
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        WeakPointComposables.throwIfFailed(result)
                        return unit
                    }
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    // Waits 300 ms first unless both the input and the current query are empty
                    if ((query.value as String).length > 0 || model.query().length > 0) {
                        label = 1
                        if (za.b0_2.j(300L, this) === suspended) return suspended
                    }
                }
                val text = query.value as String
                label = 2
                if (model.search(text, this) !== suspended) return unit
                return suspended
            }
            15 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    val repository = firstValue as MistakeRepository
                    // Passes the mistake's id with `false` to `markMistake` and finishes with
                    // `Unit` once that call completes.
                    val id = (secondValue as Mistake).id
                    label = 1
                    if (repository.markMistake(id, false, this) === suspended) return suspended
                }
                return unit
            }
            16 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    // Before suspending, calls `current.b()`, stores a new handle in `holder.b`,
                    // and hands the continuation an object built from the scope and the node. The
                    // body can end only by suspending at `continuation.p()`.
                    val scope = firstValue as t2.w1_2
                    val node = secondValue as t2.n0_2
                    firstValue = scope
                    label = 1
                    val continuation = za.k_2(1, y3.c_2.D(this))
                    continuation.q()
                    val holder: i3.x_2 = node.b
                    val current: i3.r_2 = holder.a
                    current.b()
                    val handle = i3.c0_2(holder, current)
                    holder.b.set(handle)
                    continuation.t(m2.c0_2(6, scope, node))
                    if (continuation.p() === suspended) return suspended
                }
                // Reached only when the continuation does not suspend or is resumed. Either way
                // the body throws rather than returning a value.
                throw NoWhenBranchMatchedException()
            }
            17 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    val flow: cb.g_2 = firstValue as cb.m0_2
                    val target = secondValue as d2_2
                    val collector = p0.a_2(target, 1)
                    label = 1
                    // After the collection call, the body never returns a value; reaching the next
                    // line always throws.
                    if (flow.b(collector, this) === suspended) return suspended
                }
                throw NoWhenBranchMatchedException()
            }
            18 -> {
                // Waits on the recomposer's `w` through `cb.f0_2.i`. On every exit, the
                // composition-context tag is cleared only while `d3_2.a(view)` still returns this
                // recomposer, so a tag pointing to another one is left in place.
                val recomposer = firstValue as j2_2
                val view = secondValue as View
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    try {
                        // A failure delivered on resume goes through the same tag check before
                        // being rethrown.
                        WeakPointComposables.throwIfFailed(result)
                    } catch (e: Throwable) {
                        if (d3_2.a(view) == recomposer) {
                            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    try {
                        label = 1
                        val joined = cb.f0_2.i(recomposer.w, g2_2(2, null, 0), this)
                        if (joined === suspended) return suspended
                    } catch (e: Throwable) {
                        if (d3_2.a(view) == recomposer) {
                            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                }
                if (d3_2.a(view) == recomposer) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                return unit
            }
            19 -> {
                var outcome: Any = unit
                val scope: za.z_2
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    scope = firstValue as za.z_2
                    WeakPointComposables.throwIfFailed(result)
                    // On resume, the position check runs first for the frame that just arrived,
                    // and then the loop waits for the next one.
                    val popup = secondValue as t3.w_2
                    val location = popup.C
                    if (popup.isAttachedToWindow) {
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.m.getLocationOnScreen(location)
                        // `popup.C` holds the last position and is overwritten in place. Example:
                        // stored [100, 200] and now [100, 240] means y changed, so `popup.p()`
                        // runs; an unchanged position skips it.
                        if (oldX != location[0] || oldY != location[1]) {
                            popup.p()
                        }
                    }
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    scope = firstValue as za.z_2
                }
                // Checks the popup position on every frame while the scope is active
                while (za.b0_2.t(scope)) {
                    val frameCallback = t3.c_2.c
                    firstValue = scope
                    label = 1
                    if (context.get(t2.v1_2.a) != null) {
                        throw ClassCastException()
                    }
                    if (b1.u_2.w(context).j(frameCallback, this) === suspended) {
                        outcome = suspended
                        // The loop is left with the suspension marker. When the scope is no longer
                        // active, the loop ends on its own and the body returns `Unit`.
                        break
                    }
                    val popup = secondValue as t3.w_2
                    val location = popup.C
                    if (popup.isAttachedToWindow) {
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.m.getLocationOnScreen(location)
                        if (oldX != location[0] || oldY != location[1]) {
                            popup.p()
                        }
                    }
                }
                return outcome
            }
            20 -> {
                var value = result
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(value)
                } else {
                    WeakPointComposables.throwIfFailed(value)
                    val loader = firstValue as t6.r_2
                    val request = secondValue as h7.g_2
                    label = 1
                    // Returns the loader's value as is, so if the call suspends the marker itself
                    // is returned, and on resume the delivered value becomes the result.
                    value = loader.a(request, 1, this)
                }
                return value
            }
            21 -> {
                val editor = secondValue as ImageEditorModel
                val preview = editor.brightnessPreview
                // Read on every entry, but used only on the first one, before `firstValue` is
                // cleared below.
                val factor = firstValue as Float?
                var value = result
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(value)
                } else {
                    WeakPointComposables.throwIfFailed(value)
                    // A missing or zero factor clears the preview without rendering. Example: a
                    // factor of 0.0 sets the preview to null.
                    if (factor == null || factor == 0.0f) {
                        preview.value = null
                        return unit
                    }
                    val bitmap = editor.currentBitmap()
                    val dispatcher: gb.e_2 = za.l0_2.a
                    val task = PrintTaskLambda(editor, bitmap, factor, null, 12)
                    // The factor has already been read into a local, so `firstValue` is cleared
                    // before suspending.
                    firstValue = null
                    label = 1
                    // The rendering task runs on the dispatcher `za.l0_2.a`, and the body resumes
                    // with its bitmap.
                    value = za.b0_2.E(dispatcher, task, this)
                    if (value === suspended) return suspended
                }
                val bitmap = value as Bitmap?
                if (bitmap != null && editor.mode() == EditMode.Brightness) {
                    preview.value = bitmap
                }
                return unit
            }
            22 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    val editor = firstValue as ImageEditorModel
                    val bitmap = secondValue as Bitmap
                    label = 1
                    // Hands the captured bitmap to `replaceBitmap` and finishes with `Unit` once
                    // that completes.
                    if (editor.replaceBitmap(bitmap, this) === suspended) return suspended
                }
                return unit
            }
            23 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                    // A resume at step 1 ends the body with `Unit`.
                    return unit
                }
                WeakPointComposables.throwIfFailed(result)
                val scope = firstValue as za.z_2
                val owner = secondValue as w0.a_2
                val flow: cb.e0_2 = owner.o.a
                // The collector is built from the owner and the receiver scope that `create` put
                // in `firstValue`.
                val collector = cb.e_2(5, owner, scope)
                label = 1
                // The collection never returns normally
                cb.e0_2.j(flow, collector, this)
                return suspended
            }
            24 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    val animatable = (firstValue as c2.a_2).c as o.c_2
                    // Animates the animatable from `firstValue` toward 0.0 using the captured
                    // spec; the body ends with `Unit` after the animation call completes.
                    val target: Float? = 0.0f
                    val spec = secondValue as o.j_2
                    label = 1
                    if (o.c_2.c(animatable, target, spec, this, 12) === suspended) return suspended
                }
                return unit
            }
            25 -> {
                val sliderState = firstValue as g5_2
                val dragging = sliderState.m
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    // A failure delivered on resume also resets `dragging` before it is rethrown.
                    try {
                        WeakPointComposables.throwIfFailed(result)
                    } catch (e: Throwable) {
                        dragging.value = false
                        throw e
                    }
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    // `dragging` stays true from here until the call below ends.
                    dragging.value = true
                    val mutex = sliderState.r
                    val target: f5_2 = sliderState.q_3
                    val priority = q.j1_2.UserInput
                    val handle = secondValue as s.l_2
                    label = 1
                    try {
                        // The mutex, target, handle and `UserInput` priority are all passed to the
                        // block run by `za.b0_2.i`.
                        if (za.b0_2.i(m8.l_2(priority, mutex, handle, target, null), this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        dragging.value = false
                        throw e
                    }
                }
                // `dragging` is reset when the body finishes, normally or with an exception.
                dragging.value = false
                return unit
            }
            26 -> {
                WeakPointComposables.throwIfFailed(result)
                // `label` holds the index given at construction. Example: with index 3, `x1.u_2.a`
                // runs only while the tooltip state's `a` is 3; with any other value, nothing
                // happens.
                if (((firstValue as l6_2).b.value as k6_2).a == label) {
                    x1.u_2.a(secondValue as x1.u_2)
                }
                return unit
            }
            27 -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    // With no current account, the profile is not refreshed and the body ends with
                    // `Unit` without suspending.
                    if ((firstValue as AccountStore).currentAccount() != null) {
                        val profile = secondValue as ProfileModel
                        label = 1
                        if (profile.refresh(this) === suspended) return suspended
                    }
                }
                return unit
            }
            28 -> {
                var value = result
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(value)
                } else {
                    WeakPointComposables.throwIfFailed(value)
                    val dispatcher = gb.d_2.c
                    val appContext = secondValue as Context
                    val loader = ShareAssetLoader(appContext, 3, null)
                    label = 1
                    // The share asset is produced on `gb.d_2.c` from the application context, and
                    // its `Boolean` result picks the toast.
                    value = za.b0_2.E(dispatcher, loader, this)
                    if (value === suspended) return suspended
                }
                val saved = value as Boolean
                val toasts = firstValue as ToastState
                // `true` shows the success text with the success icon, and `false` shows an error
                // toast; either way exactly one toast is shown.
                val message: ToastMessage = if (saved) {
                    ToastMessage(
                        "\u5df2\u5b58\u5230\u76f8\u518c\uff0c\u53bb\u5fae\u4fe1\u626b\u4e00\u626b\u5427",
                        ToastIcons.success,
                    )
                } else {
                    ToastMessage.error("\u4fdd\u5b58\u5931\u8d25\uff0c\u53ef\u4ee5\u76f4\u63a5\u622a\u5c4f")
                }
                toasts.show(message)
                return unit
            }
            else -> {
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    WeakPointComposables.throwIfFailed(result)
                } else {
                    WeakPointComposables.throwIfFailed(result)
                    // A null page does nothing. Otherwise `page + 1` goes to `y.s_2.j`; for
                    // example, page 4 passes 5.
                    val page = firstValue as Int?
                    if (page != null) {
                        val pager = secondValue as y.s_2
                        val next = page + 1
                        label = 1
                        if (y.s_2.j(pager, next, this) === suspended) return suspended
                    }
                }
                return unit
            }
        }
    }
}

/*
 * Eight unrelated suspend bodies, each taking one argument plus a continuation, share this single
 * SuspendLambda subclass, and caseIndex picks which body both create and invokeSuspend run. invoke
 * asks create for a fresh instance and starts it with a successful Unit result. invokeSuspend is a
 * state machine keyed on label: 0 starts a body and higher values resume it after a suspension
 * point. Cases 2, 4 and 5 take the call's argument as primary, while the rest reuse the primary
 * value they were built with. Case 3 builds a case-2 instance and hands it on as its block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.membership.ui2

import android.content.Context
import androidx.compose.foundation.MutatePriority
import androidx.glance.session.SessionWorker
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Several unrelated two-argument suspend blocks share this class; caseIndex selects which body runs.
class BranchingSuspendLambda(
    var primary: Any?,
    val secondary: Any?,
    completion: Continuation<Any?>?,
    val caseIndex: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine: 0 means the body has not started, and any label a case
     * does not expect throws IllegalStateException.
     */
    var label = 0

    /**
     * Leaves primary null so that create can fill it in afterwards from the call's argument; case
     * 3 also uses it to build its case-2 block.
     */
    constructor(secondary: Any?, completion: Continuation<Any?>?, caseIndex: Int) :
        this(null, secondary, completion, caseIndex)

    /**
     * Returns a new instance on every call so that label is never shared between invocations;
     * value is stored only for cases 2, 4 and 5 and is ignored otherwise.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseIndex) {
        0 -> BranchingSuspendLambda(primary, secondary, completion as Continuation<Any?>, 0)
        1 -> BranchingSuspendLambda(primary, secondary, completion as Continuation<Any?>, 1)
        2 -> BranchingSuspendLambda(secondary, completion as Continuation<Any?>, 2).also { it.primary = value }
        3 -> BranchingSuspendLambda(primary, secondary, completion as Continuation<Any?>, 3)
        4 -> BranchingSuspendLambda(secondary, completion as Continuation<Any?>, 4).also { it.primary = value }
        5 -> BranchingSuspendLambda(secondary, completion as Continuation<Any?>, 5).also { it.primary = value }
        6 -> BranchingSuspendLambda(primary, secondary, completion as Continuation<Any?>, 6)
        else -> BranchingSuspendLambda(primary, secondary, completion as Continuation<Any?>, 7)
        } as Continuation<Unit>
    }

    /**
     * p2 is the caller's continuation, and the return value is either COROUTINE_SUSPENDED or the
     * body's own result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as BranchingSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * Each branch calls result.getOrThrow() first, so an exception the suspended call resumed with
     * is rethrown here rather than ignored.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
        0 -> {
            when (label) {
                0 -> {
                    result.getOrThrow()
                    // label is set to 1 before the collecting call, so a resumption enters branch
                    // 1 and finishes with Unit.
                    val flow = b1.u_2.K(x0.a6_2(primary as x0.l6_2, 4))
                    val collector = p0.a_2(secondary as Function2<Any?, Any?, Any?>, 2)
                    this.label = 1
                    if (flow.b(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        1 -> {
            // trigger is checked again after any suspension, so state.a() runs only if state.b()
            // holds and the trigger has turned false by that point.
            val trigger = primary as x1.y_2
            val state = secondary as x0.s6
            if (label != 0) {
                if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
            } else {
                result.getOrThrow()
                if ((trigger as x1.z_2).b()) {
                    this.label = 1
                    if (state.c(MutatePriority.PreventUserInput, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            if (state.b() && !(trigger as x1.z_2).b()) {
                state.a()
            }
            return Unit
        }
        2 -> {
            when (label) {
                0 -> {
                    result.getOrThrow()
                    // Removing an absent key yields null, so close is skipped; this case never
                    // suspends even though it sets label to 1.
                    val scope = primary as y4.p_2
                    val key = (secondary as y4.h_2).getKey()
                    this.label = 1
                    (scope as y4.m_2).a.remove(key)?.close()
                }
                1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        3 -> {
            when (label) {
                0 -> {
                    result.getOrThrow()
                    // manager.a receives the case-2 block, and the argument it supplies becomes
                    // that block's primary.
                    val manager = (primary as SessionWorker).j
                    val block = BranchingSuspendLambda(secondary as y4.h_2, null, 2)
                    this.label = 1
                    if ((manager as y4.n_2).a(block, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        4 -> {
            val worker = secondary as SessionWorker
            when (label) {
                0 -> {
                    result.getOrThrow()
                    val timerScope = primary as y4.y_2
                    val context: Context = worker.a
                    val first = o.b_2(timerScope, worker, null, 1)
                    val second = q8.l_2(worker, timerScope, null)
                    this.label = 1
                    // Returns the call's result directly, so this case yields that value instead
                    // of Unit, and branch 1 passes the resumed value through unchanged.
                    return za.b0_2.i(s8.v1_2(context, second, first, null, 10), this)
                }
                1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        5 -> {
            when (label) {
                0 -> {
                    result.getOrThrow()
                    // Like case 4, this returns whatever the secondary block returns rather than
                    // Unit.
                    val timerScope = y4.z_2(this.primary as CoroutineScope)
                    this.label = 1
                    return (secondary as s.l_2).invoke(timerScope, this)
                }
                1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        6 -> {
            when (label) {
                0 -> {
                    result.getOrThrow()
                    this.label = 1
                    // This case has two suspension points: label 1 after primary.c and label 2
                    // after the optional block.
                    if ((primary as x0.p4_2).c(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                1 -> result.getOrThrow()
                2 -> {
                    result.getOrThrow()
                    return Unit
                }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Reached either directly from label 0 or after resuming at label 1; a null secondary
            // ends the body here.
            y8.d_2.a(null)
            val block = secondary as Function1<Continuation<Any?>, Any?>?
            if (block != null) {
                this.label = 2
                if (block.invoke(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            return Unit
        }
        else -> {
            // Handles caseIndex 7 and any other unmatched value. It animates owner.f toward the
            // negation of its b field, and only after that call completes does it clear the flag
            // and run the Runnable; if the call throws, both steps are skipped.
            val owner = primary as z2.c_2
            when (label) {
                0 -> {
                    result.getOrThrow()
                    val animatable = owner.f
                    this.label = 1
                    if (animatable.b(0.0f - animatable.b, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            (owner.c.b as b1.r1_2).setValue(false)
            (secondary as Runnable).run()
            return Unit
        }
        }
    }
}

/*
 * Dispatches one two-argument function object to one of 29 numbered UI bodies, or to a fallback
 * body, chosen by caseIndex. Many lambdas can therefore share a single class. Each case casts the
 * four captured slots to its own types. Most cases read p1 as the composer and p2 as an Int of
 * change bits. Pass-through cases forward straight to another function. The remaining cases test
 * the change bits and keep callback lambdas in slots read by Q and written by o0, or call W when
 * the test fails. Cases 20 and 26 instead read p1 and p2 as data values.
 */
package app.ui2

import com.valvito.app.core.model.Child
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.FamilyMember
import com.valvito.app.core.model.FamilyOverview
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.StudyPlan
import app.review.ui2.y5_2
import app.studyplan.ui.e5_2
import app.ui3.u5_2

/**
 * Shared body for several composable lambdas; [caseIndex] selects which one runs
 * and the four captured values are interpreted by that case.
 */
class ComposeLambdaDispatcher(
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val captured4: Any?,
    @JvmField val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Every secondary constructor only reorders its arguments into the primary constructor's slot
     * order and drops flags. Their differing parameter types (String, Function1, Int) keep the
     * overloads distinct, so a call site picks one by argument types, not by names.
     */
    constructor(
        flags: Int,
        caseIndex: Int,
        captured1: Any?,
        captured2: Any?,
        captured3: Any?,
        captured4: Any?
    ) : this(captured1, captured2, captured3, captured4, caseIndex)

    constructor(
        captured1: Any?,
        captured2: Any?,
        captured4: Function1<*, *>?,
        captured3: Any?,
        flags: Int,
        caseIndex: Int
    ) : this(captured1, captured2, captured3, captured4, caseIndex)

    constructor(
        captured1: Any?,
        captured3: String?,
        captured2: Any?,
        captured4: Any?,
        flags: Int,
        caseIndex: Int
    ) : this(captured1, captured2, captured3, captured4, caseIndex)

    constructor(
        captured1: Any?,
        captured4: Function1<*, *>?,
        captured2: Any?,
        captured3: Any?,
        flags: Int,
        caseIndex: Int
    ) : this(captured1, captured2, captured3, captured4, caseIndex)

    constructor(
        captured3: String?,
        captured1: Any?,
        captured2: Any?,
        captured4: Any?,
        flags: Int,
        caseIndex: Int
    ) : this(captured1, captured2, captured3, captured4, caseIndex)

    constructor(
        captured3: String?,
        captured4: Function1<*, *>?,
        captured1: Any?,
        captured2: Any?,
        flags: Int,
        caseIndex: Int
    ) : this(captured1, captured2, captured3, captured4, caseIndex)

    /**
     * Maps state to captured1, items to captured2, groups to captured3 and onSelect to captured4,
     * with case 19 fixed. These are the slots case 19 casts them from.
     */
    constructor(
        state: u7.z0_2?,
        onSelect: Function1<*, *>?,
        items: List<*>?,
        groups: Map<*, *>?
    ) : this(state, items, groups, onSelect, 19)

    /**
     * Maps day to captured1, scope to captured2, date to captured3 and items to captured4, with
     * case 28 fixed. This matches how case 28 reads them.
     */
    constructor(
        day: u7.e4?,
        scope: e5_2?,
        items: List<*>?,
        date: String?
    ) : this(day, scope, date, items, 28)

    /**
     * Every branch returns Unit. A capture of the wrong type for the active case throws
     * ClassCastException at its cast, so whoever builds the object must fill the slots in the
     * order that case reads them.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Each Q() result is compared by identity against this value. On a match, or when the
        // case's inputs report a change, the case builds a fresh lambda and stores it with o0.
        // Otherwise it reuses the stored one.
        val emptySlot = b1.n_2.a
        when (caseIndex) {
            0 -> {
                // A non-null cast, so a null captured1 throws here before any other work in this
                // case.
                val item = captured1 as f3_2
                val layoutState = captured2 as q1.t_2?
                val selectedId = captured3 as String?
                val onSelect = captured4 as Function1<Any?, Unit>?
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as b1.n0_2
                // The first argument is bit 0 of changed; the second is true unless the low two
                // bits equal 2. For example, changed = 2 gives (0, false), while changed = 3 gives
                // (1, true). When T returns false, the whole body is skipped through W.
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    val itemChanged = impl.g(item)
                    var onPlaced = impl.Q()
                    // The placement callback depends on layoutState and item, but only item is
                    // passed through g. A new layoutState alone does not rebuild it while item is
                    // unchanged.
                    if (itemChanged || onPlaced === emptySlot) {
                        onPlaced = a0.e_2(11, layoutState, item)
                        impl.o0(onPlaced)
                    }
                    // The callback is wrapped into the modifier before the node steps below,
                    // because s1.a_2.c needs the finished modifier.
                    val modifier = q2.z_2.n(onPlaced as Function1<Any?, Unit>)
                    val measurePolicy = w.q_2.d(s1.b_2.a, false)
                    val keyHash = impl.T.hashCode()
                    val locals = impl.m()
                    val materialized = s1.a_2.c(composer, modifier)
                    val factory = s2.g_2.b
                    // h0 opens a node that the q(true) at the end of this case closes. Between
                    // them, l(factory) runs when S is true, and r0 runs otherwise.
                    impl.h0()
                    if (impl.S) {
                        impl.l(factory)
                    } else {
                        impl.r0()
                    }
                    // These J calls and the F call write the measure policy, locals, key hash and
                    // modifier, each with its own s2.g_2 key. They must stay after the l/r0 branch
                    // and before the child content.
                    b1.u_2.J(composer, measurePolicy, s2.g_2.f)
                    b1.u_2.J(composer, locals, s2.g_2.e)
                    b1.u_2.J(composer, keyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materialized, s2.g_2.d)
                    // A plain equality check, so a null selectedId never matches a non-null
                    // item.a. Two items sharing the same a would both show as selected.
                    val selected = selectedId == item.a
                    // Uses a non-short-circuit or, so g runs for both onSelect and item on every
                    // pass. Neither check is skipped.
                    val invalid = impl.g(onSelect) or impl.g(item)
                    var onClick = impl.Q()
                    if (invalid || onClick === emptySlot) {
                        onClick = a0.t1_2(6, onSelect, item)
                        impl.o0(onClick)
                    }
                    // The click lambda is cached like onPlaced above, so the child receives the
                    // same instance until onSelect or item changes.
                    p3_2.b(item, selected, onClick as Function0<Unit>, composer, 0)
                    impl.q(true)
                } else {
                    impl.W()
                }
                return Unit
            }
            1 -> {
                // Pass-through cases cast the slots, ignore p2 and call the target with a fixed
                // integer from L. They never forward the caller's change bits.
                val text = captured3 as String?
                val onChange = captured4 as Function1<Any?, Unit>?
                val onClick = captured1 as Function0<Unit>?
                val modifier = captured2 as s1.q_2?
                val composer = p1 as b1.o_2?
                g8.d3_2.a(text, onChange, onClick, modifier, composer, b1.u_2.L(433))
                return Unit
            }
            2 -> {
                val lesson = captured1 as h8.l_2?
                val mistakeState = captured2 as s7.m3?
                val firstState = captured3 as b1.h1_2?
                val secondState = captured4 as b1.h1_2?
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as b1.n0_2
                // Same gate as case 0.
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    var onChange = impl.Q()
                    // Unlike case 0, there is no change check: both callbacks are built only when
                    // their slot is empty. They keep the firstState and secondState objects from
                    // the first run.
                    if (onChange === emptySlot) {
                        onChange = g8.z0_2(firstState, secondState, 3)
                        impl.o0(onChange)
                    }
                    var onDismiss = impl.Q()
                    if (onDismiss === emptySlot) {
                        onDismiss = g8.y0_2(firstState, secondState, 7)
                        impl.o0(onDismiss)
                    }
                    // h8.a_2.k is also the target of case 4. This case builds its two callbacks
                    // from the two state holders, while case 4 takes them ready-made from its
                    // captures.
                    h8.a_2.k(
                        lesson,
                        mistakeState,
                        onChange as Function1<Any?, Unit>,
                        onDismiss as Function0<Unit>,
                        composer,
                        3456
                    )
                } else {
                    impl.W()
                }
                return Unit
            }
            3 -> {
                // Pass-through: the four captures are forwarded in the order item, onChange,
                // modifier, onClick.
                val item = captured1 as g8.g2_2?
                val onChange = captured4 as Function1<Any?, Unit>?
                val modifier = captured2 as s1.q_2?
                val onClick = captured3 as Function0<Unit>?
                val composer = p1 as b1.o_2?
                g8.d3_2.j(item, onChange, modifier, onClick, composer, b1.u_2.L(3121))
                return Unit
            }
            4 -> {
                val lesson = captured1 as h8.l_2?
                val mistakeState = captured2 as s7.m3?
                val onChange = captured4 as Function1<Any?, Unit>?
                val onDismiss = captured3 as Function0<Unit>?
                val composer = p1 as b1.o_2?
                h8.a_2.k(lesson, mistakeState, onChange, onDismiss, composer, b1.u_2.L(3457))
                return Unit
            }
            5 -> {
                // Pass-through with captured1 and captured2 as the two Function0 callbacks, after
                // text and onChange.
                val text = captured3 as String?
                val onChange = captured4 as Function1<Any?, Unit>?
                val onConfirm = captured1 as Function0<Unit>?
                val onDismiss = captured2 as Function0<Unit>?
                val composer = p1 as b1.o_2?
                h8.a_2.p(text, onChange, onConfirm, onDismiss, composer, b1.u_2.L(1))
                return Unit
            }
            6 -> {
                // Pass-through: text comes from captured3 ahead of the two strings from captured1
                // and captured2.
                val text = captured3 as String?
                val firstText = captured1 as String?
                val secondText = captured2 as String?
                val onChange = captured4 as Function1<Any?, Unit>?
                val composer = p1 as b1.o_2?
                pa.a_2.m(text, firstText, secondText, onChange, composer, b1.u_2.L(3127))
                return Unit
            }
            7 -> {
                // Pass-through with captured1 as the modifier and captured2 as the option.
                val text = captured3 as String?
                val onChange = captured4 as Function1<Any?, Unit>?
                val modifier = captured1 as s1.q_2?
                val option = captured2 as x1.u_2?
                val composer = p1 as b1.o_2?
                j8.e_2.e(text, onChange, modifier, option, composer, b1.u_2.L(3073))
                return Unit
            }
            8 -> {
                // Pass-through: the callbacks come from captured4 and captured2, and the modifier
                // from captured3.
                val item = captured1 as s7.f4_2?
                val onChange = captured4 as Function1<Any?, Unit>?
                val onClick = captured2 as Function0<Unit>?
                val modifier = captured3 as s1.q_2?
                val composer = p1 as b1.o_2?
                bc.g_2.c(item, onChange, onClick, modifier, composer, b1.u_2.L(1))
                return Unit
            }
            9 -> {
                val exam = captured1 as Exam?
                val viewModel = captured2 as t7.i_2?
                val firstState = captured3 as b1.h1_2?
                val secondState = captured4 as b1.h1_2?
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as b1.n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    // A null exam skips the dialog entirely. Both branches call d0 with their own
                    // integer key, and both are closed by the single q(false) after the if.
                    if (exam != null) {
                        impl.d0(-807557775)
                        // The confirm lambda captures viewModel, exam and firstState, but only
                        // viewModel and exam are checked. A changed firstState holder alone does
                        // not rebuild it.
                        val invalid = impl.g(viewModel) or impl.i(exam)
                        var onConfirm = impl.Q()
                        if (invalid || onConfirm === emptySlot) {
                            onConfirm = b1.i0_2(viewModel, exam, firstState, 11)
                            impl.o0(onConfirm)
                        }
                        val viewModelChanged = impl.g(viewModel)
                        var onDismiss = impl.Q()
                        // The dismiss lambda depends on viewModel and secondState, yet is rebuilt
                        // only on a viewModel change or an empty slot.
                        if (viewModelChanged || onDismiss === emptySlot) {
                            onDismiss = l8.c_2(viewModel, secondState, 0)
                            impl.o0(onDismiss)
                        }
                        l8.a_2.a(onConfirm as Function0<Unit>, onDismiss as Function0<Unit>, composer, 0)
                    } else {
                        impl.d0(-812666358)
                    }
                    impl.q(false)
                } else {
                    impl.W()
                }
                return Unit
            }
            10 -> {
                // Pass-through: member and overview are followed by the confirm and dismiss
                // callbacks.
                val member = captured1 as FamilyMember?
                val overview = captured2 as FamilyOverview?
                val onConfirm = captured3 as Function0<Unit>?
                val onDismiss = captured4 as Function0<Unit>?
                val composer = p1 as b1.o_2?
                m8.a_2.q(member, overview, onConfirm, onDismiss, composer, b1.u_2.L(1))
                return Unit
            }
            11 -> {
                // Pass-through: text comes from captured3 first, then item, onClick and modifier.
                val text = captured3 as String?
                val item = captured1 as p7.j_2?
                val onClick = captured2 as Function0<Unit>?
                val modifier = captured4 as s1.q_2?
                val composer = p1 as b1.o_2?
                m8.a_2.m(text, item, onClick, modifier, composer, b1.u_2.L(49))
                return Unit
            }
            12 -> {
                val modifier = captured1 as s1.q_2?
                val sizeState = captured2 as b1.h1_2?
                val content = captured3 as m1.e_2
                val overlay = captured4 as n0.c_2
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as b1.n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    // Both cached lambdas in this case depend only on sizeState. They are built
                    // once per slot, with no change check.
                    var onSized = impl.Q()
                    if (onSized === emptySlot) {
                        onSized = l8.d0_2(sizeState, 5)
                        impl.o0(onSized)
                    }
                    // Unlike case 0, the size callback is chained onto the caller's modifier
                    // instead of starting a new one. The measure policy here passes true where
                    // case 0 passes false.
                    val sizedModifier = q2.z_2.m(modifier, onSized as Function1<Any?, Unit>)
                    val measurePolicy = w.q_2.d(s1.b_2.a, true)
                    val keyHash = impl.T.hashCode()
                    val locals = impl.m()
                    val materialized = s1.a_2.c(composer, sizedModifier)
                    val factory = s2.g_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.l(factory)
                    } else {
                        impl.r0()
                    }
                    b1.u_2.J(composer, measurePolicy, s2.g_2.f)
                    b1.u_2.J(composer, locals, s2.g_2.e)
                    b1.u_2.J(composer, keyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materialized, s2.g_2.d)
                    // Content is emitted inside the node, after the J/F writes. The overlay
                    // follows, so it comes after the content within the same node, before q(true)
                    // closes it.
                    content.invoke(composer, 0)
                    var onDismiss = impl.Q()
                    if (onDismiss === emptySlot) {
                        onDismiss = m8.e_2(sizeState, 7)
                        impl.o0(onDismiss)
                    }
                    overlay.b(onDismiss as Function0<Unit>, composer, 6)
                    impl.q(true)
                } else {
                    impl.W()
                }
                return Unit
            }
            13 -> {
                val item = captured1 as p7.j_2?
                val repository = captured2 as o7.r_2?
                val scope = captured3 as za.z_2?
                val dialogState = captured4 as b1.h1_2?
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as b1.n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    // The style and color are recomputed on every run that passes the gate; only
                    // the click lambda is cached.
                    val style = h4_2.c(15.0f, n4.c)
                    val color = y3_2.b(composer).f
                    // item and repository are checked with g and scope with i, combined with a
                    // non-short-circuit or. A change to dialogState alone does not rebuild the
                    // lambda.
                    val invalid = impl.g(item) or impl.g(repository) or impl.i(scope)
                    var onClick = impl.Q()
                    if (invalid || onClick === emptySlot) {
                        val redeem = n8.p_2(dialogState, item, repository, scope, 1)
                        impl.o0(redeem)
                        onClick = redeem
                    }
                    // The long run of zeros, nulls and false fills the optional parameters. The
                    // last three integers come directly from the call site and are passed as
                    // given.
                    u5_2.b(
                        "\u5151\u6362\u7801",
                        s0.c0(3, composer, null, onClick as Function0<Unit>, s1.n_2.b, false),
                        color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131064
                    )
                } else {
                    impl.W()
                }
                return Unit
            }
            14 -> {
                // Pass-through: item and scope are followed by onChange from captured4 and the
                // modifier from captured3.
                val item = captured1 as s7.e1_2?
                val scope = captured2 as za.z_2?
                val onChange = captured4 as Function1<Any?, Unit>?
                val modifier = captured3 as s1.q_2?
                val composer = p1 as b1.o_2?
                p8.y_2.i(item, scope, onChange, modifier, composer, b1.u_2.L(1))
                return Unit
            }
            15 -> {
                // Pass-through: item, summary, onClick and modifier, in capture order.
                val item = captured1 as u7.j0_2?
                val summary = captured2 as s7.y1_2?
                val onClick = captured3 as Function0<Unit>?
                val modifier = captured4 as s1.q_2?
                val composer = p1 as b1.o_2?
                r8.j0_2.g(item, summary, onClick, modifier, composer, b1.u_2.L(1))
                return Unit
            }
            16 -> {
                // Pass-through: text and onChange come first, then label from captured1 and the
                // modifier from captured2.
                val text = captured3 as String?
                val onChange = captured4 as Function1<Any?, Unit>?
                val label = captured1 as String?
                val modifier = captured2 as s1.q_2?
                val composer = p1 as b1.o_2?
                y5_2.a(text, onChange, label, modifier, composer, b1.u_2.L(1))
                return Unit
            }
            17 -> {
                // Pass-through: the first callback argument is taken from captured4 and the second
                // from captured3, the reverse of slot order.
                val first = captured1 as u7.t0?
                val second = captured2 as u7.t0?
                val onFirstChange = captured4 as Function1<Any?, Unit>?
                val onSecondChange = captured3 as Function1<Any?, Unit>?
                val composer = p1 as b1.o_2?
                s8.m_2.g(first, second, onFirstChange, onSecondChange, composer, b1.u_2.L(3073))
                return Unit
            }
            18 -> {
                // Pass-through: the title from captured3 leads, the two lists follow, and the
                // subtitle from captured4 comes last.
                val title = captured3 as String?
                val firstItems = captured1 as List<*>?
                val secondItems = captured2 as List<*>?
                val subtitle = captured4 as String?
                val composer = p1 as b1.o_2?
                s8.u0.a(title, firstItems, secondItems, subtitle, composer, b1.u_2.L(1))
                return Unit
            }
            19 -> {
                // state must be non-null because state.a is read below. It is also the only
                // non-null cast in this case.
                val state = captured1 as u7.z0_2
                val onSelect = captured4 as Function1<Any?, Unit>?
                val items = captured2 as List<*>?
                val groups = captured3 as Map<*, *>?
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as b1.n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    // isEmpty tells the wrapper whether state.a has no entries. It is computed
                    // fresh on each run that passes the gate.
                    val isEmpty = state.a.isEmpty()
                    // onSelect is checked with g and state with i. A change to either rebuilds the
                    // click lambda.
                    val invalid = impl.g(onSelect) or impl.i(state)
                    var onClick = impl.Q()
                    if (invalid || onClick === emptySlot) {
                        onClick = s8.z0_2(onSelect, state, 0)
                        impl.o0(onClick)
                    }
                    // The content lambda built with m1.f_2.e is created on every run rather than
                    // cached through Q/o0. It captures items, groups, state and onSelect.
                    s8.d1_2.b(
                        isEmpty,
                        onClick as Function0<Unit>,
                        m1.f_2.e(1732306962, g0.e1_2(items, groups, state, onSelect, 14), composer),
                        composer,
                        384
                    )
                } else {
                    impl.W()
                }
                return Unit
            }
            20 -> {
                // Here p1 and p2 are not the composer and change bits: both are cast to String as
                // the note and color. A non-String argument throws.
                val scope = captured1 as za.z_2?
                val mistakeStateHolder = captured2 as b1.h1_2?
                val mistakeState = captured3 as s7.m3?
                val mistake = captured4 as Mistake?
                val note = p1 as String
                val color = p2 as String
                // Passes the scope, null, a block built from the holder, state, mistake and both
                // strings, and the integer 3 to za.b0_2.v. Nothing is awaited, and this case
                // returns Unit right after the call.
                za.b0_2.v(
                    scope,
                    null,
                    com.valvito.app.feature.print.e0_2(mistakeStateHolder, mistakeState, mistake, note, color, null, 22),
                    3
                )
                return Unit
            }
            21 -> {
                // Pass-through: item comes first, then the callbacks from captured4 and captured2,
                // and onClick from captured3.
                val item = captured1 as s8.r_2?
                val onFirstChange = captured4 as Function1<Any?, Unit>?
                val onSecondChange = captured2 as Function1<Any?, Unit>?
                val onClick = captured3 as Function0<Unit>?
                val composer = p1 as b1.o_2?
                s8.i4.a(item, onFirstChange, onSecondChange, onClick, composer, b1.u_2.L(1))
                return Unit
            }
            22 -> {
                // Pass-through: item, details, modifier and onClick, in slot order.
                val item = captured1 as t8.u_2?
                val details = captured2 as s8.q0_2?
                val modifier = captured3 as s1.q_2?
                val onClick = captured4 as Function0<Unit>?
                val composer = p1 as b1.o_2?
                t8.b_2.a(item, details, modifier, onClick, composer, b1.u_2.L(24583))
                return Unit
            }
            23 -> {
                // Pass-through: text from captured3 sits between item and the two fonts from
                // captured2 and captured4.
                val item = captured1 as t8.u_2?
                val text = captured3 as String?
                val firstFont = captured2 as f2.f_2?
                val secondFont = captured4 as f2.f_2?
                val composer = p1 as b1.o_2?
                t8.l_2.c(item, text, firstFont, secondFont, composer, b1.u_2.L(3505))
                return Unit
            }
            24 -> {
                // Pass-through: plan leads, then text from captured3, onClick from captured2 and
                // the modifier from captured4.
                val plan = captured1 as StudyPlan?
                val text = captured3 as String?
                val onClick = captured2 as Function0<Unit>?
                val modifier = captured4 as s1.q_2?
                val composer = p1 as b1.o_2?
                u8.g_2.K(plan, text, onClick, modifier, composer, b1.u_2.L(49))
                return Unit
            }
            25 -> {
                // Pass-through: text from captured3 comes first, then items, navController and
                // modifier.
                val text = captured3 as String?
                val items = captured1 as List<*>?
                val navController = captured2 as i5.a0_2?
                val modifier = captured4 as s1.q_2?
                val composer = p1 as b1.o_2?
                u8.g_2.M(text, items, navController, modifier, composer, b1.u_2.L(1))
                return Unit
            }
            26 -> {
                // This case reads p1 as the target and p2 as a Boolean flag. plan, today and
                // printActions must be non-null; items may be null.
                val plan = captured1 as StudyPlan
                val items = captured2 as List<*>?
                val today = captured3 as String
                val printActions = captured4 as com.valvito.app.feature.print.c0_2
                val target = p1 as u8.i3_2
                val direct = p2 as Boolean
                u8.o2.a
                val range = target.b
                val title: String
                // The range decides the title. A g3_2 with exactly one day yields a start-to-end
                // label built from that day. A g3_2 with more days yields a month label. An f3_2
                // yields a month-completion label.
                if (range is u8.g3_2) {
                    val days = range.a
                    // A list with more than one day uses only its first entry, through z9.l_2.X,
                    // as the week start.
                    if (days.size == 1) {
                        val day = days[0] as String
                        val start = u8.q0_2.g(day)
                        title = t1.a_2.g(
                            "\u5468\u8ba1\u5212 ", start, "\u2013",
                            u8.q0_2.g(u7.w1_2.a(6, days[0] as String))
                        )
                    } else {
                        val weekStart = z9.l_2.X(days) as String
                        // Month of the day in the middle of the week, from its "yyyy-MM" prefix.
                        val month = wa.v_2.K(wa.o_2.s0(2, wa.o_2.r0(7, u7.w1_2.a(3, weekStart))))
                        // When the month can't be parsed, K returns null and 0 is used instead of
                        // failing.
                        title = a0.a0_2.h(month ?: 0, "\u5468\u8ba1\u5212 ", " \u6708")
                    }
                } else {
                    // Any range that is neither g3_2 nor f3_2 throws NoWhenBranchMatchedException,
                    // so a new range subtype must be added here.
                    if (range !is u8.f3_2) {
                        throw NoWhenBranchMatchedException()
                    }
                    val month = wa.v_2.K(wa.o_2.s0(2, range.a))
                    title = t1.a_2.d(month ?: 0, " \u6708\u5b8c\u6210\u60c5\u51b5")
                }
                // The job name is built from plan through u8.n0_2.k, then a space, then the title
                // just chosen.
                val jobName = t1.a_2.f(u8.n0_2.k(plan), " ", title)
                val content = r8.t_2(range, plan, items, today, null)
                // When direct is true, the content goes straight to printActions.a. Otherwise it
                // goes through the guarded path below, which first sets the status text and then
                // hands off to za.b0_2.v.
                if (direct) {
                    printActions.a(jobName, content)
                } else {
                    val onReady = com.valvito.app.feature.print.b0_2(printActions, jobName, true)
                    val status = printActions.d
                    // Only one PDF job at a time; a non-null status means one is running.
                    if (status.value as String? == null) {
                        // The status is set before the work is handed off. A second call arriving
                        // before the status is cleared sees non-null and does nothing.
                        status.value = "\u6b63\u5728\u751f\u6210 PDF\u2026"
                        za.b0_2.v(printActions.b, null, androidx.lifecycle.h0_2(onReady, content, printActions, null), 3)
                    }
                }
                return Unit
            }
            27 -> {
                // Pass-through: text comes first, then items and the confirm and dismiss
                // callbacks.
                val text = captured3 as String?
                val items = captured1 as List<*>?
                val onConfirm = captured2 as Function0<Unit>?
                val onDismiss = captured4 as Function0<Unit>?
                val composer = p1 as b1.o_2?
                u8.g_2.P(text, items, onConfirm, onDismiss, composer, b1.u_2.L(3073))
                return Unit
            }
            28 -> {
                val day = captured1 as u7.e4
                val scope = captured2 as e5_2
                // All four captures here are taken as non-null except date. columnScope is read
                // from scope before the gate, so a null scope throws even when the body is
                // skipped.
                val columnScope = scope.c
                val items = captured4 as List<*>
                val date = captured3 as String?
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as b1.n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    // day.c is tested before items. A day with c false shows the first label even
                    // if items is non-empty.
                    if (!day.c) {
                        // Each of the three branches opens with d0 using its own integer key and
                        // closes with its own q(false), so the branches stay separate from each
                        // other.
                        impl.d0(-211541405)
                        columnScope.e("\u4e0d\u5728\u89c4\u5212\u5185", u8.g4_2.c, composer, 54, 0)
                        impl.q(false)
                    } else if (items.isEmpty()) {
                        impl.d0(-211538334)
                        columnScope.e("\u6682\u65e0\u5b89\u6392", u8.g4_2.c, composer, 54, 0)
                        impl.q(false)
                    } else {
                        impl.d0(-211535511)
                        // The row lambda from m1.f_2.e is built on every pass and captures scope,
                        // day and date.
                        columnScope.k(
                            items,
                            u8.x3_2.e,
                            m1.f_2.e(-937448112, a9.l_2(scope, day, date, 20), composer),
                            composer,
                            432,
                            0
                        )
                        impl.q(false)
                    }
                } else {
                    impl.W()
                }
                return Unit
            }
            else -> {
                // Any caseIndex outside 0..28, including negative values, falls into this body and
                // casts the slots as child, stats and two callbacks.
                val child = captured1 as Child?
                val stats = captured2 as u7.u_2?
                val onConfirm = captured3 as Function0<Unit>?
                val onDismiss = captured4 as Function0<Unit>?
                val composer = p1 as b1.o_2?
                v8.a_2.f(child, stats, onConfirm, onDismiss, composer, b1.u_2.L(3073))
                return Unit
            }
        }
    }
}

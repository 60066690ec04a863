/*
 * Implements one three-argument callback whose body is chosen by kind; it draws through the
 * composer passed as p2, never reads p1 and always returns Unit. Kind 0 draws a bar built from
 * count and the palette's accentBackground. Kind 1 lays out an interval row, an IntervalPicker and
 * a hint. Kind 2 draws a TagChip per item plus an overflow chip, and any other kind draws a
 * SectionHeader. The data field carries the theme, callback, item list or title to match the kind.
 * Kinds other than 0 first test the changed bits from p3 and call W when the test fails.
 */
package app.review.ui

import app.dictation.ui.IntervalPicker
import app.dictation.ui.TagChip
import app.study.itemTitle
import app.ui.common.AppFonts
import app.ui2.AppIcons
import app.ui.common.AppTextStyles
import app.ui2.AppTheme
import app.ui.list.SectionHeader

import com.valvito.app.core.model.MemoryCardItem

import kotlin.jvm.functions.Function3

/**
 * data is cast in invoke to the type its kind expects, so a mismatched pair fails with
 * ClassCastException when invoked, not when constructed.
 */
class ReviewContentLambda2(
    @JvmField val count: Int,
    @JvmField val data: Any?,
    @JvmField val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes kind 2, so data must be a list whose elements are all MemoryCardItem values.
     */
    constructor(count: Int, data: List<*>) : this(count, data, 2)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val palette = data as ReviewTheme
                val composer = p2 as b1.o_2
                // count is converted to a float and passed to K, and the result goes with a fixed
                // 7f into v; for count 12, K receives 12.0f.
                val barModifier = v0.b_2.v(v0.b_2.K(count.toFloat()), 7f)
                val background = palette.accentBackground
                v0.c_2.g(qb.v_2.c(barModifier, t4.a_2(background), null, 6), composer, 0)
            }
            1 -> {
                val onIntervalChange = data as (Int) -> Unit
                val composer = p2 as b1.o_2
                // changed is the bit mask from p3: with 0x10, T receives 0 and false; with 0x11,
                // it receives 1 and true; with 0, it receives 0 and true.
                val changed = p3 as Int
                val composerImpl = composer as b1.n0_2
                // Skips the content when nothing changed and the composer allows skipping
                if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
                    val columnPolicy = w.w_2.a(w.k_2.g(10f), s1.b_2.m, composer, 6)
                    val columnHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.m()
                    val modifier = s1.n_2.b
                    val columnModifier = s1.a_2.c(composer, modifier)
                    val nodeFactory = s2.g_2.b
                    // The column node set-up runs in a fixed order: h0, then l with the node
                    // factory when S is set or r0 otherwise, then the policy, locals, hash, apply
                    // and modifier setters. The row below repeats this sequence, with i5.r_2.u
                    // handling the hash pair.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setPolicy = s2.g_2.f
                    b1.u_2.J(composer, columnPolicy, setPolicy)
                    val setLocals = s2.g_2.e
                    b1.u_2.J(composer, columnLocals, setLocals)
                    val setHash = s2.g_2.g
                    b1.u_2.J(composer, columnHash, setHash)
                    val applyHash = s2.g_2.h
                    b1.u_2.F(composer, applyHash)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, columnModifier, setModifier)

                    val rowAlignment = s1.b_2.k
                    // The row uses 6f spacing and argument 54, against the column's 10f and 6, and
                    // is opened inside the column set up above.
                    val rowPolicy = w.w1_2.a(w.k_2.g(6f), rowAlignment, composer, 54)
                    val rowHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.m()
                    val rowModifier = s1.a_2.c(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, rowPolicy, setPolicy)
                    b1.u_2.J(composer, rowLocals, setLocals)
                    i5.r_2.u(rowHash, composer, setHash, composer, applyHash)
                    b1.u_2.J(composer, rowModifier, setModifier)

                    val icon = AppIcons.Interval
                    val iconTint = AppTheme.colors(composer).textPrimary
                    x0.h2_2.b(icon, null, w.d2_2.m(modifier, 14f), iconTint, composer, 438, 0)
                    val interval = count
                    // The seconds value is count itself, spliced into the label with a string
                    // template.
                    val intervalText = "\u6bcf\u4e2a\u8bcd\u95f4\u9694 $interval \u79d2"
                    val intervalStyle = AppTextStyles.create(14.0f, AppFonts.Emphasis)
                    x0.u5_2.b(
                        intervalText, null, AppTheme.colors(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, intervalStyle, composer, 0, 0, 131066
                    )
                    // This q(true) pairs with the row's h0 call, so the picker and hint that
                    // follow are emitted after the row closes; the q(true) below pairs with the
                    // column's h0.
                    composerImpl.q(true)
                    // onIntervalChange is passed on unchanged, so picks go straight back to the
                    // code that built this lambda with the current count.
                    IntervalPicker(interval, 0, composer, onIntervalChange)
                    val hintStyle = AppTextStyles.create(12.0f, h3.s_2.f)
                    x0.u5_2.b(
                        "\u6bcf\u4e2a\u8bcd\u8bfb 2 \u904d\uff0c\u904d\u8bfb\u4e4b\u95f4\u7a0d\u4f5c\u505c\u987f\uff1b\u95f4\u9694\u8d8a\u957f\uff0c\u7559\u7ed9\u5b69\u5b50\u4e66\u5199\u7684\u65f6\u95f4\u8d8a\u591a\u3002",
                        null, AppTheme.colors(composer).textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        hintStyle, composer, 6, 0, 131066
                    )
                    composerImpl.q(true)
                } else {
                    composerImpl.W()
                }
            }
            2 -> {
                val panelItems = data as List<*>
                val composer = p2 as b1.o_2
                val changed = p3 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
                    // The loop is bracketed by d0 with a fixed key and by q(false), and an empty
                    // list still emits this pair.
                    composerImpl.d0(-2058863204)
                    for (item in panelItems) {
                        // Each element is cast to MemoryCardItem, so an element of any other type
                        // throws here.
                        TagChip(itemTitle(item as MemoryCardItem), false, composer, 48)
                    }
                    composerImpl.q(false)
                    // With count 3 an extra chip reads +3 and is passed true; with count 0 or
                    // below, only the d0/q pair with the other key is emitted.
                    if (count > 0) {
                        composerImpl.d0(599859548)
                        TagChip("+$count", true, composer, 48)
                    } else {
                        composerImpl.d0(598596732)
                    }
                    composerImpl.q(false)
                } else {
                    composerImpl.W()
                }
            }
            else -> {
                val title = data as String
                val composer = p2 as b1.o_2
                val changed = p3 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
                    // count is forwarded as SectionHeader's first argument, alongside the title
                    // and the fixed 48.
                    SectionHeader(count, 48, composer, title, null)
                } else {
                    composerImpl.W()
                }
            }
        }
        // Every kind returns Unit, so callers get no result beyond what was emitted to the
        // composer.
        return Unit
    }

}

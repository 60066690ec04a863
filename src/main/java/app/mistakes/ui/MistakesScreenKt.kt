/*
 * Draws per-subject mistake summaries. SubjectOverview puts a tinted card and a subject motif
 * behind SubjectCard, which places SubjectHeader and MistakeList side by side when wide and
 * stacked otherwise. SubjectHeader adds OverviewStatus and, when there are mistakes,
 * MasteryProgress; MistakeList lays out MistakeItem entries. Each UI function takes an Int of
 * per-parameter change slots, fills the slots the caller left at zero, decides from them whether
 * to run its body, and passes re-packed slots to the functions it calls, so slot positions must
 * follow parameter order on both sides. Alongside these sit a scrollable item layout, a
 * bottom-sheet host for pending sheet requests, two lazily built vector icons, and standalone
 * helpers for range checks, byte output, float halving, padding, dimension sums and unsigned
 * parsing.
 */
@file:JvmName("MistakesScreenKt")

package app.mistakes.ui

import app.coroutine.g2_2
import app.coroutine.i_2
import app.coroutine.k1_2
import a3.r_2
import app.review.ui.p_2
import android.content.Context
import android.content.res.Resources
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.feed.a3_2
import app.feed.n0_2
import app.feed.o1_2
import app.feed.o_2
import app.feed.u_2
import com.valvito.app.R
import f2.f_2
import f2.i0_2
import mistakes.MistakeSummary
import q.j_2
import request.SheetRequest
import app.coroutine3.r1_2
import app.coroutine3.s1_2
import app.coroutine3.v0_2
import app.ui.modifier.h_2
import app.ui.modifier.n_2
import app.ui.modifier.q_2
import app.ui.render.g_2
import sheet.SheetHost
import app.study.Overview
import t2.m1_2
import app.ui2.AppIcons
import app.ui2.AppTheme
import theme.FontWeights
import theme.Hosts
import theme.Radii
import app.ui2.TextStyles
import theme.ThemeUtils
import app.studyplan.ui.w4_2
import w.d2_2
import w.i1_2
import w.k_2
import w.r2_2
import w.w1_2
import w.w_2
import app.memory.mascot.v_2
import app.ui3.h2_2
import app.ui3.h5_2
import app.ui3.i3_2
import app.ui3.u5_2
import y9.t_2
import z1.a0_2
import z1.s_2
import z1.y_2
import za.z_2

/**
 * Cache for the upload vector; it stays null until the uploadIconVector getter first runs, and
 * from then on the getter returns this same instance.
 */
@JvmField
var uploadIcon: f_2? = null

/**
 * Filled only by buildSunnyIcon, which returns nothing, so readers must call that function before
 * reading this field or they will see null.
 */
@JvmField
var sunnyIcon: f_2? = null

// Headline of a subject card: no mistakes yet, all mastered, or the number still unmastered.
fun OverviewStatus(overview: Overview, composer: o_2, changed: Int) {
    // The same vertical alignment is used by the all-mastered row and by the nested label row in
    // the last branch; both rows pair text with MistakeIcon.
    val centerVertically = s1.b_2.k
    val composerImpl = composer as n0_2
    composerImpl.f0(306132702)
    val dirty: Int
    // Each parameter owns a 3-bit slot starting at bit 1, and bit 0 is kept apart. When the caller
    // leaves the overview slot (bits 1-3) at zero, it becomes 4 if composerImpl.g(overview)
    // returns true and 2 otherwise. A nonzero slot from the caller is kept unchanged.
    if ((changed and 6) == 0) {
        dirty = changed or (if (composerImpl.g(overview)) 4 else 2)
    } else {
        dirty = changed
    }
    // The second argument is false only when dirty and 3 equals 2, meaning bit 0 is clear and the
    // overview slot carries 2. In that case the else branch calls composerImpl.W() and nothing
    // below runs.
    if (composerImpl.T(dirty and 1, (dirty and 3) != 2)) {
        val total = overview.total
        val unmastered = overview.unmastered
        val modifier = n_2.b
        // The branch order decides the headline. total is tested first, so a subject with total 0
        // and unmastered 0 shows the empty message, not the all-mastered one. For example, total 5
        // with unmastered 0 takes the second branch, and total 5 with unmastered 2 takes the third
        // branch, which shows "2".
        if (total == 0) {
            composerImpl.d0(2135753793)
            val columnPolicy = w_2.a(k_2.g(4f), s1.b_2.m, composerImpl, 6)
            val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val localMap = composerImpl.m()
            val materialized = s1.a_2.c(composerImpl, modifier)
            val nodeFactory = g_2.b
            // Every composerImpl.h0() node in this file is later closed by a composerImpl.q(true),
            // and every d0 key by a q(false). The third branch opens two nodes and closes two, so
            // any node added or removed must keep this pairing.
            composerImpl.h0()
            // composerImpl.S chooses between building the node from the g_2.b factory through l()
            // and calling r0(). The same pattern is repeated before every node in the file.
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            // The measure policy, local map, key hash and materialized modifier go to the g_2.f,
            // g_2.e, g_2.g, g_2.h and g_2.d setters in this fixed order. Every node in the file
            // repeats that order.
            u_2.J(composerImpl, columnPolicy, g_2.f)
            u_2.J(composerImpl, localMap, g_2.e)
            u_2.J(composerImpl, compositeKeyHash, g_2.g)
            u_2.F(composerImpl, g_2.h)
            u_2.J(composerImpl, materialized, g_2.d)
            val titleStyle = TextStyles.style(26.0f, FontWeights.bold)
            u5_2.b("\u672c\u79d1\u76ee\u6682\u65e0\u9519\u9898", null, AppTheme.colors(composerImpl).ink, null, 0L, null, 0L,
                null, 0L, 0, false, 0, 0, titleStyle, composerImpl, 6, 0, 131066)
            val hintStyle = TextStyles.style(13.0f, FontWeights.regular)
            u5_2.b("\u5f55\u5165\u672c\u79d1\u76ee\u9519\u9898\u540e\u5c06\u5728\u6b64\u6c47\u603b", null,
                AppTheme.colors(composerImpl).inkMuted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle,
                composerImpl, 6, 0, 131066)
            composerImpl.q(true)
            composerImpl.q(false)
        } else if (unmastered == 0) {
            composerImpl.d0(2135763184)
            val rowPolicy = w1_2.a(k_2.a, centerVertically, composerImpl, 48)
            val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val localMap = composerImpl.m()
            val materialized = s1.a_2.c(composerImpl, modifier)
            val nodeFactory = g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            u_2.J(composerImpl, rowPolicy, g_2.f)
            u_2.J(composerImpl, localMap, g_2.e)
            u_2.J(composerImpl, compositeKeyHash, g_2.g)
            u_2.F(composerImpl, g_2.h)
            u_2.J(composerImpl, materialized, g_2.d)
            val titleStyle = TextStyles.style(28.0f, FontWeights.bold)
            u5_2.b("\u9519\u9898\u5168\u90e8\u638c\u63e1\u4e86", null, AppTheme.colors(composerImpl).ink, null, 0L, null,
                0L, null, 0L, 0, false, 0, 0, titleStyle, composerImpl, 6, 0, 131066)
            MistakeIcon(composerImpl, 0)
            composerImpl.q(true)
            composerImpl.q(false)
        } else {
            composerImpl.d0(2135769978)
            // A slot value of exactly 4 forces v_2(overview, 16) to be rebuilt. Otherwise the
            // value returned by composerImpl.Q() is reused unless it is the b1.n_2.a marker, in
            // which case it is built and handed to o0 as well.
            val overviewChanged = (dirty and 0xe) == 4
            var semantics = composerImpl.Q()
            if (overviewChanged || semantics === b1.n_2.a) {
                semantics = v_2(overview, 16)
                composerImpl.o0(semantics)
            }
            // The semantics value is attached to the outer row only, so it covers the large count
            // and the nested label row together.
            val semanticsModifier = r_2.b(modifier, false, semantics as na.c_2)
            val rowPolicy = w1_2.a(k_2.g(6f), s1.b_2.j, composerImpl, 6)
            val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val localMap = composerImpl.m()
            val materialized = s1.a_2.c(composerImpl, semanticsModifier)
            val nodeFactory = g_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            val setMeasurePolicy = g_2.f
            u_2.J(composerImpl, rowPolicy, setMeasurePolicy)
            val setLocalMap = g_2.e
            u_2.J(composerImpl, localMap, setLocalMap)
            val setCompositeKeyHash = g_2.g
            u_2.J(composerImpl, compositeKeyHash, setCompositeKeyHash)
            val setModifierUpdate = g_2.h
            u_2.F(composerImpl, setModifierUpdate)
            val setModifier = g_2.d
            u_2.J(composerImpl, materialized, setModifier)
            // The count is plain decimal text, so 12 unmastered gives "12". It is drawn in the
            // 50-size numeric style and placed through r2_2 on q2.d_2.a. The nested label row
            // below uses the same r2_2 value, so the large number and the smaller label share that
            // placement.
            val count = unmastered.toString()
            val countStyle = TextStyles.numeric(TextStyles.style(50.0f, FontWeights.bold))
            val ink = AppTheme.colors(composerImpl).ink
            val baseline = q2.d_2.a
            u5_2.b(count, r2_2(baseline), ink, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, countStyle, composerImpl, 0, 0,
                131064)
            val alignedModifier = r2_2(baseline)
            val labelRowPolicy = w1_2.a(k_2.a, centerVertically, composerImpl, 48)
            val labelKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val labelLocalMap = composerImpl.m()
            val labelMaterialized = s1.a_2.c(composerImpl, alignedModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            u_2.J(composerImpl, labelRowPolicy, setMeasurePolicy)
            u_2.J(composerImpl, labelLocalMap, setLocalMap)
            // i5.r_2.v receives the key hash together with the g_2.g and g_2.h setters, which
            // outer nodes pass separately to u_2.J and u_2.F.
            i5.r_2.v(labelKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setModifierUpdate)
            u_2.J(composerImpl, labelMaterialized, setModifier)
            val labelStyle = TextStyles.style(17.0f, FontWeights.medium)
            u5_2.b("\u9053\u9519\u9898\u672a\u638c\u63e1", null, AppTheme.colors(composerImpl).ink, null, 0L, null, 0L,
                null, 0L, 0, false, 0, 0, labelStyle, composerImpl, 6, 0, 131066)
            MistakeIcon(composerImpl, 0)
            composerImpl.q(true)
            // Two q(true) calls close the nested label row and then the outer row; the following
            // q(false) closes the 2135769978 key.
            composerImpl.q(true)
            composerImpl.q(false)
        }
    } else {
        composerImpl.W()
    }
    // Whichever path ran, a non-null result from composerImpl.u() gets d set from the original
    // changed value, not from dirty. Every UI function in the file ends this way with its own
    // arguments.
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = b0.f_2(overview, changed, 8)
    }
}

/**
 * Draws AppIcons.chevron in the muted ink at size 18 after a w.d_2.F step. It has no parameters of
 * its own, so its body is skipped only when changed is exactly 0.
 */
fun MistakeIcon(composer: o_2, changed: Int) {
    val composerImpl = composer as n0_2
    composerImpl.f0(762384638)
    if (composerImpl.T(changed and 1, changed != 0)) {
        val icon = AppIcons.chevron
        val tint = AppTheme.colors(composerImpl).inkMuted
        h2_2.b(icon, null, d2_2.m(w.d_2.F(n_2.b, 2f, 0.0f, 0.0f, 0.0f, 14), 18f), tint, composerImpl, 438, 0)
    } else {
        composerImpl.W()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = x8.d_2(changed, 18)
    }
}

// Card body: header and mistake list side by side when wide, stacked otherwise.
fun SubjectCard(title: String?, subtitle: String?, accent: Long, overview: Overview, items: List<MistakeSummary>?,
        wide: Boolean, onOpenMistakes: na.a_2, composer: o_2, changed: Int) {
    val composerImpl = composer as n0_2
    composerImpl.f0(285835138)
    // The title slot (bits 1-3) is always computed here, even when the caller set it. Later slots
    // are only filled when the caller left them at zero: subtitle 4-6, accent 7-9, overview 10-12,
    // items 13-15, wide 16-18, onOpenMistakes 19-21.
    var dirty = (if (composerImpl.g(title)) 4 else 2) or changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(subtitle)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.f(accent)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.g(overview)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.i(items)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(wide)) 131072 else 65536)
    }
    val dirtyAll = if ((0x180000 and changed) == 0) {
        dirty or (if (composerImpl.i(onOpenMistakes)) 1048576 else 524288)
    } else {
        dirty
    }
    // 0x92493 keeps bit 0 plus the 2-bit of each of the seven slots. The check is false only when
    // the result equals 0x92492, that is, every slot carries the 2-bit and bit 0 is clear.
    if (composerImpl.T(dirtyAll and 1, (0x92493 and dirtyAll) != 599186)) {
        val modifier = n_2.b
        // The outer padding is 26 when wide and 20 when narrow; it is applied after
        // d2_2.e(modifier, 1.0f).
        val padded = w.d_2.B(d2_2.e(modifier, 1.0f), if (wide) 26f else 20f)
        val boxPolicy = w.q_2.d(s1.b_2.a, false)
        val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val localMap = composerImpl.m()
        val materialized = s1.a_2.c(composerImpl, padded)
        val nodeFactory = g_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.r0()
        }
        val setMeasurePolicy = g_2.f
        u_2.J(composerImpl, boxPolicy, setMeasurePolicy)
        val setLocalMap = g_2.e
        u_2.J(composerImpl, localMap, setLocalMap)
        val setCompositeKeyHash = g_2.g
        u_2.J(composerImpl, compositeKeyHash, setCompositeKeyHash)
        val setModifierUpdate = g_2.h
        u_2.F(composerImpl, setModifierUpdate)
        val setModifier = g_2.d
        u_2.J(composerImpl, materialized, setModifier)
        // One divider color per card, from s_2.b with 0.18 and the accent. MistakeList uses the
        // same 0.18 factor for the dividers between its items.
        val dividerColor = s_2.b(0.18f, accent)
        val rectangle = a0_2.b
        // Wide builds a row with 28 spacing in which header and list each get i1_2 weight 1,
        // separated by a divider sized from AppTheme.hairline and 96. Narrow builds a column with
        // 16 spacing and a full-width divider instead.
        if (wide) {
            composerImpl.d0(-1980890511)
            val centerVertically = s1.b_2.l
            val rowPolicy = w1_2.a(k_2.g(28f), centerVertically, composerImpl, 54)
            val rowKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val rowLocalMap = composerImpl.m()
            val rowMaterialized = s1.a_2.c(composerImpl, modifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            u_2.J(composerImpl, rowPolicy, setMeasurePolicy)
            u_2.J(composerImpl, rowLocalMap, setLocalMap)
            i5.r_2.v(rowKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setModifierUpdate)
            u_2.J(composerImpl, rowMaterialized, setModifier)
            if (!(1.0f > 0.0)) {
                x.a_2.a("invalid weight; must be greater than zero")
            }
            // Bits 1-12 (title, subtitle, accent, overview) pass through 0x1ffe unchanged. The
            // onOpenMistakes slot at bits 19-21 is shifted right by 6 into bits 13-15, which is
            // SubjectHeader's fifth slot. The modifier slot stays zero, so SubjectHeader checks
            // the weight modifier itself.
            SubjectHeader(title, subtitle, accent, overview, onOpenMistakes,
                i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), composerImpl,
                (dirtyAll and 0x1ffe) or ((dirtyAll shr 6) and 0xe000), 0)
            // Vertical divider between header and list.
            w.q_2.a(q.o_2.f(d2_2.f(d2_2.q(modifier, AppTheme.hairline), 96f), dividerColor, rectangle), composerImpl, 0)
            if (!(1.0f > 0.0)) {
                x.a_2.a("invalid weight; must be greater than zero")
            }
            // The items slot moves from bits 13-15 down by 12 to bits 1-3, and the accent slot
            // moves from bits 7-9 down by 3 to bits 4-6. For example, items marked 4 (bit 15)
            // arrives as 4 (bit 3), MistakeList's first slot.
            MistakeList(items, accent, i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), composerImpl,
                ((dirtyAll shr 12) and 0xe) or ((dirtyAll shr 3) and 0x70), 0)
            composerImpl.q(true)
            composerImpl.q(false)
        } else {
            composerImpl.d0(-1980518170)
            val columnPolicy = w_2.a(k_2.g(16f), s1.b_2.m, composerImpl, 6)
            val columnKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val columnLocalMap = composerImpl.m()
            val columnMaterialized = s1.a_2.c(composerImpl, modifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.r0()
            }
            u_2.J(composerImpl, columnPolicy, setMeasurePolicy)
            u_2.J(composerImpl, columnLocalMap, setLocalMap)
            i5.r_2.v(columnKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setModifierUpdate)
            u_2.J(composerImpl, columnMaterialized, setModifier)
            // The narrow branch passes a null modifier with defaults 32, which SubjectHeader
            // replaces with n_2.b. MistakeList below does the same with defaults 4.
            SubjectHeader(title, subtitle, accent, overview, onOpenMistakes, null, composerImpl,
                (dirtyAll and 0x1ffe) or ((dirtyAll shr 6) and 0xe000), 32)
            // Horizontal divider between header and list.
            w.q_2.a(q.o_2.f(d2_2.f(d2_2.e(modifier, 1.0f), AppTheme.hairline), dividerColor, rectangle), composerImpl, 0)
            MistakeList(items, accent, null, composerImpl, ((dirtyAll shr 12) and 0xe) or ((dirtyAll shr 3) and 0x70), 4)
            composerImpl.q(true)
            composerImpl.q(false)
        }
        // This closes the outer padded node opened before the wide check; each branch has already
        // closed its own row or column.
        composerImpl.q(true)
    } else {
        composerImpl.W()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = mistakes.l_2(title, subtitle, accent, overview, items, wide, onOpenMistakes, changed)
    }
}

// Title, optional subtitle, overview status (clickable when there are mistakes) and mastery progress.
fun SubjectHeader(title: String?, subtitle: String?, accent: Long, overview: Overview, onOpenMistakes: na.a_2,
        modifier: q_2?, composer: o_2, changed: Int, defaults: Int) {
    val composerImpl = composer as n0_2
    composerImpl.f0(-311472462)
    // Slots are title 1-3, subtitle 4-6, accent 7-9, overview 10-12, onOpenMistakes 13-15 and
    // modifier 16-18. As in SubjectCard, the title slot is recomputed even when the caller filled
    // it.
    var dirty = (if (composerImpl.g(title)) 4 else 2) or changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(subtitle)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.f(accent)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.g(overview)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.i(onOpenMistakes)) 16384 else 8192)
    }
    // Bit 0x20 of defaults means the caller supplied no modifier. Its slot then gets 0x30000,
    // which sets both the 2-bit and the 4-bit; the skip test below looks only at bit 16, so a
    // missing modifier never forces the body to run.
    val modifierDefault = defaults and 0x20
    val dirtyAll: Int
    var resolvedModifier: q_2?
    if (modifierDefault != 0) {
        dirtyAll = dirty or 0x30000
        resolvedModifier = modifier
    } else {
        resolvedModifier = modifier
        dirtyAll = dirty or (if (composerImpl.g(modifier)) 131072 else 65536)
    }
    // 0x12493 covers bit 0 and the 2-bit of six slots. The body is skipped only when all six carry
    // 2 and bit 0 is clear.
    if (composerImpl.T(dirtyAll and 1, (0x12493 and dirtyAll) != 74898)) {
        val companion = n_2.b
        // The n_2.b replacement happens only inside the body. When the body is skipped,
        // resolvedModifier is still the raw argument and that is what the closure at the end
        // captures.
        if (modifierDefault != 0) {
            resolvedModifier = companion
        }
        val columnPolicy = w_2.a(k_2.g(12f), s1.b_2.m, composerImpl, 6)
        val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val localMap = composerImpl.m()
        val materialized = s1.a_2.c(composerImpl, resolvedModifier)
        val nodeFactory = g_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.r0()
        }
        val setMeasurePolicy = g_2.f
        u_2.J(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = g_2.e
        u_2.J(composerImpl, localMap, setLocalMap)
        val setCompositeKeyHash = g_2.g
        u_2.J(composerImpl, compositeKeyHash, setCompositeKeyHash)
        val setModifierUpdate = g_2.h
        u_2.F(composerImpl, setModifierUpdate)
        val setModifier = g_2.d
        u_2.J(composerImpl, materialized, setModifier)
        // Title and optional subtitle share a row with 6 spacing. Both are placed through r2_2 on
        // the same q2.d_2.a value so they line up despite their different sizes.
        val rowPolicy = w1_2.a(k_2.g(6f), s1.b_2.j, composerImpl, 6)
        val rowKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val rowLocalMap = composerImpl.m()
        val rowMaterialized = s1.a_2.c(composerImpl, companion)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.r0()
        }
        u_2.J(composerImpl, rowPolicy, setMeasurePolicy)
        u_2.J(composerImpl, rowLocalMap, setLocalMap)
        i5.r_2.v(rowKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setModifierUpdate)
        u_2.J(composerImpl, rowMaterialized, setModifier)
        val titleStyle = TextStyles.style(14.0f, FontWeights.bold)
        val titleColor = ThemeUtils.accentInk(accent, composerImpl)
        val baseline = q2.d_2.a
        // dirtyAll and 0xe passes along only the title slot, because the text is this call's first
        // argument.
        u5_2.b(title, r2_2(baseline), titleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composerImpl,
            dirtyAll and 0xe, 0, 131064)
        // Without a subtitle only the title is drawn. A present subtitle is shown after a fixed
        // separator prefix in the muted 13-size style. The two cases open different d0 keys, and
        // q(false) closes whichever was opened.
        if (subtitle != null) {
            composerImpl.d0(333465294)
            val subtitleText = "\u00b7 " + subtitle
            val subtitleStyle = TextStyles.style(13.0f, FontWeights.regular)
            val muted = AppTheme.colors(composerImpl).inkMuted
            u5_2.b(subtitleText, r2_2(baseline), muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle,
                composerImpl, 0, 0, 131064)
        } else {
            composerImpl.d0(328289162)
        }
        composerImpl.q(false)
        composerImpl.q(true)
        val statusModifier: q_2
        // The status is made pressable through ThemeUtils.pressable with onOpenMistakes only when
        // total is above zero. With total 0 it keeps plain n_2.b, so the empty-subject message
        // cannot be tapped. Both branches open and close a d0 key.
        if (overview.total > 0) {
            composerImpl.d0(1061005287)
            statusModifier = ThemeUtils.pressable(3, composerImpl, null, onOpenMistakes, companion, false)
            composerImpl.q(false)
        } else {
            composerImpl.d0(1061006820)
            composerImpl.q(false)
            statusModifier = companion
        }
        val boxPolicy = w.q_2.d(s1.b_2.a, false)
        val boxKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val boxLocalMap = composerImpl.m()
        val boxMaterialized = s1.a_2.c(composerImpl, statusModifier)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.r0()
        }
        u_2.J(composerImpl, boxPolicy, setMeasurePolicy)
        u_2.J(composerImpl, boxLocalMap, setLocalMap)
        i5.r_2.v(boxKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setModifierUpdate)
        u_2.J(composerImpl, boxMaterialized, setModifier)
        // The overview slot moves from bits 10-12 to bits 1-3, OverviewStatus's only slot.
        // MasteryProgress also receives the accent slot, moved from bits 7-9 to bits 4-6.
        val overviewFlags = (dirtyAll shr 9) and 0xe
        OverviewStatus(overview, composerImpl, overviewFlags)
        composerImpl.q(true)
        // The progress bar appears under the same total > 0 test as the pressable status. A
        // subject with no mistakes therefore shows only the headline.
        if (overview.total > 0) {
            composerImpl.d0(1061009656)
            MasteryProgress(overview, accent, composerImpl, overviewFlags or ((dirtyAll shr 3) and 0x70))
        } else {
            composerImpl.d0(-1473951450)
        }
        composerImpl.q(false)
        composerImpl.q(true)
    } else {
        composerImpl.W()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = mistakes.m_2(title, subtitle, accent, overview, onOpenMistakes, resolvedModifier, changed, defaults)
    }
}

// Progress bar of mastered mistakes with a "mastered / total" caption.
fun MasteryProgress(overview: Overview, accent: Long, composer: o_2, changed: Int) {
    val composerImpl = composer as n0_2
    composerImpl.f0(-1392213140)
    var dirty: Int
    // Slots are overview at bits 1-3 and accent at bits 4-6; each is filled only when the caller
    // left it at zero.
    if ((changed and 6) == 0) {
        dirty = changed or (if (composerImpl.g(overview)) 4 else 2)
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(accent)) 32 else 16)
    }
    // 0x13 is bit 0 plus the 2-bits of the two slots, so the body is skipped only when both carry
    // 2 and bit 0 is clear.
    if (composerImpl.T(dirty and 1, (dirty and 0x13) != 18)) {
        val total = overview.total
        val mastered = overview.mastered
        val fraction: Float
        // The zero test avoids dividing by zero. For example, 3 mastered out of 12 gives 0.25,
        // while total 0 gives 0.
        if (total > 0) {
            fraction = mastered.toFloat() / total
        } else {
            fraction = 0.0f
        }
        val columnPolicy = w_2.a(k_2.g(7f), s1.b_2.m, composerImpl, 6)
        val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val localMap = composerImpl.m()
        val modifier = n_2.b
        val materialized = s1.a_2.c(composerImpl, modifier)
        val nodeFactory = g_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.r0()
        }
        val setMeasurePolicy = g_2.f
        u_2.J(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = g_2.e
        u_2.J(composerImpl, localMap, setLocalMap)
        val setCompositeKeyHash = g_2.g
        u_2.J(composerImpl, compositeKeyHash, setCompositeKeyHash)
        val setModifierUpdate = g_2.h
        u_2.F(composerImpl, setModifierUpdate)
        val setModifier = g_2.d
        u_2.J(composerImpl, materialized, setModifier)
        // The track comes from d2_2.e(modifier, 1.0f) followed by d2_2.f with 8. It is given a
        // background from s_2.b with 0.16 and the accent in the f0.e_2.a shape. The filled part
        // uses the same shape with the full accent value.
        val track = d2_2.f(d2_2.e(modifier, 1.0f), 8f)
        val trackColor = s_2.b(0.16f, accent)
        val pillShape = f0.e_2.a
        val trackBackground = q.o_2.f(track, trackColor, pillShape)
        val boxPolicy = w.q_2.d(s1.b_2.a, false)
        val boxKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val boxLocalMap = composerImpl.m()
        val boxMaterialized = s1.a_2.c(composerImpl, trackBackground)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.r0()
        }
        u_2.J(composerImpl, boxPolicy, setMeasurePolicy)
        u_2.J(composerImpl, boxLocalMap, setLocalMap)
        i5.r_2.v(boxKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setModifierUpdate)
        u_2.J(composerImpl, boxMaterialized, setModifier)
        // The fill is drawn only for a fraction above zero, so with nothing mastered only the
        // track shows. Each case opens its own d0 key before the shared q(false).
        if (fraction > 0.0f) {
            composerImpl.d0(-260961848)
            // fraction is passed as the second value of d2_2.e, so 0.25 gives that factor for the
            // filled bar.
            w.q_2.a(q.o_2.f(d2_2.e(d2_2.c(modifier, 1.0f), fraction), accent, pillShape), composerImpl, 0)
        } else {
            composerImpl.d0(-268469862)
        }
        composerImpl.q(false)
        composerImpl.q(true)
        // a0.a0_2.f combines mastered and total with three fixed strings around them. The caption
        // uses the muted 12.5-size numeric style.
        val caption = a0.a0_2.f(mastered, overview.total, "\u5df2\u638c\u63e1 ", " / ", " \u9053")
        val captionStyle = TextStyles.numeric(TextStyles.style(12.5f, FontWeights.medium))
        u5_2.b(caption, null, AppTheme.colors(composerImpl).inkMuted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            captionStyle, composerImpl, 0, 0, 131066)
        composerImpl.q(true)
    } else {
        composerImpl.W()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = p_2(overview, accent, changed)
    }
}

// One entry of the mistake list: label, value with unit and an optional badge.
fun MistakeItem(item: MistakeSummary, accent: Long, weightModifier: i1_2, composer: o_2, changed: Int) {
    val composerImpl = composer as n0_2
    composerImpl.f0(-797021507)
    var dirty: Int
    // Slots are item 1-3, accent 4-6 and weightModifier 7-9. MistakeList passes only the accent
    // slot, so item and weightModifier are checked here.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.g(item)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(accent)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(weightModifier)) 256 else 128)
    }
    // 0x93 is bit 0 plus the 2-bits of three slots; the body is skipped only when all three carry
    // 2 and bit 0 is clear.
    if (composerImpl.T(dirty and 1, (dirty and 0x93) != 146)) {
        val onClick = item.onClick
        val value = item.value
        var clickable: q_2 = n_2.b
        val companion: q_2
        // A non-null onClick does two things: it wraps the column in ThemeUtils.pressable, and the
        // check at the label adds a chevron. An item with no onClick is neither pressable nor
        // marked. companion keeps plain n_2.b for the inner rows, so only the outer column
        // receives the press handling.
        if (onClick != null) {
            composerImpl.d0(-1433484762)
            val pressable = ThemeUtils.pressable(3, composerImpl, null, item.onClick, clickable, false)
            companion = clickable
            composerImpl.q(false)
            clickable = pressable
        } else {
            companion = clickable
            composerImpl.d0(-1433483291)
            composerImpl.q(false)
        }
        // The weight from MistakeList is applied on top of the press modifier, so the weight lands
        // on the outer column that owns the click.
        val weighted = weightModifier.a(clickable)
        val centerHorizontally = s1.b_2.n
        val spacing = 5f
        val columnPolicy = w_2.a(k_2.g(spacing), centerHorizontally, composerImpl, 54)
        val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val localMap = composerImpl.m()
        // The outer column centers its children horizontally with 5 spacing; the label row and the
        // value row below are its two children.
        val materialized = s1.a_2.c(composerImpl, weighted)
        val nodeFactory = g_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.r0()
        }
        val setMeasurePolicy = g_2.f
        u_2.J(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = g_2.e
        u_2.J(composerImpl, localMap, setLocalMap)
        val setCompositeKeyHash = g_2.g
        u_2.J(composerImpl, compositeKeyHash, setCompositeKeyHash)
        val setModifierUpdate = g_2.h
        u_2.F(composerImpl, setModifierUpdate)
        val setModifier = g_2.d
        u_2.J(composerImpl, materialized, setModifier)
        val centerVertically = s1.b_2.k
        val labelRowPolicy = w1_2.a(k_2.a, centerVertically, composerImpl, 48)
        val labelKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val labelLocalMap = composerImpl.m()
        val labelMaterialized = s1.a_2.c(composerImpl, companion)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.r0()
        }
        u_2.J(composerImpl, labelRowPolicy, setMeasurePolicy)
        u_2.J(composerImpl, labelLocalMap, setLocalMap)
        i5.r_2.v(labelKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setModifierUpdate)
        u_2.J(composerImpl, labelMaterialized, setModifier)
        val label = item.label
        val labelStyle = TextStyles.style(12.0f, FontWeights.regular)
        val labelColor = AppTheme.colors(composerImpl).inkMuted
        if (!(1.0f > 0.0)) {
            x.a_2.a("invalid weight; must be greater than zero")
        }
        // i1_2(1.0f, false) gives the label the row width left over after the chevron.
        u5_2.b(label, i1_2(1.0f, false), labelColor, null, 0L, null, 0L, null, 0L, 2, false, 1, 0, labelStyle,
            composerImpl, 0, 24960, 110584)
        if (item.onClick != null) {
            composerImpl.d0(2051441920)
            val icon = AppIcons.chevron
            val tint = AppTheme.colors(composerImpl).inkMuted
            h2_2.b(icon, null, d2_2.m(companion, 12f), tint, composerImpl, 438, 0)
        } else {
            composerImpl.d0(2042346303)
        }
        composerImpl.q(false)
        composerImpl.q(true)
        val gap = 2f
        val valueRowPolicy = w1_2.a(k_2.g(gap), s1.b_2.j, composerImpl, 6)
        val valueKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val valueLocalMap = composerImpl.m()
        val valueMaterialized = s1.a_2.c(composerImpl, companion)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.r0()
        }
        u_2.J(composerImpl, valueRowPolicy, setMeasurePolicy)
        u_2.J(composerImpl, valueLocalMap, setLocalMap)
        i5.r_2.v(valueKeyHash, composerImpl, setCompositeKeyHash, composerImpl, setModifierUpdate)
        u_2.J(composerImpl, valueMaterialized, setModifier)
        // A null value shows a fixed placeholder, and in that case no unit is drawn. A value such
        // as "3" is followed by item.unit in the smaller muted style on the same r2_2 placement.
        val valueText = if (value == null) "\u2014" else value
        val bold = FontWeights.bold
        val valueStyle = TextStyles.numeric(TextStyles.style(21.0f, bold))
        val ink = AppTheme.colors(composerImpl).ink
        val baseline = q2.d_2.a
        u5_2.b(valueText, r2_2(baseline), ink, null, 0L, null, 0L, null, 0L, 0, false, 1, 0, valueStyle, composerImpl, 0,
            24576, 114680)
        if (value != null) {
            composerImpl.d0(369078835)
            val unit = item.unit
            val unitStyle = TextStyles.style(11.5f, FontWeights.medium)
            val unitColor = AppTheme.colors(composerImpl).inkMuted
            u5_2.b(unit, r2_2(baseline), unitColor, null, 0L, null, 0L, null, 0L, 0, false, 1, 0, unitStyle, composerImpl,
                0, 24576, 114680)
        } else {
            composerImpl.d0(359356150)
        }
        composerImpl.q(false)
        // The badge is independent of value and shows whenever item.badge is set. Its chip starts
        // with a w.d_2.F step using gap 2, gets a background from s_2.b with 0.12 and the accent
        // at Radii.chip corners, and then w.d_2.C with spacing 5 and 1.
        if (item.badge != null) {
            composerImpl.d0(369411651)
            val badge = item.badge
            val badgeStyle = TextStyles.style(10.5f, bold)
            val badgeColor = AppTheme.colors(composerImpl).inkMuted
            u5_2.b(badge,
                w.d_2.C(q.o_2.f(w.d_2.F(r2_2(baseline), gap, 0.0f, 0.0f, 0.0f, 14), s_2.b(0.12f, accent),
                    f0.e_2.a(Radii.chip)), spacing, 1f), badgeColor, null, 0L, null, 0L, null, 0L, 0, false, 1, 0,
                badgeStyle, composerImpl, 0, 24576, 114680)
        } else {
            composerImpl.d0(359356150)
        }
        // q(false) closes the badge key; the two q(true) calls then close the value row and the
        // outer column.
        composerImpl.q(false)
        composerImpl.q(true)
        composerImpl.q(true)
    } else {
        composerImpl.W()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = m8.q_2(item, accent, weightModifier, changed, 4)
    }
}

// Row of equally weighted mistake items separated by thin dividers.
fun MistakeList(items: List<MistakeSummary>?, accent: Long, modifier: q_2?, composer: o_2, changed: Int, defaults: Int) {
    val composerImpl = composer as n0_2
    composerImpl.f0(-271980275)
    var dirty: Int
    // Slots are items 1-3, accent 4-6 and modifier 7-9.
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.i(items)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(accent)) 32 else 16)
    }
    // Bit 4 of defaults means no modifier was supplied. Its slot is forced to 0x180, both bits of
    // that slot, and inside the body the modifier becomes n_2.b.
    val modifierDefault = defaults and 4
    var resolvedModifier: q_2?
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
        resolvedModifier = modifier
    } else if ((changed and 0x180) == 0) {
        resolvedModifier = modifier
        dirty = dirty or (if (composerImpl.g(modifier)) 256 else 128)
    } else {
        resolvedModifier = modifier
    }
    if (composerImpl.T(dirty and 1, (dirty and 0x93) != 146)) {
        val companion = n_2.b
        if (modifierDefault != 0) {
            resolvedModifier = companion
        }
        // d2_2.e(…, 1.0f) is applied to the supplied modifier as well as to the default, so a
        // weight from SubjectCard and this step are combined.
        val filled = d2_2.e(resolvedModifier, 1.0f)
        val rowPolicy = w1_2.a(k_2.a, s1.b_2.j, composerImpl, 0)
        val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val localMap = composerImpl.m()
        val materialized = s1.a_2.c(composerImpl, filled)
        val nodeFactory = g_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.r0()
        }
        u_2.J(composerImpl, rowPolicy, g_2.f)
        u_2.J(composerImpl, localMap, g_2.e)
        u_2.J(composerImpl, compositeKeyHash, g_2.g)
        u_2.F(composerImpl, g_2.h)
        val iterator = a0.a0_2.q(composerImpl, materialized, g_2.d, -856178115, items)
        var index = 0
        while (iterator.hasNext()) {
            val next = iterator.next()
            val nextIndex = index + 1
            if (index < 0) {
                b_2.I()
                throw NullPointerException()
            }
            val item = next as MistakeSummary
            // A divider is added before every item except the first, so n items give n−1 dividers;
            // for example, 3 items give 2. The divider color uses the same 0.18 factor as
            // SubjectCard's divider.
            if (index > 0) {
                composerImpl.d0(-263031941)
                w.q_2.a(q.o_2.f(d2_2.f(d2_2.q(w.d_2.F(companion, 0.0f, 2f, 0.0f, 0.0f, 13), AppTheme.hairline), 38f),
                    s_2.b(0.18f, accent), a0_2.b), composerImpl, 0)
            } else {
                composerImpl.d0(-271094328)
            }
            composerImpl.q(false)
            if (!(1.0f > 0.0)) {
                x.a_2.a("invalid weight; must be greater than zero")
            }
            // Each item gets i1_2(1.0f, true), so all entries share the row width equally. Only
            // the accent slot (dirty and 0x70) is passed, which leaves MistakeItem to check item
            // and weight itself.
            MistakeItem(item, accent, i1_2(1.0f, true), composerImpl, dirty and 0x70)
            index = nextIndex
        }
        composerImpl.q(false)
        composerImpl.q(true)
    } else {
        composerImpl.W()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = theme.q2_2(items, accent, resolvedModifier, changed, defaults)
    }
}

/**
 * Builds a w6.o_2 from origin and store. Bit 4 of defaults replaces key with null and bit 8
 * replaces attachment with null, whatever was passed. For example, defaults 12 nulls both.
 */
fun createSource(origin: gc.v_2, store: gc.k_2, key: String?, attachment: x6.e_2?, defaults: Int): w6.o_2 {
    val resolvedKey = if ((defaults and 4) != 0) null else key
    val resolvedAttachment = if ((defaults and 8) != 0) null else attachment
    return w6.o_2(origin, store, resolvedKey, resolvedAttachment)
}

// Scrollable item layout driven by the given state, laid out vertically or horizontally.
fun ScrollableItemLayout(modifier: q_2, state: y.s_2, padding: s1_2, isVertical: Boolean, scrollBehavior: v0_2,
        scrollEnabled: Boolean, overscroll: j_2, horizontalAlignment: s1.c_2?, verticalArrangement: w.j_2?,
        verticalAlignment: h_2?, horizontalArrangement: w.g_2?, content: na.c_2, composer: o_2, changed: Int,
        changed1: Int, defaults: Int) {
    val composerImpl = composer as n0_2
    composerImpl.f0(924924659)
    // Slots in dirty: modifier 1-3, state 4-6, padding 7-9, a slot tested with constant false
    // 10-12, isVertical 13-15, scrollBehavior 16-18, scrollEnabled 19-21, overscroll 22-24, a slot
    // fixed at 0x2000000 25-27, horizontalAlignment 28-30. dirty1 holds verticalArrangement 1-3,
    // verticalAlignment 4-6, horizontalArrangement 7-9 and content 10-12.
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.g(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(state)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.g(padding)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.h(false)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.h(isVertical)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.g(scrollBehavior)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.h(scrollEnabled)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.g(overscroll)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or 0x2000000
    }
    // Bits 0x200, 0x400, 0x800 and 0x1000 of defaults mark horizontalAlignment,
    // verticalArrangement, verticalAlignment and horizontalArrangement as absent. Each marked slot
    // gets both of its bits set, and later in the body the argument is set to null.
    val horizontalAlignmentDefault = defaults and 0x200
    var resolvedHorizontalAlignment: s1.c_2?
    if (horizontalAlignmentDefault != 0) {
        dirty = dirty or 0x30000000
        resolvedHorizontalAlignment = horizontalAlignment
    } else {
        resolvedHorizontalAlignment = horizontalAlignment
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composerImpl.g(horizontalAlignment)) 536870912 else 268435456)
        }
    }
    val verticalArrangementDefault = defaults and 0x400
    var dirty1: Int
    if (verticalArrangementDefault != 0) {
        dirty1 = changed1 or 6
    } else if ((changed1 and 6) == 0) {
        dirty1 = changed1 or (if (composerImpl.g(verticalArrangement)) 4 else 2)
    } else {
        dirty1 = changed1
    }
    val verticalAlignmentDefault = defaults and 0x800
    if (verticalAlignmentDefault != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (composerImpl.g(verticalAlignment)) 32 else 16)
    }
    val horizontalArrangementDefault = defaults and 0x1000
    if (horizontalArrangementDefault != 0) {
        dirty1 = dirty1 or 0x180
    } else if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (composerImpl.g(horizontalArrangement)) 256 else 128)
    }
    if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (composerImpl.i(content)) 2048 else 1024)
    }
    var resolvedVerticalArrangement: w.j_2?
    var resolvedVerticalAlignment: h_2?
    var resolvedHorizontalArrangement: w.g_2?
    if (composerImpl.T(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x493) != 1170)) {
        composerImpl.Y()
        val absentOption: i_2? = null
        val dirtyMasked: Int
        // When changed has bit 0 and composerImpl.C() is false, the arguments are kept as given
        // even if defaults marked them. Otherwise every marked argument becomes null. Both paths
        // clear bits 25-27 with 0xf1ffffff.
        if ((changed and 1) != 0 && !composerImpl.C()) {
            composerImpl.W()
            dirtyMasked = dirty and 0xf1ffffff.toInt()
            resolvedVerticalArrangement = verticalArrangement
            resolvedVerticalAlignment = verticalAlignment
            resolvedHorizontalArrangement = horizontalArrangement
        } else {
            dirtyMasked = dirty and 0xf1ffffff.toInt()
            if (horizontalAlignmentDefault != 0) {
                resolvedHorizontalAlignment = null
            }
            if (verticalArrangementDefault != 0) {
                resolvedVerticalArrangement = null
            } else {
                resolvedVerticalArrangement = verticalArrangement
            }
            resolvedVerticalAlignment = if (verticalAlignmentDefault != 0) null else verticalAlignment
            if (horizontalArrangementDefault != 0) {
                resolvedHorizontalArrangement = null
            } else {
                resolvedHorizontalArrangement = horizontalArrangement
            }
        }
        composerImpl.r()
        val stateShifted = dirtyMasked shr 3
        val stateFlags = stateShifted and 0xe
        // providerFlags moves the state slot from bits 4-6 to bits 1-3, and the content slot from
        // dirty1 bits 10-12 to bits 4-6.
        val providerFlags = stateFlags or ((dirty1 shr 6) and 0x70)
        val contentState = u_2.H(content, composerImpl)
        // The same test appears for every keyed value below. A slot of 0 or one with its 8-bit set
        // asks composerImpl.g; a slot whose 4-bit is set without its 2-bit counts as changed
        // outright; 2 or 6 counts as unchanged without asking. For example, slot 2 gives 2 xor 6 =
        // 4, which is not above 4, and 2 and 6 = 2, which is not 4. Only state is keyed here;
        // content arrives through contentState.
        val providerChanged = (((providerFlags and 0xe) xor 6) > 4 && composerImpl.g(state)) || (providerFlags and 6) == 4
        var itemProvider = composerImpl.Q()
        val empty = b1.n_2.a
        // The provider is built once per state change. intervals gets o1_2(Int.MAX_VALUE) in both
        // a and b. Two u_2.r values with policy b1.g_2.e wrap the latest content and then the w4_2
        // value built from it. b0.h_2 exposes the result under the name "value".
        if (providerChanged || itemProvider === empty) {
            val intervals = y.c_2()
            intervals.a = o1_2(Int.MAX_VALUE)
            intervals.b = o1_2(Int.MAX_VALUE)
            val stateClass = a3_2::class.java
            val policy = b1.g_2.e
            val latestContent = u_2.r(policy, x8.s_2(contentState, 6))
            val provider = u_2.r(policy, w4_2(latestContent, state, intervals, 11))
            itemProvider = b0.h_2(0, 4, stateClass, provider, "value", "getValue()Ljava/lang/Object;")
            composerImpl.o0(itemProvider)
        }
        val itemProviderProperty = itemProvider as ua.g_2
        val laterShifted = dirtyMasked shr 9
        val semanticsFlags = stateFlags or (laterShifted and 0x70)
        // isVertical moves from bits 13-15 to bits 4-6 by the shift of 9. y.d_2(state, isVertical)
        // is therefore rebuilt when either the state slot or the isVertical slot changes.
        val stateChanged = (((semanticsFlags and 0xe) xor 6) > 4 && composerImpl.g(state)) ||
            (semanticsFlags and 6) == 4
        val semanticsChanged = ((((semanticsFlags and 0x70) xor 0x30) > 32 && composerImpl.h(isVertical)) ||
            (semanticsFlags and 0x30) == 32) or stateChanged
        var semanticsState = composerImpl.Q()
        if (semanticsChanged || semanticsState === empty) {
            semanticsState = y.d_2(state, isVertical)
            composerImpl.o0(semanticsState)
        }
        val semantics = semanticsState as k1_2
        // No slot is tested here: the u_2.p value is created once, when Q returns the marker, and
        // reused on later passes.
        var scopeHolder = composerImpl.Q()
        if (scopeHolder === empty) {
            scopeHolder = u_2.p(composerImpl)
            composerImpl.o0(scopeHolder)
        }
        val coroutineScope = scopeHolder as z_2
        val sharedContext = composerImpl.k(m1_2.g) as y_2
        // selectedOption is g2_2.a when the Boolean read through m1_2.w is false, and null
        // otherwise.
        val selectedOption = if (!(composerImpl.k(m1_2.w) as Boolean)) g2_2.a else absentOption
        val shifted1 = dirty1 shl 18
        // Bits 4-15 keep state, padding, the constant slot and isVertical. horizontalAlignment
        // moves from 28-30 to 19-21. The shl 18 puts verticalAlignment at 22-24 and
        // horizontalArrangement at 25-27, and the shl 27 puts verticalArrangement at 28-30.
        val policyFlags = (dirtyMasked and 0xfff0) or (laterShifted and 0x380000) or (shifted1 and 0x1c00000) or
            (shifted1 and 0xe000000) or ((dirty1 shl 27) and 0x70000000)
        // y.k_2 is rebuilt if any of these nine slots, sharedContext or selectedOption reports a
        // change. It receives the resolved layout arguments, which may be null when defaulted.
        val policyChanged = ((((policyFlags and 0x70) xor 0x30) > 32 && composerImpl.g(state)) ||
                (policyFlags and 0x30) == 32) or
            ((((policyFlags and 0x380) xor 0x180) > 256 && composerImpl.g(padding)) ||
                (policyFlags and 0x180) == 256) or
            ((((policyFlags and 0x1c00) xor 0xc00) > 2048 && composerImpl.h(false)) ||
                (policyFlags and 0xc00) == 2048) or
            ((((0xe000 and policyFlags) xor 0x6000) > 16384 && composerImpl.h(isVertical)) ||
                (policyFlags and 0x6000) == 16384) or
            composerImpl.e(0) or
            ((((policyFlags and 0x380000) xor 0x180000) > 1048576 && composerImpl.g(resolvedHorizontalAlignment)) ||
                (policyFlags and 0x180000) == 1048576) or
            ((((policyFlags and 0x1c00000) xor 0xc00000) > 8388608 && composerImpl.g(resolvedVerticalAlignment)) ||
                (policyFlags and 0xc00000) == 8388608) or
            ((((policyFlags and 0xe000000) xor 0x6000000) > 67108864 && composerImpl.g(resolvedHorizontalArrangement)) ||
                (policyFlags and 0x6000000) == 67108864) or
            ((((policyFlags and 0x70000000) xor 0x30000000) > 536870912 && composerImpl.g(resolvedVerticalArrangement)) ||
                (policyFlags and 0x30000000) == 536870912) or
            composerImpl.g(sharedContext) or
            composerImpl.g(selectedOption)
        var measurePolicyHolder = composerImpl.Q()
        if (policyChanged || measurePolicyHolder === empty) {
            measurePolicyHolder = y.k_2(state, isVertical, padding, itemProviderProperty, resolvedVerticalArrangement,
                resolvedHorizontalArrangement, coroutineScope, sharedContext, selectedOption, resolvedHorizontalAlignment,
                resolvedVerticalAlignment)
            composerImpl.o0(measurePolicyHolder)
        }
        val measurePolicy = measurePolicyHolder as a0.s0
        val orientation = if (isVertical) r1_2.Vertical else r1_2.Horizontal
        val scrollModifier: q_2
        // With scrolling disabled the scroll part is plain n_2.b. With scrolling enabled,
        // y.e_2(state) is keyed on the state slot and combined by a0.s_2.n with state.p and the
        // orientation chosen from isVertical.
        if (scrollEnabled) {
            composerImpl.d0(-2077147368)
            val scrollChanged = ((((stateShifted and 0xe) xor 6) > 4 && composerImpl.g(state)) ||
                (stateShifted and 6) == 4) or composerImpl.e(0)
            var scrollState = composerImpl.Q()
            if (scrollChanged || scrollState === empty) {
                scrollState = y.e_2(state)
                composerImpl.o0(scrollState)
            }
            scrollModifier = a0.s_2.n(scrollState as y.e_2, state.p, orientation)
            composerImpl.q(false)
        } else {
            composerImpl.d0(-2076718545)
            composerImpl.q(false)
            scrollModifier = n_2.b
        }
        // The modifier chain runs in this order: the caller's modifier, state.m, state.n, the
        // a0.s_2.o step with provider, semantics, orientation and scrollEnabled, the scroll part,
        // state.o.i, and finally q.o_2.s with overscroll, scrollBehavior and state.g. The result
        // goes to a0.s_2.a along with state.q_3 and the measure policy.
        a0.s_2.a(itemProviderProperty,
            q.o_2.s(a0.s_2.o(modifier.a(state.m).a(state.n), itemProviderProperty, semantics, orientation, scrollEnabled)
                .a(scrollModifier).a(state.o.i), state, orientation, overscroll, scrollEnabled, scrollBehavior, state.g,
                null), state.q_3, measurePolicy, composerImpl, 0)
    } else {
        // A skipped body keeps the raw optional arguments, so the closure below captures them
        // unchanged.
        composerImpl.W()
        resolvedVerticalArrangement = verticalArrangement
        resolvedVerticalAlignment = verticalAlignment
        resolvedHorizontalArrangement = horizontalArrangement
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = y.i_2(modifier, state, padding, isVertical, scrollBehavior, scrollEnabled, overscroll,
            resolvedHorizontalAlignment, resolvedVerticalArrangement, resolvedVerticalAlignment,
            resolvedHorizontalArrangement, content, changed, changed1, defaults)
    }
}

// Shows the pending sheet request in a modal bottom sheet; nothing is shown while none is pending.
fun RequestSheetHost(composer: o_2, changed: Int) {
    val composerImpl = composer as n0_2
    composerImpl.f0(1636107698)
    if (composerImpl.T(changed and 1, changed != 0)) {
        // SheetHost.pending is read on every run; a null result means no request is waiting.
        val request = SheetHost.pending.getValue() as SheetRequest?
        val context = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
        var scopeHolder = composerImpl.Q()
        val empty = b1.n_2.a
        if (scopeHolder === empty) {
            scopeHolder = u_2.p(composerImpl)
            composerImpl.o0(scopeHolder)
        }
        val coroutineScope = scopeHolder as z_2
        // sheetState, host and the close callback are set up before the null check, so these calls
        // run in the same order whether or not a request is pending.
        val sheetState = i3_2.f(6, 2, composerImpl, null)
        val host = Hosts.rememberHost(composerImpl)
        // The close callback s8.a3_2(29, …) is rebuilt whenever the coroutine scope or the sheet
        // state changes.
        val closeChanged = composerImpl.i(coroutineScope) or composerImpl.g(sheetState)
        var closeHolder = composerImpl.Q()
        if (closeChanged || closeHolder === empty) {
            closeHolder = s8.a3_2(29, coroutineScope, sheetState)
            composerImpl.o0(closeHolder)
        }
        val closeSheet = closeHolder as na.c_2
        // With no request, the d field is set with 14 and the function returns before the sheet
        // call. A normal run ends at the bottom with 15 instead.
        if (request == null) {
            val earlyScope = composerImpl.u()
            if (earlyScope != null) {
                earlyScope.d = x8.d_2(changed, 14)
                return
            }
            return
        }
        // The h5_2(9) dismiss value has no key, so it is created once and reused.
        var dismissHolder = composerImpl.Q()
        if (dismissHolder === empty) {
            dismissHolder = h5_2(9)
            composerImpl.o0(dismissHolder)
        }
        // The sheet receives the dismiss value, sheetState and the surface color. Its content
        // comes from i8.c_2, which gets host, closeSheet, the request, the Android context and the
        // scope.
        i3_2.a(dismissHolder as na.a_2, null, sheetState, 0.0f, false, null, AppTheme.colors(composerImpl).surface, 0L,
            0.0f, 0L, null, null, null,
            m1.f_2.e(1220655380, i8.c_2(host, closeSheet, request, context, coroutineScope, 12), composerImpl),
            composerImpl, 6, 3072, 8122)
    } else {
        composerImpl.W()
    }
    val scope = composerImpl.u() ?: return
    scope.d = x8.d_2(changed, 15)
}

// Subject card with a subject-specific background motif.
fun SubjectOverview(title: String?, subjectKey: String?, subtitle: String?, accent: Long, overview: Overview,
        items: List<MistakeSummary>?, wide: Boolean, onOpenMistakes: na.a_2, composer: o_2, changed: Int) {
    val composerImpl = composer as n0_2
    composerImpl.f0(-747894322)
    // Unlike the other functions here, every slot is computed from composerImpl and ORed onto
    // changed, whatever the caller set. Slots are title, subjectKey, subtitle, accent, overview,
    // items, wide and onOpenMistakes, at bits 1-3 up to 22-24.
    val dirty = changed or (if (composerImpl.g(title)) 4 else 2) or (if (composerImpl.g(subjectKey)) 32 else 16) or
        (if (composerImpl.g(subtitle)) 256 else 128) or (if (composerImpl.f(accent)) 2048 else 1024) or
        (if (composerImpl.g(overview)) 16384 else 8192) or (if (composerImpl.i(items)) 131072 else 65536) or
        (if (composerImpl.h(wide)) 1048576 else 524288) or (if (composerImpl.i(onOpenMistakes)) 8388608 else 4194304)
    // 0x492493 covers bit 0 and the 2-bits of all eight slots; the body is skipped only when
    // 0x492492 matches exactly.
    if (composerImpl.T(dirty and 1, (0x492493 and dirty) != 4793490)) {
        val modifier = n_2.b
        // The card background spans the full width, using s_2.b with 0.11 and the accent and
        // corners from Radii.card.
        val background = q.o_2.f(d2_2.e(modifier, 1.0f), s_2.b(0.11f, accent), f0.e_2.a(Radii.card))
        val boxPolicy = w.q_2.d(s1.b_2.a, false)
        val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
        val localMap = composerImpl.m()
        val materialized = s1.a_2.c(composerImpl, background)
        val nodeFactory = g_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.r0()
        }
        u_2.J(composerImpl, boxPolicy, g_2.f)
        u_2.J(composerImpl, localMap, g_2.e)
        u_2.J(composerImpl, compositeKeyHash, g_2.g)
        u_2.F(composerImpl, g_2.h)
        u_2.J(composerImpl, materialized, g_2.d)
        val motif: Int
        // "morality" and "politics" map to the same civics motif, and a null or unlisted key falls
        // back to the other motif. For example, "history" gives the history motif and "latin"
        // gives the other one.
        if (subjectKey != null) {
            motif = when (subjectKey) {
                "english" -> R.drawable.subject_motif_english
                "physics" -> R.drawable.subject_motif_physics
                "morality" -> R.drawable.subject_motif_civics
                "biology" -> R.drawable.subject_motif_biology
                "it" -> R.drawable.subject_motif_it
                "pe" -> R.drawable.subject_motif_pe
                "art" -> R.drawable.subject_motif_art
                "math" -> R.drawable.subject_motif_math
                "music" -> R.drawable.subject_motif_music
                "politics" -> R.drawable.subject_motif_civics
                "chemistry" -> R.drawable.subject_motif_chemistry
                "chinese" -> R.drawable.subject_motif_chinese
                "history" -> R.drawable.subject_motif_history
                "geography" -> R.drawable.subject_motif_geography
                "science" -> R.drawable.subject_motif_science
                else -> R.drawable.subject_motif_other
            }
        } else {
            motif = R.drawable.subject_motif_other
        }
        val painter = z9.k_2.Z(motif, composerImpl, 0)
        val tint = s_2.b(0.5f, accent)
        val topEnd = s1.b_2.c
        val inset = 12f
        // The motif is placed at s1.b_2.c with 12 as the w.d_2.F offsets, sized 84 when wide and
        // 88 otherwise, then passed through w.d_2.i with 1.2. Its tint comes from s_2.b with 0.5
        // and the accent.
        h2_2.a(painter, null,
            w.d_2.i(d2_2.f(w.d_2.F(w.u_2.a.a(modifier, topEnd), 0.0f, inset, inset, 0.0f, 9), if (wide) 84f else 88f),
                1.2f), tint, composerImpl, 56)
        val shifted = dirty shr 3
        // The title slot is kept. The shr 3 moves each slot from subtitle onward down one
        // position, which drops subjectKey, since SubjectCard has no such parameter. For example,
        // subtitle marked 4 at bit 9 arrives at bit 6, SubjectCard's subtitle slot.
        SubjectCard(title, subtitle, accent, overview, items, wide, onOpenMistakes, composerImpl,
            (dirty and 0xe) or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00) or (0xe000 and shifted) or
                (0x70000 and shifted) or (shifted and 0x380000))
        composerImpl.q(true)
    } else {
        composerImpl.W()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = mistakes.k_2(title, subjectKey, subtitle, accent, overview, items, wide, onOpenMistakes, changed)
    }
}

// Sums dimension resources, converted to dp.
fun sumDimensions(ids: List<*>, resources: Resources): Float {
    // An empty list gives 0. Each element must be a Number holding a resource id, otherwise the
    // cast throws ClassCastException. getDimension returns pixels, so dividing by density gives
    // dp; for example, 48 px at density 3 adds 16.
    var total = 0f
    val iterator = ids.iterator()
    while (iterator.hasNext()) {
        total += resources.getDimension((iterator.next() as Number).toInt()) / resources.displayMetrics.density
    }
    return total
}

/**
 * Bounds are checked before order. (-1, 2, 5) throws IndexOutOfBoundsException and (3, 2, 5)
 * throws IllegalArgumentException. (3, 2, 1) also throws IndexOutOfBoundsException, because end
 * beyond size is found first. startIndex equal to endIndex passes as an empty range.
 */
fun checkStartEndRange(startIndex: Int, endIndex: Int, size: Int) {
    if (startIndex < 0 || endIndex > size) {
        throw IndexOutOfBoundsException(
            i5.r_2.p(startIndex, endIndex, "startIndex: ", ", endIndex: ", ", size: ").append(size).toString())
    }
    if (startIndex > endIndex) {
        throw IllegalArgumentException(i5.r_2.k("startIndex: ", startIndex, endIndex, " > endIndex: "))
    }
}

/**
 * An index outside the text makes text[index] throw StringIndexOutOfBoundsException before the
 * comparison. A wrong character throws IllegalArgumentException naming the index and the character
 * found.
 */
fun checkHyphenAt(index: Int, text: String) {
    if (text[index] != '-') {
        val message = i5.r_2.q(index, "Expected '-' (hyphen) at index ", ", but was '").append(text[index])
            .append('\'').toString()
        throw IllegalArgumentException(message)
    }
}

/**
 * Same rules as checkStartEndRange under from/to names: bounds first, then order, with an equal
 * pair accepted.
 */
fun checkFromToRange(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException(
            i5.r_2.p(fromIndex, toIndex, "fromIndex: ", ", toIndex: ", ", size: ").append(size).toString())
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException(i5.r_2.k("fromIndex: ", fromIndex, toIndex, " > toIndex: "))
    }
}

// Writes the selected bytes of a long, most significant first, as two hex digits each.
fun writeHexBytes(value: Long, destination: ByteArray, offset: Int, startByte: Int, endByte: Int) {
    // byteIndex counts from the least significant byte, so startByte 0 selects index 7, the top
    // byte, and lastByte is 8 − endByte. For example, startByte 6 and endByte 8 visit indexes 1
    // then 0 and write 4 bytes from offset. When startByte is not below endByte, nothing is
    // written.
    var byteIndex = 7 - startByte
    val lastByte = 8 - endByte
    var position = offset
    if (lastByte <= byteIndex) {
        while (true) {
            val byteValue = ((value shr (byteIndex shl 3)) and 0xffL).toInt()
            // byteValue is always 0..255, and each table entry supplies two output bytes: bits
            // 8-15 go to position and bits 0-7 go to position + 1. destination therefore needs 2 ×
            // (endByte − startByte) bytes from offset.
            val digits = wa.d_2.a[byteValue]
            val next = position + 1
            destination[position] = (digits shr 8).toByte()
            position += 2
            destination[next] = digits.toByte()
            if (byteIndex == lastByte) {
                return
            }
            byteIndex--
        }
    }
}

// Halves both floats packed into the long.
fun halve(packed: Long): Long {
    // The high 32 bits hold the first float and the low 32 bits the second. For example, a pair
    // (4.0, 10.0) comes back as (2.0, 5.0).
    val first = java.lang.Float.intBitsToFloat((packed shr 32).toInt()) / 2.0f
    val second = java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt()) / 2.0f
    val firstBits = java.lang.Float.floatToRawIntBits(first).toLong()
    // The mask matters because toLong sign-extends. Without it, a negative second float would set
    // every high bit and overwrite the first float.
    return (java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL) or (firstBits shl 32)
}

/**
 * Returns the cached vector when present. Otherwise it builds a 24 by 24 "Rounded.Upload" vector
 * with one path, filled from z1.s0(s_2.b), stores it in uploadIcon, and returns it.
 */
val uploadIconVector: f_2
    get() {
        val cached = uploadIcon
        if (cached != null) {
            return cached
        }
        val builder = f2.e_2("Rounded.Upload", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fillType = i0_2.a
        val fill = z1.s0(s_2.b)
        val path = f2.g_2(0)
        path.l(10.0f, 16.0f)
        path.i(4.0f)
        path.g(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
        path.q(-5.0f)
        path.i(1.59f)
        path.g(0.89f, 0.0f, 1.34f, -1.08f, 0.71f, -1.71f)
        path.j(12.71f, 3.7f)
        path.g(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
        path.j(6.71f, 8.29f)
        path.g(-0.63f, 0.63f, -0.19f, 1.71f, 0.7f, 1.71f)
        path.j(9.0f, 10.0f)
        path.q(5.0f)
        path.g(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
        i5.r_2.y(path, 6.0f, 18.0f, 12.0f)
        path.g(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
        path.n(-0.45f, 1.0f, -1.0f, 1.0f)
        path.j(6.0f, 20.0f)
        path.g(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
        path.n(0.45f, -1.0f, 1.0f, -1.0f)
        path.d()
        // The path is added to builder before builder.b() produces the vector; it is added after
        // its last command so the whole outline is included.
        f2.e_2.a(builder, path.b, 0, fill)
        val icon = builder.b()
        uploadIcon = icon
        return icon
    }

/**
 * Returns at once if sunnyIcon is already set. Otherwise it builds the "Rounded.WbSunny" vector
 * and leaves it only in that field.
 */
fun buildSunnyIcon() {
    if (sunnyIcon != null) {
        return
    }
    val builder = f2.e_2("Rounded.WbSunny", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fillType = i0_2.a
    val fill = z1.s0(s_2.b)
    // The path holds several separate shapes, each begun with path.l or an i5.r_2 helper and ended
    // with path.d(). All of them share the single fill added at the end.
    val path = i5.r_2.C(6.05f, 4.14f, -0.39f, -0.39f)
    path.g(-0.39f, -0.39f, -1.02f, -0.38f, -1.4f, 0.0f)
    path.k(-0.01f, 0.01f)
    path.g(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.4f)
    path.k(0.39f, 0.39f)
    path.g(0.39f, 0.39f, 1.01f, 0.39f, 1.4f, 0.0f)
    path.k(0.01f, -0.01f)
    path.g(0.39f, -0.38f, 0.39f, -1.02f, 0.0f, -1.4f)
    i5.r_2.z(path, 3.01f, 10.5f, 1.99f, 10.5f)
    path.g(-0.55f, 0.0f, -0.99f, 0.44f, -0.99f, 0.99f)
    path.q(0.01f)
    path.g(0.0f, 0.55f, 0.44f, 0.99f, 0.99f, 0.99f)
    path.j(3.0f, 12.49f)
    path.g(0.56f, 0.01f, 1.0f, -0.43f, 1.0f, -0.98f)
    path.q(-0.01f)
    path.g(0.0f, -0.56f, -0.44f, -1.0f, -0.99f, -1.0f)
    i5.r_2.z(path, 12.01f, 0.55f, 12.0f, 0.55f)
    path.g(-0.56f, 0.0f, -1.0f, 0.44f, -1.0f, 0.99f)
    path.q(0.96f)
    path.g(0.0f, 0.55f, 0.44f, 0.99f, 0.99f, 0.99f)
    path.j(12.0f, 3.49f)
    path.g(0.56f, 0.01f, 1.0f, -0.43f, 1.0f, -0.98f)
    path.q(-0.97f)
    path.g(0.0f, -0.55f, -0.44f, -0.99f, -0.99f, -0.99f)
    path.d()
    path.l(19.75f, 3.76f)
    path.g(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, -0.01f)
    path.k(-0.39f, 0.39f)
    path.g(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.4f)
    path.k(0.01f, 0.01f)
    path.g(0.39f, 0.39f, 1.02f, 0.39f, 1.4f, 0.0f)
    path.k(0.39f, -0.39f)
    path.g(0.39f, -0.39f, 0.39f, -1.01f, 0.0f, -1.4f)
    path.d()
    path.l(17.94f, 18.86f)
    path.k(0.39f, 0.39f)
    path.g(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
    path.g(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
    path.k(-0.39f, -0.39f)
    path.g(-0.39f, -0.39f, -1.02f, -0.38f, -1.4f, 0.0f)
    path.g(-0.4f, 0.4f, -0.4f, 1.02f, -0.01f, 1.41f)
    path.d()
    path.l(20.0f, 11.49f)
    path.q(0.01f)
    path.g(0.0f, 0.55f, 0.44f, 0.99f, 0.99f, 0.99f)
    path.j(22.0f, 12.49f)
    path.g(0.55f, 0.0f, 0.99f, -0.44f, 0.99f, -0.99f)
    path.q(-0.01f)
    path.g(0.0f, -0.55f, -0.44f, -0.99f, -0.99f, -0.99f)
    path.i(-1.01f)
    path.g(-0.55f, 0.0f, -0.99f, 0.44f, -0.99f, 0.99f)
    path.d()
    path.l(12.0f, 5.5f)
    path.g(-3.31f, 0.0f, -6.0f, 2.69f, -6.0f, 6.0f)
    path.n(2.69f, 6.0f, 6.0f, 6.0f)
    path.n(6.0f, -2.69f, 6.0f, -6.0f)
    path.n(-2.69f, -6.0f, -6.0f, -6.0f)
    i5.r_2.z(path, 11.99f, 22.45f, 12.0f, 22.45f)
    path.g(0.55f, 0.0f, 0.99f, -0.44f, 0.99f, -0.99f)
    path.q(-0.96f)
    path.g(0.0f, -0.55f, -0.44f, -0.99f, -0.99f, -0.99f)
    path.i(-0.01f)
    path.g(-0.55f, 0.0f, -0.99f, 0.44f, -0.99f, 0.99f)
    path.q(0.96f)
    path.g(0.0f, 0.55f, 0.44f, 0.99f, 0.99f, 0.99f)
    path.d()
    path.l(4.25f, 19.24f)
    path.g(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
    path.k(0.39f, -0.39f)
    path.g(0.39f, -0.39f, 0.38f, -1.02f, 0.0f, -1.4f)
    path.k(-0.01f, -0.01f)
    path.g(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
    path.k(-0.39f, 0.39f)
    path.g(-0.38f, 0.4f, -0.38f, 1.02f, 0.01f, 1.41f)
    path.d()
    f2.e_2.a(builder, path.b, 0, fill)
    sunnyIcon = builder.b()
}

/**
 * Creates a va.i_2, sets its c from y3.c_2.r with that iterator passed as both of the first two
 * arguments and with block, and returns it.
 */
fun buildIterator(block: na.e_2): va.i_2 {
    val iterator = va.i_2()
    iterator.c = y3.c_2.r(iterator, iterator, block)
    return iterator
}

/**
 * Bit 1 of defaults zeroes horizontal and bit 2 zeroes vertical. horizontal fills the first and
 * third edge and vertical the second and fourth. For example, (16, 8, defaults 2) yields (16, 0,
 * 16, 0).
 */
fun paddingSymmetric(modifier: t4.w_2, horizontal: Float, vertical: Float, defaults: Int): t4.w_2 {
    var resolvedHorizontal = horizontal
    var resolvedVertical = vertical
    if ((defaults and 1) != 0) {
        resolvedHorizontal = 0f
    }
    if ((defaults and 2) != 0) {
        resolvedVertical = 0f
    }
    return modifier.then(w4.q_2(paddingDimension(resolvedHorizontal), paddingDimension(resolvedVertical),
        paddingDimension(resolvedHorizontal), paddingDimension(resolvedVertical)))
}

/**
 * Bits 1, 2, 4 and 8 of defaults zero start, top, end and bottom respectively. For example,
 * defaults 5 zeroes start and end and keeps top and bottom.
 */
fun paddingEdges(modifier: t4.w_2, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): t4.w_2 {
    val resolvedStart = if ((defaults and 1) != 0) 0f else start
    val resolvedTop = if ((defaults and 2) != 0) 0f else top
    val resolvedEnd = if ((defaults and 4) != 0) 0f else end
    val resolvedBottom = if ((defaults and 8) != 0) 0f else bottom
    return modifier.then(w4.q_2(paddingDimension(resolvedStart), paddingDimension(resolvedTop),
        paddingDimension(resolvedEnd), paddingDimension(resolvedBottom)))
}

/**
 * Every padding edge from the two helpers above passes through here, so all four share the fixed
 * second argument 2 of w4.p_2.
 */
fun paddingDimension(value: Float): w4.p_2 {
    return w4.p_2(value, 2)
}

// Parses a decimal unsigned 32-bit number, allowing a leading '+'; null on bad input or overflow.
fun parseUIntOrNull(text: String): y9.r_2? {
    b_2.h(10)
    val length = text.length
    // An empty string returns null without entering the loop.
    if (length != 0) {
        var result = 0
        val first = text[0]
        var index: Int
        // A first character below '0' is read as a sign. Only '+' followed by at least one more
        // character is accepted, so "-5" and "+" both give null. Characters at or above '0' go
        // straight to the digit loop.
        if (first < '0') {
            index = 1
            if (length == 1 || first != '+') {
                return null
            }
        } else {
            index = 0
        }
        // result holds the unsigned value in the bits of an Int. Before each multiply it is
        // compared as unsigned against limit, which starts at this constant.
        var limit = 119304647
        while (index < length) {
            // Character.digit also accepts non-ASCII decimal digits, so those parse the same as
            // their ASCII counterparts.
            val digit = Character.digit(text[index].code, 10)
            if (digit < 0) {
                return null
            }
            // The first time result passes limit, limit is raised once to the unsigned maximum
            // divided by 10, which is 429496729. A result still above that, or a later overrun
            // once limit has changed, returns null.
            if (Integer.compareUnsigned(result, limit) > 0) {
                if (limit != 119304647) {
                    return null
                }
                limit = Integer.divideUnsigned(-1, 10)
                if (Integer.compareUnsigned(result, limit) > 0) {
                    return null
                }
            }
            val scaled = result * 10
            result = digit + scaled
            // Wrap-around after adding the digit shows up as result falling below scaled. For
            // "4294967296", nine digits give 429496729, scaled is 4294967290, and adding 6 wraps
            // to 0, which is below scaled, so null is returned. "4294967295" instead yields all 32
            // bits set.
            if (Integer.compareUnsigned(result, scaled) < 0) {
                return null
            }
            index++
        }
        return y9.r_2(result)
    }
    return null
}

// Parses a decimal unsigned 64-bit number, allowing a leading '+'; null on bad input or overflow.
fun String.parseULongOrNull(): t_2? {
    b_2.h(10)
    val length = this.length
    if (length != 0) {
        var index = 0
        val first = this[0]
        // Same sign handling as parseUIntOrNull: only '+' with digits after it is accepted.
        if (first < '0') {
            index = 1
            if (length == 1 || first != '+') {
                return null
            }
        }
        val radix = 10L
        var result = 0L
        // The same limit scheme in 64 bits: on the first overrun limit is raised once to
        // 1844674407370955161, the unsigned maximum divided by 10.
        var limit = 512409557603043100L
        while (index < length) {
            val digit = Character.digit(this[index].code, 10)
            if (digit < 0) {
                return null
            }
            if (java.lang.Long.compareUnsigned(result, limit) > 0) {
                if (limit != 512409557603043100L) {
                    return null
                }
                limit = java.lang.Long.divideUnsigned(-1L, radix)
                if (java.lang.Long.compareUnsigned(result, limit) > 0) {
                    return null
                }
            }
            val scaled = result * radix
            result = (digit.toLong() and 0xffffffffL) + scaled
            // The wrap check is the same as in the 32-bit version. "18446744073709551615" yields
            // all 64 bits set, while "18446744073709551616" wraps on its last digit and returns
            // null.
            if (java.lang.Long.compareUnsigned(result, scaled) < 0) {
                return null
            }
            index++
        }
        return t_2(result)
    }
    return null
}

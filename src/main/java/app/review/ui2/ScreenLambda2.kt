/*
 * Dispatches one Composable body per integer id, so a single class can fill many content slots:
 * the constructor fixes screenId and invoke switches on it. Text cases build a style with
 * TextStyles.textStyle and draw a fixed label through x0.u5_2.b in a color from the current app
 * theme. Icon cases pass an AppIcons entry to a helper from CardComposables or
 * MistakeComposables2. Cases 4 to 11 forward the composer to whole section composables, and ids
 * without their own case fall into else.
 */
package app.review.ui2

import app.mistake.ui2.MistakeComposables2
import app.mistake.ui2.ReviewComposables
import app.ui2.AppIcons
import app.ui2.AppThemeKt
import app.ui2.DialogSizes
import app.ui2.EmptyStateIcon
import app.ui2.PageLayout
import app.ui2.SpecDefaults
import app.ui2.TextStyles
import com.valvito.app.core.model.MemoryCardItem

/**
 * Composable content lambdas shared by several screens, picked by [screenId].
 * Case 3 is the list key of a memory card item; every other case takes the composer and its changed flags.
 */
class ScreenLambda2(val screenId: Int) : (Any?, Any?) -> Any? {

    /**
     * arity is dropped, so this yields the same object as ScreenLambda2(screenId).
     */
    constructor(@Suppress("UNUSED_PARAMETER") arity: Int, screenId: Int) : this(screenId)

    /**
     * p1 is cast to the composer in every case except 3, where only p2 is read; an argument of
     * another type throws ClassCastException at its cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (screenId) {
            0 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                // The draw test passes the low bit of changed and whether its low two bits differ
                // from 2. changed = 2 gives T(0, false) and falls to W(), while changed = 3 gives
                // T(1, true). Every case below that reads changed uses this same test.
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    val style = TextStyles.textStyle(15.0f, h3.s_2.f)
                    // The label reads "choose from album" at size 15 in textPrimary; cases 17, 19,
                    // 21, 27 and else use this exact call shape and differ only in the string.
                    x0.u5_2.b("从相册选", null, AppThemeKt.getCurrentAppTheme(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            1 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // This is the only case using CardComposables.OptionIcon, here with the photo
                    // library icon.
                    CardComposables.OptionIcon(AppIcons.photoLibrary, composer, 6)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            2 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // modifier stays unpadded: the column gets the padded, max-width pageModifier,
                    // while the hint text below starts again from plain modifier.
                    val modifier = s1.n_2.b
                    val paddedModifier = w.d_2.D(modifier, 32f, 0.0f, 2)
                    val pageModifier = PageLayout.pageMaxWidth(DialogSizes.dialogHeightMedium, 0, composer, paddedModifier)
                    val horizontalAlignment = s1.b_2.n
                    val measurePolicy = w.w_2.a(w.k_2.g(12f), horizontalAlignment, composer, 54)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.m()
                    val materializedModifier = s1.a_2.c(composer, pageModifier)
                    val nodeFactory = s2.g_2.b
                    // Inline column node: icon above a centered hint text.
                    composerImpl.h0()
                    // Either branch is followed by the same b1.u_2 calls, which hand over
                    // measurePolicy, localMap, keyHash and materializedModifier, in that order,
                    // with F between the last two.
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, measurePolicy, s2.g_2.f)
                    b1.u_2.J(composer, localMap, s2.g_2.e)
                    b1.u_2.J(composer, keyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materializedModifier, s2.g_2.d)
                    // The children are emitted between h0() and q(true), icon first and then text;
                    // swapping them changes their vertical order in the column.
                    EmptyStateIcon(AppIcons.emptyState, null, null, false, composer, 6, 14)
                    val style = TextStyles.textStyle(16.0f, SpecDefaults.hintWeight)
                    val color = AppThemeKt.getCurrentAppTheme(composer).textPrimary
                    // The hint says this volume has nothing to dictate. Unlike the other labels,
                    // it uses size 16 with SpecDefaults.hintWeight and passes 54 and 130040 where
                    // the others pass 6 and 131066.
                    x0.u5_2.b("这一册没有可听写的内容",
                            w.d2_2.e(modifier, 1.0f), color, null, 0L, null, 0L, o3.k_2(3), 0L, 0, false, 0, 0, style, composer, 54,
                            0, 130040)
                    composerImpl.q(true)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            3 -> {
                // p1 is not read here; the cast fails if p2 is not a MemoryCardItem.
                val item = p2 as MemoryCardItem
                item.id
            }
            4 -> {
                // Cases 4 to 11 ignore p2, pass b1.u_2.L(1) in its place and run no draw test of
                // their own.
                DictationScreenKt.DictationScreen(p1 as b1.o_2, b1.u_2.L(1))
                Unit
            }
            5 -> {
                // Cases 5 to 8 are the card list header, empty, loading and footer bodies, all
                // with the same call shape.
                CardComposables.CardListHeader(p1 as b1.o_2, b1.u_2.L(1))
                Unit
            }
            6 -> {
                CardComposables.CardListEmpty(p1 as b1.o_2, b1.u_2.L(1))
                Unit
            }
            7 -> {
                CardComposables.CardListLoading(p1 as b1.o_2, b1.u_2.L(1))
                Unit
            }
            8 -> {
                CardComposables.CardListFooter(p1 as b1.o_2, b1.u_2.L(1))
                Unit
            }
            9 -> {
                // Cases 9 to 11 do the same for the review header, loading and empty bodies from
                // ReviewComposables.
                ReviewComposables.ReviewHeader(p1 as b1.o_2, b1.u_2.L(1))
                Unit
            }
            10 -> {
                ReviewComposables.ReviewLoading(p1 as b1.o_2, b1.u_2.L(1))
                Unit
            }
            11 -> {
                ReviewComposables.ReviewEmpty(p1 as b1.o_2, b1.u_2.L(1))
                Unit
            }
            12 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // Cases 12 to 15 are small labels at size 12 in textSecondary, reading
                    // subject, wrong questions, not mastered and total.
                    val style = TextStyles.textStyle(12.0f, h3.s_2.f)
                    x0.u5_2.b("学科", null, AppThemeKt.getCurrentAppTheme(composer).textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            style, composer, 6, 0, 131066)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            13 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    val style = TextStyles.textStyle(12.0f, h3.s_2.f)
                    // This is the same shape as case 12 with the wrong questions label.
                    x0.u5_2.b("错题", null, AppThemeKt.getCurrentAppTheme(composer).textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            style, composer, 6, 0, 131066)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            14 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    val style = TextStyles.textStyle(12.0f, h3.s_2.f)
                    // This is the same shape as case 12 with the not mastered label.
                    x0.u5_2.b("未掌握", null, AppThemeKt.getCurrentAppTheme(composer).textSecondary, null, 0L, null, 0L, null, 0L, 0, false,
                            0, 0, style, composer, 6, 0, 131066)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            15 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    val style = TextStyles.textStyle(12.0f, h3.s_2.f)
                    // This is the same shape as case 12 with the total label.
                    x0.u5_2.b("合计", null, AppThemeKt.getCurrentAppTheme(composer).textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            style, composer, 6, 0, 131066)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            16 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                // Case 16 draws nothing: when the test passes it does no work, otherwise it only
                // calls W().
                if (!composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    composerImpl.W()
                }
                Unit
            }
            17 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    val style = TextStyles.textStyle(15.0f, h3.s_2.f)
                    // The edit label, at size 15 in textPrimary.
                    x0.u5_2.b("编辑", null, AppThemeKt.getCurrentAppTheme(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            style, composer, 6, 0, 131066)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            18 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // Cases 18, 20, 22 and 24 use MenuIcon with the edit, check-in, wrong-again
                    // and delete icons; only check-in is tinted accent and only delete uses
                    // danger.
                    MistakeComposables2.MenuIcon(AppIcons.edit, AppThemeKt.getCurrentAppTheme(composer).textPrimary, composer, 6)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            19 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    val style = TextStyles.textStyle(15.0f, h3.s_2.f)
                    // The review check-in label; case 27 repeats this call exactly.
                    x0.u5_2.b("复习打卡", null, AppThemeKt.getCurrentAppTheme(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            20 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    MistakeComposables2.MenuIcon(AppIcons.checkIn, AppThemeKt.getCurrentAppTheme(composer).accent, composer, 6)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            21 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    val style = TextStyles.textStyle(15.0f, h3.s_2.f)
                    // The wrong-again label; else renders the same text.
                    x0.u5_2.b("又错一次", null, AppThemeKt.getCurrentAppTheme(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            22 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    MistakeComposables2.MenuIcon(AppIcons.wrongAgain, AppThemeKt.getCurrentAppTheme(composer).textPrimary, composer, 6)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            23 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // This is the only label with SpecDefaults.actionWeight and the danger color,
                    // reading delete.
                    val style = TextStyles.textStyle(15.0f, SpecDefaults.actionWeight)
                    x0.u5_2.b("删除", null, AppThemeKt.getCurrentAppTheme(composer).danger, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            style, composer, 6, 0, 131066)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            24 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    MistakeComposables2.MenuIcon(AppIcons.delete, AppThemeKt.getCurrentAppTheme(composer).danger, composer, 6)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            25 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // Cases 25 to 28 use ActionIcon instead of MenuIcon, first with the more icon
                    // and then the chevron in textSecondary.
                    MistakeComposables2.ActionIcon(AppIcons.more, AppThemeKt.getCurrentAppTheme(composer).textPrimary, composer, 6)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            26 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    MistakeComposables2.ActionIcon(AppIcons.chevron, AppThemeKt.getCurrentAppTheme(composer).textSecondary, composer, 6)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            27 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    val style = TextStyles.textStyle(15.0f, h3.s_2.f)
                    // This is identical to case 19, including style and color.
                    x0.u5_2.b("复习打卡", null, AppThemeKt.getCurrentAppTheme(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            28 -> {
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // Same icon and accent tint as case 20, but drawn through ActionIcon instead
                    // of MenuIcon.
                    MistakeComposables2.ActionIcon(AppIcons.checkIn, AppThemeKt.getCurrentAppTheme(composer).accent, composer, 6)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            else -> {
                // Any id outside 0..28, negative ones included, renders the same wrong-again label
                // as case 21.
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    val style = TextStyles.textStyle(15.0f, h3.s_2.f)
                    x0.u5_2.b("又错一次", null, AppThemeKt.getCurrentAppTheme(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    composerImpl.W()
                }
                Unit
            }
        }
    }
}

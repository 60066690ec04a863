package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.valvito.app.core.model.InvitePreview
import com.valvito.app.core.model.Mistake
import com.valvito.app.feature.print.PrintState

/** Two-argument body whose work is picked by [kind]; most kinds draw a piece of UI from [content] and [flag]. */
class ThemedContentLambda(
    @JvmField val content: Any?,
    @JvmField val flag: Boolean,
    @JvmField val kind: Int
) : Function2<Any?, Any?, Unit> {

    // The extra Int of the four-argument constructors is not used.
    constructor(content: Any?, flag: Boolean, ignored: Int, kind: Int) : this(content, flag, kind)

    /**
     * Takes the same values as the primary constructor, with flag and content swapped.
     */
    constructor(flag: Boolean, content: Any?, kind: Int) : this(content, flag, kind)

    constructor(flag: Boolean, content: Any?, ignored: Int, kind: Int) : this(content, flag, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        // Each kind reads first and second as different types (a Composer, a draw scope, or plain
        // data), so a kind paired with the wrong arguments fails with ClassCastException.
        when (kind) {
            0 -> ThemeColors.ThemedSurface(flag, content as m1.e_2, first as Composer, b1.u_2.L(49))

            /* Kinds 1-5: no file builds them (ThemeColors' wrap in the material theme would name ThemedContentLambda(colors,
               darkTheme, content, 3), but no constructor here takes a lambda third: that call has ScreenLambda3 kind 3's
               shape and body), and they call names that exist nowhere in the tree (g0.p0_2, r0.q1_2) or members the built
               classes lack (y3.c_2.h: the stand-in y3.c_2 holds the widget's Text helper k alone; MindmapKt.IconView,
               CardForm.fallbackIcon, CardComposables.PlaceholderLabel;
               FamilyScreens.kt has InviteStatus as a plain composable without the flag).
            1 -> g0.p0_2.j(content as r0.q1_2, flag, first as Composer, b1.u_2.L(1))
            2 -> {
                val icon = content as app.mindmap.MindmapIcon?
                val composer = first as Composer
                val changed = second as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, changed and 3 != 2)) {
                    // The real icon is drawn only when one exists and flag is set; a null icon
                    // with flag set still shows the fallback, tinted textPrimary rather than
                    // textMuted.
                    if (icon != null && flag) {
                        composerImpl.d0(1903082548)
                        app.mindmap.MindmapKt.IconView(icon, 0f, composer, 0, 2)
                        composerImpl.q(false)
                    } else {
                        composerImpl.d0(1903156049)
                        val fallbackIcon = CardForm.fallbackIcon
                        val tint: Long
                        if (flag) {
                            composerImpl.d0(-1601171936)
                            tint = AppThemeKt.currentAppTheme(composer).textPrimary
                        } else {
                            composerImpl.d0(-1601171455)
                            tint = AppThemeKt.currentAppTheme(composer).textMuted
                        }
                        composerImpl.q(false)
                        // The fallback icon passes null as its content description.
                        x0.h2_2.b(fallbackIcon, null, w.d2_2.m(Modifier, 16f), tint, composer, 438, 0)
                        composerImpl.q(false)
                    }
                } else {
                    composerImpl.W()
                }
            }

            3 -> y3.c_2.h(flag, content as Function2<Any?, Any?, Any?>, first as Composer, b1.u_2.L(1))
            4 -> app.family.ui.FamilyScreensKt.InviteStatus(content as InvitePreview, flag, first as Composer, b1.u_2.L(1))
            // The argument order differs from the other kinds here: the Composer comes second and
            // flag comes last.
            5 -> app.review.ui2.CardComposables.PlaceholderLabel(b1.u_2.L(1), first as Composer, content as Modifier, flag)

            */

            6 -> {
                val view = content as app.study.LibraryView
                val composer = first as Composer
                val changed = second as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, changed and 3 != 2)) {
                    val label = view.label
                    // Flag marks the highlighted label: semiBold instead of regular, at the same
                    // 15f size.
                    val style = TextStyles.textStyle(15f, if (flag) AppFontWeights.semiBold else AppFontWeights.regular)
                    x0.u5_2.b(
                        label, null, AppThemeKt.currentAppTheme(composer).textPrimary, null, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, style, composer, 0, 0, 131066
                    )
                } else {
                    composerImpl.W()
                }
            }

            /* Kinds 7-10: only kind 8 is built, by SectionListContent (out); they call members the built classes lack
               (ReasonStat.subject, SubjectColors.colorOf, MistakeDrill.of, MistakeComposables2.showMistakeHeader, PrintState.mode,
               CardForm.selectionIcon and exitSelectionIcon).
            7 -> {
                val stat = content as app.study.ReasonStat
                val composer = first as Composer
                val changed = second as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, changed and 3 != 2)) {
                    // Flag chooses the full subject name over shortName.
                    val label = if (flag) stat.subject.name else stat.subject.shortName
                    val style = TextStyles.textStyle(12f, AppFontWeights.semiBold)
                    x0.u5_2.b(
                        label, null,
                        z1.a0_2.u(
                            0.22f, SubjectColors.colorOf(stat.subject, composer),
                            AppThemeKt.currentAppTheme(composer).textPrimary
                        ),
                        null, 0L, null, 0L, null, 0L, 0, false, 1, 0, style, composer, 0, 24576, 114682
                    )
                } else {
                    composerImpl.W()
                }
            }

            8 -> {
                // Here first and second are the tapped subject and an optional chip kind, not a
                // composer; a null chipKind is passed on as it is.
                val onSelect = content as Function1<Any?, Any?>
                val subject = first as app.study.SubjectStat
                val chipKind = second as app.study.ChipKind?
                if (flag) {
                    onSelect.invoke(app.mistake.ui2.MistakeDrill.of(subject.id, chipKind))
                }
            }

            9 -> app.mistake.ui2.MistakeComposables2.showMistakeHeader(content as Mistake, flag, first as Composer, b1.u_2.L(49))
            10 -> {
                val state = content as PrintState
                val composer = first as Composer
                val changed = second as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, changed and 3 != 2)) {
                    // With flag false nothing is drawn.
                    if (flag) {
                        composerImpl.d0(-1940381305)
                        // Selection mode flips the icon, the label and both colors; with mode off,
                        // textPrimary is the container and surface is the content.
                        val icon = if (state.mode) CardForm.exitSelectionIcon else CardForm.selectionIcon
                        val stateChanged = composerImpl.g(state)
                        var onClick = composerImpl.Q()
                        // The click action is rebuilt only when stateChanged is true or nothing is
                        // stored yet, so a new state object gets a new action.
                        if (stateChanged || onClick === Composer.Empty) {
                            onClick = app.mistake.ui2.PrintToggleAction(state, 1)
                            composerImpl.o0(onClick)
                        }
                        val container: Long
                        if (state.mode) {
                            composerImpl.d0(353058200)
                            composerImpl.q(false)
                            container = z1.s_2.c
                        } else {
                            composerImpl.d0(353058742)
                            container = AppThemeKt.currentAppTheme(composer).textPrimary
                            composerImpl.q(false)
                        }
                        val content: Long
                        if (state.mode) {
                            composerImpl.d0(353060952)
                            content = AppThemeKt.currentAppTheme(composer).primary
                        } else {
                            composerImpl.d0(353061498)
                            content = AppThemeKt.currentAppTheme(composer).surface
                        }
                        composerImpl.q(false)
                        CardUiKt.ActionIconButton(
                            icon,
                            onClick as Function0<Any?>,
                            null,
                            container,
                            content,
                            if (state.mode) "退出多选" else "多选",
                            composer,
                            0,
                            4
                        )
                    } else {
                        composerImpl.d0(-1951563377)
                    }
                    composerImpl.q(false)
                } else {
                    composerImpl.W()
                }
            }

            */
            11 -> {
                val completion = content as app.study.BoardCompletion
                val composer = first as Composer
                val changed = second as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, changed and 3 != 2)) {
                    val text = t1.a_2.d(completion.percent, "%")
                    val style = TextStyles.textStyle(18f, AppFontWeights.bold)
                    val color: Long
                    // Flag switches the percentage color from textPrimary to accent.
                    if (flag) {
                        composerImpl.d0(244190448)
                        color = AppThemeKt.currentAppTheme(composer).accent
                    } else {
                        composerImpl.d0(244191114)
                        color = AppThemeKt.currentAppTheme(composer).textPrimary
                    }
                    composerImpl.q(false)
                    x0.u5_2.b(text, null, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
                } else {
                    composerImpl.W()
                }
            }
            /* Kind 12 and the default: no file builds them; kind 12 reads WeekDayColumn.date, which the built WeekDayColumn
               (day, weekday ...) lacks, PlanSummaryUtil.rowGap (PlanSummaryUtil.kt is out) and the string helpers wa.v_2 and
               wa.o_2; the default draws through x0.r4_2, x0.v4_2 and b2.d_2. Those minified names exist nowhere in the tree.
            12 -> {
                val column = content as app.study.WeekDayColumn
                val composer = first as Composer
                val changed = second as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, changed and 3 != 2)) {
                    val sizeModifier = w.d2_2.m(Modifier, app.studyplan.ui.PlanSummaryUtil.rowGap)
                    var background: Modifier = Modifier
                    // Only flagged cells get a filled primary background; the others keep a plain
                    // Modifier.
                    if (flag) {
                        composerImpl.d0(-1808697819)
                        background = q.o_2.f(Modifier, AppThemeKt.currentAppTheme(composer).primary, f0.e_2.a)
                    } else {
                        composerImpl.d0(-1808696503)
                    }
                    composerImpl.q(false)
                    val cellModifier = sizeModifier.then(background)
                    // Centered box node holding the day number.
                    val measurePolicy = w.q_2.d(s1.b_2.e, false)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.m()
                    val materialized = s1.a_2.c(composer, cellModifier)
                    val factory = s2.g_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, measurePolicy, s2.g_2.f)
                    b1.u_2.J(composer, localMap, s2.g_2.e)
                    b1.u_2.J(composer, keyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materialized, s2.g_2.d)
                    // A null day is shown as "0".
                    val day = wa.v_2.K(wa.o_2.s0(2, column.date))
                    val text = (day ?: 0).toString()
                    val style = TextStyles.textStyle(17f, AppFontWeights.semiBold)
                    val color: Long
                    // The flagged cell uses a fixed text color in place of the theme's
                    // textPrimary.
                    if (flag) {
                        composerImpl.d0(-1305775636)
                        composerImpl.q(false)
                        color = z1.s_2.c
                    } else {
                        composerImpl.d0(-1305775094)
                        color = AppThemeKt.currentAppTheme(composer).textPrimary
                        composerImpl.q(false)
                    }
                    x0.u5_2.b(text, null, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066)
                    composerImpl.q(true)
                } else {
                    composerImpl.W()
                }
            }

            else -> {
                // Every kind outside 0 to 12 lands here, negative ones included: first is a draw
                // scope and second a center point.
                val colors = content as x0.r4_2
                val drawScope = first as b2.d_2
                val center = second as y1.b_2
                val color = colors.a(flag, true)
                val size = x0.v4_2.b
                b2.d_2.D(drawScope, color, drawScope.f0(size) / 2f, center.a, null, 120)
            }
            */
            else -> throw UnsupportedOperationException(
                "ThemedContentLambda kind $kind is not built: its callee is out of the build or lacks the members it uses (see the comments in invoke)"
            )
        }
    }
}

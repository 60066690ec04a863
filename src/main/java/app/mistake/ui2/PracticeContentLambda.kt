/*
 * Draws the content of one analysis section, chosen by kind. Kinds 0 and 1 build a section card
 * over two AnalysisResult values with a content lambda. Kind 2 draws a column of review history: a
 * legend, then a loading indicator, an empty-state hint or one row per review track. The fields
 * are stored as Any? and Function<*>, so each branch casts them back and kind must match how the
 * object was built.
 */
package app.mistake.ui2

import app.mistake.ui2.ReviewComposables
import app.review.ui2.ReviewTrack
import app.study.AnalysisResult
import app.ui2.AppThemeKt
import app.ui2.LoadingIndicatorKt
import app.ui2.TextStyles
import app.ui2.ThemeColors
import app.ui3.u5_2

/** 学情分析的分区内容；kind 为 2 时绘制复习记录卡片。 */
class PracticeContentLambda private constructor(
    val kind: Int,
    val expanded: Boolean,
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
    val content: Function<*>,
) : (Any?, b1.o_2, Int) -> Unit {

    /**
     * List form, always kind 2: first decides what is shown, second supplies the rows, and content
     * reaches each row as onOpen.
     */
    constructor(first: List<*>, expanded: Boolean, second: List<*>, flag: Boolean, content: Function2<*, *, *>) :
        this(2, expanded, flag, first, second, content)

    /**
     * AnalysisResult form, with kind chosen by the caller; only kinds 0 and 1 read first and
     * second as AnalysisResult.
     */
    constructor(
        expanded: Boolean,
        flag: Boolean,
        first: AnalysisResult,
        second: AnalysisResult,
        content: (Boolean) -> Unit,
        kind: Int,
    ) : this(kind, expanded, flag, first, second, content)

    override fun invoke(p0: Any?, p1: b1.o_2, p2: Int) {
        when (kind) {
            0 -> {
                val analysis = first as AnalysisResult
                val details = second as AnalysisResult
                @Suppress("UNCHECKED_CAST")
                val onToggle = content as (Boolean) -> Unit
                val modifier = p0 as s1.q_2
                // Same flag filling as in MistakeReasonSection: clear 6 bits become 4 or 2
                // depending on g(modifier).
                var changed = p2
                if ((changed and 6) == 0) {
                    changed = changed or (if ((p1 as b1.n0_2).g(modifier)) 4 else 2)
                }
                val composer = p1 as b1.n0_2
                if (composer.T(changed and 1, (changed and 0x13) != 18)) {
                    // Here expanded acts as the has-data flag: false yields the hint, and it fills
                    // the same AnalysisSectionContent slot that MistakeReasonSection fills with
                    // hasData.
                    val emptyHint = if (!expanded) "\u5f55\u5165\u9519\u9898\u5e76\u6807\u6ce8\u9519\u56e0\u540e\u663e\u793a" else null
                    val sectionContent = m1.f_2.e(-1358402691, AnalysisSectionContent(0, onToggle, analysis, details, expanded), p1)
                    // flag, not expanded, fills the card's fifth parameter. This call passes no
                    // subtitle and a trailing 4, while kind 1 passes a subtitle and 0.
                    AnalysisCards.sectionCard(
                        "\u5b66\u79d1 \u00d7 \u9519\u56e0", modifier, null, emptyHint, flag, sectionContent, p1,
                        changed shl 3 and 0x70 or 0x30006, 4
                    )
                } else {
                    composer.W()
                }
            }

            1 -> {
                val analysis = first as AnalysisResult
                val details = second as AnalysisResult
                @Suppress("UNCHECKED_CAST")
                val onToggle = content as (Boolean) -> Unit
                val modifier = p0 as s1.q_2
                // Single-expression form of the flag filling in kind 0, with the same result.
                val changed = if ((p2 and 6) == 0) p2 or (if ((p1 as b1.n0_2).g(modifier)) 4 else 2) else p2
                val composer = p1 as b1.n0_2
                if (composer.T(changed and 1, (changed and 0x13) != 18)) {
                    val emptyHint = if (!expanded) "\u5f55\u5165\u9519\u9898\u540e\u663e\u793a" else null
                    val sectionContent = m1.f_2.e(1520883399, AnalysisSectionContent(1, onToggle, analysis, details, expanded), p1)
                    AnalysisCards.sectionCard(
                        "\u4e45\u653b\u4e0d\u4e0b", modifier,
                        "\u590d\u4e60 3 \u6b21\u4ee5\u4e0a\u6216\u53cd\u590d\u505a\u9519", emptyHint, flag, sectionContent, p1,
                        changed shl 3 and 0x70 or 0x30006, 0
                    )
                } else {
                    composer.W()
                }
            }

            else -> {
                // history only decides which case is drawn and the rows come from tracks, so
                // nothing here requires the two lists to match in length.
                val history = first as List<*>
                val tracks = second as List<*>
                val onOpen = content as Function2<*, *, *>
                val composer = p1 as b1.n0_2
                // Same gate as MistakePracticeCard: the second argument is false only when the
                // 0x11 bits of p2 equal 16.
                if (composer.T(p2 and 1, (p2 and 0x11) != 16)) {
                    val columnPolicy = w.w_2.a(w.k_2.g(10), s1.b_2.m, p1, 6)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.m()
                    val companion = s1.n_2.b
                    val columnModifier = s1.a_2.c(p1, companion)
                    val nodeFactory = s2.g_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.l(nodeFactory)
                    } else {
                        composer.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(p1, columnPolicy, setMeasurePolicy)
                    val setLocals = s2.g_2.e
                    b1.u_2.J(p1, columnLocals, setLocals)
                    val setHash = s2.g_2.g
                    b1.u_2.J(p1, columnHash, setHash)
                    val setHashInit = s2.g_2.h
                    b1.u_2.F(p1, setHashInit)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(p1, columnModifier, setModifier)
                    // The legend row appears only when history has entries; its outer two colors
                    // come from fixed RGB values and the middle one from the theme's warning
                    // color.
                    if (!history.isEmpty()) {
                        // 图例：记住 / 模糊 / 忘了
                        composer.d0(-1535036241)
                        val rowPolicy = w.w1_2.a(w.k_2.g(8), s1.b_2.j, p1, 6)
                        val rowHash = composer.T.hashCode()
                        val rowLocals = composer.m()
                        val rowModifier = s1.a_2.c(p1, companion)
                        composer.h0()
                        if (composer.S) {
                            composer.l(nodeFactory)
                        } else {
                            composer.r0()
                        }
                        b1.u_2.J(p1, rowPolicy, setMeasurePolicy)
                        b1.u_2.J(p1, rowLocals, setLocals)
                        i5.r_2.u(rowHash, p1, setHash, p1, setHashInit)
                        b1.u_2.J(p1, rowModifier, setModifier)
                        ReviewComposables.legendItem(6, ThemeColors.fromRgb(1483594L), p1, "\u8bb0\u4f4f")
                        ReviewComposables.legendItem(6, AppThemeKt.colors(p1).warning, p1, "\u6a21\u7cca")
                        ReviewComposables.legendItem(6, ThemeColors.fromRgb(14427686L), p1, "\u5fd8\u4e86")
                        composer.q(true)
                    } else {
                        composer.d0(-1545186726)
                    }
                    // Each branch above calls d0 with its own key, so on every path this q(false)
                    // follows exactly one d0.
                    composer.q(false)
                    // Three exclusive cases, checked in order: expanded with empty history shows
                    // the loading indicator, otherwise empty history shows the hint, and any
                    // history draws the rows. For example, expanded true with one history entry
                    // still draws rows.
                    if (expanded && history.isEmpty()) {
                        composer.d0(-1534732131)
                        LoadingIndicatorKt.loadingIndicator(null, 3, false, 8, p1, 3120, 5)
                        composer.q(false)
                    } else if (history.isEmpty()) {
                        composer.d0(-1534563460)
                        val hintStyle = TextStyles.textStyle(12.0f, h3.s_2.f)
                        u5_2.b(
                            "\u8fd8\u6ca1\u6709\u590d\u4e60\u8bb0\u5f55\uff0c\u590d\u4e60\u540e\u4f1a\u51fa\u73b0\u5728\u8fd9\u91cc\u3002",
                            null, AppThemeKt.colors(p1).textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            hintStyle, p1, 6, 0, 131066
                        )
                        composer.q(false)
                    } else {
                        composer.d0(-1534386667)
                        // Every element of tracks is cast to ReviewTrack, so any other element
                        // type throws ClassCastException, and flag and onOpen are passed unchanged
                        // to each row. Non-empty history with an empty tracks list draws the
                        // legend and no rows.
                        for (track in tracks) {
                            ReviewComposables.reviewTrackRow(track as ReviewTrack, flag, onOpen, p1, 0)
                        }
                        composer.q(false)
                    }
                    composer.q(true)
                } else {
                    composer.W()
                }
            }
        }
    }
}

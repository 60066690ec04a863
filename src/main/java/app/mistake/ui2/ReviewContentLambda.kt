/*
 * Produces three Compose bodies from one `Function3` class, choosing the body by `kind`. Each body
 * casts its arguments to a scope, a composer and an `Int` mask. It emits content only when
 * `composerImpl.T` returns true; otherwise it calls `W`. Kind 1 nests a new instance of this class
 * with kind 0 and the same `items` as its flow row content, so both kinds expect a list of
 * `ReviewLog`. The remaining kind reads `items` as numbers. Every node follows the same order:
 * `h0`, then `l` or `r0`, then five setter calls, then `q(true)`.
 */
package app.mistake.ui2

import app.study.DateLabels
import app.ui2.AppColors
import app.ui2.Flows
import app.ui2.Skeletons
import app.ui2.TextStyles
import app.ui2.ThemeColors
import com.valvito.app.core.model.ReviewLog

/**
 * 复习相关的 Compose 内容 lambda,按 [kind] 分派:
 * - 0:FlowRow 内容,每条复习记录画一个 12dp 圆点,颜色随记录结果而定;
 * - 1:复习历程卡片内容:标题、图例、记录圆点与日期,无记录时显示提示文字;
 * - 其余:待复习卡片的骨架占位,[items] 为各条骨架的宽度比例。
 */
class ReviewContentLambda(
    val kind: Int,
    val items: List<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every kind returns `Unit`. Because the casts are unchecked, pairing a kind with the wrong
     * kind of items fails with `ClassCastException` at the first element.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val emptyModifier = s1.n_2.b
        when (kind) {
            0 -> {
                p1 as w.s0
                val composer = p2 as b1.o_2
                val changed = p3 as Int
                val composerImpl = composer as b1.n0_2
                // `(changed and 0x11) != 16` is false only when bit 4 is set and bit 0 is clear.
                // For example, changed = 16 gives 16 and so false, while changed = 17 gives 17 and
                // so true.
                if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
                    // Draws one dot per log, in list order. An empty list emits nothing in this
                    // branch.
                    for (element in items) {
                        val log = element as ReviewLog
                        val dotModifier = w.d2_2.m(emptyModifier, 12f)
                        val dotColor: Long
                        // The result is matched as an exact string. Any other value, including a
                        // different letter case, falls through to the theme's neutral color.
                        when (log.result) {
                            "remembered" -> {
                                // Every branch calls `d0` with its own key and then `q(false)`, so
                                // the calls stay balanced for every result. This fixed value is
                                // also used for the 记住 legend entry in kind 1.
                                composerImpl.d0(-2020112634)
                                composerImpl.q(false)
                                dotColor = AppColors.fromRgb(1483594L)
                            }
                            "fuzzy" -> {
                                composerImpl.d0(-2020111397)
                                // The fuzzy and fallback colors are read from the theme through
                                // the composer. The remembered and forgot colors are fixed values.
                                dotColor = ThemeColors.current(composer).warning
                                composerImpl.q(false)
                            }
                            "forgot" -> {
                                composerImpl.d0(-2020110650)
                                composerImpl.q(false)
                                // This is the same fixed value that kind 1 uses for the 忘了 legend
                                // entry.
                                dotColor = AppColors.fromRgb(14427686L)
                            }
                            else -> {
                                composerImpl.d0(-2020109511)
                                dotColor = ThemeColors.current(composer).neutral
                                composerImpl.q(false)
                            }
                        }
                        // Emits the dot using the 12f size modifier and the color chosen above.
                        w.q_2.a(q.o_2.f(dotModifier, dotColor, f0.e_2.a(3f)), composer, 0)
                    }
                } else {
                    // This path runs when `T` returns false, and no dots are emitted on this pass.
                    composerImpl.W()
                }
                return Unit
            }
            // Builds a header row holding the title and, when logs exist, the legend. Below the
            // header it shows either a hint text or a body with the dot flow and a date.
            1 -> {
                p1 as w.y_2
                val composer = p2 as b1.o_2
                val changed = p3 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
                    val rowPolicy = w.w1_2.a(w.k_2.a, s1.b_2.k, composer, 48)
                    // The hash, locals and modifier are captured here and then written into the
                    // row by the `J` calls below.
                    val rowHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.m()
                    val rowModifier = s1.a_2.c(composer, emptyModifier)
                    val nodeFactory = s2.g_2.b
                    composerImpl.h0()
                    // `S` chooses between calling `l` with the node factory and calling `r0`. The
                    // legend and list nodes repeat this choice.
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    // These five setters are read once and reused for the legend and list nodes.
                    // Each node applies them as J, J, J, F, J in the same order.
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = s2.g_2.e
                    b1.u_2.J(composer, rowLocals, setLocals)
                    val setHash = s2.g_2.g
                    b1.u_2.J(composer, rowHash, setHash)
                    val setHashIfNeeded = s2.g_2.h
                    b1.u_2.F(composer, setHashIfNeeded)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, rowModifier, setModifier)
                    if (!(1.0f > 0.0)) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The title is passed `w.i1_2(1.0f, true)`, and the legend, when present,
                    // follows it in the same row.
                    ReviewParts.sectionTitle(6, 0, composer, "复习历程", w.i1_2(1.0f, true))
                    // The else branch still calls `d0` with its own key, so the `q(false)` below
                    // pairs with a `d0` on both paths.
                    if (!items.isEmpty()) {
                        composerImpl.d0(1586508429)
                        val legendPolicy = w.w1_2.a(w.k_2.g(8f), s1.b_2.j, composer, 6)
                        val legendHash = composerImpl.T.hashCode()
                        val legendLocals = composerImpl.m()
                        val legendModifier = s1.a_2.c(composer, emptyModifier)
                        composerImpl.h0()
                        if (composerImpl.S) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.r0()
                        }
                        b1.u_2.J(composer, legendPolicy, setMeasurePolicy)
                        b1.u_2.J(composer, legendLocals, setLocals)
                        b1.u_2.J(composer, legendHash, setHash)
                        b1.u_2.F(composer, setHashIfNeeded)
                        b1.u_2.J(composer, legendModifier, setModifier)
                        // The three entries are fixed in this order and use the same colors as the
                        // kind-0 dots for remembered, fuzzy and forgot.
                        ReviewParts.legendItem(6, AppColors.fromRgb(1483594L), composer, "记住")
                        ReviewParts.legendItem(6, ThemeColors.current(composer).warning, composer, "模糊")
                        ReviewParts.legendItem(6, AppColors.fromRgb(14427686L), composer, "忘了")
                        // This `q(true)` pairs with the legend's `h0`. The next `q(false)` pairs
                        // with whichever `d0` ran, and the `q(true)` after it pairs with the
                        // header row's `h0`.
                        composerImpl.q(true)
                    } else {
                        composerImpl.d0(1573301592)
                    }
                    composerImpl.q(false)
                    composerImpl.q(true)
                    // A second emptiness check chooses the content under the header: a hint when
                    // there are no logs, otherwise the dots and the date.
                    if (items.isEmpty()) {
                        composerImpl.d0(1258636589)
                        val hintStyle = TextStyles.style(12.0f, h3.s_2.f)
                        // Only the text, color and style differ between this call and the date
                        // call. The other defaults and the 131066 mask are the same in both.
                        x0.u5_2.b(
                            "还没有复习记录，复习后会出现在这里。",
                            null, ThemeColors.current(composer).textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            hintStyle, composer, 6, 0, 131066,
                        )
                        composerImpl.q(false)
                    } else {
                        composerImpl.d0(1258749119)
                        // Opens the body node that holds the flow row and the date text.
                        val listPolicy = w.w_2.a(w.k_2.g(4f), s1.b_2.m, composer, 6)
                        val listHash = composerImpl.T.hashCode()
                        val listLocals = composerImpl.m()
                        val listModifier = s1.a_2.c(composer, emptyModifier)
                        composerImpl.h0()
                        if (composerImpl.S) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.r0()
                        }
                        b1.u_2.J(composer, listPolicy, setMeasurePolicy)
                        b1.u_2.J(composer, listLocals, setLocals)
                        b1.u_2.J(composer, listHash, setHash)
                        b1.u_2.F(composer, setHashIfNeeded)
                        b1.u_2.J(composer, listModifier, setModifier)
                        val spacing = 3f
                        // `3f` is passed for both spacing arguments. The content is the kind-0
                        // lambda over the same items, passed through `m1.f_2.e` with key
                        // -247872537.
                        Flows.spacedFlowRow(
                            null, spacing, spacing, null,
                            m1.f_2.e(-247872537, ReviewContentLambda(0, items), composer), composer, 25008, 9,
                        )
                        // The date comes from `z9.l_2.f0(items)`, cast to a nullable `ReviewLog`.
                        // When that is null, only `d0` runs and no date text appears.
                        val dateLog = z9.l_2.f0(items) as ReviewLog?
                        if (dateLog == null) {
                            composerImpl.d0(1023272952)
                        } else {
                            // The null and non-null paths use `d0` keys that differ by one, and
                            // both end at the shared `q(false)` below.
                            composerImpl.d0(1023272953)
                            // `reviewedAt` is formatted by `DateLabels` and drawn at 10f, smaller
                            // than the 12f hint text.
                            val dateText = DateLabels.format(dateLog.reviewedAt)
                            val dateStyle = TextStyles.style(10.0f, h3.s_2.f)
                            x0.u5_2.b(
                                dateText, null, ThemeColors.current(composer).textSecondary, null, 0L, null, 0L, null, 0L, 0,
                                false, 0, 0, dateStyle, composer, 0, 0, 131066,
                            )
                        }
                        // Closes in order: `q(false)` for the date `d0`, `q(true)` for the body
                        // node, then `q(false)` for the `d0` that chose the non-empty path.
                        composerImpl.q(false)
                        composerImpl.q(true)
                        composerImpl.q(false)
                    }
                } else {
                    // This path runs when `T` returns false, so no card content is emitted.
                    composerImpl.W()
                }
                return Unit
            }
            else -> {
                // Builds a header row of blocks, a node of bars sized by `items`, and a footer row
                // that ends in one block.
                p1 as w.y_2
                val composer = p2 as b1.o_2
                val changed = p3 as Int
                // Bit 0 of the mask goes to `T` together with the same 0x11 test used by the other
                // kinds.
                val skipBit = changed and 1
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(skipBit, (changed and 0x11) != 16)) {
                    // `blockHeight` is shared by every block here and is also passed to the
                    // header's `k_2.g`.
                    val blockHeight = 10f
                    val headerPolicy = w.w1_2.a(w.k_2.g(blockHeight), s1.b_2.k, composer, 54)
                    val headerHash = composerImpl.T.hashCode()
                    val headerLocals = composerImpl.m()
                    val headerModifier = s1.a_2.c(composer, emptyModifier)
                    val nodeFactory = s2.g_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(composer, headerPolicy, setMeasurePolicy)
                    val setLocals = s2.g_2.e
                    b1.u_2.J(composer, headerLocals, setLocals)
                    val setHash = s2.g_2.g
                    b1.u_2.J(composer, headerHash, setHash)
                    val setHashIfNeeded = s2.g_2.h
                    b1.u_2.F(composer, setHashIfNeeded)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, headerModifier, setModifier)
                    // The header blocks are 30f and 44f wide. Then `w.d_2.g` receives the same
                    // weight value as the title in kind 1, followed by a 52f block.
                    Skeletons.block(30f, blockHeight, null, composer, 54, 4)
                    Skeletons.block(44f, blockHeight, null, composer, 54, 4)
                    val weight = 1.0
                    // For weight 1.0 this gives 1, and the value is checked again before the
                    // footer.
                    val weightSign = if (weight > 0.0) 1 else if (weight == 0.0) 0 else -1
                    if (weightSign <= 0) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    w.d_2.g(composer, w.i1_2(1.0f, true))
                    Skeletons.block(52f, blockHeight, null, composer, 54, 4)
                    // Ends the header row opened by the `h0` above.
                    composerImpl.q(true)
                    val barsPolicy = w.w_2.a(w.k_2.c, s1.b_2.m, composer, 0)
                    val barsHash = composerImpl.T.hashCode()
                    val barsLocals = composerImpl.m()
                    val barsModifier = s1.a_2.c(composer, emptyModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, barsPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, barsLocals, setLocals)
                    b1.u_2.J(composer, barsHash, setHash)
                    b1.u_2.F(composer, setHashIfNeeded)
                    b1.u_2.J(composer, barsModifier, setModifier)
                    // Each item becomes one bar whose first argument is the item converted to
                    // `Float`. For example, items [1.0, 0.8, 0.6] give three bars with 16f as the
                    // second argument. An empty list gives no bars, and an item that is not a
                    // `Number` throws.
                    composerImpl.d0(894953263)
                    for (fraction in items) {
                        Skeletons.bar((fraction as Number).toFloat(), 16.0f, null, composer, 48, 4)
                    }
                    // `q(false)` ends the bars `d0`, and `q(true)` ends the bars node.
                    composerImpl.q(false)
                    composerImpl.q(true)
                    composerImpl.d0(701133313)
                    // The footer starts from `w.d2_2.e` on the base modifier with 1.0f. It reads
                    // its factory and setters directly rather than reusing the locals, but keeps
                    // the same order.
                    val footerBase = w.d2_2.e(emptyModifier, 1.0f)
                    val footerPolicy = w.w1_2.a(w.k_2.a, s1.b_2.j, composer, 0)
                    val footerHash = composerImpl.T.hashCode()
                    val footerLocals = composerImpl.m()
                    val footerModifier = s1.a_2.c(composer, footerBase)
                    val footerFactory = s2.g_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(footerFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, footerPolicy, s2.g_2.f)
                    b1.u_2.J(composer, footerLocals, s2.g_2.e)
                    b1.u_2.J(composer, footerHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, footerModifier, s2.g_2.d)
                    if (weightSign <= 0) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    w.d_2.g(composer, w.i1_2(1.0f, true))
                    // The footer's single block is 74f wide, the widest block in the skeleton.
                    Skeletons.block(74f, blockHeight, null, composer, 54, 4)
                    // `q(true)` ends the footer node, and `q(false)` ends the `d0` opened before
                    // it.
                    composerImpl.q(true)
                    composerImpl.q(false)
                } else {
                    // This path runs when `T` returns false, so no skeleton is drawn.
                    composerImpl.W()
                }
                return Unit
            }
        }
    }
}

/*
 * Composes one of two text blocks as a three-argument composable lambda, chosen by caseIndex. Case
 * 0 shows mainText, with extraText appended in a second style when present, and dims it while
 * pressed. Any other index builds a box that holds a placeholder while mainText is empty and then
 * composes the passed inner content. Both cases first OR 2 or 4 into the flags when bits 6 are
 * clear. They then call composerImpl.T and run their body only when it returns true, otherwise
 * calling W.
 */
package app.ui2

import app.ui3.u5_2

class InputFieldLambda(
    val caseIndex: Int,
    val mainText: String,
    val extraText: String?,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?, thirdFlags: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Here first is the pressed Boolean. It picks an alpha of 0.9 when true and 1.0
                // otherwise.
                val pressed = first as Boolean
                val composer = second as b1.o_2
                var changed = thirdFlags as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (!(composer as b1.n0_2).h(pressed)) 2 else 4
                }
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 0x13) != 18)) {
                    val builder = d3.d_2()
                    builder.c(mainText)
                    if (extraText != null) {
                        // The secondary text is appended with a smaller font size.
                        val styleIndex = builder.g(
                            d3.j0_2(
                                0L, a.a_2.h0(13), h3.s_2.f, null, null, null, null, 0L, null,
                                null, null, 0L, null, null, 65529,
                            ),
                        )
                        // The index returned by g is passed to e in finally, so e runs even if
                        // appending extraText throws.
                        try {
                            builder.c(extraText)
                        } finally {
                            builder.e(styleIndex)
                        }
                    }
                    val text = builder.h()
                    val style = AppTypography.textStyle(16.0f, AppFontWeights.title)
                    val alpha = if (pressed) 0.9f else 1.0f
                    u5_2.c(
                        text, w1.g_2.a(s1.n_2.b, alpha), z1.s_2.c, 0L, 0L, o3.k_2(3), 0L, 0, false, 0, 0, null, null,
                        style, composer, 384, 0, 261112,
                    )
                } else {
                    composerImpl.W()
                }
                return Unit
            }

            else -> {
                // Here first is the inner content function, not a Boolean. It is tested with i
                // instead of h when the flags are filled in.
                val inner = first as Function2<b1.o_2?, Int, Unit>
                val composer = second as b1.o_2
                val flags = thirdFlags as Int
                val effectiveFlags = if ((flags and 6) == 0) {
                    flags or if (!(composer as b1.n0_2).i(inner)) 2 else 4
                } else {
                    flags
                }
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(effectiveFlags and 1, (effectiveFlags and 0x13) != 18)) {
                    val textModifier = w.d_2.D(w.d2_2.c, 14, 0.0f, 2)
                    val measurePolicy = w.q_2.d(s1.b_2.d, false)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.m()
                    val materialized = s1.a_2.c(composer, textModifier)
                    val factory = s2.g_2.b
                    // After h0, the node is created with factory when S is true, otherwise r0 is
                    // called. The measure policy, local map, hash and modifier are then set in
                    // that order.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, measurePolicy, s2.g_2.f)
                    b1.u_2.J(composer, localMap, s2.g_2.e)
                    b1.u_2.J(composer, compositeKeyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materialized, s2.g_2.d)
                    // The placeholder is only shown while the field is empty.
                    if (mainText.isEmpty()) {
                        composerImpl.d0(1835345655)
                        val style = AppTypography.textStyle(15.0f, h3.s_2.f)
                        val placeholderColor = AppColors.current(composer).placeholder
                        u5_2.b(
                            extraText!!, null, placeholderColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            style, composer, 0, 0, 131066,
                        )
                    } else {
                        composerImpl.d0(1827289561)
                    }
                    composerImpl.q(false)
                    // inner is handed to t1.a_2.j after the placeholder branch, together with only
                    // the flag bits kept by 0xe.
                    t1.a_2.j(effectiveFlags and 0xe, inner, composer, composerImpl, true)
                } else {
                    composerImpl.W()
                }
                return Unit
            }
        }
    }
}

/*
 * Composes a text field's decoration: a themed, bordered box of the given width holding an
 * optional hint and then the inner field. The hint appears only when placeholder is empty, and it
 * shows text, not placeholder. The composer calls open the box node, fill its slots, then compose
 * the children in order.
 */
package app.ui2

import app.ui3.u5_2

/**
 * Decoration box for a text field: a bordered, padded container that shows
 * [text] as a hint while [placeholder] is empty, followed by the inner field.
 */
class TextFieldContent(
    val width: Float,
    val shape: f0.d_2,
    val highlighted: Boolean,
    val placeholder: String,
    val fontSize: Float,
    val text: String,
) : Function3<Function2<b1.o_2, Int, Unit>, b1.o_2, Int, Unit> {

    override fun invoke(innerTextField: Function2<b1.o_2, Int, Unit>, composer: b1.o_2, flags: Int) {
        // If the caller left innerTextField's change bits (mask 6) at zero, they are filled with 4
        // or 2 depending on composer.i.
        val changed = if ((flags and 6) == 0) {
            flags or (if ((composer as b1.n0_2).i(innerTextField)) 4 else 2)
        } else {
            flags
        }
        val composerImpl = composer as b1.n0_2
        // When T returns false the whole body is skipped and W() runs; for example changed = 18
        // gives (18 and 0x13) == 18, so the second argument is false.
        if (composerImpl.T(changed and 1, (changed and 0x13) != 18)) {
            val boxModifier = w.d2_2.h(w.d2_2.e(s1.n_2.b, 1.0f), width, 0.0f, 2)
            val background = AppThemeProvider.currentAppTheme(composer).inputBackground
            val modifier = w.d_2.C(
                q.o_2.g(
                    q.o_2.f(boxModifier, background, shape),
                    AppThemeProvider.borderWidth,
                    AppThemeProvider.currentAppTheme(composer).inputBorder,
                    shape
                ),
                14, 12
            )
            val measurePolicy = w.q_2.d(if (highlighted) s1.b_2.d else s1.b_2.a, false)
            val keyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val materialized = s1.a_2.c(composer, modifier)
            val factory = s2.g_2.b
            composerImpl.h0()
            // S chooses between creating the node through factory and reusing it with r0, before
            // the J calls write its slots.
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

            // Hint overlay while the field is empty
            if (this.placeholder.length == 0) {
                // Each branch opens a group with its own key; q(false) below closes whichever one
                // was opened.
                composerImpl.d0(-1466312695)
                val style = TextStyles.sansStyle(this.fontSize, h3.s_2.f)
                val color = AppThemeProvider.currentAppTheme(composer).halfWeight
                u5_2.b(
                    this.text, null, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    style, composer, 0, 0, 131066
                )
            } else {
                composerImpl.d0(-1468769104)
            }
            composerImpl.q(false)
            // The inner field is composed after the hint and receives only this parameter's change
            // bits (changed and 0xe).
            t1.a_2.j(changed and 0xe, innerTextField, composer, composerImpl, true)
        } else {
            composerImpl.W()
        }
    }
}

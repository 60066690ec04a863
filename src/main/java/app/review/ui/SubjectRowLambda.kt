/*
 * Builds a subject row body through the composer in p2. SnapshotContentLambda is wrapped with a
 * fixed key and placed under a basePadding modifier. When showExtra is set, a gap, a 1f divider
 * coloured from palette.dividerColor, a second gap and the ActionRow follow. Both branches emit a
 * d0/q(false) pair, each with its own key, so the emitted calls stay paired whichever way
 * showExtra goes.
 */
package app.review.ui

import com.valvito.app.core.widget.ReviewWidgetSnapshot

import kotlin.jvm.functions.Function3

class SubjectRowLambda(
    @JvmField val basePadding: Float,
    @JvmField val showExtra: Boolean,
    @JvmField val palette: ReviewTheme,
    @JvmField val snapshot: ReviewWidgetSnapshot,
    @JvmField val style: EnglishStudyCard,
    @JvmField val paddingDp: Float,
    @JvmField val topPadding: Float
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as b1.o_2
        val basePadding = this.basePadding
        val snapshot = this.snapshot
        val palette = this.palette
        v0.d_2.a(
            v0.b_2.K(basePadding),
            m1.f_2.e(1831856571, SnapshotContentLambda(snapshot, palette, topPadding, basePadding, 0), composer),
            composer,
            3072,
            6
        )
        if (showExtra) {
            val composerImpl = composer as b1.n0_2
            composerImpl.d0(1195698288)
            val gap = WidgetComponents.gapSmall
            v0.c_2.g(v0.b_2.K(gap), composer, 0)
            val dividerModifier = v0.b_2.K(1f).then(w4.o_2(b5.e_2.a))
            v0.c_2.g(dividerModifier.then(t4.c_2(palette.dividerColor)), composer, 0)
            v0.c_2.g(v0.b_2.K(gap), composer, 0)
            val style = this.style
            WidgetComponents.ActionRow(
                snapshot,
                style,
                palette,
                if (style == EnglishStudyCard.White) WidgetComponents.panelHeight + 4 - (WidgetComponents.panelWidth - 12) else 0f,
                v0.b_2.K(paddingDp),
                composer,
                0
            )
            composerImpl.q(false)
        } else {
            val composerImpl = composer as b1.n0_2
            composerImpl.d0(1189903613)
            composerImpl.q(false)
        }
        return Unit
    }
}

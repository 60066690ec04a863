/*
 * Backs either a widget content callback or a slider gesture handler, selected by kind and fixed
 * by the constructor used. For kinds 0 and 1 the three untyped fields hold a snapshot, style and
 * palette. On the slider path the same fields hold the value callback, the value list and the
 * bounds. invoke reads p1 as the composer or the pointer change and ignores p2.
 */
package app.review.ui

import app.ui.common.SliderMath

import com.valvito.app.core.widget.ReviewWidgetSnapshot

import java.io.Serializable

import kotlin.jvm.functions.Function2

class WidgetActionLambda : Function2<Any?, Any?, Unit> {
    @JvmField val kind: Int
    @JvmField val snapshot: Any?
    @JvmField val style: Serializable?
    @JvmField val palette: Any?
    @JvmField val widthDp: Float
    @JvmField val heightDp: Float

    /**
     * kind must be 0 or 1 here, because any other value sends invoke down the slider path, where
     * casting the snapshot to Function1 throws.
     */
    constructor(
        snapshot: ReviewWidgetSnapshot,
        style: EnglishStudyCard,
        palette: ReviewTheme,
        widthDp: Float,
        heightDp: Float,
        flags: Int,
        kind: Int
    ) {
        this.kind = kind
        this.snapshot = snapshot
        this.style = style
        this.palette = palette
        this.widthDp = widthDp
        this.heightDp = heightDp
    }

    constructor(
        onValueChange: Function1<*, *>,
        values: ArrayList<*>,
        widthDp: Float,
        bounds: y1.c_2,
        heightDp: Float
    ) {
        // This constructor always selects the slider path and stores the slider data in the shared
        // fields.
        kind = 2
        snapshot = onValueChange
        style = values
        this.widthDp = widthDp
        palette = bounds
        this.heightDp = heightDp
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as b1.o_2
                WidgetComponents.ContentSection(
                    snapshot as ReviewWidgetSnapshot,
                    style as EnglishStudyCard,
                    palette as ReviewTheme,
                    widthDp,
                    heightDp,
                    composer,
                    b1.u_2.L(1)
                )
            }
            1 -> {
                val composer = p1 as b1.o_2
                WidgetComponents.ContentPanel(
                    snapshot as ReviewWidgetSnapshot,
                    style as EnglishStudyCard,
                    palette as ReviewTheme,
                    widthDp,
                    heightDp,
                    composer,
                    b1.u_2.L(1)
                )
            }
            else -> {
                val onValueChange = snapshot as Function1<Any?, Any?>
                val values = style as ArrayList<*>
                val bounds = palette as y1.c_2
                val change = p1 as m2.w_2
                // The x coordinate is packed in the upper 32 bits of the position
                val x = Float.fromBits((change.c shr 32).toInt())
                // x is turned into a fraction against widthDp, heightDp and bounds; that fraction
                // picks the result from values, and the result is passed to the callback.
                onValueChange.invoke(SliderMath.valueAt(values, SliderMath.fractionAt(widthDp, heightDp, x, bounds)))
            }
        }
    }

}

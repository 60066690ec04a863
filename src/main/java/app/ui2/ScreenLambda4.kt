/*
 * Puts four unrelated callbacks behind one four-argument function, chosen by caseIndex and sharing
 * a single captured state. Case 0 composes a load-failure message, case 1 resolves font arguments
 * to a Typeface, case 2 updates a selection handle from a drag position, and any other index
 * composes a calendar page body. The parameter names fit only some cases. Each case casts the four
 * arguments to the types it needs, so callers must pass what that case expects.
 */
package app.ui2

import android.graphics.Typeface
import app.studyplan.ui.CalendarPageContent
import app.ui3.u5_2

class ScreenLambda4(
    val state: Any?,
    val caseIndex: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        collection: Any?,
        index: Any?,
        itemContent: Any?,
        flags: Any?,
    ): Any? = when (caseIndex) {
        0 -> {
            val loadFailed = state as b1.h1_2
            val composer = itemContent as b1.o_2
            val changed = flags as Int
            val composerImpl = composer as b1.n0_2
            // Each time T lets this block run, loadFailed is set to true before a fixed message is
            // shown in color z1.s_2.c at alpha 0.7.
            if (composerImpl.T(changed and 1, (changed and 0x81) != 128)) {
                loadFailed.value = true
                val style = AppTypography.textStyle(15.0f, h3.s_2.f)
                u5_2.b(
                    "图片加载失败", null, z1.s_2.b(0.7f, z1.s_2.c), null, 0L, null,
                    0L, null, 0L, 0, false, 0, 0, style, composer, 390, 0, 131066,
                )
            } else {
                composerImpl.W()
            }
            Unit
        }

        1 -> {
            val paragraph = state as l3.c_2
            val fontFamily = collection as h3.i_2?
            val fontWeight = index as h3.s_2
            val fontStyle = itemContent as h3.o_2
            val fontSynthesis = flags as h3.p_2
            // The font style and synthesis values are unwrapped through their a fields and passed
            // to the resolver in paragraph.e. The Typeface is then taken from field a of an
            // h3.c0_2 result, or from field c of the new holder.
            val resolved = (paragraph.e as h3.j_2).b(fontFamily, fontWeight, fontStyle.a, fontSynthesis.a)
            val typeface: Typeface
            if (resolved !is h3.c0_2) {
                // Non-immutable results are kept so the paragraph can track later changes.
                val holder = a0.b2_2(resolved, paragraph.j)
                paragraph.j = holder
                typeface = holder.c as Typeface
            } else {
                typeface = resolved.a as Typeface
            }
            typeface
        }

        2 -> {
            val selectionManager = state as r0.y0_2
            val isStartHandle = collection as Boolean
            val layoutCoordinates = index as q2.w_2
            val position = itemContent as y1.b_2
            val adjustment = flags as r0.b0_2
            // The layout size packs the width in the high 32 bits and the height in the low 32
            // bits, the same layout as the position.
            val layoutSize = layoutCoordinates.t()
            var maxY = (layoutSize and 0xffffffffL).toInt().toFloat()
            val maxX = (layoutSize shr 32).toInt().toFloat()
            var offset = position.a
            val xBits = (offset shr 32).toInt()
            val x = Float.fromBits(xBits)
            // A position outside the layout is clamped into its bounds.
            run {
                if (0.0f <= x && x <= maxX) {
                    val y = Float.fromBits((offset and 0xffffffffL).toInt())
                    if (0.0f <= y && y <= maxY) {
                        return@run
                    }
                }
                // Each axis is clamped on its own. For example, a 300 × 200 layout and position
                // (−5, 250) give (0, 200). maxY is reused to hold the clamped y.
                val clampedX = if (Float.fromBits(xBits) < 0.0f) {
                    0.0f
                } else if (Float.fromBits(xBits) > maxX) {
                    maxX
                } else {
                    Float.fromBits(xBits)
                }
                val yBits = (offset and 0xffffffffL).toInt()
                if (Float.fromBits(yBits) < 0.0f) {
                    maxY = 0.0f
                } else if (!(Float.fromBits(yBits) > maxY)) {
                    maxY = Float.fromBits(yBits)
                }
                offset = (clampedX.toRawBits().toLong() shl 32) or (maxY.toRawBits().toLong() and 0xffffffffL)
            }
            val adjusted = selectionManager.a(layoutCoordinates, offset)
            // The sign bits of both halves are masked off before comparing with the constant, so
            // results that differ only in sign from it make no change. Any other result runs the
            // handle update on selectionManager in the order below, starting with isStartHandle.
            if ((0x7fffffff7fffffffL and adjusted) != 9205357640488583168L) {
                selectionManager.k(isStartHandle)
                selectionManager.t = null
                selectionManager.n(adjusted, 9205357640488583168L, false, adjustment)
                x1.u_2.a(selectionManager.h)
                selectionManager.x = false
                selectionManager.o()
                selectionManager.u = true
            }
            Unit
        }

        else -> {
            val data = state as CalendarPageContent
            val page = index as Int
            val composer = itemContent as b1.o_2
            // page indexes data.subjects directly, so an index outside the list throws.
            data.Body(data.subjects[page], composer, 0)
            Unit
        }
    }
}

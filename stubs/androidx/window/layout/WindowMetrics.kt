// Stand-in for androidx.window's window metrics: a plain calculator that reads the activity's window
// size (its display metrics under the stand-in host), in the three shapes the decompiled code picks by
// SDK level (they are one class here). Minified names: d6.a_2 WindowMetrics (a its bounds), d6.b_2 the
// density helper (b its default holder, whose b is the helper), e6.g_2 the calculator, e6.c_2 / e6.d_2 /
// e6.f_2 its instances (g, c, c).
package androidx.window.layout

import android.app.Activity
import android.graphics.Rect

class WindowMetrics(private val bounds: Rect, val density: Float) {
    /** The window's bounds in pixels (a). */
    fun a(): Rect = Rect(bounds)
    fun getBounds(): Rect = Rect(bounds)
}

class DensityCompatHelper private constructor() {
    class Holder {
        @JvmField val b = DensityCompatHelper()
    }

    companion object {
        @JvmField val b = Holder()
    }
}

interface WindowMetricsCalculator {
    /** computeCurrentWindowMetrics(activity, helper) (d). */
    fun d(activity: Activity, helper: DensityCompatHelper): WindowMetrics
}

class ActivityWindowMetricsCalculator private constructor() : WindowMetricsCalculator {
    override fun d(activity: Activity, helper: DensityCompatHelper): WindowMetrics {
        val m = activity.resources.displayMetrics
        return WindowMetrics(Rect(0, 0, m.widthPixels, m.heightPixels), m.density)
    }

    companion object {
        private val instance = ActivityWindowMetricsCalculator()
        @JvmField val c: WindowMetricsCalculator = instance
        @JvmField val g: WindowMetricsCalculator = instance
    }
}

package app.study

import com.valvito.app.core.model.WeakPoint
import java.time.Instant

/**
 * The mastered count and readyToImprove are stored values, not computed from mistakes.
 */
data class WeakPointView(
    val weakPoint: WeakPoint,
    val mistakes: List<Any>,
    val mastered: Int,
    val lastWrongAt: Instant?,
    val readyToImprove: Boolean,
) {
    /** The subject archive's name for the weak point. */
    val point: WeakPoint get() = weakPoint
}

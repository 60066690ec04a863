/*
 * Renders one of two bodies, chosen by mode. Mode 0 lays out a TagChip for every option in a
 * ReasonTagGroup, and clicking a chip toggles that tag in the selected set. Any other mode finds
 * the first TrendPoint whose value equals the float passed as p1 and, if one is found, draws its
 * target stat. The three constructor slots are untyped and are cast per mode, so pairing a mode
 * with the wrong arguments throws ClassCastException. In both branches p2 is the composer and p3
 * the bits integer, and when composer.T returns false the body is replaced by composer.W.
 */
package app.mistake.ui2

import app.studyplan.ui.TrendPoint
import app.studyplan.ui.drawTargetStat

class FlowContent(
    val items: Any?,
    val tags: Any?,
    val onSelect: Any?,
    val version: Long,
    val mode: Int,
) : Function3<Any, Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any, p3: Any) {
        when (mode) {
            0 -> {
                val group = items as ReasonTagGroup
                val selectedTags = tags as Set<EncodedTag>
                val onTagSelected = onSelect as (Set<EncodedTag>) -> Unit
                val composer = p2 as b1.n0_2
                val bits = p3 as Int
                if (composer.T(bits and 1, (bits and 0x11) != 16)) {
                    for (option in group.tags) {
                        val tag = Tag(option.label)
                        val selected = tag in selectedTags
                        val changed = composer.g(onTagSelected) or composer.i(selectedTags) or composer.g(tag)
                        var onClick = composer.Q()
                        if (changed || onClick === b1.n_2.a) {
                            // The click reads membership when it fires and passes a whole new set.
                            // With {A} selected, clicking A yields an empty set and clicking B
                            // yields {A, B}.
                            onClick = {
                                onTagSelected(if (tag in selectedTags) selectedTags - tag else selectedTags + tag)
                            }
                            composer.o0(onClick)
                        }
                        TagChip(option.label, selected, onClick as () -> Unit, null, version, true, option.count, composer, 196608, 8)
                    }
                } else {
                    composer.W()
                }
            }
            else -> {
                val series = items as List<TrendPoint>
                val basis = tags as String?
                val durationWeeks = onSelect as Double?
                val value = p1 as Float
                val composer = p2 as b1.n0_2
                var bits = p3 as Int
                if ((bits and 6) == 0) {
                    bits = bits or if (composer.d(value)) 4 else 2
                }
                if (composer.T(bits and 1, (bits and 0x13) != 18)) {
                    val point = series.firstOrNull { it.value == value }
                    if (point == null) {
                        composer.d0(1623754478)
                    } else {
                        composer.d0(1623754479)
                        drawTargetStat(point, basis, durationWeeks, version, composer, 0)
                    }
                    composer.q(false)
                } else {
                    composer.W()
                }
            }
        }
    }
}

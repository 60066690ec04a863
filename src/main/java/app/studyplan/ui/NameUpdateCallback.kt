package app.studyplan.ui

import app.sections.SectionReplacer
import com.valvito.app.feature.print.FieldUpdater

/**
 * Applies an edit to [section] inside [sections] and reports the result through [onChange];
 * [kind] selects which part of the section is edited.
 */
class NameUpdateCallback(
    val section: PlanSection,
    val onChange: Function1<Any?, Any?>,
    val sections: List<*>,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * Kind 0 and the last branch both wrap the string in FieldUpdater, differing only in code 25
     * or 26, while kind 1 replaces the whole config. Every edit reaches onChange through rename,
     * keyed by section.id.
     */
    override fun invoke(text: Any?) {
        when (kind) {
            0 -> {
                val name = text as String
                val id = section.id
                val transform = FieldUpdater(name, 25)
                rename(onChange, sections, id, transform)
            }

            1 -> {
                val updated = text as SectionConfig
                val id = section.id
                val transform = SectionReplacer(updated, 23)
                rename(onChange, sections, id, transform)
            }

            else -> {
                val key = text as String
                val id = section.id
                val transform = FieldUpdater(key, 26)
                rename(onChange, sections, id, transform)
            }
        }
    }
}

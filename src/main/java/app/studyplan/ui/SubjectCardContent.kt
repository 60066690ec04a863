/*
 * Renders a subject card's body as a restartable composable lambda. It reads the current values of
 * three captured states, remembers four callbacks built from those states, and passes everything
 * along with the modifier to PlanList.addItemSection. When Compose reports no relevant change, it
 * skips the body with skipToGroupEnd.
 */
package app.studyplan.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.callbacks.ActionDispatcher
import app.mistakes.ValueSetter
import com.valvito.app.core.model.StudyPlan

/**
 * The plain fields are passed through unchanged. The MutableState fields are read for their
 * current values and are also handed to the remembered callbacks.
 */
class SubjectCardContent(
    val plan: StudyPlan,
    val items: List<*>,
    val name: String,
    val weight: String,
    val `$preferredFieldKey`: List<*>,
    val data: List<*>,
    val terminal: Boolean,
    val `$done`: MutableState<String?>,
    val `$totalCount`: MutableState<String?>,
    val `$name`: String,
    val `$subjectName`: MutableState<String?>,
) : (Modifier, Composer, Int) -> Unit {
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int) {
        var flags = changed
        // Bits 0x6 hold the modifier's change state. When neither bit is set, the composer is
        // asked, and 4 (changed) or 2 (unchanged) is recorded.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.changed(modifier)) 4 else 2
        }
        // The body runs unless flags and 0x13 equal 18. Flags of 2 alone give 2, so a skip is
        // offered only when bit 16 is also set and bit 1 is clear.
        if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            val done = `$done`.value
            val totalCount = `$totalCount`.value
            val subjectName = `$subjectName`.value

            // Each callback is remembered and only rebuilt when a value it captures has changed.
            val planChanged = composer.changed(`$done`) or composer.changed(`$totalCount`) or
                composer.changedInstance(plan)
            // The four rememberedValue calls read consecutive slots, so their order must stay the
            // same on every composition.
            var result = composer.rememberedValue()
            if (planChanged || result === Composer.Empty) {
                result = ActionDispatcher(`$done`, plan, `$totalCount`, 28)
                composer.updateRememberedValue(result)
            }
            val visibleItems = result as (String) -> Unit

            val nameChanged = composer.changed(`$done`) or composer.changed(weight) or
                composer.changed(`$totalCount`) or composer.changed(`$name`)
            var result2 = composer.rememberedValue()
            if (nameChanged || result2 === Composer.Empty) {
                val action = SubjectNameAction(weight, `$name`, `$done`, `$totalCount`, 0)
                composer.updateRememberedValue(action)
                result2 = action
            }
            val onCreateSubject = result2 as () -> Unit

            val subjectChanged = composer.changed(`$subjectName`)
            var result3 = composer.rememberedValue()
            if (subjectChanged || result3 === Composer.Empty) {
                result3 = ValueSetter(`$subjectName`, 24)
                composer.updateRememberedValue(result3)
            }
            val filteredItems = result3 as (String) -> Unit

            val countChanged = composer.changed(`$totalCount`)
            var result4 = composer.rememberedValue()
            if (countChanged || result4 === Composer.Empty) {
                result4 = ValueSetter(`$totalCount`, 25)
                composer.updateRememberedValue(result4)
            }
            val taskItems = result4 as (String) -> Unit

            PlanList.addItemSection(
                plan,
                items,
                name,
                done,
                weight,
                `$preferredFieldKey`,
                data,
                totalCount,
                subjectName,
                terminal,
                visibleItems,
                onCreateSubject,
                filteredItems,
                taskItems,
                modifier,
                composer,
                0,
                (flags shl 12) and 0xe000,
            )
        } else {
            // Skipping leaves this group's earlier output in place.
            composer.skipToGroupEnd()
        }
    }
}

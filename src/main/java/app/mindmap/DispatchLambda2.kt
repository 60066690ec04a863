// updateChangedFlags is internal to the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mindmap

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import app.choice.ChoiceList
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.family.ui.ChildSelectCard
import app.graphics.CardImage
import app.imagecolor.AdjustmentTabs
import app.membership.ui.PlanPicker
import app.mistake.ui2.ComposeContentLambda
import app.mistake.ui2.FilterUpdateLambda
import app.mistake.ui2.MistakeTask
import app.mistake.ui2.toggleChip
import app.mistakes.ui.WeakPointComposables
import app.review.ui2.CardComposables
import app.review.ui2.CardFace
import app.study.AnswerResult
import app.study.MistakeDeckFilter
import app.study.MistakeEntry
import app.study.WeakPointView
import app.ui.modifier.Modifier2
import com.valvito.app.core.model.Mistake
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Captures every argument of a WeakPointComposables.detailPanel call so the panel can be run again
 * with the same inputs; invoke treats its first argument as the Composer and ignores the second.
 */
class DispatchLambda2(val weakPoint: WeakPointView, val expanded: Boolean, val onPrimaryClick: () -> Unit, val onSecondaryClick: () -> Unit, val onCloseClick: () -> Unit, changed: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        WeakPointComposables.detailPanel(weakPoint, expanded, onPrimaryClick, onSecondaryClick, onCloseClick, p1 as Composer, updateChangedFlags(1))
    }
}

/**
 * Same replay pattern for AdjustmentTabs: the stored values go back in their original order with
 * fixed changed flags.
 */
class DispatchLambda22(val enabled: Boolean, val onPrimaryClick: () -> Unit, val onSecondaryClick: () -> Unit, val onTertiaryClick: () -> Unit, val onCloseClick: () -> Unit, changed: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        AdjustmentTabs(enabled, onPrimaryClick, onSecondaryClick, onTertiaryClick, onCloseClick, p1 as Composer, updateChangedFlags(3073))
    }
}

/**
 * Content lambda for the filter chips; unlike its neighbours it reads the second argument as the
 * changed bitmask and may skip its body.
 */
class DispatchLambda23(val filter: MistakeDeckFilter, val onFilterChange: (Any?) -> Unit, val groupNames: List<String>, val enabled: Boolean, val groupLabels: Map<String, Any?>) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val changed = p2 as Int
        // With changed = 2 the low two bits equal 2, so the first argument is false and the
        // composer may skip.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The all chip counts as selected exactly when no group id is chosen.
            val isAll = filter.groupIds.isEmpty()
            // Uses or rather than || so both checks run; each changed call records its argument in
            // the slot table, and short-circuiting would leave the slots out of step.
            val invalid = composer.changed(onFilterChange) or composer.changedInstance(filter)
            var onAll = composer.rememberedValue()
            // The click handler is rebuilt only on first composition or when the callback or
            // filter changed, so the chip otherwise gets the same lambda.
            if (invalid || onAll === Composer.Empty) {
                onAll = FilterUpdateLambda(onFilterChange, filter, 2)
                composer.updateRememberedValue(onAll)
            }
            // The third argument wraps a ComposeContentLambda over the group names, enabled flag,
            // labels, filter and callback.
            toggleChip(isAll, onAll as () -> Unit, m1.f_2.e(-1664426437, ComposeContentLambda(groupNames, enabled, groupLabels, filter, onFilterChange, 0), composer), composer, 384)
        } else {
            composer.skipToGroupEnd()
        }
    }
}

/**
 * Answer callback: the first argument is the answered MistakeEntry, the second its AnswerResult.
 */
class DispatchLambda24(val onAnswered: (Mistake) -> Unit, val skipSync: Boolean, val scope: CoroutineScope, val answeredIds: MutableState<Set<String>>, val repository: MistakeRepository) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val entry = p1 as MistakeEntry
        val outcome = p2 as AnswerResult
        // Assigns a new set instead of mutating, so the state sees a changed value; an id already
        // present leaves the contents the same.
        answeredIds.value = answeredIds.value + entry.mistake.mistakeId
        onAnswered(entry.mistake)
        // Local state and onAnswered update first; with skipSync no repository task starts.
        if (skipSync) return
        // The sync runs as a coroutine in scope, so invoke returns before the repository work
        // ends.
        scope.launch(block = MistakeTask(repository, entry, outcome, null, 0))
    }
}

class DispatchLambda25(val label: String, val content: Any?, val selected: Boolean, val extra: Any?, val onClick: () -> Unit, changed: Int, variant: Int) : Function2<Any?, Any?, Unit> {
    /**
     * variant is only a constructor parameter, so it is kept here for invoke.
     */
    val kind = variant
    override fun invoke(p1: Any?, p2: Any?) {
        // kind picks the composable and the casts: 0 expects a String and a Modifier2, 1 a
        // CardImage and a Modifier2, anything else a List and a callback; a mismatch throws
        // ClassCastException.
        when (kind) {
            0 -> ColorSwatchItem(label, content as String, selected, extra as Modifier2, onClick, p1 as Composer, updateChangedFlags(1))
            // ChildSelectCard takes its flags and Composer first.
            1 -> ChildSelectCard(updateChangedFlags(439), p1 as Composer, content as CardImage, label, onClick, extra as Modifier2, selected)
            else -> ChoiceList(label, content as List<*>, selected, extra as (Any?) -> Unit, onClick, p1 as Composer, updateChangedFlags(1))
        }
    }
}

/**
 * Replays a PlanPicker call with the stored plans, selection, title, enabled flag and callback.
 */
class DispatchLambda26(val plans: List<String>, val selectedPlan: String, val title: String, val enabled: Boolean, val onSelect: (Any?) -> Unit, changed: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        PlanPicker(plans, selectedPlan, title, enabled, onSelect, p1 as Composer, updateChangedFlags(24577))
    }
}

/**
 * Replays CardComposables.CardScreen with its navigator, store, face, flip state and modifier.
 */
class DispatchLambda29(val navigator: NavHostController, val store: MemoryCardStore, val face: CardFace, val flipped: Boolean, val modifier: Modifier2, changed: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        CardComposables.CardScreen(navigator, store, face, flipped, modifier, p1 as Composer, updateChangedFlags(3073))
    }
}

/**
 * Replays CardComposables.ReviewScreen with the stored text and its three callbacks.
 */
class DispatchLambda35(val enabled: Boolean, val text: String, val onTextChange: (Any?) -> Unit, val onConfirm: () -> Unit, val onDismiss: () -> Unit, changed: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        CardComposables.ReviewScreen(enabled, text, onTextChange, onConfirm, onDismiss, p1 as Composer, updateChangedFlags(1))
    }
}

/*
 * Renders the rows of a dropdown menu as one Compose content function that serves three kinds of
 * list, chosen by which constructor ran. Each constructor stores its list, the current selection
 * key, a selection callback and a state holder, and records a kind number. invoke casts those
 * untyped fields back according to that number and emits one row per option, with a click handler
 * remembered across recompositions. Clicking a row hands the callback, the option and the state
 * holder to a separate action object.
 */
package app.review.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import app.exam.select.ExamSelectAction
import app.exam.ui.ExamActionHandler
import app.mistake.ui2.SelectableTag
import app.mistake.ui2.formatExamLabel
import app.review.ui.ReviewPanelLambda
import app.richtext.FilterSelector
import app.study.LibraryView
import app.ui2.SelectedIndicator
import app.ui2.ThemedContentLambda
import app.ui3.DropdownMenuItem
import app.update.ContentLambda
import com.valvito.app.core.model.Exam

/** Dropdown menu content: libraries (kind 0), plain strings (kind 1) or exams with a "none" entry (kind 2). */
class DropdownMenuContent : kotlin.jvm.functions.Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Set only by the constructors, to 0, 1 or 2. invoke relies on it to know the real element
     * types of options and selection, so a mismatch fails at the first cast.
     */
    val kind: Int
    /**
     * Key of the current choice. For kind 0 it is matched against library keys, for kind 1 it is
     * passed to each row's parts, and for kind 2 it is matched against exam ids, where null marks
     * the "none" tag.
     */
    val selected: String?
    val onSelect: kotlin.jvm.functions.Function1<*, *>
    val options: List<*>
    val selection: MutableState<*>

    // Libraries
    constructor(libs: List<LibraryView>, selected: String, onSelect: (String) -> Unit, selection: MutableState<String>) {
        kind = 0
        options = libs
        this.selected = selected
        this.onSelect = onSelect
        this.selection = selection
    }

    // Plain strings
    constructor(deluxe: List<String>, onSelect: (String?) -> Unit, selected: String?, selection: MutableState<String?>) {
        kind = 1
        options = deluxe
        this.onSelect = onSelect
        this.selected = selected
        this.selection = selection
    }

    // Exams
    constructor(selected: String?, onSelect: (String?) -> Unit, exams: List<Exam>, selection: MutableState<Exam?>) {
        kind = 2
        this.selected = selected
        this.onSelect = onSelect
        options = exams
        this.selection = selection
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Every branch follows the same pattern. If the changed flags report no new input, the
        // composer may skip the body. Otherwise each click handler is taken from remembered
        // storage and rebuilt only on first composition (Composer.Empty) or when onSelect or that
        // option changed.
        when (kind) {
            0 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    for (l in options as List<LibraryView>) {
                        val isSelected = l.key == selected
                        val text = composableLambda(composer, -409520915, true, ThemedContentLambda(l, isSelected, 6))
                        val select = onSelect
                        // This uses a bitwise or rather than ||, so both changed calls run every
                        // time. Each call uses a remembered slot, and skipping one would shift the
                        // slots read after it.
                        val invalid = composer.changed(select) or composer.changed(l)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            onClick = LibrarySelectAction(select, l, selection, 8)
                            composer.updateRememberedValue(onClick)
                        }
                        DropdownMenuItem(
                            text, onClick as () -> Unit, null,
                            composableLambda(composer, 1493376112, true, SelectedIndicator(isSelected, 8)),
                            null, false, null, null, composer, 3078, 500,
                        )
                    }
                } else {
                    // Nothing changed and skipping is allowed, so the rows emitted last time are
                    // kept as they are.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    for (s in options as List<String>) {
                        val current = selected
                        val text = composableLambda(composer, 1762078088, true, FilterSelector(5, s, current))
                        val select = onSelect
                        val invalid = composer.changed(select) or composer.changed(s)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            onClick = OptionSelectAction(select, s, selection, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        DropdownMenuItem(
                            text, onClick as () -> Unit, null,
                            composableLambda(composer, -393295451, true, ReviewPanelLambda(s, 10)),
                            composableLambda(composer, 319902468, true, FilterSelector(4, s, current)),
                            false, null, null, composer, 27654, 484,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val current = selected
                    // Null means no exam is linked. For example, selected = null marks only the
                    // "none" tag, while a value equal to some exam's id marks that exam instead.
                    val noneSelected = current == null
                    val select = onSelect
                    var onClearClick = composer.rememberedValue()
                    // The clear handler depends only on onSelect, so it is rebuilt only when that
                    // callback changes.
                    if (composer.changed(select) || onClearClick === Composer.Empty) {
                        onClearClick = ExamActionHandler(7, selection, select)
                        composer.updateRememberedValue(onClearClick)
                    }
                    SelectableTag("不关联", noneSelected, onClearClick as () -> Unit, composer, 6)
                    for (e in options as List<Exam>) {
                        val label = formatExamLabel(e)
                        val isSelected = e.id == current
                        // changedInstance compares by identity, so an equal but newly created Exam
                        // object still rebuilds its handler.
                        val invalid = composer.changed(select) or composer.changedInstance(e)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            onClick = ExamSelectAction(select, e, selection, 2)
                            composer.updateRememberedValue(onClick)
                        }
                        SelectableTag(label, isSelected, onClick as () -> Unit, composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

/*
 * Turns a pair of strings into a composable body of the form (Composer, changed flags) and picks
 * what to draw from _resultKind. Kinds 0 to 3, and any value not handled otherwise, pass first and
 * second to a separate composable with fixed changed flags and ignore p2. Kinds 4 and 5 draw
 * inline and use p2 to decide whether they may skip. Both inline kinds compare first with second
 * to choose how they look.
 */
package app.update

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.html.RenderPdfLink
import app.membership.ui.ValueChangeRow
import app.membership.ui2.ReviewWidgetUi
import app.mistake.ui2.MistakeGroupUi
import app.study.ColorNames
import app.ui.compose.BaseDecoder
import app.ui2.AppIcons
import app.ui2.SpecDefaults
import app.ui2.TextStyles
import app.ui2.currentAppTheme
import app.ui3.IconComposable
import app.ui3.TextComposable

class ContentLambda(
    private val first: String,
    @Suppress("UNUSED_PARAMETER") ignored: Int,
    private val _resultKind: Int,
    private val second: String,
) : Function2<Any?, Any?, Unit> {

    /**
     * Takes the arguments in a different order and fills the unused Int slot with 0.
     */
    constructor(_resultKind: Int, first: String, second: String) : this(first, 0, _resultKind, second)

    override fun invoke(p1: Any?, p2: Any?) {
        when (_resultKind) {
            0 -> BaseDecoder.NumberedLineList(first, second, p1 as Composer, updateChangedFlags(49))
            1 -> MistakeGroupUi.GroupPreview(first, second, p1 as Composer, updateChangedFlags(1))
            2 -> ValueChangeRow(first, second, p1 as Composer, updateChangedFlags(7))
            3 -> RenderPdfLink(first, second, p1 as Composer, updateChangedFlags(1))
            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // A value of 2 in the low two bits of changed means no input changed, so the body
                // may be skipped. For example, changed = 2 skips to the group end, while changed =
                // 0 composes. Bit 0 is passed along as the second argument.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // Mark the entry that equals the selected one.
                    if (first == second) {
                        // Each branch opens a group with its own key, so switching between showing
                        // the icon and showing nothing replaces the group instead of reusing it.
                        // The shared endReplaceGroup below closes whichever group was opened.
                        composer.startReplaceGroup(-317919671)
                        IconComposable.Icon(
                            AppIcons.info, null, w.d2_2.m(Modifier, 14f),
                            currentAppTheme(composer).primaryColor, composer, 438, 0,
                        )
                    } else {
                        composer.startReplaceGroup(-323652098)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // The shown text is the name returned for first. Only the style depends on the
                    // comparison: pressedSpec when first equals second, and defaultSpec otherwise.
                    val colorName = ColorNames.toChineseColorName(first)
                    val style = TextStyles.textStyle(
                        15.0f,
                        if (first == second) SpecDefaults.pressedSpec else SpecDefaults.defaultSpec,
                    )
                    TextComposable.Text(
                        colorName, null,
                        currentAppTheme(composer).textColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        style,
                        composer, 0, 0, 131066,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> ReviewWidgetUi.labeledRow(first, second, p1 as Composer, updateChangedFlags(7))
        }
    }
}

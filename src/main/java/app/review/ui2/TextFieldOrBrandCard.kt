/*
 * Holds two composables that read one shared state. The first is a text field decoration that
 * shows the title as a placeholder while the text is empty. The second is a task section with a
 * required heading, a hint line and a group editor for the SubjectBlock in state. The state holds
 * a String for the first and a SubjectBlock for the second, so each must get a state of the
 * matching type.
 */
package app.review.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.studyplan.ui.StateSetterLambda
import app.studyplan.ui.SubjectBlock
import app.study.renderGroupEditor
import app.ui2.TextStyles
import app.ui2.TitleWithRequiredTag
import app.ui2.currentAppTheme
import app.ui2.SpecDefaults

/**
 * 自定义输入框 / 任务卡片。
 */
private class TextFieldOrBrandCard(
    private val kind: Int,
    private val state: MutableState<Any?>,
    private val title: String,
) {

    /**
     * The placeholder is drawn first and innerTextField after it, so the typed text sits on top in
     * the same start-aligned Box.
     */
    @Composable
    fun kindTextField(innerTextField: @Composable () -> Unit) {
        Box(contentAlignment = Alignment.CenterStart) {
            // A non-String state value makes this cast throw.
            if ((state.value as String).isEmpty()) {
                Text(
                    text = title,
                    color = currentAppTheme().textColor,
                    style = TextStyles.textStyle(16f, SpecDefaults.focusedSpec),
                )
            }
            innerTextField()
        }
    }

    @Composable
    private fun ColumnScope.kindBrandCard() {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            TitleWithRequiredTag("任务", null)
            Text(
                text = "任务可以直接挂在科目下，也可以先建分组再往组里加",
                color = currentAppTheme().secondaryColor,
                style = TextStyles.textStyle(12f, h3.s_2.f),
            )
            // The editor gets the groups from the SubjectBlock in state, plus a StateSetterLambda
            // built on that same state.
            renderGroupEditor(title, (state.value as SubjectBlock).groups, StateSetterLambda(state, 4), null)
        }
    }
}

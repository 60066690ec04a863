/*
 * Carries a text with font size and spacing that default to 0f, plus leading and trailing
 * composable slots that have preset defaults.
 */
package app.studyplan.ui

import androidx.compose.runtime.Composable
import app.ui.compose2.ScreenContentLambda

class LabeledText(
    val text: String,
    val fontSize: Float = 0f,
    val spacing: Float = 0f,
    val leadingContent: @Composable (ContentScope) -> Unit = ScreenContentLambda(15),
    val trailingContent: @Composable (ContentScope) -> Unit = ScreenContentLambda(16),
)

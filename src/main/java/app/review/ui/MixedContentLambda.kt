/*
 * Renders one of three composable bodies chosen by branch, using two untyped values and two floats
 * captured at construction. Branches 0 and 1 take a ReviewWidgetSnapshot and a ReviewTheme and
 * stack Header, DueSummary and SubjectList with 4dp spacers. Branch 2 takes two strings and wraps
 * a text field passed in as scope. invoke casts the stored values back, so each branch needs the
 * constructor that stored matching types.
 */
package app.review.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import app.ui.theme.textStyle
import app.ui.theme.themeColors
import com.valvito.app.core.widget.ReviewWidgetSnapshot

class MixedContentLambda {
    private val branch: Int
    private val firstValue: Any
    private val secondValue: Any
    private val widthDp: Float
    private val heightDp: Float

    /**
     * Stores the snapshot and theme untyped; the caller's branch picks the layout.
     */
    constructor(snapshot: ReviewWidgetSnapshot, theme: ReviewTheme, widthDp: Float, heightDp: Float, branch: Int) {
        this.branch = branch
        firstValue = snapshot
        secondValue = theme
        this.widthDp = widthDp
        this.heightDp = heightDp
    }

    /**
     * Always selects branch 2, so invoke reads both values back as strings.
     */
    constructor(text: String, label: String, widthDp: Float, heightDp: Float) {
        branch = 2
        this.widthDp = widthDp
        firstValue = text
        this.heightDp = heightDp
        secondValue = label
    }

    // Branches 0 and 1 fill a column of the widget; branch 2 decorates a text field,
    // showing the label as a placeholder while the text is empty.
    @Composable
    operator fun invoke(scope: Any) {
        when (branch) {
            0 -> {
                val snapshot = firstValue as ReviewWidgetSnapshot
                val theme = secondValue as ReviewTheme
                WidgetComponents.Header(snapshot, theme)
                Spacer(GlanceModifier.height(4.dp))
                // Font size switches at 140 widthDp: 150 gives 42.sp and 120 gives 36.sp. The last
                // flag is true only when heightDp is under 112, for example 100.
                WidgetComponents.DueSummary(
                    snapshot,
                    theme,
                    if (widthDp >= 140f) 42.sp else 36.sp,
                    heightDp < 112f
                )
                Spacer(GlanceModifier.height(4.dp))
                WidgetComponents.SubjectList(snapshot, theme, heightDp)
            }
            1 -> {
                val snapshot = firstValue as ReviewWidgetSnapshot
                val theme = secondValue as ReviewTheme
                WidgetComponents.Header(snapshot, theme)
                Spacer(GlanceModifier.height(4.dp))
                // Same as branch 0, except that the last DueSummary flag is always false whatever
                // the height.
                WidgetComponents.DueSummary(
                    snapshot,
                    theme,
                    if (widthDp >= 140f) 42.sp else 36.sp,
                    false
                )
                Spacer(GlanceModifier.height(4.dp))
                WidgetComponents.SubjectList(snapshot, theme, heightDp)
            }
            else -> {
                val text = firstValue as String
                val label = secondValue as String
                @Suppress("UNCHECKED_CAST")
                val innerTextField = scope as @Composable () -> Unit
                Box(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = widthDp.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The label is added before innerTextField in the same Box, so the field is
                    // drawn over it.
                    if (text.isEmpty()) {
                        Text(
                            label,
                            color = themeColors().hintText,
                            style = textStyle(heightDp, FontWeight.Normal)
                        )
                    }
                    innerTextField()
                }
            }
        }
    }
}

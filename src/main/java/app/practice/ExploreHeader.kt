/*
 * Draws the learning resources page's fixed title in the primary text color, bold at size 22.
 */
package app.practice

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.FontWeights
import app.ui2.TextStyles
import app.ui2.appColors

/** The learning resources page's title. */
@Composable
fun ExploreHeader() {
    // The padding sets the title 20 dp in from the sides and 12 dp from the content above and
    // below.
    Text("学习资料", Modifier.padding(horizontal = 20.dp, vertical = 12.dp), color = appColors().textPrimary,
        style = TextStyles.textStyle(22f, FontWeights.bold))
}

/*
 * Builds the content lambda for a lazy list item, looking the row's string up by index in items. A
 * row counts as selected when its string equals selectedTopic, so null selects no row and
 * duplicate strings are highlighted together. Clicking a row passes its string to onTopicSelected,
 * and the selected flag is also exposed through semantics.
 */
package app.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui2.SpecDefaults
import app.ui2.TextStyles
import app.ui2.appClickable as clickableModifier
import app.ui2.currentAppTheme

/**
 * 话题列表中的一行：选中时换用高亮样式，并在文字下方显示强调色横线。
 */
internal fun selectableTopicItem(
    items: ArrayList<String>,
    selectedTopic: String?,
    onTopicSelected: (String?) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val topic = items[index]
    val selected = topic == selectedTopic
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .semantics { this.selected = selected }
            .clickableModifier { onTopicSelected(topic) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Selected rows use bold weight and the theme's primary colour, and other rows use medium
        // weight and the secondary colour, both at size 15.
        Text(
            text = topic,
            style = TextStyles.textStyle(15f, if (selected) SpecDefaults.Bold else SpecDefaults.Medium),
            color = if (selected) currentAppTheme().primaryColor else currentAppTheme().secondaryColor,
            modifier = Modifier.padding(vertical = 8.dp),
        )
        // The 2 dp bar is drawn on every row, transparent when unselected, so row height doesn't
        // change with selection. IntrinsicSize.Min on the column keeps this full-width bar as wide
        // as the text.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(if (selected) currentAppTheme().accentColor else Color.Transparent, RectangleShape)
        )
    }
}

/*
 * Supplies the pieces of a filter bar: a text button that opens a dropdown, the entries placed
 * inside that dropdown, and a large tinted icon for empty pages. FilterDropdown keeps its own open
 * or closed flag, so each dropdown tracks its state separately across recompositions.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui2.TextStyles
import app.ui2.appClickable
import app.ui2.appColors

/** A filter's button (its label, or the chosen value) that opens its menu of [content]; a tap outside closes it. */
@Composable
fun FilterDropdown(label: String, value: String?, modifier: Modifier = Modifier, enabled: Boolean = true,
                   content: @Composable ColumnScope.() -> Unit) {
    // Held with remember, so the flag survives recomposition; it starts closed and resets if the
    // dropdown leaves the composition.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        // Primary colour marks a filter that has a value, and secondary colour marks one still
        // showing its label.
        Text(value ?: label, Modifier.appClickable(enabled) { expanded = true },
            color = if (value != null) appColors().primary else appColors().textSecondary, style = TextStyles.textStyle(13f, FontWeight.Medium))
        // Inside the Box, the menu is anchored to the button and shows content only while expanded
        // is true.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }, content = content)
    }
}

@Composable
fun FilterMenuItem(text: String, selected: Boolean, onClick: () -> Unit) {
    // A selected entry gets a check mark prefix, so "Week" reads "✓ Week".
    DropdownMenuItem(text = { Text(if (selected) "✓ $text" else text) }, onClick = onClick)
}

/** A large icon over an empty or waiting page. */
@Composable
fun IllustrationIcon(icon: ImageVector) {
    // The icon is decorative, so it has no content description; it is a fixed 56 dp and tinted
    // primary.
    Icon(icon, contentDescription = null, modifier = Modifier.size(56.dp), tint = appColors().primary)
}

package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import app.ui2.CardUiKt
import app.ui2.PillOption

/** A row of pills by the names the widget guide passes: app.ui2's PillRow with its typed selection. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
@Composable
fun <T> PillRow(options: List<PillOption>, selected: T, onSelect: (T) -> Unit, selectedColor: Color, equalWidth: Boolean) =
    CardUiKt.PillRow(options, selected, { onSelect(it as T) }, null, null, equalWidth, false, currentComposer, 0, 0)

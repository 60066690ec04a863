package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui2.CardUiKt.topBar

/** A page's top bar with trailing [actions] (CardUiKt.topBar). */
@Composable
fun TopBar(title: String, onBack: () -> Unit, modifier: Modifier = Modifier, actions: @Composable RowScope.() -> Unit = {}) =
    topBar(title, onBack, modifier, { _: Any?, _: Any? -> RowScopeInstance.actions() }, currentComposer, 0, 0)

/** A bar filled to [percent] of its width in [color]. */
@Composable
fun ProgressBar(percent: Int, color: Color, modifier: Modifier = Modifier, height: Dp = 6.dp) {
    Box(modifier.height(height).background(appColors().divider, RoundedCornerShape(height / 2))) {
        Box(Modifier.fillMaxWidth(percent.coerceIn(0, 100) / 100f).height(height).background(color, RoundedCornerShape(height / 2)))
    }
}

/** A list column: the page's width on wide windows, [sidePadding] at the sides. */
@Composable
fun Modifier.adaptiveColumn(sidePadding: Dp): Modifier = pageGutter(sidePadding).pageMaxWidth()

/** The space a list leaves below its last item. */
@Composable
fun rememberBottomPadding(): Dp = DetailBottomPadding

/** One choice of [AppSelect]: [key] is what is selected, [label] what shows. */
data class SelectOption(val key: String, val label: String)

/** A row of choices; the selected one shows in [accentColor]. */
@Composable
fun AppSelect(options: List<SelectOption>, selected: String, onSelect: (String) -> Unit,
              accentColor: Color = appColors().accent, compact: Boolean = false) {
    androidx.compose.foundation.layout.Row(horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(if (compact) 6.dp else 10.dp)) {
        options.forEach { option ->
            androidx.compose.material3.Text(option.label, Modifier.appClickable { onSelect(option.key) },
                color = if (option.key == selected) accentColor else appColors().textSecondary,
                style = textStyle(if (compact) 13f else 14f, if (option.key == selected) WeightBold else WeightMedium))
        }
    }
}

/** Picks a day (yyyy-MM-dd): typed into a field, taken by 确定 when it is a date. */
@Composable
fun AppDatePickerDialog(date: String, onDateSelected: (String) -> Unit, onDismiss: () -> Unit) {
    var text by androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(date) }
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            androidx.compose.material3.TextButton(onClick = {
                if (app.study.DateUtils.parseDate(text.trim()) != null) onDateSelected(text.trim())
                onDismiss()
            }) { androidx.compose.material3.Text("确定") }
        },
        dismissButton = { androidx.compose.material3.TextButton(onClick = onDismiss) { androidx.compose.material3.Text("取消") } },
        text = { AppTextField(value = text, onValueChange = { text = it }, placeholder = "考试日期") },
    )
}

/** The card surface with [padding] inside. */
@Composable
fun Modifier.cardSurface(padding: Dp): Modifier = cardSurface().then(Modifier.padding(padding))

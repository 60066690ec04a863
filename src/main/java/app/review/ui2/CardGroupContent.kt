/*
 * Renders a card body as a vertical stack spaced 12 dp apart: a header row with a label and the
 * count, a hairline divider, a labelled row with a switch, and a primary button. The view holds no
 * state of its own; everything comes from the constructor. The switch position mirrors `enabled`,
 * and taps are only reported through onEnabledChange for the caller to apply. The count alone
 * decides its own colour, the button text and whether the button can be pressed.
 */
package app.review.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui2.AppFontWeights
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.ui2.PrimaryButton
import app.ui2.appTextStyle

internal class CardGroupContent(
    private val count: Int,
    private val onClick: () -> Unit,
    private val onEnabledChange: (Boolean) -> Unit,
    private val enabled: Boolean
) {
    // Card body: card count, shuffle switch and the start button.
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Bottom alignment lines up the foot of the small unit label with the foot of the 28
            // sp count, and the unit label's 3 dp bottom padding lifts it slightly.
            Row(verticalAlignment = Alignment.Bottom) {
                // weight(1f) gives the icon-and-label group all leftover width, which pushes the
                // count and unit label to the right edge.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is decorative: a null contentDescription keeps it out of
                    // accessibility, and the neighbouring text carries the meaning.
                    Icon(
                        imageVector = AppIcons.CardStack,
                        contentDescription = null,
                        modifier = Modifier.size(13.dp),
                        tint = AppTheme.colors.textSecondary
                    )
                    Text(
                        text = "\u672c\u6b21\u7ec4\u5361",
                        color = AppTheme.colors.textSecondary,
                        style = appTextStyle(13f, AppFontWeights.Emphasis)
                    )
                }
                // A count of 0 shows in the muted secondary colour, while any other value, e.g. 5,
                // uses the accent colour.
                Text(
                    text = count.toString(),
                    color = if (count == 0) AppTheme.colors.textSecondary else AppTheme.colors.accent,
                    style = appTextStyle(28f, AppFontWeights.Display)
                )
                Text(
                    text = "\u9879",
                    modifier = Modifier.padding(start = 4.dp, bottom = 3.dp),
                    color = AppTheme.colors.textSecondary,
                    style = appTextStyle(13f, FontWeight.f)
                )
            }
            HorizontalDivider(thickness = AppTheme.hairline, color = AppTheme.colors.divider)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the two text lines fill the remaining width, so the switch sits
                // at the far right.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(1.dp)
                ) {
                    Text(
                        text = "\u968f\u673a\u987a\u5e8f",
                        color = AppTheme.colors.textPrimary,
                        style = appTextStyle(14f, AppFontWeights.Emphasis)
                    )
                    Text(
                        text = "\u6253\u4e71\u51fa\u724c\uff0c\u907f\u514d\u987a\u5e8f\u8bb0\u5fc6",
                        color = AppTheme.colors.textSecondary,
                        style = appTextStyle(11f, FontWeight.f)
                    )
                }
                // The switch is controlled: checked reads the constructor value, so a tap only
                // takes visible effect once the caller rebuilds this object with the new value.
                Switch(
                    checked = enabled,
                    onCheckedChange = onEnabledChange,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color(Color.c),
                        checkedTrackColor = AppTheme.colors.accent
                    )
                )
            }
            // A count of 0 picks the fixed empty-state text and disables the button. A count of 7
            // puts 7 into the start text and enables it, because only count > 0 enables the
            // button.
            PrimaryButton(
                text = if (count == 0) "\u6ca1\u6709\u53ef\u7ec4\u7684\u5361\u7247"
                else "\u5f00\u59cb\u590d\u4e60 \u00b7 $count \u9879",
                onClick = onClick,
                enabled = count > 0
            )
        }
    }
}

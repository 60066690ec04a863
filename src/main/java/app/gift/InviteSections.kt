/*
 * Composable pieces of an invite screen: a chooser between a free panel and a gift panel, a row
 * with an invited-family count and an earned-days count, a title with a note, a bullet list with
 * inline highlights, and an icon size that depends on the page layout. InviteOptions branches on
 * `wide`: narrow shows tabs that drive a saved selection key, and wide measures both panels into
 * equal cards side by side. Colors come from currentAppTheme and fonts come from TextStyles, and
 * FamilyInviteCount builds its row from LabeledValue.
 */
package app.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppWeights
import app.ui2.Dimens
import app.ui2.PageLayout
import app.ui2.SubjectPanels
import app.ui2.SubjectTabItem
import app.ui2.TextStyles
import app.ui2.borderWidth
import app.ui2.currentAppTheme

val SheetWidth = 880.dp

@Composable
fun InviteOptions(
    wide: Boolean,
    freeContent: @Composable () -> Unit,
    giftContent: @Composable () -> Unit,
) {
    val surface = currentAppTheme.surface
    val outline = currentAppTheme.outline
    // rememberSaveable keeps the chosen key across recreation, and the value should be "free" or
    // "gift" to match the tab ids below.
    var selected by rememberSaveable { mutableStateOf("free") }
    if (!wide) {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            val tabs = listOf(
                SubjectTabItem("free", "免费邀请"),
                SubjectTabItem("gift", "送付费会员"),
            )
            // The tab callback writes the chosen id straight into selected, so the ids in tabs
            // must equal the strings compared against selected below.
            SubjectPanels.subjectTabRow(tabs, selected, { selected = it }, Modifier, 0, true)
            val shape = RoundedCornerShape(Dimens.cardRadius)
            // The panels stack in one Box, and the hidden one still reports its measured size, so
            // the card takes the taller panel's height and does not change height when the tab
            // switches.
            Box(Modifier.fillMaxWidth().background(surface, shape).border(borderWidth, outline, shape)) {
                // Both panels stay composed; the inactive one is measured but not placed
                Box(
                    if (selected == "free") Modifier
                    else Modifier.clearAndSetSemantics { }.layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // The empty placement block reports full size but places nothing, and
                        // clearAndSetSemantics hides the panel from accessibility.
                        layout(placeable.width, placeable.height) { }
                    }
                ) {
                    freeContent()
                }
                // This test is the reverse of the free panel's, so exactly one panel shows for
                // "free" or "gift", and any other value hides both.
                Box(
                    if (selected != "gift") Modifier.clearAndSetSemantics { }.layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        layout(placeable.width, placeable.height) { }
                    }
                    else Modifier
                ) {
                    giftContent()
                }
            }
        }
    } else {
        val gap = 20.dp
        // Side by side: two equal-width cards separated by the gap
        Layout(
            content = {
                Box(propagateMinConstraints = true) { freeContent() }
                Box { giftContent() }
            },
            modifier = Modifier.fillMaxWidth().drawBehind {
                // Worked example: width 900px at density 2 gives gap 40px and cardWidth 430px, so
                // the second card starts at 470px.
                val gapPx = gap.toPx()
                val cardWidth = (size.width - gapPx) / 2
                listOf(0f, cardWidth + gapPx).forEach { left ->
                    drawRect(surface, Offset(left, 0f), Size(cardWidth, size.height))
                    // The fill is drawn before the 1dp outline stroke on the same rectangle, so
                    // the outline stays on top.
                    drawRect(outline, Offset(left, 0f), Size(cardWidth, size.height), style = Stroke(1.dp.toPx()))
                }
            },
            measurePolicy = remember {
                // The policy is remembered once with no keys, which works because it captures only
                // the fixed gap value.
                MeasurePolicy { measurables, constraints ->
                    val gapPx = gap.roundToPx()
                    // coerceAtLeast(0) keeps the constraints valid when maxWidth is smaller than
                    // the gap: maxWidth 30 with gap 40 gives -5, which becomes 0.
                    val cardWidth = ((constraints.maxWidth - gapPx) / 2).coerceAtLeast(0)
                    // Min and max widths are equal, so both children get exactly cardWidth, and
                    // only the free Box passes that minimum on to its content through
                    // propagateMinConstraints.
                    val childConstraints = constraints.copy(minWidth = cardWidth, maxWidth = cardWidth)
                    val placeables = measurables.map { it.measure(childConstraints) }
                    // Height is the taller child's height, or 0 with no children, and drawBehind
                    // paints both card backgrounds to this full height.
                    val height = placeables.maxOfOrNull { it.height } ?: 0
                    layout(constraints.maxWidth, height) {
                        // Index 0 is placed at x 0 and index 1 at cardWidth + gap, for example
                        // 470px in the case above.
                        placeables.forEachIndexed { index, placeable ->
                            placeable.place(index * (cardWidth + gapPx), 0)
                        }
                    }
                }
            },
        )
    }
}

@Composable
fun FamilyInviteCount(
    invited: Int,
    earned: Int,
    wide: Boolean,
    modifier: Modifier,
) {
    // Wide layouts push the counts to the end of the row, and narrow ones keep them at the start.
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = if (wide) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LabeledValue("已邀请家庭", invited, null)
        // A 1dp by 16dp divider in the theme divider color, with 18dp padding on each side.
        Box(Modifier.padding(horizontal = 18.dp).width(1.dp).height(16.dp).background(currentAppTheme.divider))
        LabeledValue("累计获得", earned, "天")
    }
}

@Composable
fun TitleNote(title: String, note: String, modifier: Modifier = Modifier) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp), modifier = modifier) {
        Text(title, color = currentAppTheme.text, style = TextStyles.serif(24f).copy(letterSpacing = 0.5.sp))
        Text(note, color = currentAppTheme.soft, style = TextStyles.ui(13f, AppWeights.regular))
    }
}

@Composable
fun DetailList(list: List<String>, modifier: Modifier) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), modifier = modifier) {
        Text("细则", color = currentAppTheme.soft, style = TextStyles.ui(13f, AppWeights.medium))
        val highlight = currentAppTheme.strong
        for (line in list) Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("·", color = currentAppTheme.soft, style = TextStyles.ui(12.5f, AppWeights.light))
            // Parts enclosed in ** are highlighted
            val annotated = buildAnnotatedString {
                // Splitting on ** puts the marked parts at odd indexes: "a **b** c" gives ["a ",
                // "b", " c"], so only "b" is styled, and an unmatched "a **b" styles "b" to the
                // end.
                line.split("**").forEachIndexed { index, part ->
                    if (index % 2 == 1) {
                        withStyle(SpanStyle(color = highlight, fontWeight = AppWeights.medium)) {
                            append(part)
                        }
                    } else {
                        append(part)
                    }
                }
            }
            Text(
                annotated,
                color = currentAppTheme.soft,
                style = TextStyles.ui(12.5f, AppWeights.regular).copy(lineHeight = 21.sp),
            )
        }
    }
}

@Composable
fun LabeledValue(label: String, count: Int, unit: String?) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // alignByBaseline lines up the 13sp label, the 22sp number and the unit on one baseline
        // despite their different sizes.
        Text(
            label,
            Modifier.alignByBaseline(),
            color = currentAppTheme.soft,
            style = TextStyles.ui(13f, AppWeights.regular),
        )
        // A zero count uses the muted color, and any other count uses the main text color.
        Text(
            count.toString(),
            Modifier.alignByBaseline(),
            color = if (count == 0) currentAppTheme.muted else currentAppTheme.text,
            style = TextStyles.serif(22f),
        )
        // A null unit leaves out the suffix, as for the invited count.
        if (unit != null) {
            Text(
                unit,
                Modifier.alignByBaseline(),
                color = currentAppTheme.soft,
                style = TextStyles.ui(13f, AppWeights.regular),
            )
        }
    }
}

/**
 * Returns 24 when PageLayout.pageLocal.current is true and 20 otherwise, and it is marked
 * Composable so it can be called only during composition.
 */
@Composable
fun iconSize() = if (PageLayout.pageLocal.current) 24f else 20f

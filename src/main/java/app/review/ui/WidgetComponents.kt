/*
 * Draws a Glance home-screen widget that shows review progress from a ReviewWidgetSnapshot in one
 * of three templates. ThemedWidget picks a WidgetColors set for the template, reads the widget's
 * size from LocalSize, and lays out either a compact card for Small or a wider section with an
 * entry list for every other size. It then layers the template's logo or mascot on top. Both
 * layouts work out their free width from the padding and panel constants and pass it to
 * ProgressBar. ProgressContent chooses between a prompt, an all-done state and a due count.
 */
package app.review.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.valvito.app.R
import com.valvito.app.core.widget.ReviewWidgetSnapshot

/**
 * Layout sizes in dp, kept as Float so that ContentSection and ContentCard can do width arithmetic
 * with them. They become Dp only where `.dp` is applied.
 */
private const val basePadding = 14f

private const val gapSmall = 10f

private const val iconSize = 50f

private const val iconRadius = 22f

private const val panelWidth = 88f

/**
 * Used as the entry-list width on the Brand and White templates, not as a height.
 */
private const val panelHeight = 112f

/**
 * Part of the width reserved for the panda in ContentSection: 84 + 8 - 14 + 4 = 82.
 */
private const val pandaOffset = 84f

/**
 * Shows today's reviewed count in a small chip that fills the width. ProgressContent uses it only
 * when nothing is due.
 */
@Composable
private fun ReviewWidgetBody(snapshot: ReviewWidgetSnapshot, colors: WidgetColors) {
    Row(
        modifier = GlanceModifier
            .fillMaxWidth()
            .background(ImageProvider(colors.chip))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        verticalAlignment = Alignment.Vertical.CenterVertically
    ) {
        CountText(count = snapshot.reviewedToday, color = colors.text, fontSize = 12.sp)
    }
}

/**
 * Shared by the due count (40sp or 32sp) and the chip count (12sp). It is bold and kept to one
 * line, so a large number is cut off rather than wrapped.
 */
@Composable
private fun CountText(count: Int, color: ColorProvider, fontSize: TextUnit) {
    Text(
        text = count.toString(),
        style = TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold
        ),
        maxLines = 1
    )
}

@Composable
private fun ToReviewLabel(color: ColorProvider) {
    Text(
        text = "\u9053\u5f85\u590d\u4e60",
        style = TextStyle(
            color = color,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        ),
        maxLines = 1
    )
}

/**
 * Overlay drawn after the content in ThemedWidget's Box, so it sits above it. Brand on Small gets
 * a full-bleed image and Panda gets the mascot at every size. White on Medium gets a 48dp corner
 * image. Any other pair, such as Brand on Medium, draws nothing.
 */
@Composable
private fun BrandLogo(template: EnglishStudyCard, size: WidgetSize) {
    when {
        template == EnglishStudyCard.Brand && size == WidgetSize.Small ->
            Image(
                provider = ImageProvider(R.drawable.widget_formula),
                contentDescription = null,
                modifier = GlanceModifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )

        // This branch does not check size, so every size other than Small gets the 120dp mascot
        // and the wider padding.
        template == EnglishStudyCard.Panda ->
            Box(
                modifier = GlanceModifier.fillMaxSize().padding(
                    end = if (size == WidgetSize.Small) 5.dp else 8.dp,
                    bottom = if (size == WidgetSize.Small) 4.dp else 2.dp
                ),
                contentAlignment = Alignment.CenterEnd
            ) {
                PandaMascot(size = if (size == WidgetSize.Small) 48.dp else 120.dp)
            }

        template == EnglishStudyCard.White && size == WidgetSize.Medium ->
            Box(
                modifier = GlanceModifier.fillMaxSize().padding(top = 12.dp, end = 12.dp),
                contentAlignment = Alignment.TopEnd
            ) {
                Image(
                    provider = ImageProvider(R.drawable.widget_formula),
                    contentDescription = null,
                    modifier = GlanceModifier.size(48.dp)
                )
            }

        else -> {}
    }
}

@Composable
private fun ProgressContent(
    snapshot: ReviewWidgetSnapshot,
    colors: WidgetColors,
    countSize: TextUnit,
    compact: Boolean
) {
    // The branches are checked in order. Without a child the widget asks for one (DrawViewModel
    // kind 0). With nothing due, the chip shows today's reviewed count above the all-done column
    // (ReviewTextLambda). Otherwise the due count is shown with the label. The stand-in Column
    // hands its content no scope, and neither lambda reads it.
    if (!snapshot.hasChild) {
        Column {
            DrawViewModel(colors, 0)(Unit, currentComposer, 0)
        }
    } else if (snapshot.dueCount == 0) {
        Column {
            ReviewWidgetBody(snapshot = snapshot, colors = colors)
            ReviewTextLambda(snapshot, colors, 1)(Unit)
        }
    } else if (compact) {
        // Compact stacks the label under the count; the Row branch puts them side by side, aligned
        // on their bottom edges.
        Column {
            CountText(count = snapshot.dueCount, color = colors.text, fontSize = countSize)
            ToReviewLabel(color = colors.muted)
        }
    } else {
        Row(verticalAlignment = Alignment.Vertical.Bottom) {
            CountText(count = snapshot.dueCount, color = colors.text, fontSize = countSize)
            ToReviewLabel(color = colors.muted)
        }
    }
}

@Composable
private fun ProgressBar(snapshot: ReviewWidgetSnapshot, colors: WidgetColors, width: Float) {
    // Nothing is drawn until there is something reviewed or due.
    if (!snapshot.hasChild || snapshot.reviewedToday + snapshot.dueCount <= 0) {
        return
    }

    // The track is at least 24dp wide, even when the computed width is smaller or negative. This
    // also keeps the coerceIn range below valid, because 24 ≥ 7.
    val total = width.toInt().coerceAtLeast(24)
    // Float division gives the reviewed share of the track. With width 100, 3 reviewed and 1 due:
    // 100 × 3 / 4 = 75dp. With 0 reviewed, the 0 is raised to 7, so a short stub is always filled.
    val complete = (total.toFloat() * snapshot.reviewedToday / (snapshot.reviewedToday + snapshot.dueCount))
        .toInt()
        .coerceIn(7, total)
    Column {
        Box(
            modifier = GlanceModifier
                .width(total.dp)
                .height(7.dp)
                .background(ImageProvider(colors.track))
        ) {
            Spacer(
                modifier = GlanceModifier
                    .width(complete.dp)
                    .height(7.dp)
                    .background(ImageProvider(colors.fill))
            )
        }
    }
}

@Composable
fun ThemedWidget(
    snapshot: ReviewWidgetSnapshot,
    size: WidgetSize,
    template: EnglishStudyCard
) {
    // Each template gets its own drawables and text colours. Only White passes a day/night colour
    // as the last argument; Brand and Panda pass null.
    val colors = when (template) {
        EnglishStudyCard.Brand -> WidgetColors(
            R.drawable.widget_card_brand,
            R.drawable.widget_chip_white,
            R.drawable.widget_track_white,
            R.drawable.widget_fill_white,
            ColorProvider(Color.White),
            ColorProvider(Color(0xD9FFFFFF)),
            ColorProvider(widgetAccent),
            ColorProvider(Color.White),
            ColorProvider(Color.White),
            ColorProvider(Color(0xFFFFB15C)),
            ColorProvider(Color(0x4DFFFFFF)),
            null
        )

        EnglishStudyCard.Panda -> WidgetColors(
            R.drawable.widget_card_panda,
            R.drawable.widget_chip_mint,
            R.drawable.widget_track_mint,
            R.drawable.widget_fill_brand,
            widgetTextPrimary,
            widgetTextSecondary,
            widgetTextPrimary,
            widgetTextAccent,
            widgetTextAccent,
            widgetTextPrimary,
            widgetTextMuted,
            null
        )

        EnglishStudyCard.White -> WidgetColors(
            R.drawable.widget_card_white,
            R.drawable.widget_chip_mint,
            R.drawable.widget_track_mint,
            R.drawable.widget_fill_brand,
            widgetTextPrimary,
            widgetTextSecondary,
            widgetTextPrimary,
            ColorProvider(widgetHighlight),
            widgetTextAccent,
            widgetTextPrimary,
            widgetTextMuted,
            androidx.glance.color.ColorProvider(day = Color(0xFFE8F0EE), night = Color(0xFF2A3733))
        )
    }

    // The current widget size in dp. Its width and height are passed on as plain Floats.
    val widgetSize = LocalSize.current
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(ImageProvider(colors.background))
    ) {
        // Small gets the single-column card. Every other size gets the section that can also show
        // entries.
        when (size) {
            WidgetSize.Small -> ContentCard(
                snapshot = snapshot,
                template = template,
                colors = colors,
                width = widgetSize.width.value,
                height = widgetSize.height.value
            )

            else -> ContentSection(
                snapshot = snapshot,
                template = template,
                colors = colors,
                width = widgetSize.width.value,
                height = widgetSize.height.value
            )
        }
        BrandLogo(template = template, size = size)
    }
}

/**
 * Draws one row per snapshot entry, in list order. The index goes to StatusIcon so the Panda icons
 * can cycle colours. The top padding is added after any padding the caller's modifier already
 * carries.
 */
@Composable
private fun ActionRow(
    snapshot: ReviewWidgetSnapshot,
    template: EnglishStudyCard,
    colors: WidgetColors,
    topPadding: Float,
    modifier: GlanceModifier
) {
    Column(modifier = modifier.padding(top = topPadding.dp)) {
        snapshot.entries.forEachIndexed { index, entry ->
            Row(verticalAlignment = Alignment.Vertical.CenterVertically) {
                StatusIcon(template = template, tone = entry.tone, index = index)
                Text(
                    text = entry.title,
                    style = TextStyle(color = colors.text, fontSize = 12.sp),
                    maxLines = 1
                )
            }
        }
    }
}

@Composable
private fun ContentSection(
    snapshot: ReviewWidgetSnapshot,
    template: EnglishStudyCard,
    colors: WidgetColors,
    width: Float,
    height: Float
) {
    // Entries are shown only when there is a child and at least one entry. Otherwise the summary
    // takes the whole row.
    val showEntries = snapshot.hasChild && !snapshot.entries.isEmpty()
    val innerWidth = width - basePadding * 2
    // Room kept free for the panda mascot on the right.
    val mascotWidth = if (template == EnglishStudyCard.Panda) pandaOffset + 8 - basePadding + 4 else 0f
    // The Panda list is narrower (88dp) than the list on the other templates (112dp), which leaves
    // room for the mascot.
    val listWidth = if (template == EnglishStudyCard.Panda) panelWidth else panelHeight
    // Summary width: minus two gaps, a 1dp divider and the entry list when the list is shown.
    val summaryWidth = (if (showEntries) innerWidth - gapSmall * 2 - 1 - listWidth else innerWidth) - mascotWidth
    Row(modifier = GlanceModifier.fillMaxSize().padding(basePadding.dp)) {
        // Both the column width and the progress-bar width come from summaryWidth, so the bar
        // lines up with the text above it.
        Column(modifier = GlanceModifier.width(summaryWidth.dp).fillMaxHeight()) {
            ProgressContent(snapshot = snapshot, colors = colors, countSize = 40.sp, compact = true)
            ProgressBar(snapshot = snapshot, colors = colors, width = summaryWidth)
        }
        if (showEntries) {
            Spacer(modifier = GlanceModifier.width(gapSmall.dp))
            // A 1dp divider between the summary and the list. It is one of the widths subtracted
            // in summaryWidth.
            Spacer(
                modifier = GlanceModifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(colors.muted)
            )
            Spacer(modifier = GlanceModifier.width(gapSmall.dp))
            ActionRow(
                snapshot = snapshot,
                template = template,
                colors = colors,
                topPadding = 0f,
                modifier = GlanceModifier.width(listWidth.dp)
            )
        }
    }
}

@Composable
private fun ContentCard(
    snapshot: ReviewWidgetSnapshot,
    template: EnglishStudyCard,
    colors: WidgetColors,
    width: Float,
    height: Float
) {
    // Small layout: progress content and bar in one column, with no entry list.
    val innerWidth = width - 2 * basePadding
    // The panda mascot takes part of the width on the panda template.
    val contentWidth = if (template == EnglishStudyCard.Panda) {
        // On Panda this takes away 50 - 9 + 4 = 45dp. For example, width 150 gives 150 - 28 = 122,
        // and 122 - 45 = 77dp for the bar.
        innerWidth - (iconSize - (basePadding - 5)) - 4
    } else {
        innerWidth
    }
    Column(modifier = GlanceModifier.fillMaxSize().padding(basePadding.dp)) {
        ProgressContent(snapshot = snapshot, colors = colors, countSize = 32.sp, compact = true)
        ProgressBar(snapshot = snapshot, colors = colors, width = contentWidth)
    }
}

/**
 * Brand shows a white-tinted subject icon picked by tone. White shows the same 6dp dot for every
 * entry and ignores tone and index. Panda shows the first character of tone on a coloured circle.
 */
@Composable
private fun StatusIcon(
    template: EnglishStudyCard,
    tone: String,
    index: Int
) {
    when (template) {
        EnglishStudyCard.Brand -> Image(
            provider = ImageProvider(SubjectIcons.subjectIconRes(tone)),
            contentDescription = null,
            modifier = GlanceModifier.size(16.dp),
            colorFilter = ColorFilter.tint(ColorProvider(Color.White))
        )

        EnglishStudyCard.White -> Spacer(
            modifier = GlanceModifier
                .size(6.dp)
                .background(ImageProvider(R.drawable.widget_dot_brand))
        )

        EnglishStudyCard.Panda -> Box(
            modifier = GlanceModifier
                .size(22.dp)
                .background(
                    ImageProvider(
                        when (index % 3) {
                            0 -> R.drawable.widget_icon_circle_brand
                            1 -> R.drawable.widget_icon_circle_orange
                            else -> R.drawable.widget_icon_circle_mint
                        }
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = tone.take(1),
                style = TextStyle(
                    color = widgetTextPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                ),
                maxLines = 1
            )
        }
    }
}

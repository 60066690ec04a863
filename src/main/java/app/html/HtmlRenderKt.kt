/*
 * Turns stored HTML into Compose UI. RenderHtml parses the string once with HtmlParser and stacks
 * its blocks in a column: paragraphs go to RenderInlines, display formulas to BlockFormula, images
 * to Block and PDF attachments to RenderPdfLink. RenderParagraph builds one AnnotatedString with a
 * span for each styled run. It puts each formula in as an inline bitmap from LatexRenderer, or as
 * monospace LaTeX source when rendering gives null. Images load by URL through Coil, except local
 * mind maps, which are decoded from a file on the IO dispatcher. HtmlText is the short-text entry,
 * and the Long-colour overloads forward to the composable versions.
 */
@file:JvmName("HtmlRenderKt")

package app.html

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppFontWeights
import app.ui2.AppIcons
import app.ui2.AppRadius
import app.ui2.AppTheme
import app.ui2.AppTypography
import app.ui2.ImagePreviewDialog
import app.ui2.LoadingIndicator
import app.ui2.LoadingSize
import app.ui2.noRippleClickable
import coil.compose.SubcomposeAsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Draws one display formula centred on its own line, scaled 15% above the body text, so a fontSize
 * of 15 renders at 17.25sp converted to pixels.
 */
@Composable
fun BlockFormula(latex: String, fontSize: Float, color: Color) {
    val density = LocalDensity.current
    val textSizePx = with(density) { (fontSize * 1.15f).sp.toPx() }
    // The bitmap is cached against the source, pixel size and colour, so a theme colour change or
    // a density change renders it again. This call passes true as the last argument, where inline
    // formulas in RenderParagraph pass false.
    val formula = remember(latex, textSizePx, color) {
        LatexRenderer.renderCached(textSizePx, color, latex, true)
    }
    // Horizontal scrolling lets a formula wider than the screen stay at full size instead of being
    // cut off or shrunk.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        if (formula != null) {
            // The bitmap's pixel size is converted to dp so the image shows at exactly the size it
            // was rendered.
            Image(
                bitmap = formula.bitmap,
                contentDescription = null,
                modifier = Modifier.size(
                    width = with(density) { formula.width.toDp() },
                    height = with(density) { formula.height.toDp() }
                )
            )
        } else {
            // Rendering failed: show the LaTeX source instead
            Text(
                text = latex,
                color = color,
                style = AppTypography.textStyle(fontSize, FontWeight.Normal).copy(fontFamily = FontFamily.Monospace)
            )
        }
    }
}

/**
 * Fixed 120dp box shown while a Coil image loads or after it fails. A null icon means loading and
 * shows a spinner; a non-null icon marks the error state.
 */
@Composable
fun ImagePlaceholder(icon: ImageVector?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .background(AppTheme.colors.placeholder, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = AppTheme.colors.iconSecondary
            )
        } else {
            LoadingIndicator(size = LoadingSize.Middle)
        }
    }
}

/**
 * Decodes an image from the local file path on a background thread and shows a 120dp loading box
 * until the bitmap is ready. It then sizes itself from the bitmap's own aspect ratio and overlays
 * the mind-map badge.
 */
@Composable
fun RenderRemoteImage(path: String, modifier: Modifier) {
    val context = LocalContext.current
    val shape = RoundedCornerShape(AppRadius.Image)
    // Decodes the image and returns it together with its aspect ratio
    val decodeImage: suspend CoroutineScope.() -> Pair<ImageBitmap, Float>? = remember(path, context) {
        {
            // decodeFile returns null when the file is missing or unreadable, and the let then
            // yields null. For a 1200x800 bitmap the pair holds a ratio of 1.5.
            BitmapFactory.decodeFile(path)?.let { bitmap ->
                bitmap.asImageBitmap() to bitmap.width.toFloat() / bitmap.height
            }
        }
    }
    // The state holds the decoded bitmap and ratio. Null keeps the loading branch on screen.
    val image = remember { mutableStateOf<Pair<ImageBitmap, Float>?>(null) }
    // Keyed on path, so a new path starts a new decode on the IO dispatcher, and leaving
    // composition cancels it.
    LaunchedEffect(path) {
        image.value = withContext(Dispatchers.IO, decodeImage)
    }
    val loaded = image.value
    if (loaded == null) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(120.dp)
                .clip(shape)
                .background(AppTheme.colors.placeholder, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator(size = LoadingSize.Middle)
        }
        return
    }
    // aspectRatio fixes the box height from the width the caller gives, so the FillWidth image
    // fills it without gaps.
    Box(
        modifier = modifier
            .aspectRatio(loaded.second)
            .clip(shape)
            .border(AppTheme.BorderWidth, AppTheme.colors.border, shape)
    ) {
        Image(
            bitmap = loaded.first,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        RenderMindMapTitle(Modifier.align(Alignment.TopStart).padding(8.dp))
    }
}

/**
 * Small translucent badge with an icon and a fixed label in the primary colour, pinned by callers
 * over the top-left corner of mind-map images.
 */
@Composable
fun RenderMindMapTitle(modifier: Modifier) {
    Row(
        modifier = modifier
            .background(AppTheme.colors.overlay.copy(alpha = 0.85f), RoundedCornerShape(AppRadius.Badge))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = AppIcons.MindMap,
            contentDescription = null,
            modifier = Modifier.size(11.dp),
            tint = AppTheme.colors.primary
        )
        Text(
            text = "\u601d\u7ef4\u5bfc\u56fe",
            color = AppTheme.colors.primary,
            style = AppTypography.textStyle(11f, AppFontWeights.Bold)
        )
    }
}

/**
 * Renders one run of inline nodes as a single Text. Styled text becomes spans, line breaks become
 * newlines, and formulas become inline images keyed by their LaTeX source.
 */
@Composable
fun RenderParagraph(
    nodes: List<InlineNode>,
    modifier: Modifier,
    fontSize: Float,
    color: Color,
    textAlign: TextAlign,
    fontWeight: FontWeight,
    maxLines: Int,
    overflow: TextOverflow,
) {
    val density = LocalDensity.current
    val formulaSizePx = with(density) { fontSize.sp.toPx() }
    // Each distinct LaTeX string is rendered once. Repeated formulas share one map entry and
    // therefore one bitmap, and a null value records a failed render.
    val formulas = remember(nodes, formulaSizePx, color) {
        nodes.filterIsInstance<InlineFormula>()
            .associate { it.latex to LatexRenderer.renderCached(formulaSizePx, color, it.latex, false) }
    }
    val text = buildAnnotatedString {
        for (node in nodes) {
            when (node) {
                is StyledText -> {
                    val style = node.style
                    // Underline and strike-through can both apply, so they are merged into one
                    // combined decoration.
                    val decoration = if (style.underline && style.strike) {
                        TextDecoration.combine(listOf(TextDecoration.Underline, TextDecoration.LineThrough))
                    } else if (style.underline) {
                        TextDecoration.Underline
                    } else if (style.strike) {
                        TextDecoration.LineThrough
                    } else {
                        null
                    }
                    val weight = if (style.bold) {
                        // Bold only upgrades a Normal paragraph weight. A paragraph that already
                        // has a heavier or lighter weight keeps it for bold runs.
                        if (fontWeight == FontWeight.Normal) AppFontWeights.Bold else fontWeight
                    } else {
                        fontWeight
                    }
                    // Run values override the paragraph defaults: colour falls back to the
                    // paragraph colour, and size scales the base, so a fontScale of 0.8 at 15
                    // gives 12sp.
                    withStyle(
                        SpanStyle(
                            color = style.color ?: color,
                            fontSize = (style.fontScale * fontSize).sp,
                            fontWeight = weight,
                            fontStyle = if (style.italic) FontStyle.Italic else null,
                            background = style.highlight ?: Color.Unspecified,
                            textDecoration = decoration
                        )
                    ) {
                        append(node.text)
                    }
                }
                is InlineFormula -> {
                    if (formulas[node.latex] != null) {
                        // The LaTeX source is the inline-content id, which must match the keys of
                        // the inlineContent map built below. The second argument is the alternate
                        // text that the Text uses for the slot.
                        appendInlineContent(node.latex, "\u25a1")
                    } else {
                        // Rendering failed: show the LaTeX source instead
                        withStyle(SpanStyle(color = color, fontSize = fontSize.sp, fontFamily = FontFamily.Monospace)) {
                            append(node.latex)
                        }
                    }
                }
                // Line breaks stay inside the same Text, so the lines wrap and align as one
                // paragraph.
                LineBreak -> append("\n")
            }
        }
    }
    // The placeholder covers the part above the baseline; the image keeps its full height
    val inlineContent = formulas.mapNotNull { (latex, formula) ->
        formula?.let { rendered ->
            val placeholder = with(density) {
                // With AboveBaseline the placeholder's bottom sits on the text baseline. Its
                // height excludes the depth, so the part below the baseline hangs under the line.
                // For a 40px-high bitmap with 10px depth the placeholder is 30px; the floor of 1
                // keeps a zero or negative value from reaching the Placeholder.
                Placeholder(
                    width = rendered.width.toSp(),
                    height = (rendered.height - rendered.depth).coerceAtLeast(1).toSp(),
                    placeholderVerticalAlign = PlaceholderVerticalAlign.AboveBaseline
                )
            }
            // The drawn image uses the full bitmap height, not the placeholder height, so its
            // descender is still shown.
            val widthDp = with(density) { rendered.width.toDp() }
            val heightDp = with(density) { rendered.height.toDp() }
            latex to InlineTextContent(placeholder) {
                Image(
                    bitmap = rendered.bitmap,
                    contentDescription = null,
                    modifier = Modifier.size(width = widthDp, height = heightDp)
                )
            }
        }
    }.toMap()
    // Line height is 1.2 times the size plus 2, which gives 20sp at a fontSize of 15.
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        overflow = overflow,
        maxLines = maxLines,
        inlineContent = inlineContent,
        style = AppTypography.textStyle(fontSize, fontWeight).copy(
            color = color,
            textAlign = textAlign,
            lineHeight = (1.2f * fontSize + 2f).sp
        )
    )
}

/**
 * Card row that hands the URL to whatever app handles ACTION_VIEW for it. An empty name shows the
 * word PDF.
 */
@Composable
fun RenderPdfLink(url: String, name: String) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.cardBackground, RoundedCornerShape(AppRadius.Card))
            .noRippleClickable {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            .padding(horizontal = 14.dp, vertical = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = AppIcons.Pdf,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = AppTheme.colors.primary
        )
        // The weight takes up the space left over, so a long name ellipsizes and the chevron stays
        // at the right edge.
        Text(
            text = if (name.isEmpty()) "PDF" else name,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.textStyle(15f, AppFontWeights.Medium)
        )
        Icon(
            imageVector = AppIcons.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = AppTheme.colors.iconSecondary
        )
    }
}

/**
 * Entry point for a full HTML body. If the parse yields no blocks, nothing is composed, not even
 * an empty column.
 */
@Composable
fun RenderHtml(
    html: String,
    modifier: Modifier,
    fontSize: Float = 15f,
    color: Color = AppTheme.colors.textPrimary,
) {
    // Parsing runs again only when the html string changes, not on every recomposition.
    val blocks = remember(html) { HtmlParser.parseHtml(html) }
    if (blocks.isEmpty()) return
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        for (block in blocks) {
            // BlockFormula here names both the parsed block type in the is check and the
            // composable it is passed to.
            when (block) {
                is Paragraph -> RenderInlines(
                    inlines = block.inlines,
                    fontSize = fontSize,
                    color = color,
                    textAlign = block.align
                )
                is BlockFormula -> BlockFormula(
                    latex = block.latex,
                    fontSize = fontSize,
                    color = color
                )
                is ImageBlock -> Block(block.image)
                is PdfBlock -> RenderPdfLink(
                    url = block.url,
                    name = block.name
                )
            }
        }
    }
}

/**
 * Shows one image block. Local mind maps go to the file decoder; everything else loads through
 * Coil and opens a full-screen preview when tapped.
 */
@Composable
fun Block(image: RichImage, modifier: Modifier = Modifier) {
    // Mind maps stored locally are decoded from their file instead of being loaded by URL
    if (image.mindmap && !image.url.startsWith("http")) {
        RenderRemoteImage(image.localPath, modifier)
        return
    }
    // A known aspect ratio reserves the final height before loading. Without one the box only
    // fills the width and takes the height of its content.
    val density = LocalDensity.current
    val showPreview = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(AppRadius.Image)
    val aspectRatio = image.aspectRatio
    val sizeModifier = if (aspectRatio != null) modifier.aspectRatio(aspectRatio) else modifier.fillMaxWidth()
    Box(
        modifier = sizeModifier
            .clip(shape)
            .border(AppTheme.BorderWidth, AppTheme.colors.border, shape)
            .noRippleClickable { showPreview.value = true }
    ) {
        // SubcomposeAsyncImage composes the loading and error slots, which show the 120dp
        // placeholder with a spinner or with a warning icon.
        SubcomposeAsyncImage(
            model = image.url,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            loading = { ImagePlaceholder(icon = null) },
            error = { ImagePlaceholder(icon = Icons.Default.Warning) },
            contentScale = ContentScale.FillWidth
        )
        if (image.mindmap) {
            RenderMindMapTitle(Modifier.align(Alignment.TopStart).padding(8.dp))
        }
    }
    // The dialog stays open while the flag is set, and its dismiss callback clears the flag.
    if (showPreview.value) {
        ImagePreviewDialog(image.url) { showPreview.value = false }
    }
}

/**
 * Wraps a list of inline nodes for RenderParagraph, handling the empty case and the
 * multi-paragraph column layout.
 */
@Composable
fun RenderInlines(
    inlines: List<InlineNode>,
    modifier: Modifier = Modifier,
    fontSize: Float,
    color: Color,
    textAlign: TextAlign = TextAlign.Start,
    fontWeight: FontWeight = FontWeight.Normal,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // Collects every node into one list, so any non-empty input yields a single Runs and an empty
    // input yields an empty list. The result is recomputed only when the inlines list changes.
    val paragraphs = remember(inlines) {
        val result = ArrayList<Runs>()
        var current = ArrayList<InlineNode>()
        for (node in inlines) {
            current.add(node)
        }
        if (current.isNotEmpty()) {
            result.add(Runs(current))
            current = ArrayList()
        }
        result
    }
    val single = paragraphs.singleOrNull()
    // An empty list is rendered as one non-breaking character with default style, so the blank
    // paragraph still takes up a line.
    if (inlines.isEmpty()) {
        // Keep the line height of an empty paragraph
        RenderParagraph(
            listOf(StyledText("\u00a0", RichTextStyle())),
            modifier, fontSize, color, textAlign, fontWeight, maxLines, overflow
        )
    } else if (single != null) {
        RenderParagraph(single.runs, modifier, fontSize, color, textAlign, fontWeight, maxLines, overflow)
    } else {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            for (paragraph in paragraphs) {
                // Each paragraph gets a fresh Modifier because the caller's modifier is already
                // applied to the Column.
                RenderParagraph(paragraph.runs, Modifier, fontSize, color, textAlign, fontWeight, maxLines, overflow)
            }
        }
    }
}

/** Stored HTML as one short run of text (a list item's title or detail): [HtmlParser.parseSummary] in compact mode. */
@Composable
fun HtmlText(html: String, modifier: Modifier, fontSize: Float, color: Color) {
    // The summary is parsed once for each html string.
    val inlines = remember(html) { HtmlParser.parseSummary(8, html) }
    // Overflow is Ellipsis, but maxLines keeps its unlimited default here.
    RenderInlines(inlines, modifier, fontSize, color, overflow = TextOverflow.Ellipsis)
}

/** [RenderHtml] and [HtmlText] as the decompiled screens call them: packed colour, composer, changed and default flags. */
fun RenderHtml(html: String, modifier: Modifier, fontSize: Float, color: Long, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) =
    RenderHtml(html, modifier, fontSize, Color(color))

/**
 * Overload taking a packed Long colour. The composer, changed and defaults arguments are not read;
 * only the html, modifier, size and colour are forwarded.
 */
fun HtmlText(html: String, modifier: Modifier, fontSize: Float, color: Long, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) =
    HtmlText(html, modifier, fontSize, Color(color))

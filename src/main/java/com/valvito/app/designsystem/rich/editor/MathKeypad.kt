/*
 * Builds a math input keypad in Compose: a row of navigation keys, a row of tabs for symbol pages,
 * and an eight-column grid of insert keys for the chosen page. The layout is read once from an
 * asset file, cached on MathKeypadLayout and turned into pages by buildPages. The tab selection is
 * local state in MathKeypad, which passes the chosen page's keys to KeypadGroupRows. Pressing a
 * key sends its MathKeySpec to onInsert, and pressing a navigation key sends its ResultItem to
 * onNavigate.
 */
package com.valvito.app.designsystem.rich.editor

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.richtext.KeypadLayouts
import app.richtext.Latex
import app.richtext.MathKeyFace as MathKeySpec
import app.richtext.MathKeypadPage
import app.richtext.Plain as PlainItem
import app.richtext.ResultItem
import app.html.LatexRenderer
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.ui2.CornerRadii
import app.ui2.TextStyles
import app.ui2.TextWeights
import app.ui2.themedClickable
import kotlin.math.ceil
import kotlin.math.max

val KeyHeight = 34.dp
val KeySpacing = 5.dp

@Composable
fun MathKeypad(onInsert: (MathKeySpec) -> Unit, onNavigate: (ResultItem) -> Unit, modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    // Reading the layout file only happens on the first composition, and loadMathKeypadLayout also
    // returns its shared cache on later calls.
    val layout = remember { loadMathKeypadLayout(ctx) }
    val pages = remember(layout) { buildPages(layout) }

    // The keypad opens on the common page; if no page has the stored id, the next line falls back
    // to the first page.
    var selectedId by remember { mutableStateOf("__common") }
    val selected = pages.firstOrNull { it.id == selectedId } ?: pages.firstOrNull()

    Column(
        modifier.fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(horizontal = 8.dp)
            .padding(top = 6.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.spacedBy(KeySpacing + 1.dp),
    ) {
        // A default MathKeypadNavKey is appended after the layout's own nav keys, and NavKeyRow
        // drops any whose key matches no ResultItem.
        NavKeyRow(layout.nav + MathKeypadNavKey(), onNavigate)
        KeypadDivider()
        GroupTabs(pages, selected?.id) { selectedId = it }
        val keys = selected?.keys ?: emptyList()
        // The grid height is sized to fit the rows of the common page.
        val commonCount = pages.firstOrNull { it.id == "__common" }?.keys?.size ?: 0
        // The grid shows eight keys per row, so, for example, 30 common keys give ceil(30 / 8) = 4
        // rows and a height of 5dp * 3 + 34dp * 4 = 151dp. With no common keys the height is still
        // one row, 34dp. Every page uses this height, and longer pages scroll.
        val rows = max(1, ceil(commonCount.toDouble() / 8).toInt())
        KeypadGroupRows(keys, KeySpacing * (rows - 1) + KeyHeight * rows, onInsert)
    }
}

private fun loadMathKeypadLayout(ctx: Context): MathKeypadLayout {
    // The first successful or fallback result is stored, so the asset is read at most once per
    // process unless the cache is cleared.
    MathKeypadLayout.cached?.let { return it }
    val parsed = try {
        val text = ctx.assets.open("math-keypad.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
        MathKeypadLayout.json.decodeFromString(MathKeypadLayout.serializer(), text)
    } catch (e: Throwable) {
        null
    }
    // A missing, unreadable or unsupported layout file falls back to the default layout.
    val layout = if (parsed == null || parsed.version != 1) {
        MathKeypadLayout()
    } else parsed
    // The fallback layout is cached too, so a bad file is not read again.
    MathKeypadLayout.cached = layout
    return layout
}

private fun buildPages(layout: MathKeypadLayout): List<MathKeypadPage> {
    val groups = layout.groups
    val pages = mutableListOf<MathKeypadPage>()
    // The common and letters pages always come first, so the list is never empty and tabs keep
    // this order ahead of the group pages.
    pages += MathKeypadPage("__common", "常用", KeypadLayouts.buildRows(groups))
    pages += MathKeypadPage("__letters", "字母", KeypadLayouts.ALPHABET)
    // Group pages leave out symbols already on the common page and repeats from earlier groups.
    val seen = KeypadLayouts.buildRows(groups).map { it.insert.trim() }.toMutableSet()
    val groupPages = mutableListOf<MathKeypadPage>()
    groups.forEach { g ->
        val keys = g.symbols.filter { seen.add(it.insert.trim()) }.map { with(KeypadLayouts) { it.symbolKey() } }
        // A group whose symbols all appeared earlier gets no page and no tab.
        if (keys.isNotEmpty()) {
            groupPages += MathKeypadPage(g.key, g.label, keys)
        }
    }
    return pages + groupPages
}

@Composable
fun KeypadDivider() {
    Spacer(
        Modifier.fillMaxWidth().height(AppTheme.borderWidth).background(AppTheme.colors.outline)
    )
}

@Composable
fun GroupTabs(list: List<MathKeypadPage>, selectedId: String?, onSelect: (String) -> Unit) {
    // Tabs scroll sideways when they do not fit the width.
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(KeySpacing + 1.dp),
    ) {
        for (page in list) {
            val on = page.id == selectedId
            val textColor = if (on) Color.White else AppTheme.colors.onSurface
            val background = if (on) AppTheme.colors.primary else AppTheme.colors.surface
            // The selected tab is filled with the primary color and has no outline, while the
            // other tabs are outlined on the surface color.
            val outline = if (on) {
                Modifier
            } else {
                Modifier.border(AppTheme.borderWidth, AppTheme.colors.outline, RoundedCornerShape(CornerRadii.tab))
            }
            Text(
                text = page.label,
                modifier = Modifier.background(background, RoundedCornerShape(CornerRadii.tab))
                    .then(outline)
                    .themedClickable(onClick = { onSelect(page.id) })
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                color = textColor,
                maxLines = 1,
                style = TextStyles.of(12f, if (on) TextWeights.Strong else TextWeights.Regular),
            )
        }
    }
}

@Composable
fun NavKeyRow(list: List<MathKeypadNavKey>, onNavigate: (ResultItem) -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(KeySpacing)) {
        list.forEach { nk ->
            val kind = ResultItem.entries.firstOrNull { it.key == nk.key } ?: return@forEach
            NavKeyButton(kind, nk.title) { onNavigate(kind) }
        }
    }
}

@Composable
fun RowScope.NavKeyButton(kind: ResultItem, label: String, onClick: () -> Unit) {
    val isNext = kind == ResultItem.NextSlot
    val shape = RoundedCornerShape(CornerRadii.key)
    val contentColor = if (isNext) AppTheme.colors.primary else AppTheme.colors.onSurface
    // Widths follow the same ordinals as the icons below: 64dp for the left and right arrows, the
    // remaining width for the next-slot key, 70dp for new line and 44dp otherwise.
    val base = when (kind.ordinal) {
        1, 2 -> Modifier.width(64.dp)
        3 -> Modifier.weight(1f)
        4 -> Modifier.width(70.dp)
        else -> Modifier.width(44.dp)
    }
    // The next-slot key is highlighted with the primary container background and primary content
    // color.
    val background = if (isNext) AppTheme.colors.primaryContainer else AppTheme.colors.surface
    Row(
        base.height(KeyHeight)
            .background(background, shape)
            .border(AppTheme.borderWidth, AppTheme.colors.outline, shape)
            .themedClickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val icon = when (kind.ordinal) {
            0 -> AppIcons.Backspace
            1 -> AppIcons.ArrowLeft
            2 -> AppIcons.ArrowRight
            3 -> AppIcons.NextSlot
            4 -> AppIcons.NewLine
            else -> throw NoWhenBranchMatchedException()
        }
        Icon(icon, contentDescription = label, modifier = Modifier.size(15.dp), tint = contentColor)
        val caption = when (kind.ordinal) {
            // The backspace key shows only its icon, with no caption.
            0 -> null
            1 -> "左移"
            2 -> "右移"
            3 -> "下一格"
            4 -> "换行"
            else -> throw NoWhenBranchMatchedException()
        }
        if (caption != null) {
            Text(
                text = caption,
                color = contentColor,
                maxLines = 1,
                style = TextStyles.of(13f, if (isNext) TextWeights.Strong else TextWeights.Regular),
            )
        }
    }
}

@Composable
fun KeypadGroupRows(list: List<MathKeySpec>, height: Dp, onInsert: (MathKeySpec) -> Unit) {
    // The box is at least 120dp tall and at most the computed grid height plus the column's 2dp
    // top and bottom padding, and it scrolls vertically when a page has more rows.
    Box(
        Modifier.fillMaxWidth()
            .heightIn(min = 120.dp, max = 4.dp + height)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            Modifier.fillMaxWidth().padding(vertical = 2.dp),
            verticalArrangement = Arrangement.spacedBy(KeySpacing),
        ) {
            // Each row holds up to eight keys of equal weight, so all columns have the same width.
            for (row in list.chunked(8)) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(KeySpacing)) {
                    row.forEach { k ->
                        KeypadItem(k, Modifier.weight(1f)) { onInsert(k) }
                    }
                    // Empty cells keep a short last row aligned with the full rows.
                    repeat(8 - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
        }
    }
}

@Composable
fun KeypadItem(s: MathKeySpec, modifier: Modifier, onClick: () -> Unit) {
    val shape = RoundedCornerShape(CornerRadii.key)
    // The given modifier carries the row weight from KeypadGroupRows, and the height, background,
    // border and click handling are added to it.
    val c = modifier.height(KeyHeight)
        .background(AppTheme.colors.surface, shape)
        .border(AppTheme.borderWidth, AppTheme.colors.outline, shape)
        .themedClickable(onClick = onClick)
    Box(c, contentAlignment = Alignment.Center) {
        // A plain face is drawn as text, italic when its flag is set, and a LaTeX face is drawn by
        // RenderFormula.
        when (val f = s.face) {
            is PlainItem -> Text(
                text = f.label,
                modifier = Modifier.padding(horizontal = 2.dp),
                color = AppTheme.colors.onSurface,
                maxLines = 1,
                style = TextStyles.of(17f, h3.s_2.f)
                    .copy(fontStyle = if (f.italic) FontStyle.Italic else FontStyle.Normal),
            )
            is Latex -> RenderFormula(f.latex)
        }
    }
}

@Composable
fun RenderFormula(latex: String) {
    val density = LocalDensity.current
    val color = AppTheme.colors.onSurface
    // The formula is drawn at 14sp turned into pixels, so it follows the current density and font
    // scale.
    val px = with(density) { 14.sp.toPx() }
    // The bitmap is rendered again only when the pixel size, the source or the text color changes.
    val r = remember(px, latex, color) { LatexRenderer.render(px, color, latex, false) }
    if (r == null) {
        // Shows the raw source when the formula cannot be rendered.
        Text(
            text = latex,
            color = AppTheme.colors.onSurface,
            maxLines = 1,
            style = TextStyles.of(11f, h3.s_2.f).copy(fontFamily = h3.i_2.d),
        )
        return
    }
    // Turning the bitmap's pixel size into dp shows it at one image pixel per screen pixel.
    val width = with(density) { r.width.toDp() }
    val height = with(density) { r.height.toDp() }
    Image(r.bitmap, contentDescription = null, modifier = Modifier.size(width, height))
}

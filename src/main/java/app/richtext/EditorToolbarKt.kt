/*
 * Draws the rich-text editor's bottom toolbar and its format panel with Compose. It holds no
 * editing state of its own, apart from the scroll positions of the color rows. EditorToolbar takes
 * undo and redo availability and whether formatting is shown, and reports each tap through a plain
 * callback. FormatPanel reads the selection's RichSelectionStyle to mark the active font size,
 * toggles and colors, and turns every tap into an EditorCommand sent to onCommand. ToolbarSection,
 * IconTextButton and ColorPicker are the panel's shared building blocks, and the top-level Dp
 * values fix the row heights and gaps that panelWidth sums.
 */
package app.richtext

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.AppIcons
import app.ui2.BoldWeight
import app.ui2.BorderWidth
import app.ui2.ButtonCorner
import app.ui2.ChipCorner
import app.ui2.MediumWeight
import app.ui2.RegularWeight
import app.ui2.appColors
import app.ui2.appTextStyle
import app.ui2.labeledClickable
import kotlin.math.min

val header: Dp = 44.dp
val titleRowHeight: Dp = 30.dp
val rowHeight: Dp = 40.dp
/**
 * Color rows reuse the title row's 30dp height, so panelWidth can count the title row as a third
 * colorRowHeight.
 */
val colorRowHeight: Dp = titleRowHeight
val smallGap: Dp = 8.dp
/**
 * mediumGap is counted twice in panelWidth as the top and bottom padding. The total works out to
 * 20 + 5×8 + 2×30 + 3×40 + 30 = 270dp, which matches FormatPanel's six stacked children with five
 * 8dp gaps between them.
 */
val mediumGap: Dp = 10.dp

/** 格式面板内容所需的总高度：上下内边距 + 5 个行间距 + 2 行颜色 + 3 行按钮 + 标题行。 */
val panelWidth: Dp = mediumGap * 2f + (smallGap * 5f + (colorRowHeight * 2f + (rowHeight * 3f + colorRowHeight)))

/** 工具栏图标按钮：未激活时不响应点击，图标以弱化色显示。 */
@Composable
fun ToolbarButton(icon: ImageVector, description: String, isActive: Boolean = true, onClick: () -> Unit) {
    // The box is a fixed 40×36dp touch area. labeledClickable is chained only when the button is
    // active, so an inactive button gets no click handler, while its icon still carries the
    // description.
    var modifier = Modifier.size(40.dp, 36.dp)
    if (isActive) {
        modifier = modifier.labeledClickable(description, onClick)
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        val tint = if (isActive) appColors().primary else appColors().iconMuted
        Icon(icon, contentDescription = description, modifier = Modifier.size(22.dp), tint = tint)
    }
}

/** 分组按钮行：按钮之间留 1dp 缝隙。 */
@Composable
fun ToolbarSection(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    // The clip comes before the background, so the ChipCorner rounding also trims the fills of the
    // first and last child buttons. The 1dp spacing lets the surface color show between adjacent
    // primary-filled buttons.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ChipCorner))
            .background(appColors().surface),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.Top,
    ) { content() }
}

/**
 * 编辑器工具栏：撤销/重做、格式面板开关、插入图片/公式/导图、换行、收起键盘。
 */
@Composable
fun EditorToolbar(
    canUndo: Boolean,
    canRedo: Boolean,
    hasFormat: Boolean,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onToggleFormat: () -> Unit,
    onInsertImage: () -> Unit,
    onInsertFormula: () -> Unit,
    onInsertMindmap: () -> Unit,
    onLineBreak: () -> Unit,
    onDismissKeyboard: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A BorderWidth-high outline strip sits above the header row to separate the toolbar from the
    // content above it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(appColors().surface),
    ) {
        // 顶部分割线
        Box(
            Modifier
                .fillMaxWidth()
                .height(BorderWidth)
                .background(appColors().outline)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(header)
                .padding(horizontal = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ToolbarButton(
                icon = AppIcons.Undo,
                description = "撤销",
                isActive = canUndo,
                onClick = onUndo,
            )
            ToolbarButton(
                icon = AppIcons.Redo,
                description = "重做",
                isActive = canRedo,
                onClick = onRedo,
            )
            // This spacer and the one before the dismiss button have equal weight and split the
            // leftover width evenly. Undo and redo stay at the left edge, dismiss stays at the
            // right, and the format and insert group sits between them.
            Spacer(Modifier.weight(1.0F))
            // The format toggle gets a surfaceVariant fill only while hasFormat is true. It stays
            // clickable in both states and only calls onToggleFormat, so the caller owns the open
            // or closed state.
            val bg = if (hasFormat) appColors().surfaceVariant else Color.Transparent
            Box(
                modifier = Modifier
                    .size(40.dp, 36.dp)
                    .background(bg, RoundedCornerShape(ButtonCorner))
                    .labeledClickable("格式", onToggleFormat),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "Aa",
                    color = appColors().primary,
                    style = TextStyle(fontSize = 19.sp, fontWeight = BoldWeight, fontFamily = FontFamily.Default),
                )
            }
            // The insert buttons omit isActive, so the default true keeps them always clickable
            // and primary-tinted.
            ToolbarButton(
                icon = AppIcons.Image,
                description = "图片",
                onClick = onInsertImage,
            )
            ToolbarButton(
                icon = AppIcons.Formula,
                description = "公式",
                onClick = onInsertFormula,
            )
            ToolbarButton(
                icon = AppIcons.MindMap,
                description = "导图",
                onClick = onInsertMindmap,
            )
            ToolbarButton(
                icon = AppIcons.LineBreak,
                description = "换行",
                onClick = onLineBreak,
            )
            Spacer(Modifier.weight(1.0F))
            ToolbarButton(
                icon = AppIcons.HideKeyboard,
                description = "收起键盘",
                onClick = onDismissKeyboard,
            )
        }
    }
}

/**
 * 底部文本格式面板：字号 / 样式开关 / 文字色 / 高亮色。
 */
@Composable
fun FormatPanel(
    style: RichSelectionStyle,
    keyboardHeight: Dp,
    onCommand: (EditorCommand) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The panel's height is set to keyboardHeight, so it fills exactly that space. TopCenter
    // alignment keeps the width-capped column at the top and centered horizontally.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(keyboardHeight)
            .background(appColors().surfaceVariant),
        contentAlignment = Alignment.TopCenter,
    ) {
        // widthIn comes before fillMaxWidth, so the column fills narrow screens but stops at 600dp
        // on wide ones. The padding then insets the content inside that width.
        Column(
            modifier = Modifier
                .widthIn(max = 600.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = mediumGap),
            verticalArrangement = Arrangement.spacedBy(smallGap),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(titleRowHeight),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "格式",
                    color = appColors().onSurface,
                    style = appTextStyle(17.0F, BoldWeight),
                )
                Spacer(Modifier.weight(1.0F))
                Box(
                    modifier = Modifier
                        .size(36.dp, titleRowHeight)
                        .labeledClickable("关闭格式面板", onClose),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    Icon(
                        AppIcons.Close,
                        contentDescription = "关闭格式面板",
                        modifier = Modifier.size(24.dp),
                        tint = appColors().onSurfaceVariant,
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Chips follow FontSize declaration order, and each has weight 1 so all chips
                // share the row equally. A chip is filled with the primary color when style.tier
                // equals its entry.
                for (size in FontSize.entries.toList()) {
                    val isActive = style.tier == size
                    val bg = if (isActive) appColors().primary else appColors().surface
                    Box(
                        modifier = Modifier
                            .weight(1.0F)
                            .height(rowHeight)
                            .background(bg, RoundedCornerShape(ChipCorner))
                            .labeledClickable("字号 ${size.label}") { onCommand(EditorCommand.SetFontSize(size)) },
                        contentAlignment = Alignment.Center,
                    ) {
                        // XLarge26 and Large20 use BoldWeight, and every other size uses
                        // RegularWeight. The preview size is textSize × 1.0625 capped at 23sp. For
                        // example, a textSize of 16 previews at 17sp, and any textSize above about
                        // 21.65 is held at 23sp.
                        val useSerif =
                            if (size == FontSize.XLarge26 || size == FontSize.Large20) BoldWeight else RegularWeight
                        // 预览字号放大一点，但不超过 23sp
                        val elementCount =
                            TextStyle(
                                fontSize = min(size.textSize * 1.0625F, 23.0F).sp,
                                fontWeight = useSerif,
                                fontFamily = FontFamily.Default,
                            )
                        val textColor = if (isActive) Color.White else appColors().onSurface
                        // The label is clipped to one line, so a long label in a narrow chip is
                        // cut off instead of wrapping and growing past rowHeight.
                        Text(
                            size.label,
                            color = textColor,
                            overflow = TextOverflow.Clip,
                            maxLines = 1,
                            style = elementCount,
                        )
                    }
                }
            }
            // Each toggle shows the matching flag from style and sends only a toggle command. The
            // highlight therefore changes only when the caller passes an updated style.
            ToolbarSection {
                IconTextButton(AppIcons.Bold, "加粗", style.bold) { onCommand(EditorCommand.ToggleBold) }
                IconTextButton(AppIcons.Italic, "斜体", style.italic) { onCommand(EditorCommand.ToggleItalic) }
                IconTextButton(AppIcons.Underline, "下划线", style.underline) { onCommand(EditorCommand.ToggleUnderline) }
                IconTextButton(AppIcons.Strikethrough, "删除线", style.strike) {
                    onCommand(EditorCommand.ToggleStrikethrough)
                }
            }
            // The weights 2 and 3 match the button counts, so all five buttons come out about
            // equally wide, apart from the 10dp gap and the 1dp spacings.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                ToolbarSection(Modifier.weight(2.0F)) {
                    IconTextButton(AppIcons.Superscript, "上标", style.superscript) {
                        onCommand(EditorCommand.ToggleSuperscript)
                    }
                    IconTextButton(AppIcons.Subscript, "下标", style.subscript) {
                        onCommand(EditorCommand.ToggleSubscript)
                    }
                }
                ToolbarSection(Modifier.weight(3.0F)) {
                    // These buttons pass false because they are one-shot actions with no on/off
                    // state, so they never show the active fill.
                    IconTextButton(AppIcons.Uppercase, "全部大写", false) { onCommand(EditorCommand.Uppercase) }
                    IconTextButton(AppIcons.Lowercase, "全部小写", false) { onCommand(EditorCommand.Lowercase) }
                    IconTextButton(AppIcons.ClearFormat, "清除格式", false) { onCommand(EditorCommand.ClearFormat) }
                }
            }
            // A null textColor marks the auto option as selected. Tapping that option sends
            // SetTextColor(null), and the highlight picker below works the same way with
            // SetHighlightColor.
            ColorPicker(
                title = "文字",
                palette = EditorColors.TextColors,
                selected = style.textColor,
                autoLabel = "默认色",
            ) { onCommand(EditorCommand.SetTextColor(it)) }
            ColorPicker(
                title = "高亮",
                palette = EditorColors.HighlightColors,
                selected = style.highlight,
                autoLabel = "取消高亮",
            ) { onCommand(EditorCommand.SetHighlightColor(it)) }
        }
    }
}

/** 颜色选项行：null 表示"自动/取消"。 */
@Composable
fun ColorPicker(
    title: String,
    palette: List<Color>,
    selected: Color?,
    autoLabel: String,
    onSelect: (Color?) -> Unit,
) {
    // The title has a fixed 30dp width, so the swatches of both pickers start at the same
    // horizontal position.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(colorRowHeight),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            modifier = Modifier.width(30.dp),
            color = appColors().onSurfaceVariant,
            style = appTextStyle(13.0F, MediumWeight),
        )
        // horizontalScroll lets a palette wider than the panel scroll instead of being squeezed.
        // rememberScrollState keeps each row's offset across recompositions.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The slash of the auto option turns primary only when selected is null, which is how
            // the "none" choice shows as active.
            val lineColor = if (selected == null) appColors().primary else appColors().onSurfaceVariant
            val fillColor = appColors().surface
            // "自动/取消"选项：带斜线的圆
            Canvas(
                Modifier
                    .size(26.dp)
                    .labeledClickable(autoLabel) { onSelect(null) }
                    .semantics { contentDescription = autoLabel },
            ) {
                drawCircle(fillColor)
                // The slash runs from 20%/80% to 80%/20% of the canvas. On the 26dp canvas that is
                // about (5.2, 20.8)dp to (20.8, 5.2)dp, from bottom-left to top-right.
                drawLine(
                    lineColor,
                    start = Offset(size.width * 0.2f, size.height * 0.8f),
                    end = Offset(size.width * 0.8f, size.height * 0.2f),
                    strokeWidth = 2.dp.toPx(),
                )
            }
            // Masking with 0xFFFFFF keeps only the low 24 bits. For example, a selected 0x80FF0000
            // and a palette 0xFFFF0000 both reduce to 0xFF0000 and count as a match.
            for (color in palette) {
                // 只比较 RGB，忽略透明度
                val isSelected =
                    selected != null && (selected.toArgb() and 0xFFFFFF) == (0xFFFFFF and color.toArgb())
                // Each swatch gets an outline border so pale colors stay visible against the
                // panel. Its click label comes from EditorColors.colorName of the color's ARGB
                // value, and onSelect receives the palette color itself.
                Box(
                    modifier = Modifier
                        .size(26.dp)
                        .background(color, CircleShape)
                        .border(BorderWidth, appColors().outline, CircleShape)
                        .labeledClickable(EditorColors.colorName(color.toArgb())) { onSelect(color) },
                    contentAlignment = Alignment.Center,
                ) {
                    if (isSelected) {
                        // Light swatches with luminance above 0.6, such as near-white, get the
                        // CheckOnLight tint, and darker ones get a white check. This keeps the
                        // check mark readable on either kind of fill.
                        val tint = if (color.luminance() > 0.6F) EditorColors.CheckOnLight else Color.White
                        Icon(AppIcons.Check, contentDescription = null, modifier = Modifier.size(14.dp), tint = tint)
                    }
                }
            }
        }
    }
}

/** 样式开关按钮：选中时以主色填充。 */
@Composable
fun RowScope.IconTextButton(
    icon: ImageVector,
    description: String,
    isActive: Boolean,
    onClick: () -> Unit,
) {
    // Inactive buttons are transparent, so the section's surface shows through. The buttons have
    // no rounding of their own and rely on ToolbarSection's clip for the outer corners.
    val bg = if (isActive) appColors().primary else Color.Transparent
    Box(
        modifier = Modifier
            .weight(1.0F)
            .height(rowHeight)
            .background(bg)
            .labeledClickable(description, onClick),
        contentAlignment = Alignment.Center,
    ) {
        val tint = if (isActive) Color.White else appColors().onSurface
        Icon(icon, contentDescription = description, modifier = Modifier.size(20.dp), tint = tint)
    }
}

/*
 * As a RowScope extension, it emits the buttons for the chosen group straight into the caller's
 * row. It holds no state, so which buttons are lit follows whatever style the caller passes on
 * each recomposition.
 */
package app.richtext

import app.ui2.AppIcons

import android.text.Layout
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * 一组样式按钮：0 = 粗体 / 斜体 / 下划线 / 删除线，1 = 无序 / 有序列表，其余 = 段落对齐 ×3。
 *
 * 每个按钮按当前选区样式决定是否点亮，点击时把对应样式种类交给 onToggle。
 */
@Composable
internal fun RowScope.StyleToolbarGroup(
    kind: Int,
    style: RichSelectionStyle,
    onToggle: (StyleKind) -> Unit,
) = when (kind) {
    0 -> {
        IconTextButton(AppIcons.Bold, "加粗", style.bold) { onToggle(StyleKind.BOLD) }
        IconTextButton(AppIcons.Italic, "斜体", style.italic) { onToggle(StyleKind.ITALIC) }
        IconTextButton(AppIcons.Underline, "下划线", style.underline) { onToggle(StyleKind.UNDERLINE) }
        IconTextButton(AppIcons.Strikethrough, "删除线", style.strike) { onToggle(StyleKind.STRIKE) }
    }
    1 -> {
        // Only the button that matches style.listKind is lit. When listKind is neither Bullet nor
        // Ordered, no list button is lit.
        IconTextButton(AppIcons.BulletList, "无序列表", style.listKind == ListKind.Bullet) {
            onToggle(StyleKind.BULLET)
        }
        IconTextButton(AppIcons.OrderedList, "有序列表", style.listKind == ListKind.Ordered) {
            onToggle(StyleKind.ORDERED)
        }
    }
    else -> {
        // Any kind other than 0 or 1 lands here, negatives included. ALIGN_NORMAL and
        // ALIGN_OPPOSITE follow text direction, so in right-to-left text the 左对齐 button maps to
        // the right edge.
        val align = style.alignment
        IconTextButton(AppIcons.AlignStart, "左对齐", align == Layout.Alignment.ALIGN_NORMAL) {
            onToggle(StyleKind.ALIGN_START)
        }
        IconTextButton(AppIcons.AlignCenter, "居中", align == Layout.Alignment.ALIGN_CENTER) {
            onToggle(StyleKind.ALIGN_CENTER)
        }
        IconTextButton(AppIcons.AlignEnd, "右对齐", align == Layout.Alignment.ALIGN_OPPOSITE) {
            onToggle(StyleKind.ALIGN_END)
        }
    }
}

/*
 * Draws a loading placeholder for a card inside a Column: an optional header row of two shimmering
 * bars, then two item rows, each with an avatar, a pair of text bars and a trailing bar. The three
 * constructor values fix the layout. invoke must run in a ColumnScope because the spacer and the
 * text column use weight.
 */
package app.family.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.DividerThickness
import app.ui2.SkeletonAvatar
import app.ui2.SkeletonBar
import app.ui2.appColors
import app.ui2.shimmer

/**
 * 卡片的骨架占位内容：可选的表头行，加两行占位条目。
 */
class BrandCardContent(private val dividerInset: Float, private val avatarSize: Float, private val showHeader: Boolean) {
    @Composable
    fun ColumnScope.invoke() {
        if (showHeader) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp).shimmer(0),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SkeletonBar(96, 13)
                // The weighted spacer takes all free width, which pushes the 28-wide bar to the
                // row's right edge.
                Spacer(Modifier.weight(1f))
                SkeletonBar(28, 10)
            }
        }
        for (index in 0 until 2) {
            // 有表头时每行上方都画分隔线，没有表头时第一行不画
            if (showHeader || index > 0) {
                // Start padding indents the divider by dividerInset dp, and its height is
                // DividerThickness.
                Box(
                    modifier = Modifier.padding(start = dividerInset.dp).fillMaxWidth().height(DividerThickness)
                        .background(appColors().divider),
                )
            }
            // The shimmer index is index + 1, so the item rows use 1 and 2 while the header uses
            // 0.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp).shimmer(index + 1),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SkeletonAvatar(avatarSize.dp)
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Index is only ever 0 or 1, so row 0 gets widths 64 and 96 and row 1 gets
                    // widths 52 and 84.
                    val variant = index % 3
                    SkeletonBar(listOf(64, 52, 72)[variant], 13)
                    SkeletonBar(listOf(96, 84, 76)[variant], 9)
                }
                // This trailing bar comes after the weighted text column, so it stays at the row's
                // right end.
                SkeletonBar(36, 10)
            }
        }
    }
}

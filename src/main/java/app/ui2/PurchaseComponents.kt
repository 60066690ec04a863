package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

// The design-system pieces the membership and gift card screens (app/membership/ui, app/gift) call that have no other name here.

/** PrimaryButton in the accent color. */
@Composable
fun AccentButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) =
    PrimaryButton(text, onClick, modifier, color = appColors().accent)

/** A loading placeholder read out as [label]. */
fun Modifier.loadingSemantics(label: String): Modifier = semantics { contentDescription = label }

/** SkeletonLine by its width fraction. */
@Composable
fun SkeletonLine(widthFraction: Float, height: Dp) = FillBar(widthFraction, height)

/** A full-width placeholder block of [height]. */
@Composable
fun SkeletonBox(height: Dp, modifier: Modifier = Modifier, cornerRadius: Dp = ButtonCornerRadius) =
    Box(modifier.fillMaxWidth().height(height).background(appColors().placeholder, RoundedCornerShape(cornerRadius)))

/** A card (AppCard) as the gift card list calls it. */
@Composable
fun Card(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = AppCard(modifier, content = content)

/** The empty state's round icon (CardUiKt.EmptyStateIcon). */
@Composable
fun EmptyStateIcon(icon: ImageVector) = CardUiKt.EmptyStateIcon(icon, null, null, false, currentComposer, 0, 0)

// The size and padding helpers of the stand-in foundation layouts (w.d_2 / w.d2_2) as the Modifier
// extensions that some decompiled Kotlin files import from package w: D padding(horizontal, vertical,
// mask), e fillMaxWidth(fraction), r widthIn(value, mask), v wrapContentWidth(mask).
package w

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier

fun Modifier.D(horizontal: Float, vertical: Float, mask: Int): Modifier = PaddingKt.D(this, horizontal, vertical, mask)
fun Modifier.e(fraction: Float): Modifier = SizeKt.e(this, fraction)
fun Modifier.r(value: Float, mask: Int): Modifier = SizeKt.r(this, value, mask)
fun Modifier.v(mask: Int): Modifier = wrapContentWidth()

/*
 * Lays out a home section's header as a full-width row. The row's children are packed at its end
 * with 8 dp gaps and centred vertically.
 */
package home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.AppDimens

/** The header row of a home section (StudyScreen's): its content at the end, at the page's side padding. */
object HomeHeader {
    @JvmStatic
    @Composable
    fun Bar(modifier: Modifier?, title: String?, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) {
        // The row has AppDimens.horizontalPadding at the sides and 8 dp above and below. A null
        // modifier falls back to the empty Modifier.
        Row((modifier ?: Modifier).fillMaxWidth().padding(AppDimens.horizontalPadding, 8.dp), Arrangement.spacedBy(8.dp, Alignment.End),
            Alignment.CenterVertically) {
            // The content runs in the row's scope with the caller's composer and a zero change
            // mask.
            content.invoke(this, composer, 0)
        }
    }
}

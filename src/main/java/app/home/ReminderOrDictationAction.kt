/*
 * Serves two callbacks chosen by kind. Kind 0 is a composable body that draws a reminder-settings
 * link and takes the Composer and the change flags as its two arguments. Any other kind opens the
 * dictation screen for a memory card and passes the chosen results in the query.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.nav.NavigatorCallback
import app.review.ui2.SelectorAction
import app.ui2.AppIcons
import app.ui2.LinkText
import com.valvito.app.core.model.MemoryCard
import z1.s_2

class ReminderOrDictationAction(val navigator: NavController, val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // If the two low bits of changed equal 2 and the composer allows skipping, the
                // body is skipped through skipToGroupEnd.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = AppIcons.ReminderSettings
                    val navigator = this.navigator
                    val invalid = composer.changed(navigator)
                    var onClick = composer.rememberedValue()
                    // The click callback is cached in the composition and rebuilt only on first
                    // composition or when the navigator changes, so recompositions reuse one
                    // instance.
                    if (invalid || onClick === Composer.Empty) {
                        onClick = NavigatorCallback(navigator, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    LinkText(icon, onClick as () -> Unit, null, 0L, s_2.f, "\u63d0\u9192\u8bbe\u7f6e", composer, 221190, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val card = p1 as MemoryCard
                val results = p2 as Set<*>
                navigator.navigate(buildString {
                    append("memory/dictation/")
                    append(card.id)
                    append("?results=")
                    // SelectorAction(6) maps each result to text, and the results are joined with
                    // commas. An empty set leaves nothing after results=.
                    append(results.joinToString(",", transform = SelectorAction(6)))
                })
            }
        }
    }
}

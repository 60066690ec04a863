/*
 * Runs one of three card actions chosen by variant, each only when guard.loginIfEnabled() returns
 * false. Variant 0 opens the dictation route, 1 opens the card form, and any other value stores
 * the card in a MutableState. target is cast per branch, so it must be a NavHostController for 0
 * and 1 and a MutableState otherwise.
 */
package app.review.ui2

import androidx.navigation.NavHostController
import app.feed.MutableState
import app.tag.model.PendingLogin
import com.valvito.app.core.model.MemoryCard

class CardActionTask(
    private val variant: Int,
    private val guard: PendingLogin,
    private val target: Any,
    private val card: MemoryCard
) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0 -> {
                if (!guard.loginIfEnabled()) {
                    val navController = target as NavHostController
                    val cardId = card.id
                    // Joining an empty list gives an empty string, so ItemKeyMapper(6) is never
                    // called and the route ends in "results=" with nothing after it.
                    val errorText = emptyList<Any?>().joinToString(
                        separator = ",",
                        transform = ItemKeyMapper(6)
                    )
                    navController.navigate("memory/dictation/" + cardId + "?results=" + errorText)
                }
            }
            1 -> {
                if (!guard.loginIfEnabled()) {
                    (target as NavHostController).navigate("memory/form?id=" + card.id + "&mode=")
                }
            }
            else -> {
                if (!guard.loginIfEnabled()) {
                    (target as MutableState<MemoryCard>).value = card
                }
            }
        }
    }
}

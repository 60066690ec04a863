package app.review.ui2

import androidx.navigation.NavController
import com.valvito.app.core.model.MemoryCard

/**
 * 跳转到记忆卡详情页（mode 0）或闪卡页（其他 mode）。
 */
class MemoryCardNavigation(
    private val navController: NavController,
    private val card: MemoryCard,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // Only mode 0 opens the detail page. Any other value, negatives included, opens
        // flashcards.
        when (mode) {
            0 -> navController.navigate("memory/detail/${card.id}")
            else -> navController.navigate("memory/flashcard/${card.id}")
        }
    }
}

package app.review.ui2

/* The page-transition mode's imports (the mode stays out, see below):
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.using
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import app.pager.PageState
*/
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import app.feed.MutableState
import app.ui2.ToastState

// Shared function object: mode 0 toggles a word in the dictation selection,
// mode 1 fills the word list, any other mode builds the page transition.
class UiStateLambda(
    private val number: Int,
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?
) : (Any?) -> Any? {

    /**
     * Fixes mode 0, where number is the selection cap.
     */
    constructor(first: Set<String>, number: Int, second: ToastState, third: Int?, fourth: MutableState<Any?>) :
        this(number, 0, first, second, third, fourth)

    override fun invoke(key: Any?): Any? =
        when (mode) {
            0 -> {
                val quota = first as Set<String>
                val tokens = second as ToastState
                val fit = third as Int?
                val queueState = fourth as MutableState<Any?>
                key as String
                // Deselecting is always allowed, even at the cap. A new list is assigned rather
                // than the current one being mutated.
                if (key in quota) {
                    val queue = queueState.value as ArrayList<String>
                    queueState.value = ArrayList(queue.filter { it != key })
                } else if ((queueState.value as ArrayList<String>).size >= number) {
                    tokens.show(
                        if (fit != null && fit <= 100) "基础版每次最多听写 " +
                            fit + " 个，开通会员不限" else "每次最多听写 100 个",
                    )
                } else {
                    queueState.value = ArrayList(
                        (queueState.value as ArrayList<String>) + key,
                    )
                }
                Unit
            }

            // The progress item always comes first under the fixed key "progress". Row keys from
            // keyOf must be unique and must differ from "progress", since LazyList rejects
            // duplicate keys.
            1 -> {
                val rows = first as List<Any?>
                val progressItem = second as @Composable () -> Unit
                val keyOf = third as (Any?) -> Any
                val rowItem = fourth as @Composable (Any?, Int) -> Unit
                val listScope = key as LazyListScope
                listScope.item(key = "progress") { progressItem() }
                listScope.items(rows, key = { keyOf(it) }) { row -> rowItem(row, number) }
                Unit
            }

            /* The word-book pager's page transition: nothing constructs this mode, and its PageState (app.pager) exists
               nowhere in the tree.
            else -> {
                val slideSpec = first as FiniteAnimationSpec<IntOffset>
                val fadeInSpec = second as FiniteAnimationSpec<Float>
                val fadeOutSpec = third as FiniteAnimationSpec<Float>
                val sizeSpec = fourth as FiniteAnimationSpec<IntSize>
                // Going to page 1, new content enters from the right and old content exits left by
                // number widths; any other page reverses the direction. With number 2, the exit
                // offset is twice the full width.
                val transition =
                    if (((key as AnimatedContentTransitionScope<*>).targetState as PageState).page == 1) {
                        (slideInHorizontally(slideSpec) { fullWidth -> fullWidth } + fadeIn(fadeInSpec)) togetherWith
                            (fadeOut(fadeOutSpec) + slideOutHorizontally(slideSpec) { fullWidth -> -fullWidth * number })
                    } else {
                        (slideInHorizontally(slideSpec) { fullWidth -> -fullWidth * number } + fadeIn(fadeInSpec)) togetherWith
                            (slideOutHorizontally(slideSpec) { fullWidth -> fullWidth } + fadeOut(fadeOutSpec))
                    }
                // Content is clipped while the size animates, and sizeSpec is used whatever the
                // start and end sizes are.
                transition using SizeTransform(clip = true) { _, _ -> sizeSpec }
            }
            */
            else -> throw IllegalStateException("UiStateLambda mode $mode is not in the build")
        }
}

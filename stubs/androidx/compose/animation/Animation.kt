// Stand-in for Compose animation (androidx.compose.animation): AnimatedVisibility shows or hides its
// content at once, AnimatedContent and Crossfade compose the content of the target state, enter/exit
// transitions and size transforms are carried values (the scopes are in AnimatedContentScope.kt), animateColorAsState gives the target color,
// animateContentSize is carried.
@file:JvmName("AnimationKt")

package androidx.compose.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberIn
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.plain
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/** How content enters (carried; `+` combines). */
class EnterTransition(val parts: List<String>) {
    operator fun plus(other: EnterTransition) = EnterTransition(parts + other.parts)
    fun a(other: EnterTransition) = plus(other)

    companion object { val None = EnterTransition(emptyList()) }
}

/** How content leaves (carried; `+` combines). */
class ExitTransition(val parts: List<String>) {
    operator fun plus(other: ExitTransition) = ExitTransition(parts + other.parts)
    fun a(other: ExitTransition) = plus(other)

    companion object { val None = ExitTransition(emptyList()) }
}

class SizeTransform(val clip: Boolean = true, val sizeAnimationSpec: ((IntSize, IntSize) -> FiniteAnimationSpec<IntSize>)? = null)

class ContentTransform(val targetContentEnter: EnterTransition, val initialContentExit: ExitTransition,
                       val targetContentZIndex: Float = 0f, var sizeTransform: SizeTransform? = SizeTransform())

infix fun EnterTransition.togetherWith(exit: ExitTransition) = ContentTransform(this, exit)
infix fun ContentTransform.using(sizeTransform: SizeTransform?) = apply { this.sizeTransform = sizeTransform }

fun fadeIn(animationSpec: FiniteAnimationSpec<Float>? = null, initialAlpha: Float = 0f) = EnterTransition(listOf("fadeIn"))
fun fadeOut(animationSpec: FiniteAnimationSpec<Float>? = null, targetAlpha: Float = 0f) = ExitTransition(listOf("fadeOut"))
/**
 * Horizontal and vertical slides record the same name, so the carried parts cannot tell them
 * apart, and no offset lambda is ever called, unlike Compose.
 */
fun slideInHorizontally(animationSpec: FiniteAnimationSpec<IntOffset>? = null, initialOffsetX: (fullWidth: Int) -> Int = { -it / 2 }) =
    EnterTransition(listOf("slideIn"))
fun slideOutHorizontally(animationSpec: FiniteAnimationSpec<IntOffset>? = null, targetOffsetX: (fullWidth: Int) -> Int = { -it / 2 }) =
    ExitTransition(listOf("slideOut"))
fun slideInVertically(animationSpec: FiniteAnimationSpec<IntOffset>? = null, initialOffsetY: (fullHeight: Int) -> Int = { -it / 2 }) =
    EnterTransition(listOf("slideIn"))
fun slideOutVertically(animationSpec: FiniteAnimationSpec<IntOffset>? = null, targetOffsetY: (fullHeight: Int) -> Int = { -it / 2 }) =
    ExitTransition(listOf("slideOut"))
fun expandVertically(animationSpec: FiniteAnimationSpec<IntSize>? = null, expandFrom: Alignment.Vertical = Alignment.Bottom,
                     clip: Boolean = true, initialHeight: (fullHeight: Int) -> Int = { 0 }) = EnterTransition(listOf("expand"))
fun shrinkVertically(animationSpec: FiniteAnimationSpec<IntSize>? = null, shrinkTowards: Alignment.Vertical = Alignment.Bottom,
                     clip: Boolean = true, targetHeight: (fullHeight: Int) -> Int = { 0 }) = ExitTransition(listOf("shrink"))
fun scaleIn(animationSpec: FiniteAnimationSpec<Float>? = null, initialScale: Float = 0f) = EnterTransition(listOf("scaleIn"))
fun scaleOut(animationSpec: FiniteAnimationSpec<Float>? = null, targetScale: Float = 0f) = ExitTransition(listOf("scaleOut"))

/** The scope of AnimatedContent's transition spec: the states it moves between. */
interface AnimatedContentTransitionScope<S> {
    val initialState: S
    val targetState: S
}

private object AnimatedScope : AnimatedContentScope

@Composable
fun AnimatedVisibility(visible: Boolean, modifier: Modifier = Modifier, enter: EnterTransition = fadeIn(), exit: ExitTransition = fadeOut(),
                       label: String = "AnimatedVisibility", content: @Composable AnimatedVisibilityScope.() -> Unit) {
    if (visible) emitNode(currentComposer, "Animated", modifier) { AnimatedScope.content() }
}

@Composable
fun ColumnScope.AnimatedVisibility(visible: Boolean, modifier: Modifier = Modifier, enter: EnterTransition = fadeIn(),
                                   exit: ExitTransition = fadeOut(), label: String = "AnimatedVisibility",
                                   content: @Composable AnimatedVisibilityScope.() -> Unit) {
    if (visible) emitNode(currentComposer, "Animated", modifier) { AnimatedScope.content() }
}

@Composable
fun RowScope.AnimatedVisibility(visible: Boolean, modifier: Modifier = Modifier, enter: EnterTransition = fadeIn(),
                                exit: ExitTransition = fadeOut(), label: String = "AnimatedVisibility",
                                content: @Composable AnimatedVisibilityScope.() -> Unit) {
    if (visible) emitNode(currentComposer, "Animated", modifier) { AnimatedScope.content() }
}

@Composable
fun <S> AnimatedContent(targetState: S, modifier: Modifier = Modifier,
                        transitionSpec: AnimatedContentTransitionScope<S>.() -> ContentTransform = { fadeIn() togetherWith fadeOut() },
                        contentAlignment: Alignment = Alignment.TopStart, label: String = "AnimatedContent", contentKey: (targetState: S) -> Any? = { it },
                        content: @Composable AnimatedContentScope.(targetState: S) -> Unit) {
    val composer = currentComposer
    // Here transitionSpec is never invoked, unlike Compose, which calls it on each change of
    // target state; contentAlignment and label are ignored as well.
    emitNode(composer, "Animated", modifier) {
        composer.startGroup(contentKey(targetState))
        AnimatedScope.content(targetState)
        composer.endGroup()
    }
}

@Composable
fun <T> Crossfade(targetState: T, modifier: Modifier = Modifier, animationSpec: FiniteAnimationSpec<Float>? = null, label: String = "Crossfade",
                  content: @Composable (T) -> Unit) {
    val composer = currentComposer
    emitNode(composer, "Animated", modifier) {
        composer.startGroup(targetState)
        content(targetState)
        composer.endGroup()
    }
}

@Composable
fun animateColorAsState(targetValue: Color, animationSpec: AnimationSpec<Color>? = null, label: String = "ColorAnimation",
                        finishedListener: ((Color) -> Unit)? = null): State<Color> {
    val state = rememberIn(currentComposer, emptyArray()) { mutableStateOf(targetValue) }
    // Here finishedListener is never called, unlike Compose, which calls it once the color
    // animation ends; the float, dp, int and offset versions in animation core do call theirs.
    if (state.value != targetValue) (state as MutableState<Color>).value = targetValue
    return state
}

/**
 * Here finishedListener is never called; Compose calls it when a size-change animation ends.
 */
fun Modifier.animateContentSize(animationSpec: FiniteAnimationSpec<IntSize>? = null, finishedListener: ((IntSize, IntSize) -> Unit)? = null): Modifier =
    plain("animateContentSize")

// Minified names (package n) of Compose animation as the decompiled code calls it, handing on to the
// stand-in in androidx.compose.animation: c0_2 Crossfade (e) and ColumnScope.AnimatedVisibility (b), s0 the
// enter/exit transitions (fadeIn b, expandVertically a, fadeOut c, shrinkVertically d; `.a` combines).
package n

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

object c0_2 {
    /** Crossfade(targetState, modifier, animationSpec, label, content) with content (state, composer, changed). */
    @JvmStatic fun e(targetState: Any?, modifier: Modifier?, animationSpec: FiniteAnimationSpec<Float>?, label: String,
                     content: ComposableLambda, composer: Composer, changed: Int) =
        Crossfade(targetState, modifier ?: Modifier, animationSpec, label) { content.invoke(it, composer, 0) }

    /** ColumnScope.AnimatedVisibility(visible, modifier, enter, exit, label, content) with content (scope, composer, changed). */
    @JvmStatic fun b(scope: ColumnScope, visible: Boolean, modifier: Modifier?, enter: EnterTransition, exit: ExitTransition, label: String?,
                     content: ComposableLambda, composer: Composer, changed: Int, defaults: Int) =
        with(scope) { AnimatedVisibility(visible, modifier ?: Modifier, enter, exit) { content.invoke(this, composer, 0) } }
}

object s0 {
    @JvmStatic fun b(animationSpec: FiniteAnimationSpec<Float>?, defaults: Int) = fadeIn(animationSpec)
    @JvmStatic fun a(animationSpec: FiniteAnimationSpec<*>?, defaults: Int) = expandVertically()
    @JvmStatic fun c(animationSpec: FiniteAnimationSpec<Float>?, defaults: Int) = fadeOut(animationSpec)
    @JvmStatic fun d(animationSpec: FiniteAnimationSpec<*>?, defaults: Int) = shrinkVertically()
}

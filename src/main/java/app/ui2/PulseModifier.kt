/*
 * Implements a three-argument function whose job is picked by kind. Kind 0 takes a Modifier and a
 * composer, decides once per Context whether system animations are on, and if so adds a layer
 * whose alpha moves between 0.45 and 1 in Reverse mode, offset by index. Any other kind is a
 * measure block that places the child at a width taken from index.
 */
package app.ui2

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

/* kind 0 = the skeleton pulse Modifier, any other kind = a layout body that gives the child
 * an equal share of the max width. */
class PulseModifier(@JvmField val index: Int, @JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? = when (kind) {
        0 -> {
            var modifier = first as Modifier
            val composer = second as b1.n0_2
            composer.d0(81435460)
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            val contextChanged = composer.g(context)
            var animate = composer.Q()
            // The animation check is rerun only when the Context changes or nothing is stored yet;
            // otherwise the stored Boolean is reused.
            if (contextChanged || animate === Composer.Empty) {
                // A zero animator scale means the system has animations switched off.
                animate = runCatching {
                    Settings.Global.getFloat(
                        context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f
                    )
                }.getOrDefault(1f) > 0f
                composer.o0(animate)
            }
            // With animations off, the incoming modifier is returned as it is.
            if (!(animate as Boolean)) {
                composer.q(false)
            } else {
                val transition = o.d_2.r("skeletonPulse", composer)
                val animation = o.d_2.u(900, 2, o.u_2.a)
                // The offset is index * -150, so index 2 gives -300 and each index starts at a
                // different point in the cycle.
                val alpha = o.d_2.h(
                    transition, 0.45f, 1f, o.b0_2(animation, o.l0_2.Reverse, index * -150),
                    a0.a0_2.g(index, "skeletonPulse"), composer, 4536
                )
                val alphaChanged = composer.g(alpha)
                var layerBlock = composer.Q()
                // The layer block is rebuilt only when alpha changes or the slot is empty.
                if (alphaChanged || layerBlock === Composer.Empty) {
                    layerBlock = AlphaLayerLambda(alpha, 1)
                    composer.o0(layerBlock)
                }
                @Suppress("UNCHECKED_CAST")
                modifier = z1.a0_2.p(modifier, layerBlock as Function1<Any?, Any?>)
                composer.q(false)
            }
            modifier
        }
        else -> {
            val scope = first as q2.t0
            val measurable = second as q2.q0_2
            val constraints = third as p3.a_2
            // Each of the [index] cells gets an equal share of the max width; no cells means zero width.
            val cellWidth = if (index > 0) p3.a_2.h(constraints.a) / index else 0
            // Example: a max width of 300 with index 3 gives 100 as both width arguments.
            val placeable = measurable.I(p3.a_2.a(constraints.a, cellWidth, cellWidth, 0, 0, 12))
            val height = placeable.b
            val placement = a0.t_2(placeable, 13)
            // The layout takes the cell width and the child's measured height.
            scope.R(cellWidth, height, emptyMap(), placement)
        }
    }
}

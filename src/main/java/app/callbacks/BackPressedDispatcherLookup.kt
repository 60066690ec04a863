/*
 * Finds the back-press dispatcher owner for the current composition: first from a composition
 * local, then by walking up the view tree for a tagged view, then by walking the ContextWrapper
 * chain for a matching context. It returns null when all three fail. Each d0 group start is closed
 * by q(false) on its own path, keeping the composer's groups balanced.
 */
package app.callbacks

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.feed.n0_2
import app.feed.o_2
import c.j0_2
import com.valvito.app.R

object BackPressedDispatcherLookup {
    @JvmField
    val dispatcherOwnerLocal = b1.y_2(a8.c_2(8))

    @JvmStatic
    fun findBackPressedDispatcherOwner(that: o_2?): j0_2? {
        val composer = that as n0_2
        var dispatcher = composer.k(dispatcherOwnerLocal) as j0_2?
        if (dispatcher == null) {
            composer.d0(1208426157)
            // Walk up the view tree looking for a tagged owner
            var view: View? = composer.k(AndroidCompositionLocals_androidKt.f) as View
            // The walk stops at the first view whose tag is an owner; d7.g_2.x gives the next
            // view, and a null or non-View result ends the search.
            while (view != null) {
                val onBackPressedDispatcherOwner = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
                dispatcher = onBackPressedDispatcherOwner as? j0_2
                if (dispatcher != null) {
                    break
                }
                val fd = d7.g_2.x(view)
                view = fd as? View
            }
            composer.q(false)
        } else {
            composer.d0(1208423708)
            composer.q(false)
        }
        if (dispatcher == null) {
            composer.d0(1208428160)
            // Fall back to the first wrapped context that is an owner
            var activityWrapper = composer.k(AndroidCompositionLocals_androidKt.b) as Context?
            var activityDispatcher: Context? = null
            // The walk stops at the first non-ContextWrapper, so a null context ends it at once.
            while (activityWrapper is ContextWrapper) {
                if (activityWrapper is j0_2) {
                    activityDispatcher = activityWrapper
                    break
                }
                activityWrapper = activityWrapper.baseContext
            }
            val contextDispatcher = activityDispatcher as j0_2?
            composer.q(false)
            return contextDispatcher
        }
        composer.d0(1208423789)
        composer.q(false)
        return dispatcher
    }
}

package app.callbacks

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import com.valvito.app.app.MainActivity
/* The import of branch 2, which stays in a comment:
import app.flow.e0_2
*/

/**
 * branch selects the action. The MainActivity constructor always uses 3 and the p0.b_2 constructor
 * always uses 2.
 */
class FlagLambda : () -> Any {
    val branch: Int
    val target: Any?
    val flag: Boolean

    constructor(
        target: MainActivity,
        view: View,
        flag: Boolean,
    ) {
        this.branch = 3
        this.target = target
        this.flag = flag
    }

    constructor(
        target: Any?,
        flag: Boolean,
        branch: Int,
    ) {
        this.branch = branch
        this.target = target
        this.flag = flag
    }

    /* The channel-send constructor (branch 2): p0.b_2 and its channel (app.flow.e0_2) exist nowhere in the tree,
       and no file of the tree builds it.
    constructor(
        flag: Boolean,
        target: p0.b_2,
    ) {
        this.branch = 2
        this.flag = flag
        this.target = target
    }
    */

    override fun invoke(): Any {
        when (branch) {
            // Branch 0 enables a back callback: g_2 is androidx.activity's OnBackPressedCallback, whose
            // isEnabled setter stores the flag (field a) and calls the enabled-changed listener (field c) if any.
            0 -> {
                val callback = target as OnBackPressedCallback
                callback.isEnabled = flag
            }

            // Passes the inverted flag.
            1 -> {
                (target as Function1<Any?, Any?>).invoke(!flag)
            }

            /* Branch 2, the channel send, as its constructor above.
            2 -> {
                val s1 = target as p0.b_2
                // Sends only when flag is true and a channel exists.
                if (flag) {
                    val channel = s1.i()
                    if (channel != null) {
                        (channel as e0_2).p(Unit)
                    }
                }
            }

            */

            else -> {
                val activity = target as MainActivity
                MainActivity.themeMode
                val window = activity.getWindow()
                // The controller type depends on API level: 35 and above, 30 to 34, or older. androidx.core's
                // controllers for each (f4.t0, u0, v0_2) are internal to it; its public controller picks the same one.
                val controller = WindowCompat.getInsetsController(window, window.decorView)
                // Both calls get the inverted flag.
                controller.isAppearanceLightStatusBars = !flag
                controller.isAppearanceLightNavigationBars = !flag
            }
        }
        return Unit
    }
}

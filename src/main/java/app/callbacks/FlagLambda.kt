package app.callbacks

import android.os.Build
import android.view.View
import app.flow.e0_2
import com.valvito.app.app.MainActivity
import f4.t0
import f4.u0
import f4.v0_2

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

    constructor(
        flag: Boolean,
        target: p0.b_2,
    ) {
        this.branch = 2
        this.flag = flag
        this.target = target
    }

    override fun invoke(): Any {
        when (branch) {
            0 -> {
                val callback = target as g_2
                callback.a = flag
                val listener = callback.c
                if (listener != null) {
                    (listener as Function0<*>).invoke()
                }
            }

            // Passes the inverted flag.
            1 -> {
                (target as Function1<Any?, Any?>).invoke(!flag)
            }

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

            else -> {
                val activity = target as MainActivity
                MainActivity.themeMode
                val window = activity.getWindow()
                // The controller type depends on API level: 35 and above, 30 to 34, or older.
                val controller: a.a_2 = if (Build.VERSION.SDK_INT >= 35) {
                    v0_2(window)
                } else if (Build.VERSION.SDK_INT >= 30) {
                    u0(window)
                } else {
                    t0(window)
                }
                // Both calls get the inverted flag.
                controller.q0(!flag)
                controller.p0(!flag)
            }
        }
        return Unit
    }
}

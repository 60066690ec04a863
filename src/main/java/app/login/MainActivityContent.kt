/*
 * Builds the activity's screen content in two variants selected by kind. A nonzero kind shows
 * MainScreen with the activity's mainState and a finishAndRemoveTask reference. Kind 0 measures
 * the window through an SDK-dependent calculator and maps its width to a size class that decides
 * expanded. It then resolves the theme from stored preferences and the system configuration,
 * registers a FlagLambda side effect and hands everything to ThemedSurface. In both variants the
 * flags argument decides between the content path and a call to W.
 */
package app.login

import android.content.res.Configuration
import android.os.Build
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.feed.n0_2
import com.valvito.app.app.MainActivity
import app.callbacks.FlagLambda
import app.theme.ThemeMode
import app.theme.ThemePreferenceLoader as ThemePreferences
import app.ui2.ScreenLambda3
import app.ui2.ThemeColors
import t2.m1_2
import kotlin.reflect.KFunction0

class MainActivityContent(
    val activity: MainActivity,
    val kind: Int,
) : Function2<Any?, Any?, Any> {

    override fun invoke(o: Any?, o1: Any?): Any {
        val unit = Unit
        val empty = b1.n_2.a
        if (kind != 0) {
            val composer = o as b1.o_2
            val intValue = o1 as Int
            val composerImpl = composer as n0_2
            if (composerImpl.T(intValue and 1, (intValue and 3) != 2)) {
                val `this` = this.activity
                val s = `this`.mainState
                // The value from Q is replaced by a new finishAndRemoveTask reference, and passed
                // to o0, only when i(this) is true or the value is the empty marker; otherwise the
                // earlier reference is reused.
                val invalid = composerImpl.i(`this`)
                var rememberedValue = composerImpl.Q()
                if (invalid || rememberedValue === empty) {
                    rememberedValue = `this`::finishAndRemoveTask
                    composerImpl.o0(rememberedValue)
                }
                MainScreens.MainScreen(s, rememberedValue as KFunction0<Unit>, composer, 0)
                return unit
            }
            composerImpl.W()
            return unit
        }
        val composer2 = o as b1.o_2
        val intValue2 = o1 as Int
        val composerImpl2 = composer2 as n0_2
        if (composerImpl2.T(intValue2 and 1, (intValue2 and 3) != 2)) {
            composerImpl2.k(AndroidCompositionLocals_androidKt.a)
            val density = composerImpl2.k(m1_2.h) as p3.c_2
            val decorator = d6.b_2.b
            val sdk = Build.VERSION.SDK_INT
            // The window metrics calculator depends on the SDK level: API 34 and up, API 30 to 33,
            // and older versions each use a different object.
            val calculator: e6.g_2 = if (sdk >= 34) e6.f_2.c else if (sdk >= 30) e6.d_2.c else e6.c_2.g
            val decoration = decorator.b
            val activity = this.activity
            val windowSize = density.o(z1.a0_2.E(calculator.d(activity, decoration).a()).d())

            // Window width size class, as the material3 size class calculation does it.
            val widthClasses = a1.b_2.b
            val heightClasses = a1.a_2.b
            val width = p3.h_2.b(windowSize)
            val zero = 0f
            // A negative width, or an empty set of supported width classes, throws
            // IllegalArgumentException before any class is picked.
            if (p3.f_2.a(width, zero) < 0) {
                throw IllegalArgumentException("Width must not be negative")
            }
            if (widthClasses.isEmpty()) {
                throw IllegalArgumentException("Must support at least one size class")
            }
            val orderedWidths = a1.b_2.c
            val widthCount = orderedWidths.size
            var widthClass = 0
            // Only classes in widthClasses count: the first whose breakpoint the width reaches is
            // kept and ends the loop, otherwise the last one seen stays; with two supported
            // classes where the width misses the first breakpoint but meets the second, the first
            // is stored, then replaced by the second.
            for (index in 0 until widthCount) {
                val value = orderedWidths[index].a
                if (widthClasses.contains(a1.b_2(value))) {
                    if (p3.f_2.a(width, a1.b_2.breakpoint(value)) >= 0) {
                        widthClass = value
                        break
                    }
                    widthClass = value
                }
            }
            // Height gets the same negative-value and empty-set checks as width.
            val height = p3.h_2.a(windowSize)
            if (p3.f_2.a(height, zero) < 0) {
                throw IllegalArgumentException("Width must not be negative")
            }
            if (heightClasses.isEmpty()) {
                throw IllegalArgumentException("Must support at least one size class")
            }
            val orderedHeights = a1.a_2.c
            val heightCount = orderedHeights.size
            for (index in 0 until heightCount) {
                val value = orderedHeights[index].a_5
                if (heightClasses.contains(a1.a_2(value)) && p3.f_2.a(height, a1.a_2.breakpoint(value)) >= 0) {
                    break
                }
            }
            // Stays false when no supported width class matched, since widthClass starts at 0.
            val expanded = widthClass != 0

            // ThemePreferences is created from the activity only when Q yields the empty marker;
            // unlike the other stored values it has no change check, so the first instance is
            // kept.
            var storedPreferences = composerImpl2.Q()
            if (storedPreferences === empty) {
                storedPreferences = ThemePreferences(activity)
                composerImpl2.o0(storedPreferences)
            }
            val preferences = storedPreferences as ThemePreferences
            val mode = preferences.mode.value as ThemeMode
            val darkTheme: Boolean
            // The mode's ordinal picks darkTheme: 0 follows the system configuration, 1 forces
            // light, 2 forces dark, and any other ordinal throws NoWhenBranchMatchedException.
            when (mode.ordinal) {
                0 -> {
                    composerImpl2.d0(-1901691471)
                    // uiMode masked with 0x30 equals 32 when the night-mode bits report night,
                    // matching Configuration.UI_MODE_NIGHT_MASK and UI_MODE_NIGHT_YES.
                    darkTheme = ((composerImpl2.k(AndroidCompositionLocals_androidKt.a) as Configuration).uiMode and 0x30) == 32
                    composerImpl2.q(false)
                }
                1 -> {
                    composerImpl2.d0(1177157876)
                    composerImpl2.q(false)
                    darkTheme = false
                }
                2 -> {
                    composerImpl2.d0(1177191567)
                    composerImpl2.q(false)
                    darkTheme = true
                }
                else -> {
                    composerImpl2.d0(-1901692765)
                    composerImpl2.q(false)
                    throw NoWhenBranchMatchedException()
                }
            }

            val view = composerImpl2.k(AndroidCompositionLocals_androidKt.f) as View
            // Uses eager or rather than ||, so i(activity), i(view) and h(darkTheme) are all
            // evaluated on every pass; a new FlagLambda is built when any is true or nothing is
            // stored yet.
            val changed = composerImpl2.i(activity) or composerImpl2.i(view) or composerImpl2.h(darkTheme)
            var sideEffect = composerImpl2.Q()
            if (changed || sideEffect === empty) {
                sideEffect = FlagLambda(activity, view, darkTheme)
                composerImpl2.o0(sideEffect)
            }
            // The FlagLambda goes to b1.u_2.j on every pass, whether rebuilt or reused.
            b1.u_2.j(sideEffect as Function0<Unit>, composer2)
            // ThemedSurface gets darkTheme and content wrapping ScreenLambda3 with expanded, the
            // preferences object and the activity.
            ThemeColors.ThemedSurface(
                darkTheme,
                m1.f_2.e(-1580687198, ScreenLambda3(expanded, preferences, activity, 7), composer2),
                composer2,
                48,
            )
            return unit
        }
        composerImpl2.W()
        return unit
    }
}

// Minified name (p1.k_2) of compose-runtime-saveable's RememberSaveableKt as the decompiled code calls it:
// d = rememberSaveable(inputs, init) with the composer, handing on to the stand-in's rememberSaveable.
package p1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.rememberSaveable

object k_2 {
    @JvmStatic fun d(inputs: Array<Any?>, init: Function0<*>, composer: Composer, changed: Int): Any? =
        rememberSaveable(*inputs) { init.invoke()!! }
}

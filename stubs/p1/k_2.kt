// Minified name (p1.k_2) of compose-runtime-saveable's RememberSaveableKt as the decompiled code calls it:
// d = rememberSaveable(inputs, init) with the composer, handing on to the stand-in (kept as remember keeps it).
package p1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.rememberIn

object k_2 {
    @JvmStatic fun d(inputs: Array<Any?>, init: Function0<*>, composer: Composer, changed: Int): Any? =
        rememberIn(composer, inputs) { init.invoke() }
}

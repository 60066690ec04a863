package app.coroutine

import android.widget.EditText
import app.richtext.RichTextHelper
import kotlinx.coroutines.CoroutineScope

/** Lambdas without arguments merged into one class; [kind] picks the body. Kinds of areas not joined yet throw. */
class DispatchLambda(val kind: Int, val first: Any?, val second: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // the rich-text editor: load the images and formulas of spans put in since
            19 -> RichTextHelper.runSpanTasks(first as EditText, second as CoroutineScope)
            else -> throw IllegalStateException("DispatchLambda kind $kind is not joined")
        }
    }
}

// Stand-in for Compose's Composition and Recomposer: a composition holds a root node, its content and
// its composer; a state write marks every live composition invalid and posts one pass on the main
// looper, which runs them again from the root.
package androidx.compose.runtime

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.node.LayoutNode
import kotlinx.coroutines.flow.MutableStateFlow

class Composition(
    val root: LayoutNode,
    private val baseLocals: () -> CompositionLocalMap,
    private val content: Function2<Composer, Int, Any?>,
) {
    val composer: Composer = ComposerImpl().also { it.composition = this }
    var invalid = false
        private set
    private var disposed = false

    /** The Application whose window shows it (null for a composition of no window, as the widget's). */
    var application: Any? = null

    init { Recomposer.compositions.add(this) }

    /** Runs a pass now. */
    fun compose() {
        if (disposed) return
        invalid = false
        composer.compose(root, baseLocals()) { content.invoke(composer, 0) }
    }

    /** Asks for a pass on the main looper. */
    fun invalidate() {
        if (disposed || invalid) return
        invalid = true
        Recomposer.schedule()
    }

    fun dispose() {
        if (disposed) return
        disposed = true
        Recomposer.compositions.remove(this)
        composer.dispose()
        root.children.clear()
    }
}

object Recomposer {
    internal val compositions = LinkedHashSet<Composition>()
    private val main = Handler(Looper.getMainLooper())
    private var posted = false

    /** Counts the state writes; snapshotFlow reads it. */
    val writes = MutableStateFlow(0L)

    /** Whether a pass waits to run. */
    val hasPendingWork: Boolean get() = posted || compositions.any { it.invalid }

    /** Called by every state write, from any thread. */
    fun stateWritten() {
        writes.value = writes.value + 1
        if (Looper.myLooper() == Looper.getMainLooper()) invalidateAll() else main.post { invalidateAll() }
    }

    private fun invalidateAll() { for (c in compositions.toList()) c.invalidate() }

    internal fun schedule() {
        if (posted) return
        posted = true
        main.post { runPending() }
    }

    /** Runs the pass of every invalid composition now. */
    fun runPending() {
        posted = false
        for (c in compositions.toList()) if (c.invalid) c.compose()
    }
}

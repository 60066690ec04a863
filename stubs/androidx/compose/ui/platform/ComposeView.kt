// Stand-in for Compose UI's ComposeView: a FrameLayout that hosts a composition (activity-compose's
// setContent puts one in the activity). It draws nothing; it keeps the node tree that the composition
// builds and offers what a user does, for tests and the launcher: print the screen (dump), click the
// node that shows a text (clickText), type into a field (typeText), and wait until the main looper,
// the pending passes and the effects they start have settled (awaitIdle).
package androidx.compose.ui.platform

import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.node.LayoutNode
import androidx.lifecycle.LifecycleOwner

class ComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private companion object {
        const val SAVED_KEY = "androidx.compose.runtime.saveable"
        val saved = HashMap<String, MutableMap<String, MutableList<Any?>>>()
    }

    /** The root of the node tree. */
    val root = LayoutNode("Root")
    private var composition: Composition? = null

    /** Sets the content and composes it at once. */
    fun setContent(content: Function2<Composer, Int, Any?>) {
        composition?.dispose()
        // a window of an earlier Application (a host that starts the app again in one process, as Robolectric
        // does for each test) is gone with it: its composition runs no more passes or effects
        val application = context.applicationContext
        Recomposer.compositions.filter { it.application != null && it.application !== application }.forEach { it.dispose() }
        composition = Composition(root, ::rootLocals, content).also { it.application = application; it.compose() }
    }

    fun disposeComposition() {
        composition?.dispose()
        composition = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeComposition()
    }

    /**
     * The rememberSaveable values: those the activity saved before it was recreated, and saved with its state
     * in turn (the Bundle names them; they stay in this process, as the stand-in keeps no parcel).
     */
    private val saveableRegistry: SaveableStateRegistry by lazy {
        val owner = activity()
        val restoredId = owner?.savedStateRegistry?.consumeRestoredStateForKey(SAVED_KEY)?.getString("id")
        SaveableStateRegistry(restoredId?.let { saved.remove(it) } ?: mutableMapOf()).also { registry ->
            owner?.savedStateRegistry?.unregisterSavedStateProvider(SAVED_KEY)
            owner?.savedStateRegistry?.registerSavedStateProvider(SAVED_KEY) {
                val id = java.util.UUID.randomUUID().toString()
                saved[id] = registry.performSave()
                android.os.Bundle().apply { putString("id", id) }
            }
        }
    }

    private fun activity(): ComponentActivity? {
        var c: Context? = context
        while (c !is ComponentActivity && c is ContextWrapper) c = c.baseContext
        return c as? ComponentActivity
    }

    private fun rootLocals(): CompositionLocalMap {
        val activity = activity()
        val values = mutableListOf<ProvidedValue<*>>(
            LocalContext provides context,
            LocalConfiguration provides context.resources.configuration,
            LocalView provides this,
            LocalSaveableStateRegistry provides saveableRegistry,
        )
        (activity ?: context as? LifecycleOwner)?.let { values += androidx.lifecycle.compose.LocalLifecycleOwner provides it }
        if (activity != null) {
            values += LocalOnBackPressedDispatcherOwner provides activity
            values += LocalActivityResultRegistryOwner provides activity
        }
        return CompositionLocalMap.of(*values.toTypedArray())
    }

    // ---- what a user does -------------------------------------------------------------------------

    /** The screen as indented text: texts, labels, field values, and `[click]` on clickable nodes. */
    fun dump(): String {
        if (Recomposer.hasPendingWork) Recomposer.runPending()
        return root.dump()
    }

    /** Clicks the nearest clickable node that shows [text] itself or in its subtree; then waits for idle. */
    fun clickText(text: String): Boolean {
        if (Recomposer.hasPendingWork) Recomposer.runPending()
        val target = clickableFor(text) { it == text } ?: clickableFor(text) { it.contains(text) } ?: return false
        target.onClick!!.invoke()
        awaitIdle()
        return true
    }

    private fun clickableFor(text: String, match: (String) -> Boolean): LayoutNode? {
        for (node in root.walk()) {
            if (node.text?.let(match) != true && node.label?.let(match) != true) continue
            var n: LayoutNode? = node
            while (n != null && !n.clickable) n = n.parent
            if (n != null) return n
        }
        return null
    }

    /** Presses the keyboard's action key (Done) in the field whose current value is [value]; then waits. */
    fun pressImeAction(value: String): Boolean {
        if (Recomposer.hasPendingWork) Recomposer.runPending()
        val action = root.walk().firstOrNull { it.isTextField && it.value == value }?.onImeAction ?: return false
        action()
        awaitIdle()
        return true
    }

    /** Types [text] into the field whose label, placeholder or current value is [labelOrValue]; then waits. */
    fun typeText(labelOrValue: String, text: String): Boolean {
        if (Recomposer.hasPendingWork) Recomposer.runPending()
        val fields = root.walk().filter { it.isTextField }.toList()
        val field = fields.firstOrNull { labelOrValue == it.label || labelOrValue == it.placeholder || labelOrValue == it.value }
            ?: fields.firstOrNull { f -> listOfNotNull(f.label, f.placeholder, f.value).any { labelOrValue in it } }
            ?: return false
        field.onValueChange!!.invoke(text)
        awaitIdle()
        return true
    }

    /**
     * Runs the main looper's due tasks and the pending passes until nothing is left to do for a while,
     * and no coroutine worker is busy (background IO that will post back to the main thread).
     * Tasks delayed into the future are not hurried: a test moves the clock for those.
     */
    fun awaitIdle(timeoutMs: Long = 5000) {
        val deadline = System.currentTimeMillis() + timeoutMs
        var quiet = 0
        while (System.currentTimeMillis() < deadline) {
            var worked = idleMainLooper()
            if (Recomposer.hasPendingWork) { Recomposer.runPending(); worked = true }
            if (worked || backgroundBusy()) quiet = 0 else if (++quiet >= 3) return
            if (!worked) Thread.sleep(10)
        }
    }

    /** Runs the due tasks of the main looper under Robolectric; true when there were some. */
    private fun idleMainLooper(): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) return false
        return try {
            val shadow = Class.forName("org.robolectric.Shadows")
                .getMethod("shadowOf", Looper::class.java).invoke(null, Looper.getMainLooper())
            val idle = shadow.javaClass.getMethod("isIdle").invoke(shadow) as Boolean
            if (!idle) shadow.javaClass.getMethod("idle").invoke(shadow)
            !idle
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    private fun backgroundBusy(): Boolean = Thread.getAllStackTraces().keys.any {
        it.state == Thread.State.RUNNABLE && it.name.startsWith("DefaultDispatcher-worker")
    }
}

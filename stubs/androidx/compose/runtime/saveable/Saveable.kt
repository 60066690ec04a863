// Stand-in for compose-runtime-saveable (androidx.compose.runtime.saveable): rememberSaveable keeps its value
// as remember does and, under its compound key hash, in the LocalSaveableStateRegistry that ComposeView keeps
// with its activity's saved state, so that a recreated activity starts from the saved values (a MutableState
// keeps its type and takes the saved value; a Saver's save/restore run); a SaveableStateHolder runs each
// key's content in a group of that key, with a registry of its own that keeps its values while it is away.
// Saver/listSaver keep their save/restore functions.
@file:JvmName("RememberSaveableKt")

package androidx.compose.runtime.saveable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.key
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.rememberIn

interface SaverScope {
    fun canBeSaved(value: Any): Boolean
}

interface Saver<Original, Saveable : Any> {
    fun SaverScope.save(value: Original): Saveable?
    fun restore(value: Saveable): Original?
}

fun <Original, Saveable : Any> Saver(
    save: SaverScope.(value: Original) -> Saveable?,
    restore: (value: Saveable) -> Original?,
): Saver<Original, Saveable> = object : Saver<Original, Saveable> {
    override fun SaverScope.save(value: Original) = save.invoke(this, value)
    override fun restore(value: Saveable) = restore.invoke(value)
}

fun <Original, Saveable> listSaver(
    save: SaverScope.(value: Original) -> List<Saveable>,
    restore: (list: List<Saveable>) -> Original?,
): Saver<Original, Any> = @Suppress("UNCHECKED_CAST") Saver(
    save = { save(it) },
    restore = { restore(it as List<Saveable>) },
)

/**
 * The values of rememberSaveable by key: those restored for the composition, and how to save the current ones.
 * Calls of one call site (a loop) share a key: their values are kept in the order they were registered.
 */
class SaveableStateRegistry(private val restored: MutableMap<String, MutableList<Any?>>) : SaverScope {
    private val providers = LinkedHashMap<String, MutableList<() -> Any?>>()

    fun interface Entry {
        fun unregister()
    }

    fun consumeRestored(key: String): Any? = restored[key]?.takeIf { it.isNotEmpty() }?.removeAt(0)
    fun registerProvider(key: String, valueProvider: () -> Any?): Entry {
        providers.getOrPut(key) { ArrayList() }.add(valueProvider)
        return Entry { providers[key]?.remove(valueProvider) }
    }
    /** The current values, and the restored ones not taken yet (their content not composed since), as Compose keeps them. */
    fun performSave(): MutableMap<String, MutableList<Any?>> =
        restored.filterValues { it.isNotEmpty() }.mapValuesTo(LinkedHashMap<String, MutableList<Any?>>()) { (_, list) -> ArrayList(list) }
            .apply { for ((key, list) in providers) if (list.isNotEmpty()) put(key, list.mapTo(ArrayList()) { it() }) }
    override fun canBeSaved(value: Any): Boolean = true
}

val LocalSaveableStateRegistry = staticCompositionLocalOf<SaveableStateRegistry?> { null }

/** A remembered saveable value; it leaves the registry when it leaves the composition. */
private class SaveableEntry(val value: Any, registry: SaveableStateRegistry?, key: String, provider: () -> Any?) : RememberObserver {
    private val entry = registry?.registerProvider(key, provider)
    override fun onRemembered() {}
    override fun onForgotten() { entry?.unregister() }
}

@Composable
fun <T : Any> rememberSaveable(vararg inputs: Any?, saver: Saver<T, out Any>? = null, key: String? = null, init: () -> T): T {
    val composer = currentComposer
    val registry = LocalSaveableStateRegistry.current
    @Suppress("UNCHECKED_CAST")
    val entry = rememberIn(composer, inputs) {
        val finalKey = key ?: composer.compoundKeyHash.toString(36)
        val saved = registry?.consumeRestored(finalKey)
        val s = saver as Saver<T, Any>?
        val value: T = when {
            saved == null -> init()
            s != null -> s.restore(saved) ?: init()
            else -> init().let { if (it is MutableState<*>) it.also { (it as MutableState<Any?>).value = saved } else saved as T }
        }
        SaveableEntry(value, registry, finalKey) {
            if (s != null) with(s) { registry!!.save(value) } else if (value is MutableState<*>) value.value else value
        }
    }
    @Suppress("UNCHECKED_CAST")
    return entry.value as T
}

interface SaveableStateHolder {
    @Composable fun SaveableStateProvider(key: Any, content: @Composable () -> Unit)
    fun removeState(key: Any)
}

/**
 * The values of each key's content (a back-stack entry, a tab) in a registry of its own: when the content leaves
 * the composition they are kept, and handed back when that key's content comes again; the parent registry saves
 * them all with the activity's state.
 */
private class Holder(private val saved: MutableMap<Any, MutableMap<String, MutableList<Any?>>>) : SaveableStateHolder {
    private val live = HashMap<Any, SaveableStateRegistry>()

    @Composable override fun SaveableStateProvider(key: Any, content: @Composable () -> Unit) {
        key(key) {
            val composer = currentComposer
            val registry = rememberIn(composer, emptyArray()) { SaveableStateRegistry(saved.remove(key) ?: LinkedHashMap()) }
            CompositionLocalProvider(LocalSaveableStateRegistry provides registry) { content() }
            // in a group after the content's, so it is forgotten before the content's values leave the registry
            key(Unit) {
                rememberIn(composer, emptyArray()) {
                    live[key] = registry
                    object : RememberObserver {
                        override fun onRemembered() {}
                        override fun onForgotten() { live.remove(key); saved[key] = registry.performSave() }
                    }
                }
            }
        }
    }

    override fun removeState(key: Any) { saved.remove(key) }

    fun performSave(): MutableMap<Any, MutableMap<String, MutableList<Any?>>> =
        LinkedHashMap(saved).apply { for ((k, r) in live) put(k, r.performSave()) }
}

@Composable
fun rememberSaveableStateHolder(): SaveableStateHolder =
    rememberSaveable(saver = Saver<Holder, Any>({ it.performSave() }, { @Suppress("UNCHECKED_CAST") Holder(it as MutableMap<Any, MutableMap<String, MutableList<Any?>>>) })) {
        Holder(LinkedHashMap())
    }

/*
 * Callback that writes a chosen option into every record whose key matches parent's key: mode 0
 * sets the label, any other mode sets the category.
 */
package app.mistake.ui2

import androidx.compose.runtime.MutableState

class OptionTextSetter(private val itemsState: MutableState<List<SyncRecord>>, private val parent: SyncRecord, private val mode: Int) : (String) -> Unit {
    override fun invoke(savedOption: String) {
        when (mode) {
            0 -> {
                // A new list is always assigned, even when no key matches.
                itemsState.value = itemsState.value.map { if (it.key == parent.key) it.copy(label = savedOption) else it }
            }
            else -> {
                itemsState.value = itemsState.value.map { if (it.key == parent.key) it.copy(category = savedOption) else it }
            }
        }
    }
}

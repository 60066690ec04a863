package app.exam.ui

import androidx.compose.runtime.MutableState
import app.study.Semester
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps a selection state in step with a list: mode 0 drops selected keys
 * that are no longer among the semesters, any other mode stores the list itself.
 */
class RetainSelectedCoroutine(
    private val items: List<*>,
    private val selection: MutableState<Any?>,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Mode 0 needs items to hold Semesters and selection to hold a Set<String>. A mismatch fails
     * with ClassCastException once elements are read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val keys = (items as List<Semester>).map { semester: Semester -> semester.key }.toSet()
                // The selection is copied, so the set already in the state is never changed in
                // place. If items is empty, every selected key is dropped.
                val s = (selection.value as Set<String>).toMutableSet()
                s.retainAll(keys)
                selection.value = s
            }
            else -> selection.value = items
        }
    }
}

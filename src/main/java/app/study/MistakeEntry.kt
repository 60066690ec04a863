/*
 * Holds a single Mistake in a data class, with value-based equality.
 */
package app.study

import com.valvito.app.core.model.Mistake

data class MistakeEntry(
    val mistake: Mistake,
)

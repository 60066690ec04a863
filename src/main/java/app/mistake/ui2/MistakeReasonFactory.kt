/*
 * Maps an id and an optional reason to a MistakeDrill: an empty id becomes null, and a missing
 * reason gives a null category and an empty label.
 */
package app.mistake.ui2

import app.study.ChipKind

object MistakeReasonFactory {
    @JvmStatic
    internal fun create(id: String, reason: ChipKind?): MistakeDrill {
        return MistakeDrill(
            id.ifEmpty { null },
            if (reason != null) MistakeCategory2.Reason else null,
            reason?.label ?: ""
        )
    }
}

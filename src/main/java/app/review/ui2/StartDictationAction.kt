/*
 * Callback that receives a selected library group and starts a dictation session for it. It does
 * nothing once cancelled() reports true or when no library id was given. A group with more words
 * than minSize goes to openLargeGroup. Otherwise a LibrarySpec is stored on the shared session
 * store before the library dictation route opens, because that screen reads the spec.
 */
package app.review.ui2

import app.exam.MemoryCardStore
import app.study.CardBuilder
import app.study.Labeled
import app.study.LibraryGroup
import app.study.LibrarySpec
import app.ui3.ModalNavigator

internal class StartDictationAction(
    private val title: Labeled,
    private val cancelled: () -> Boolean,
    private val libraryId: String?,
    private val minSize: Int,
    private val session: MemoryCardStore,
    private val navigator: ModalNavigator,
    private val origin: String
) : (LibraryGroup) -> Unit {
    override fun invoke(group: LibraryGroup) {
        val g = group
        val kind = g.kind
        val sourceWords = g.words
        if (!cancelled()) {
            val id = libraryId
            if (id != null) {
                // Large groups go through a separate flow instead of starting directly.
                if (sourceWords.size > minSize) {
                    openLargeGroup(navigator, origin, title, g)
                } else {
                    // With minSize 20, a group of exactly 20 words takes this path, while 21 words
                    // goes to openLargeGroup.
                    val sid = g.sourceId
                    val sLabel = g.sourceLabel
                    session.spec = LibrarySpec(
                        id,
                        sid,
                        sLabel,
                        kind,
                        sourceWords,
                        CardBuilder.findSubjectName(session.subjects(), kind)
                    )
                    ModalNavigator.open(navigator, "memory/library-dictation")
                }
            }
        }
    }
}

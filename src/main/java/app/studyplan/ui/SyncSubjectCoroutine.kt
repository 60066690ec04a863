/*
 * Forwards the source's label to selectChild, along with a flag that is true only when the source
 * is a DictationRoute.
 */
package app.studyplan.ui

import app.exam.StudyPlanViewModel
import app.tag.model.DictationRoute
import app.tag.model.EmptyQuery
import app.tag.model.Labeled

suspend fun SyncSubjectCoroutine(kind: Int, repository: StudyPlanViewModel, subjectSource: Labeled) {
    // Only the kind 0 variant skips empty sources.
    if (kind == 0 && subjectSource is EmptyQuery) return
    val id = subjectSource.getLabel()
    val green = subjectSource is DictationRoute
    repository.selectChild(id, green)
}

package app.review.archive

import com.valvito.app.core.model.WeakPoint

/** What the subject archive's parts do when used (SubjectArchiveScreen builds them). */
class SubjectArchiveActions(
    val onManageSubject: () -> Unit,
    val onOpenMistake: (String) -> Unit,
    val onOpenWeakPoint: (String) -> Unit,
    val onToggleResolved: (WeakPoint) -> Unit,
    val onToggleWeakPoints: () -> Unit,
    val onAddWeakPoint: (String) -> Unit,
    val onOpenMistakeList: () -> Unit,
    val onToggleKeywords: () -> Unit,
    val onOpenSubjectProfile: () -> Unit,
    val onOpenRepeatedMistakes: () -> Unit,
    val onOpenExams: () -> Unit,
    val onOpenMemoryCards: () -> Unit,
    val onCapture: () -> Unit,
    val onPractice: () -> Unit,
)

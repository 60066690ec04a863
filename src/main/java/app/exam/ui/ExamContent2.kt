package app.exam.ui

import androidx.compose.runtime.Composer
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.Subject

/**
 * Item content for an exam: mode 0 shows the exam itself, any other mode
 * shows the exam's score row for the given subject.
 */
class ExamContent2(
    private val exam: Exam,
    private val i: Int,
) : Function3<Any?, androidx.compose.runtime.Composer, Int, Unit> {
    /**
     * The item argument is read only when i is not 0, and in that case it must be a Subject.
     */
    override fun invoke(_i: Any?, composer: Composer, _int: Int) {
        when(i){
            0-> ExamItem(exam,composer=composer,changed = 0)
            else->{ val subj = _i as Subject
                // The score shown is the one that findScoreForSubject returns for this subject's
                // id.
                ScoreRow(findScoreForSubject(exam, subj.id), modifier = null, onCommit = null, composer, 0, 6)
            }
        }
    }

}

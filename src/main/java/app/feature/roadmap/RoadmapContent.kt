/*
 * Fills a lazy list with the roadmap screen in a fixed order: a header, a grade axis, an optional
 * child-mismatch notice, an intro when there are no goals, and then one card per stage. As a
 * function object, it is passed in as the LazyListScope content. Data comes in through constructor
 * fields and goes out through callbacks and the quiz state.
 */
package app.feature.roadmap

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.study.ChildSelection
import app.study.RoadmapTree
import app.study.RoadmapUtils
import app.exam.ChildRepository
import app.exam.StudyRoadmapRepository
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.StudyRoadmap
import kotlinx.coroutines.CoroutineScope

class RoadmapContent(
    private val header: ChildSelection?,
    private val roadmap: StudyRoadmap,
    private val axis: ChildSelection,
    private val subject: String,
    private val year: Int,
    private val grade: Int,
    private val child: Child,
    private val sub: CoroutineScope,
    private val repo: ChildRepository,
    private val scope: StudyRoadmapRepository,
    private val years: MutableState<Int?>,
    private val tree: RoadmapTree,
    private val onOpen: (String) -> Unit,
    private val onClose: (String) -> Unit,
    private val quiz: MutableState<QuizRequest?>,
) : (LazyListScope) -> Unit {

    override fun invoke(s: LazyListScope) {
        // Fixed string keys let the lazy list keep each item's state when the optional items
        // around it appear or disappear.
        s.item("header") {
            RoadmapHeader(axis, subject, year, grade, child)
        }

        s.item("axis") {
            GradeAxis(grade, subject)
        }

        // Shown when the selected child does not match the roadmap's child
        if (header != null) {
            // A non-null header is what signals the mismatch; it is passed on together with the
            // repositories and the years state.
            s.item("mismatch") {
                ChildMismatchNotice(child, header, sub, repo, scope, years)
            }
        }

        // The intro shows only while the roadmap has no goals, and the stage cards still render
        // below it.
        if (roadmap.goals.isEmpty()) {
            s.item("intro") {
                RoadmapIntro()
            }
        }

        // One item per roadmap stage
        for (stage in RoadmapUtils.stages) {
            // Keys are built from stage ids, for example "stage-" plus the id. Lazy list keys must
            // be unique, so repeated ids would clash.
            s.item("stage-" + stage.id) {
                // remember keeps the same callback objects across recompositions, so the card does
                // not receive new lambdas each time. Writing the request into quiz opens or closes
                // the quiz.
                val onQuiz = remember { { request: QuizRequest? -> quiz.value = request } }
                val onGoalChecked = remember { GoalAction(scope) }
                RoadmapStageCard(
                    stage,
                    tree,
                    grade,
                    subject,
                    year,
                    onOpen,
                    onQuiz,
                    onGoalChecked,
                    onClose,
                    Modifier.padding(top = 6.dp),
                )
            }
        }
    }
}

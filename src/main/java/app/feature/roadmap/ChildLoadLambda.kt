/*
 * Wraps one call to repository.load as a suspend function of a coroutine scope, which invoke
 * ignores; the constructor used sets mode, and mode 0 skips loading when the child or its id is
 * missing.
 */
package app.feature.roadmap

import com.valvito.app.core.model.Child
import app.exam.StudyRoadmapRepository

class ChildLoadLambda private constructor(
    val mode: Int,
    val child: Child?,
    val repository: StudyRoadmapRepository
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    // 孩子或其 id 为空时不加载
    constructor(child: Child?, repository: StudyRoadmapRepository) : this(0, child, repository)

    constructor(repository: StudyRoadmapRepository, child: Child) : this(1, child, repository)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        when (mode) {
            0 -> {
                val childId = child?.id
                if (childId != null) {
                    repository.load(childId)
                }
            }
            else -> repository.load(child!!.id)
        }
    }
}

package app.sync

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.exam.LearningResourceViewModel
import app.exam.MemoryCardStore
import com.valvito.app.core.model.Child

/** Keeps the learning resources page in step with the current child. */
class ExploreController {
    suspend fun sync(store: MemoryCardStore, resources: LearningResourceViewModel, child: Child?) {
        resources.load(child)
    }
}

@Composable
fun rememberExploreController(): ExploreController = remember { ExploreController() }

package app.review.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.login.LocalAuthStore
import app.login.LocalChildStore
import app.exam.ChildRepository
import app.tag.model.ChildStateResolver
import app.tag.model.Holder

/** Where the child stands (ChildStateResolver's states): loading, demo, none chosen, or a child. */
typealias ChildLoadState = Holder

val ChildLoadState.hasChild: Boolean get() = isExpandable()

@Composable
fun rememberChildLoadState(): ChildLoadState = ChildStateResolver.resolve(LocalAuthStore.current, LocalChildStore.current)

/** Reloads the child list, so the screens see the child as the server has it now. */
class ChildActions(private val children: ChildRepository) {
    suspend fun refresh() = children.loadChildren()
}

@Composable
fun rememberChildActions(loadState: ChildLoadState): ChildActions {
    val children = LocalChildStore.current
    return remember(children, loadState) { ChildActions(children) }
}

package app.child.ui

import androidx.compose.runtime.Composable
import app.login.LocalChildStore
import app.review.state.hasChild
import app.review.state.rememberChildLoadState
import com.valvito.app.core.model.Child

/** The child the screens show records of; equal for the same child, so effects keyed on it restart on a switch. */
data class ChildContext(val child: Child?, val hasChild: Boolean) // hasChild: the child state's isExpandable() (a child, or the demo)

/** What the user may do with the child's records: records are entered for a selected child. */
class ChildActions(val canEdit: Boolean)

@Composable
fun rememberChildContext(): ChildContext = ChildContext(LocalChildStore.current.currentChild, rememberChildLoadState().hasChild)

@Composable
fun rememberChildActions(context: ChildContext): ChildActions = ChildActions(context.child != null)

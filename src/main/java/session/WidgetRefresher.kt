package session

import android.content.Context
import app.exam.ChildRepository
import app.exam.MistakeRepository
import app.ui2.ToastState
import app.widget.ReviewWidgetStore
import com.valvito.app.core.widget.ReviewWidgetSnapshot

/** The widget guide's refresh: loads the child's mistakes, refreshes the widget's snapshot and gives it back. */
class WidgetRefresher {
    private val mistakes = MistakeRepository()

    /** Without a child only the stored snapshot is read; a failed load is reported on [toastState] when given. */
    suspend fun refresh(context: Context, children: ChildRepository, childId: String?, toastState: ToastState? = null): ReviewWidgetSnapshot? {
        if (childId != null) {
            mistakes.load(childId, false)
            mistakes.errorMessage.value?.let { toastState?.showError(it) }
            mistakes.syncWidget(context, children)
        }
        return ReviewWidgetStore.load(context)
    }
}

/*
 * Deletes or archives a mistake by its id. Each operation rethrows coroutine cancellation and
 * shows any other exception's message, or a fixed fallback, as an error toast.
 */
package app.home

import app.exam.MistakeRepository
import app.ui2.ToastState
import com.valvito.app.core.model.Mistake

suspend fun deleteMistakeOperation(repository: MistakeRepository, mistake: Mistake, handler: ToastState) {
    try {
        repository.deleteMistake(mistake.mistakeId)
    } catch (ex: kotlinx.coroutines.CancellationException) {
        // Cancellation must escape so that the calling coroutine stops instead of showing an
        // error.
        throw ex
    } catch (ex: Exception) {
        handler.showError(ex.message ?: "操作失败")
    }
}

suspend fun archiveMistakeOperation(repository: MistakeRepository, mistake: Mistake, handler: ToastState) {
    try {
        repository.archiveMistake(mistake.mistakeId)
    } catch (ex: kotlinx.coroutines.CancellationException) {
        throw ex
    } catch (ex: Exception) {
        handler.showError(ex.message ?: "操作失败")
    }
}

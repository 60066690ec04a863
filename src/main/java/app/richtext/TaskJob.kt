/*
 * Runs one of three suspending jobs chosen by kind and returns its result. Kind 0 builds a
 * RemoteBitmapLoader on the IO dispatcher, 1 refreshes feedback replies and returns Unit, and any
 * other value fetches weak points from the shared repository.
 */
package app.richtext

import app.exam.FeedbackReplyChecker
import app.exam.StudyRepository
import com.valvito.app.feature.print.RemoteBitmapLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 按 kind 分派的异步任务 */
internal class TaskJob(
    private val text: String,
    private val kind: Int,
) {
    suspend fun run(): Any? =
        when (kind) {
            0 -> withContext(Dispatchers.IO) {
                RemoteBitmapLoader(text, null)
            }
            1 -> {
                FeedbackReplyChecker.refreshReplies(text, false)
                Unit
            }
            else -> {
                StudyRepository.sharedInstance.fetchWeakPoints(text)
            }
        }
}

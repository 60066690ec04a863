/*
 * Shows a mistake's practice sets. MistakePracticeSection builds an ExamSession for the mistake,
 * loads it once per mistake id and hands the drawing to renderPracticeScreen, while QuotaGateHost
 * sends a user who is blocked by the quota to the membership route. Load and export failures are
 * shown on the toast. The other functions are small pieces of the practice screen, plus the PDF
 * export of one set.
 */
package app.mistake.ui2

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.exam.ExamSession
import app.exam.MistakeRepository
import app.quota.QuotaGateHost
import app.quota.rememberQuotaGate
import app.ui2.ToastState
import app.ui2.appColors
import app.ui2.showError
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakePractice
import com.valvito.app.feature.print.PdfExporter
import com.valvito.app.feature.print.PrintDocumentBuilder
import kotlin.coroutines.cancellation.CancellationException

/** The detail's 举一反三: the practice sets of [mistake], made and printed through renderPracticeScreen. */
@Composable
fun MistakePracticeSection(mistake: Mistake, repository: MistakeRepository, toast: ToastState, navController: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The session is remembered per mistake id, so another mistake gets a new session, which the
    // LaunchedEffect below loads again.
    val session = remember(mistake.id) { ExamSession(mistake, repository) }
    val quota = rememberQuotaGate()
    // The exporter runs in this composition's scope and reports its failures on the toast.
    val exporter = remember(scope) { PdfExporter(context, scope) { toast.showError(it) } }
    LaunchedEffect(mistake.id) {
        // CancellationException is rethrown so that leaving the screen cancels the load quietly
        // instead of showing it as an error.
        try { session.load() } catch (e: CancellationException) { throw e } catch (e: Exception) { toast.showError(e) }
    }
    renderPracticeScreen(mistake, session, quota, toast, exporter)
    QuotaGateHost(quota, { navController.navigate("membership") })
}

@Composable
fun renderPracticeLoading() = Text("加载中…", color = appColors().textTertiary)

/** The card of the set being made. */
@Composable
fun renderPracticePending(label: String) = renderPaddedBlock(8f) {
    Text(label, color = appColors().textSecondary)
    Text("正在出题…", color = appColors().textTertiary)
}

@Composable
fun renderConfirmDialog(title: String, message: String, confirmText: String, onConfirm: () -> Unit, onDismiss: () -> Unit) =
    settings.ConfirmDialog(title, message, confirmText, onConfirm, onDismiss, showCancel = true)

/** Exports a practice set as a PDF (its answers too when [withAnswers]) and hands it to the share sheet. */
fun PdfExporter.printPractice(context: Context, mistake: Mistake, practice: MistakePractice, label: String, withAnswers: Boolean) =
    generate("${mistake.displayTitle()} · 举一反三 · $label") {
        PrintDocumentBuilder.buildPracticePages(context, practice, mistake, null, withAnswers)
    }

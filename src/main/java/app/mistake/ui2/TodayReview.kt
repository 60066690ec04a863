package app.mistake.ui2

import app.html.RenderHtml
import app.html.HtmlParser
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.exam.ChildRepository
import app.exam.MistakeRepository
import app.login.LocalAuthStore
import app.login.LocalChildStore
import app.study.TodayMistakeReview
import app.study.isMistakeDue
import app.tag.model.ChildStateResolver
import app.tag.model.DictationRoute
import app.ui2.AppCard
import app.ui2.AppTheme
import app.ui2.PageTopBar
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import app.ui2.ToastHost
import app.ui2.ToastState
import app.ui2.rememberToastState
import app.ui2.screenBackground
import app.ui2.showError
import com.valvito.app.core.demo.DemoDataScope
import com.valvito.app.core.demo.LiveDataScope
import com.valvito.app.core.domain.ReviewResult
import com.valvito.app.core.model.Mistake

/** Today's mistake review: the mistakes still waiting, and what has been reviewed today. */
class TodayReviewState {
    val filterState: MutableState<List<Mistake>?> = mutableStateOf(null)
    internal val progress: MutableState<TodayMistakeReview> = mutableStateOf(TodayMistakeReview())
}

internal fun updateTodayReview(state: TodayReviewState, progress: TodayMistakeReview) {
    state.progress.value = progress
}

/** Sends the rating; a failure puts the mistake back at the end of the waiting list (the next one is asked) and says why. */
suspend fun saveReview(store: MistakeRepository, mistake: Mistake, result: ReviewResult, childStore: ChildRepository,
        toastState: ToastState, todayState: TodayReviewState, reviewState: TodayReviewState) {
    try {
        store.rate(mistake.id, result)
    } catch (e: Exception) {
        reviewState.filterState.value = reviewState.filterState.value.orEmpty() + mistake
        toastState.showError(e)
    }
}

/**
 * The route mistakes/review: one due mistake at a time, rated 忘了 / 模糊 / 记住, then the summary. With [flashcardId]
 * (the route mistakes/flashcard/{id}) it is that one mistake's flashcard.
 */
@Composable
fun TodayReviewScreen(navController: NavHostController, repository: MistakeRepository, flashcardId: String? = null) {
    val childStore = LocalChildStore.current
    val auth = ChildStateResolver.resolve(LocalAuthStore.current, childStore)
    val demo = auth == DictationRoute
    // another child's review starts again with that child's mistakes, as does the demo's on signing in (no child either)
    val state = remember(childStore.currentChild?.id, demo) { TodayReviewState() }
    val toast = rememberToastState()
    val scope = rememberCoroutineScope()
    val showAnswer = remember(childStore.currentChild?.id) { mutableStateOf(false) }
    // the queue is the list as this page's load leaves it, not the one shown before (which may hold a mistake
    // deleted or reviewed elsewhere since); a load that failed leaves none, and its error is told
    LaunchedEffect(auth) {
        repository.load(auth.childId(), demo)
        val mistakes = repository.mistakes
        if (mistakes != null && state.filterState.value == null && repository.errorMessage.value == null) {
            state.filterState.value = if (flashcardId != null) mistakes.filter { it.id == flashcardId } else mistakes.filter { it.isMistakeDue() }
        }
    }
    val rate = RateMistakeAction(if (demo) DemoDataScope else LiveDataScope, toast, scope, state, state, repository, childStore)
    Column(Modifier.fillMaxSize().screenBackground().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageTopBar(if (flashcardId != null) "闪卡" else "今日复习", { navController.popBackStack() })
        val waiting = state.filterState.value
        val current = waiting?.firstOrNull()
        when {
            waiting == null -> Text(repository.errorMessage.value ?: "加载中…", color = AppTheme.colors.secondary)
            current == null -> {
                Text(if (flashcardId != null) "这张闪卡复习完成了" else "今天的错题复习完成了", color = AppTheme.colors.ink)
                Text("本次复习 ${state.progress.value.reviewedSubjects.size} 道", color = AppTheme.colors.secondary)
                PrimaryButton("完成", { navController.popBackStack() })
            }
            else -> {
                Text("还剩 ${waiting.size} 道", color = AppTheme.colors.secondary)
                AppCard {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        if (HtmlParser.hasVisibleContent(current.questionText)) RenderHtml(current.questionText, Modifier, 15f, AppTheme.colors.ink)
                        else Text(current.displayTitle(), color = AppTheme.colors.ink)
                        // a photographed question and answer show their photos, as the detail does
                        for (url in current.questionImages) showQuestionImage(url, Modifier)
                        if (showAnswer.value) {
                            val answer = current.correctAnswer?.takeIf { HtmlParser.hasVisibleContent(it) }
                            if (answer != null) RenderHtml(answer, Modifier, 15f, AppTheme.colors.secondary)
                            else if (current.answerImages.isNullOrEmpty()) Text("（没有记答案）", color = AppTheme.colors.secondary)
                            for (url in current.answerImages.orEmpty()) showQuestionImage(url, Modifier)
                        }
                    }
                }
                if (!showAnswer.value) SecondaryButton("看答案", { showAnswer.value = true })
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for ((label, result) in listOf("忘了" to ReviewResult.Forgot, "模糊" to ReviewResult.Fuzzy, "记住" to ReviewResult.Remembered)) {
                        SecondaryButton(label, { showAnswer.value = false; rate(current, result) })
                    }
                }
            }
        }
    }
    ToastHost(toast)
}

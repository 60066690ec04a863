package app.mistake.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.exam.MistakeRepository
import app.study.MistakeStats
import app.study.StubbornRow
import app.ui2.AppCard
import app.ui2.AppTheme
import app.ui2.PageTopBar
import app.ui2.appClickable
import app.ui2.screenBackground

/** The review pages' composables as the merged content lambdas call them. */
object ReviewComposables {
    /** A statistic card: the title, the count, and a caption under it (highlighted for 久攻不下). */
    @JvmStatic
    @Composable
    fun CountedTitle(title: String, count: Int, modifier: Modifier?, caption: String?, highlight: Boolean, composer: Composer,
            changed: Int, defaults: Int) {
        AppCard(modifier ?: Modifier) {
            Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(title, color = AppTheme.colors.secondary)
                Text(count.toString(), color = if (highlight && count > 0) AppTheme.colors.danger else AppTheme.colors.ink)
                caption?.let { Text(it, color = AppTheme.colors.inkMuted) }
            }
        }
    }
}

/** The route mistakes/attribution (错题归因): totals, tagged share, 久攻不下, four-week new, and the stubborn ones. */
@Composable
fun MistakeAttributionScreen(navController: NavHostController, repository: MistakeRepository) {
    val mistakes = rememberLoadedMistakes(repository)
    Column(Modifier.fillMaxSize().screenBackground().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageTopBar("错题归因", { navController.popBackStack() })
        // a failed first load for the child leaves an empty list and its error: the error is told, not counts of none
        val failed = repository.errorMessage.value?.takeIf { mistakes?.isEmpty() == true }
        if (mistakes == null || failed != null) {
            Text(failed ?: "加载中…", color = AppTheme.colors.secondary)
            return@Column
        }
        val analysis = MistakeStats.buildStats(mistakes)
        for (kind in 0..3) SectionContentLambda(analysis, kind).invoke(Modifier, currentComposer, 0)
        for (row in analysis.stubbornRows) {
            row as StubbornRow
            AppCard(Modifier.appClickable { navController.navigate("mistakes/detail/${row.id}") }) {
                Column(Modifier.padding(14.dp)) {
                    Text(row.title.orEmpty(), color = AppTheme.colors.ink)
                    Text("${row.subject} · ${row.reasonLabel} · 复习 ${row.reviewCount} 次 · 错 ${row.wrongCount} 次", color = AppTheme.colors.secondary)
                }
            }
        }
    }
}

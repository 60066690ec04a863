package app.review.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.exam.KnowledgeResourceApi
import app.study.SubjectCatalog
import app.ui2.AppIcons
import app.ui2.AppPalette
import app.ui2.DividerThickness
import app.ui2.FontWeights
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import app.ui2.appColors
import app.ui2.textStyle
import com.valvito.app.core.model.KnowledgePointCard
import com.valvito.app.core.model.KnowledgePointHit
import kotlinx.coroutines.launch

/** The knowledge point sheet's names for the app's palette and rule thickness. */
object CqColors {
    val current: AppPalette @Composable get() = appColors()
    val dividerThickness = DividerThickness
}

/** The knowledge point sheet's name for the app's text styles. */
object CqTextStyles {
    fun of(fontSize: Float, weight: FontWeight) = textStyle(fontSize, weight)
}

/** The knowledge point sheet's icons. */
object CqIcons {
    val OpenOriginal: ImageVector = AppIcons.ExternalLink
}

@Composable
fun CqPillButton(icon: ImageVector, label: String, onClick: () -> Unit) =
    FilterChip(false, onClick, { Text(label) }, leadingIcon = { Icon(icon, null, Modifier.size(14.dp)) })

@Composable
fun CqSpinner() = CircularProgressIndicator(Modifier.size(24.dp), appColors().brand)

/** Card content as text: the HTML's paragraphs as lines, its tags left out. */
@Composable
fun FormattedContent(html: String, modifier: Modifier, fontSize: Float = 15f, color: Color = appColors().textPrimary) =
    Text(html.replace(Regex("</p>|<br\\s*/?>"), "\n").replace(Regex("<[^>]*>"), "").replace("&nbsp;", " ").trim(), modifier,
        color = color, style = textStyle(fontSize, FontWeights.Regular))

/** A knowledge point's kind as a tag before its title, by its label as the resources show a type (SubjectCatalog.typeLabel). */
@Composable
fun KnowledgePointTagRow(kind: String, title: String, fontSize: Float) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        if (kind.isNotEmpty()) Text(SubjectCatalog.typeLabel(kind, null), color = appColors().brand, style = textStyle(fontSize - 5f, FontWeights.SemiBold))
        Text(title, color = appColors().textPrimary, style = textStyle(fontSize, FontWeights.SemiBold))
    }
}

/** 添加: puts the point into the card content; it waits for the point's content to load. */
@Composable
fun KnowledgePointAddToContent(showHints: Boolean, showAnswers: Boolean, loaded: Boolean, onAction: () -> Unit) =
    SecondaryButton(if (showAnswers) "添加答案" else if (showHints) "添加提示" else "添加", onAction, enabled = loaded)

/**
 * 插入知识点: searches resources/knowledge-points by keyword (KnowledgePointViewModel), opens a point's card
 * (resources/knowledge-points/card) in KnowledgePointSheetContent, and hands the point and its card to [onAdd].
 */
@Composable
fun KnowledgePointPicker(onAdd: (KnowledgePointHit, KnowledgePointCard) -> Unit, onClose: () -> Unit) {
    val vm = remember { KnowledgePointViewModel() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val selected = remember { mutableStateOf<KnowledgePointHit?>(null) }
    val card = remember { mutableStateOf<KnowledgePointCard?>(null) }
    val failed = remember { mutableStateOf(false) }
    // a search that failed says so (as LoadLessonsJob does), not that nothing was found
    val searchFailed = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { searchFailed.value = !vm.loadPages(1, null) }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val hit = selected.value
        if (hit == null) {
            OutlinedTextField(vm.chapterName.value, { vm.chapterName.value = it }, Modifier.fillMaxWidth(), label = { Text("搜索知识点") })
            SecondaryButton("搜索", { scope.launch { searchFailed.value = !vm.loadPages(1, null) } })
            if (vm.isLoading()) CqSpinner()
            vm.currentHits().forEach { h ->
                FilterChip(false, {
                    selected.value = h
                    card.value = null
                    failed.value = false
                    scope.launch {
                        try {
                            val loadedCard = KnowledgeResourceApi.getKnowledgePointCard(h.id)
                            if (selected.value === h) card.value = loadedCard
                        } catch (e: Exception) {
                            if (selected.value === h) failed.value = true
                        }
                    }
                }, { Text(h.title) })
            }
            if (searchFailed.value) Text("学习资料没加载出来，稍后再试", color = appColors().textSecondary)
            else if (!vm.isLoading() && vm.currentHits().isEmpty()) Text("没有找到相关知识点", color = appColors().textSecondary)
            SecondaryButton("关闭", onClose)
        } else {
            KnowledgePointSheetContent(480.dp, hit, card, failed, { runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(hit.href))) } }, false, false) {
                card.value?.let { onAdd(hit, it) }
            }
            SecondaryButton("返回列表", { selected.value = null })
        }
    }
}

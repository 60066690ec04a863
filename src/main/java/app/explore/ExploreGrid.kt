package app.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import api.JsonValues
import app.exam.LearningResourceViewModel
import app.exam.MemoryCardStore
import app.review.ui2.CardFace
import app.sync.ExploreController
import app.ui2.FontWeights
import app.ui2.TextStyles
import app.ui2.appClickable
import app.ui2.appColors
import app.ui2.cardSurface
import com.valvito.app.core.model.LearningResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** How the resources are browsed, saved by name. */
enum class BrowseMode {
    Subjects, Resources;

    companion object {
        fun fromName(name: String?): BrowseMode? = entries.firstOrNull { it.name == name }
    }
}

/** The page's two sections, saved by name. */
enum class ExploreSection(val label: String) {
    Resources("学习资料"), Explore("探索");

    companion object {
        fun fromName(name: String?): ExploreSection? = entries.firstOrNull { it.name == name }
    }
}

/** The resource page's route for a public path; its title and summary ride along. */
fun resourceRoute(title: String, path: String, summary: String?): String =
    "knowledge/resource?path=${android.net.Uri.encode(path)}&title=${android.net.Uri.encode(title)}" +
        (summary?.let { "&summary=" + android.net.Uri.encode(it) } ?: "")

/**
 * The learning resources page below its header: the section tabs, then either the explore topics or
 * the search field, recent keywords, filters and the resources found (or why none are shown).
 */
internal fun LazyStaggeredGridScope.exploreGridContent(
    section: ExploreSection,
    resources: LearningResourceViewModel,
    browseMode: BrowseMode,
    store: MemoryCardStore,
    controller: ExploreController,
    navController: NavHostController,
    sectionName: MutableState<String>,
    exploreViewModel: ExploreViewModel,
    expandedKey: MutableState<String?>,
    columns: Int,
    query: MutableState<String>,
    browseModeName: MutableState<String>,
    scope: CoroutineScope,
    childSelected: Boolean,
    onKind: (CardFace) -> Unit,
) {
    item(key = "cardEntries", span = StaggeredGridItemSpan.FullLine) {
        showMemoryCards(store, childSelected, onKind, Modifier.padding(top = 8.dp))
    }
    item(key = "sections", span = StaggeredGridItemSpan.FullLine) {
        Row(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            for (entry in ExploreSection.entries) {
                Text(entry.label, Modifier.appClickable { sectionName.value = entry.name },
                    color = if (entry == section) appColors().primary else appColors().textSecondary,
                    style = TextStyles.textStyle(16f, if (entry == section) FontWeights.bold else FontWeights.medium))
            }
        }
    }
    if (section == ExploreSection.Explore) {
        items(exploreViewModel.topicsState.value, key = { it.key }) { topic ->
            Column(Modifier.appClickable { navController.navigate(resourceRoute(topic.title, topic.path, topic.brief)) }.cardSurface(),
                verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(topic.title, color = appColors().textPrimary, style = TextStyles.textStyle(15f, FontWeights.semiBold))
                Text(topic.brief, color = appColors().textSecondary, maxLines = 3, style = TextStyles.textStyle(12f, FontWeights.regular))
            }
        }
        return
    }
    item(key = "search", span = StaggeredGridItemSpan.FullLine) {
        OutlinedTextField(query.value, { query.value = it }, placeholder = { Text("搜索知识点、字词、古诗文") }, singleLine = true)
    }
    item(key = "keywords", span = StaggeredGridItemSpan.FullLine) {
        drawSearchHistory(resources.recentKeywords.value, { query.value = it }, { RecentKeywordsAction(resources, 1).invoke() })
    }
    item(key = "filters", span = StaggeredGridItemSpan.FullLine) {
        drawFilterSection(resources, scope, { subject -> scope.launch { resources.selectSubject(subject) } })
    }
    val found = resources.items.orEmpty().map { JsonValues.json.decodeFromJsonElement(LearningResource.serializer(), it) }
    // a failed load keeps the last list (LearningResourceLoader), so its error shows above it, as drawResourceResults puts an error first
    if (resources.items != null && (found.isEmpty() || resources.errorMessage != null)) {
        item(key = "empty", span = StaggeredGridItemSpan.FullLine) {
            drawResourceResults(resources, onClear = { query.value = "" })
        }
    }
    items(found, key = { it.id }) { item ->
        drawResourceItem(item, onClick = {
            navController.navigate(resourceRoute(item.title, item.externalPath ?: "/resources/${item.id}", item.summary))
        })
    }
}

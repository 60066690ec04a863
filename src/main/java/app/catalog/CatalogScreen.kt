package app.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.exam.StudyRoadmapRepository
import app.feature.roadmap.RoadmapScreen
import androidx.compose.runtime.rememberCoroutineScope
import app.login.LocalChildStore
import app.login.LocalHomeTabState
import app.studyplan.ui.studyPlanScreen
import app.review.state.rememberChildLoadState
import app.tag.model.DictationRoute
import app.ui2.AppIcons
import app.ui2.FontWeights
import app.ui2.appClickable
import app.ui2.appColors
import app.ui2.textStyle

/** The plans page (route plans/roadmap): the child's plans, a plan opening through [onOpen] with its route, then the roadmap. */
@Composable
fun CatalogScreen(onBack: () -> Unit, onOpen: (String) -> Unit, modifier: Modifier?) {
    val childId = LocalChildStore.current.currentChild?.childId
    // The plans the tabs share (Home's 规划 section shows the same list).
    val plans = LocalHomeTabState.current.services.studyPlanViewModel
    val scope = rememberCoroutineScope()
    val roadmap = remember { StudyRoadmapRepository(scope) }
    // Demo mode as HomeScaffold resolves it (signed out, no children): signed in from the page, the demo's plans go.
    val demo = rememberChildLoadState() == DictationRoute
    LaunchedEffect(childId, demo) { plans.selectChild(childId, demo) }
    // Home's 制定学习规划 (PracticeState.createPlan) opens the page on the create form.
    val practice = LocalHomeTabState.current.practice
    var createRequest by remember { mutableStateOf(0) }
    LaunchedEffect(Unit) { if (practice.createPlanRequested) { practice.createPlanRequested = false; createRequest++ } }
    Column(
        (modifier ?: Modifier).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(AppIcons.Back, "返回", Modifier.size(24.dp).appClickable(onClick = onBack), appColors().textPrimary)
            Text("学习规划", color = appColors().textPrimary, style = textStyle(18f, FontWeights.Bold))
        }
        studyPlanScreen(plans, childId.orEmpty(), roadmap.getRoadmap()?.entryYear, onOpen, Modifier, createRequest)
        RoadmapScreen("学习路线", roadmap, onBack)
    }
}

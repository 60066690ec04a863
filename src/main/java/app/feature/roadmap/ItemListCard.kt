/*
 * Renders a card of goal items with a count label, a divider between rows, and indented sub-rows
 * under each item. An inline add field appears under whichever item's id matches draftChild, and a
 * bottom field adds top-level items. Both fields submit through SubmitGoal, with kind 0 adding
 * under the item and kind 1 adding under the node id.
 */
package app.feature.roadmap

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.exam.StudyRoadmapRepository
import app.study.GoalNode
import app.study.SkeletonView
import app.ui2.HairlineWidth
import app.ui2.SectionTitle
import app.ui2.TextStyles
import app.ui2.appColors

@Composable
fun ColumnScope.ItemListCard(item: SkeletonView, node: ReviewReminderScheduler, depth: Int, store: StudyRoadmapRepository, targetTitle: String, draftChild: MutableState<String>) {
    // The count label and the closing divider both depend on this list being non-empty.
    val flatItems = item.entries
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SectionTitle("目标条目", modifier = Modifier.weight(1.0F))
            if (!flatItems.isEmpty()) {
                val countLabel: String = "${flatItems.size} 条"
                Text(text = countLabel, color = appColors().textSecondary, style = TextStyles.style(12.0F, h3.s_2.f))
            }
        }
        // index skips the divider before the first row, so dividers appear only between rows.
        for ((index, child) in flatItems.withIndex()) {
            if (index > 0) HorizontalDivider(thickness = HairlineWidth, color = appColors().divider)
            val onError = remember(store) { ReportErrorRef(store, 0) }
            // The add-child action receives draftChild. The inline field below opens when
            // draftChild.value equals this item's node id.
            val onAddChild = remember(child) { StartAddChild(child, draftChild) }
            GoalItemRow(child, false, depth, store, onError, onAddChild)
            for (sub: GoalNode in child.children) {
                // Sub-rows are drawn indented and get null for the add-child callback, so only
                // top-level rows receive one.
                GoalItemRow(sub, true, depth, store, remember(store) { ReportErrorRef(store, 1) }, null)
            }
            // Inline input for adding sub-items, shown under the item currently being extended
            if (draftChild.value == child.node.id) AddGoalField("添加子条目，回车可连续添加", depth, indented = true, onSubmit = remember(store, child) { SubmitGoal(child, store, 0)::invoke })
        }
        // This divider separates a non-empty list from the bottom add field. With no items, the
        // field follows the title row directly.
        if (!flatItems.isEmpty()) HorizontalDivider(thickness = HairlineWidth, color = appColors().divider)
        // The caller passes the sheet's node id as targetTitle. SubmitGoal kind 1 casts it to
        // String and adds a top-level item under that id.
        AddGoalField(node.addHint, depth, modifier = Modifier.padding(top = 6.dp), onSubmit = remember(store, targetTitle) { SubmitGoal(targetTitle, store, 1)::invoke })
        Text(text = "条目可再嵌一层子条目（如「中考目标」下挂「数学 115+」）；再深就该去阶段计划里排任务了", modifier = Modifier.padding(top = 6.dp), color = appColors().textSecondary, style = TextStyles.style(12.0F, h3.s_2.f))
    }
}

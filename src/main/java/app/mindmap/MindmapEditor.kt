package app.mindmap

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import app.ui2.BoldWeight
import app.ui2.appColors
import app.ui2.appTextStyle
import app.ui2.labeledClickable
import com.valvito.app.feature.print.PrintActionLambda

/**
 * The mind-map editor: the map as an outline (a tap selects a node), the node toolbar ([NodeContextMenu]: 加子节点,
 * 加同级, 改文字 for the selected node's topic, 删除节点, 撤销) and 样式 (the node's colour, background and weight; the
 * map's theme and direction).
 * 完成 hands on the map, 取消 drops the changes.
 */
@Composable
fun MindmapEditor(initial: MindmapDoc?, onDone: (MindmapDoc) -> Unit, onCancel: () -> Unit, modifier: Modifier = Modifier) {
    val measurer = rememberTextMeasurer()
    val session = remember { EditorSession(initial ?: DiagramStateCodec.createDefaultState(), measurer) }
    var showStyle by remember { mutableStateOf(false) }
    val colors = appColors()
    val doc = session.getState()
    val selected = session.getSelectedNode()
    fun button(label: String, enabled: Boolean = true, onClick: () -> Unit) =
        @Composable { Text(label, if (enabled) Modifier.labeledClickable(label, onClick).padding(8.dp) else Modifier.padding(8.dp),
            color = if (enabled) colors.primary else colors.onSurfaceVariant) }
    Column(modifier.fillMaxWidth().background(colors.surface).padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("思维导图", Modifier.weight(1f), color = colors.onSurface, style = appTextStyle(17f, BoldWeight))
            button("取消", onClick = onCancel)()
            button("完成") { onDone(session.getState()) }()
        }
        // the outline: each node indented by its depth, the selected one marked; a tap ends the edit of another node (as 确定)
        @Composable fun outline(node: MindmapNode, depth: Int) {
            val mark = if (node.id == session.getSelectedId()) "▶ " else ""
            Text("  ".repeat(depth) + mark + node.topic, Modifier.labeledClickable(node.topic) {
                if (node.id != session.selectedNode.value) MindmapSyncAction(1, session)()
                session.selectedId.value = node.id
            }, color = colors.onSurface)
            if (node.isExpanded()) node.children.forEach { outline(it, depth + 1) }
        }
        outline(doc.root, 0)
        // the node being edited (改文字, or a node just added): its topic follows the field, trimmed as the topic edit saves it,
        // and (as there) only a text that differs from the node's is a change (a step for 撤销)
        val editingId = session.selectedNode.value as String?
        if (editingId != null && findNode(doc, editingId) != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextField(session.editText.value as String, { topic ->
                    session.editText.value = topic
                    if (findNode(session.getState(), editingId)?.topic != topic.trim()) {
                        session.pushHistory()
                        session.setState(updateNodeInDoc(session.getState(), editingId, PrintActionLambda(topic.trim(), 6)))
                    }
                }, Modifier.weight(1f), label = { Text("节点内容") })
                button("确定", onClick = MindmapSyncAction(1, session))()
            }
        }
        val id = selected?.id
        val isRoot = id == doc.root.id
        Row(Modifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
            // the node toolbar: 加子节点 加同级 改文字 | 删除节点 撤销
            NodeContextMenu(id != null, session, id != null && !isRoot, MindmapSyncAction(0, session)).invoke(currentComposer, 0)
            button("样式", id != null) { showStyle = !showStyle }()
        }
        if (showStyle && id != null) {
            // the style panel's events: text colour, background, theme, direction
            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically) {
                for ((_, label, hex) in MindmapCatalog.palette) {
                    val swatch = androidx.compose.ui.graphics.Color(0xFF000000 or hex.removePrefix("#").toLong(16))
                    Text("●", Modifier.size(28.dp).background(colors.surface, CircleShape)
                        .labeledClickable("${label}色") { MindmapEventHandler(1, session)(hex) }, color = swatch)
                }
                button("底色") { MindmapEventHandler(2, session)(MindmapCatalog.palette.last().third) }()
                button("加粗") { session.insertNode(id, PrintActionLambda(if (selected.style.fontWeight == "bold") "normal" else "bold", 8)) }()
            }
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                for (theme in MindmapTheme.all.value) button("主题" + theme.label) { MindmapEventHandler(4, session)(theme) }()
                for ((side, label) in listOf(MindmapSide.RIGHT to "向右", MindmapSide.LEFT to "向左", MindmapSide.SIDE to "两侧")) button(label) {
                    MindmapEventHandler(5, session)(side)
                }()
            }
        }
    }
}

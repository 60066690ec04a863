@file:JvmName("MindMapKt")

package app.mindmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextMeasurer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.ByteArrayOutputStream

/** The JSON reader of stored mind maps (unknown keys kept as extras by the codec). */
internal val ucsJson = Json { ignoreUnknownKeys = true }

/** A mind map's colours, stored by [key] as the document's `theme.name`. */
class MindmapTheme(
    val key: String,
    val label: String,
    val background: Color,
    val rootFill: Color,
    val rootText: Color,
    val nodeText: Color,
    val branchColors: List<Color>,
) {
    val id: String get() = key
    val name: String get() = key

    fun toJson(): JsonObject = JsonObject(mapOf("name" to JsonPrimitive(key)))

    companion object {
        @JvmField val Default = MindmapTheme("default", "默认", Color(0xFFFFFFFF), Color(0xFF0F9D8A), Color(0xFFFFFFFF), Color(0xFF1F2328),
            listOf(Color(0xFF3491FA), Color(0xFFFF7D00), Color(0xFF00B42A), Color(0xFF722ED1), Color(0xFFF5319D), Color(0xFF0FC6C2)))
        @JvmField val latte = MindmapTheme("latte", "拿铁", Color(0xFFF6EFE6), Color(0xFF7B4B2A), Color(0xFFFFFFFF), Color(0xFF3B2A1E),
            listOf(Color(0xFFB0764A), Color(0xFF8C6D4F), Color(0xFFC29B6B), Color(0xFF6F4E37)))
        @JvmField val all: Lazy<List<MindmapTheme>> = lazy { listOf(Default, latte) }
        @JvmField val defaultTheme: Lazy<MindmapTheme> = lazy { Default }

        /** The theme of that name; the default one for any other name (as CoffeeTypeLookup.byKey gives it). */
        fun forName(name: String?): MindmapTheme = CoffeeTypeLookup.byKey(name)
        fun fromName(name: String?): MindmapTheme = forName(name)
    }
}

typealias MindMapTheme = MindmapTheme

/** Where the root's branches go; [value] is the stored `direction`. */
enum class MindmapSide(val value: Int) { LEFT(0), RIGHT(1), SIDE(2) }

typealias MindMapSide = MindmapSide

/** A node where the layout put it: its box in map coordinates, its depth and colour. */
data class MindmapPlacedNode(val nodeId: String, val topic: String, val rect: Rect, val depth: Int, val color: Color, val bold: Boolean, val background: Color?)

/** The line from a parent's box to a child's. */
data class MindmapBranch(val parentId: String, val childId: String, val from: Offset, val to: Offset, val color: Color)

/** A mind map that could not be saved, with the message the user sees. */
class MindmapException(message: String) : Exception(message)

/** A mind map drawn as a PNG image; [width] in dp. */
class MindmapImage(val bytes: ByteArray, val width: Float)

/** Draws a mind map as a picture: its branches, then its nodes with their topics. */
object MindmapRenderer {
    fun render(doc: MindmapDoc, context: Context): MindmapImage? {
        val layout = layoutDocument(doc, null)
        val density = context.resources.displayMetrics.density
        val width = (layout.size.width * density).toInt().coerceAtLeast(1)
        val height = (layout.size.height * density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(density, density)
        canvas.drawColor(layout.theme.background.toArgb())
        val line = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2f; style = Paint.Style.STROKE }
        for (branch in layout.branches) {
            line.color = branch.color.toArgb()
            canvas.drawLine(branch.from.x, branch.from.y, branch.to.x, branch.to.y, line)
        }
        val fill = Paint(Paint.ANTI_ALIAS_FLAG)
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 15f; textAlign = Paint.Align.CENTER }
        for (node in layout.nodes) {
            val box = RectF(node.rect.left, node.rect.top, node.rect.right, node.rect.bottom)
            val root = node.depth == 0
            fill.color = (node.background ?: if (root) layout.theme.rootFill else layout.theme.background).toArgb()
            canvas.drawRoundRect(box, 8f, 8f, fill)
            text.color = node.color.toArgb()
            text.typeface = if (node.bold || root) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            canvas.drawText(node.topic, box.centerX(), box.centerY() + 5f, text)
        }
        val out = ByteArrayOutputStream()
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return null
        return MindmapImage(out.toByteArray(), layout.size.width.coerceAtMost(360f))
    }
}

private const val NODE_HEIGHT = 36f
private const val ROW_GAP = 12f
private const val COLUMN_GAP = 48f
private const val MARGIN = 24f

private fun nodeWidth(topic: String) = (28f + 15f * topic.length).coerceAtLeast(60f)

private fun parseColor(value: String?): Color? =
    value?.removePrefix("#")?.takeIf { it.length == 6 }?.toLongOrNull(16)?.let { Color(0xFF000000 or it) }

/**
 * Places the nodes: the root in the middle, its branches to the right or left as the map's (in SIDE, each one's) `direction` says, each
 * subtree one column further out and stacked top to bottom; collapsed nodes hide their children.
 */
fun layoutDocument(doc: MindmapDoc, measurer: TextMeasurer?): MindmapLayout {
    val theme = MindmapTheme.forName(doc.themeName)
    val nodes = ArrayList<MindmapPlacedNode>()
    val branches = ArrayList<MindmapBranch>()
    fun visible(node: MindmapNode) = if (node.isExpanded()) node.children else emptyList()
    fun height(node: MindmapNode): Float =
        visible(node).let { kids -> if (kids.isEmpty()) NODE_HEIGHT else maxOf(NODE_HEIGHT, kids.sumOf { height(it).toDouble() }.toFloat() + ROW_GAP * (kids.size - 1)) }
    fun place(node: MindmapNode, x: Float, top: Float, depth: Int, sign: Int, color: Color) {
        val h = height(node)
        val w = nodeWidth(node.topic)
        val left = if (sign < 0) x - w else x
        val y = top + (h - NODE_HEIGHT) / 2
        val own = parseColor(node.style.color) ?: if (depth == 0) theme.rootText else color
        nodes += MindmapPlacedNode(node.id, node.topic, Rect(left, y, left + w, y + NODE_HEIGHT), depth, own, node.style.fontWeight == "bold", parseColor(node.style.background))
        var childTop = top
        for (child in visible(node)) {
            val ch = height(child)
            val childX = if (sign < 0) left - COLUMN_GAP else left + w + COLUMN_GAP
            branches += MindmapBranch(node.id, child.id, Offset(if (sign < 0) left else left + w, y + NODE_HEIGHT / 2),
                Offset(childX, childTop + ch / 2), color)
            place(child, childX, childTop, depth + 1, sign, color)
            childTop += ch + ROW_GAP
        }
    }
    val root = doc.root
    val kids = visible(root)
    val right = kids.filter { doc.direction == MindmapSide.RIGHT || doc.direction == MindmapSide.SIDE && (it.direction ?: MindmapSide.RIGHT.value) != MindmapSide.LEFT.value }
    val left = kids - right.toSet()
    fun stackHeight(list: List<MindmapNode>) = if (list.isEmpty()) 0f else list.sumOf { height(it).toDouble() }.toFloat() + ROW_GAP * (list.size - 1)
    fun stackWidth(list: List<MindmapNode>): Float {
        fun depthWidth(n: MindmapNode): Float = nodeWidth(n.topic) + (visible(n).maxOfOrNull { COLUMN_GAP + depthWidth(it) } ?: 0f)
        return list.maxOfOrNull { COLUMN_GAP + depthWidth(it) } ?: 0f
    }
    val total = maxOf(NODE_HEIGHT, stackHeight(right), stackHeight(left))
    val rootW = nodeWidth(root.topic)
    val rootX = MARGIN + stackWidth(left)
    val rootY = MARGIN + (total - NODE_HEIGHT) / 2
    nodes += MindmapPlacedNode(root.id, root.topic, Rect(rootX, rootY, rootX + rootW, rootY + NODE_HEIGHT), 0, parseColor(root.style.color) ?: theme.rootText, true, parseColor(root.style.background))
    for ((sign, list) in listOf(1 to right, -1 to left)) {
        var top = MARGIN + (total - stackHeight(list)) / 2
        for (child in list) {
            val color = parseColor(child.style.color) ?: theme.branchColors[kids.indexOf(child) % theme.branchColors.size]
            val x = if (sign < 0) rootX - COLUMN_GAP else rootX + rootW + COLUMN_GAP
            val h = height(child)
            branches += MindmapBranch(root.id, child.id, Offset(if (sign < 0) rootX else rootX + rootW, rootY + NODE_HEIGHT / 2), Offset(x, top + h / 2), color)
            place(child, x, top, 1, sign, color)
            top += h + ROW_GAP
        }
    }
    val size = Size(rootX + rootW + stackWidth(right) + MARGIN, total + 2 * MARGIN)
    return MindmapLayout(nodes, branches, size, theme)
}

/** SIDE: the root's branches with no side of their own balanced over both; RIGHT and LEFT place them all (layoutDocument) and keep their sides. */
fun normalizeSideLayout(doc: MindmapDoc): MindmapDoc {
    var rightCount = 0
    var leftCount = 0
    val children = doc.root.children.map { child ->
        val side = when (doc.direction) {
            MindmapSide.RIGHT, MindmapSide.LEFT -> child.direction
            MindmapSide.SIDE -> child.direction ?: if (rightCount <= leftCount) MindmapSide.RIGHT.value else MindmapSide.LEFT.value
        }
        if (side == MindmapSide.LEFT.value) leftCount++ else rightCount++
        if (child.direction == side) child else child.copy(direction = side)
    }
    return doc.copy(root = doc.root.copy(children = children))
}

fun findNode(doc: MindmapDoc, id: String): MindmapNode? = findIn(doc.root, id)

private fun findIn(node: MindmapNode, id: String): MindmapNode? =
    if (node.id == id) node else node.children.firstNotNullOfOrNull { findIn(it, id) }

/** The node whose children hold [id]; null for the root or an id not in the map. */
fun findParentNode(root: MindmapNode, id: String): MindmapNode? =
    if (root.children.any { it.id == id }) root else root.children.firstNotNullOfOrNull { findParentNode(it, id) }

/** The map with the node [id] replaced by [transform] of it. */
fun updateNodeInDoc(doc: MindmapDoc, id: String, transform: (MindmapNode) -> Any?): MindmapDoc {
    fun update(node: MindmapNode): MindmapNode =
        if (node.id == id) transform(node) as MindmapNode else node.copy(children = node.children.map(::update))
    return doc.copy(root = update(doc.root))
}

/** A new child [topic] at the end of [parentId]'s children (the parent opened); the result names it. */
fun addChildNode(doc: MindmapDoc, parentId: String, topic: String): MindmapInsertResult {
    val node = MindmapNode(topic = topic)
    val updated = updateNodeInDoc(doc, parentId) { it.copy(expanded = true, children = it.children + node) }
    return MindmapInsertResult(normalizeSideLayout(updated), node.id)
}

/** The map without the node [id] and its subtree; the root stays. */
fun removeNode(doc: MindmapDoc, id: String): MindmapDoc {
    fun remove(node: MindmapNode): MindmapNode = node.copy(children = node.children.filter { it.id != id }.map(::remove))
    return if (doc.root.id == id) doc else doc.copy(root = remove(doc.root))
}

/** EditorSession's companion (it holds nothing). */
class EditorSessionFactory

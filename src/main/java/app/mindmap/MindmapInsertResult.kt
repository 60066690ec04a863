package app.mindmap

/**
 * Document after an insert, plus the id of the created node.
 */
data class MindmapInsertResult(
    val doc: MindmapDoc,
    val newId: String
)

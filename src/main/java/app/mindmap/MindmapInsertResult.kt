/*
 * Pairs the document after an insertion with the new node's id.
 */
package app.mindmap

data class MindmapInsertResult(
    @JvmField val doc: MindmapDoc,
    @JvmField val newId: String
)

/*
 * Acts as one function object whose behaviour is chosen by kind, with argument as its only
 * captured string. For each kind, invoke casts its parameter to one expected type. It then does
 * one of these: hands a PDF on for sharing, sets an accessibility description (for some kinds with
 * a role or extra text), sets an editor hint, or returns a modified copy of a mind-map node,
 * style, document or task group. Passing the wrong parameter type for a kind throws
 * ClassCastException.
 */
package com.valvito.app.feature.print

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.mindmap.MindmapDoc
import app.mindmap.MindmapInsertResult
import app.mindmap.MindmapNode
import app.mindmap.MindmapNodeStyle
import app.mindmap.addChildNode
import app.mindmap.findParentNode
import app.mindmap.normalizeSideLayout
import app.mindmap.updateNodeInDoc
import app.richtext.RichEditText
import app.studyplan.ui.TaskGroupDraft
import app.resources.CurrentConfigHolder
import app.share.File as PdfContent
import app.share.ShareContent as ShareContent2

/**
 * argument is a file name for kind 0, a node id for kind 7 and a task key for kind 26. For the
 * other kinds it is display text or a style value.
 */
class PrintActionLambda(val argument: String, val kind: Int) :
    (Any?) -> Any? {
    /**
     * Side-effect kinds return Unit, and description kinds return the Unit result of their inner
     * lambda. Copy kinds return the new value.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val pdf = p1 as ByteArray
                // Passes the bytes, named by argument, and a fixed hint text to
                // CurrentConfigHolder.updateState. PdfExporter.generate reaches this branch with
                // whatever makePdf returned.
                CurrentConfigHolder.updateState(
                    ShareContent2(
                        PdfContent(pdf, argument),
                        "PDF 可发给微信好友，或用「更多」存到文件",
                        null,
                    ),
                )
                Unit
            }

            // Kinds 1 to 4, 12, 14 to 22, 24 and 28 all set only the content description to
            // argument, so they behave identically.
            1 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            2 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            3 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            4 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            5 -> {
                val editor = p1 as RichEditText
                // Skips the setter when the hint already equals argument, so repeating the same
                // text leaves the editor untouched.
                if (editor.hint != argument) editor.hint = argument
                Unit
            }


            6 -> {
                val node = p1 as MindmapNode
                // Returns a new node with only the topic replaced.
                node.copy(topic = argument)
            }

            // Adds a sibling of the node whose id is argument by appending to that node's parent.
            // It returns the normalised document together with the new node's id.
            7 -> {
                val doc = p1 as MindmapDoc
                val rootId = doc.root.id
                val parent = findParentNode(doc.root, argument)
                if (parent == null) {
                    // 目标节点不在树里（如根）→ 退化为挂到根下
                    addChildNode(doc, rootId, "新节点")
                } else {
                    val parentId = parent.id
                    // 挂在根下时沿用目标节点的侧别
                    val side = if (parentId == rootId) {
                        // Example: if the target sits directly under the root with some direction,
                        // the new sibling gets that same direction. If no child has that id, the
                        // direction is null.
                        parent.children.firstOrNull { it.id == argument }?.direction
                    } else {
                        // Siblings deeper in the tree get no direction of their own.
                        null
                    }
                    val node = MindmapNode(topic = "新节点", direction = side)
                    // Expands the parent and appends the new node at the end of its children. The
                    // new node therefore lands after any later siblings rather than directly
                    // behind the target.
                    val expanded = updateNodeInDoc(doc, parentId) { parentNode ->
                        parentNode.copy(
                            expanded = true,
                            children = parentNode.children + node,
                        )
                    }
                    // normalizeSideLayout runs on the whole updated document, not just the changed
                    // parent.
                    MindmapInsertResult(
                        normalizeSideLayout(expanded),
                        node.id,
                    )
                }
            }


            // Kinds 8, 9 and 10 each copy a node style with one field set to argument: font
            // weight, colour or background.
            8 -> {
                val style = p1 as MindmapNodeStyle
                style.copy(fontWeight = argument)
            }


            9 -> {
                val style = p1 as MindmapNodeStyle
                style.copy(color = argument)
            }


            10 -> {
                val style = p1 as MindmapNodeStyle
                style.copy(background = argument)
            }


            11 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument

                // Kind 11 also gives the element the image role.
                p0.role = Role.Image
            }).invoke(p1 as SemanticsPropertyReceiver)

            12 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            13 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = "新建分组「$argument」"

                p0.role = Role.Button
            }).invoke(p1 as SemanticsPropertyReceiver)


            14 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            15 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            16 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            17 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            18 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            19 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            20 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            21 -> ({ p0: SemanticsPropertyReceiver ->

                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)


            22 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            23 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = "$argument，未开始"
            }).invoke(p1 as SemanticsPropertyReceiver)


            24 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            25 -> {
                val group = p1 as TaskGroupDraft
                // Renames the draft group and keeps its tasks unchanged.
                group.copy(name = argument)
            }


            26 -> {
                val group = p1 as TaskGroupDraft
                // Removes every task whose key equals argument, including duplicates. If no key
                // matches, the copy holds the same tasks.
                group.copy(tasks = group.tasks.filterNot { it.key == argument })
            }


            27 -> {
                /* No file constructs kind 27 (the built callers make kinds 0 and 6-10), and its
                   semantics key a3.z_2.h, a minified Compose name, exists nowhere.
                27 -> ({ p0: SemanticsPropertyReceiver ->
                    p0.contentDescription = argument
    
                    p0[a3.z_2.h] = Unit
                }).invoke(p1 as SemanticsPropertyReceiver)
                */
                throw NoWhenBranchMatchedException()
            }


            28 -> ({ p0: SemanticsPropertyReceiver ->
                p0.contentDescription = argument
            }).invoke(p1 as SemanticsPropertyReceiver)

            else -> {
                /* No file constructs a kind past 28, and its role setter a3.b0_2.c, a minified
                   Compose name, exists nowhere.
                else -> ({ p0: SemanticsPropertyReceiver ->
                    a3.b0_2.c(p0, 0)
                    p0.contentDescription = argument
                }).invoke(p1 as SemanticsPropertyReceiver)
                */
                throw NoWhenBranchMatchedException()
            }

        }
    }
}

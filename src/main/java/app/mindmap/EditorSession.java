/*
 * Holds one mind-map editing session as Compose snapshot state: the document, its computed layout,
 * the selection and edit fields, and a bounded undo stack of earlier documents. Every document
 * change goes through setState, which recomputes the layout with the session's TextMeasurer so the
 * two stay in step. Edits call pushHistory before setState, so each snapshot is the document as it
 * was before a change, and undo pops it back.
 */
package app.mindmap;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.text.TextMeasurer;
import app.ui2.ValueTransformer;
import com.valvito.app.feature.print.PrintActionLambda;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function1;

public final class EditorSession {
    private static final EditorSessionFactory Companion = new EditorSessionFactory();
    public final TextMeasurer scope;
    public final MutableState state;
    public final MutableState layout;
    public final MutableState selectedId;
    public final MutableState selectedNode;
    public final MutableState editText;
    public final ArrayDeque history;
    public final MindmapDoc initialState;

    public EditorSession(MindmapDoc mindmapDoc, TextMeasurer textMeasurer) {
        this.scope = textMeasurer;
        // state, layout and initialState each come from their own normalizeSideLayout call on the
        // passed document. The selection starts at the root id of the document as passed in.
        this.state = SnapshotStateKt.mutableStateOf(MindMapKt.normalizeSideLayout(mindmapDoc), SnapshotStateKt.structuralEqualityPolicy());
        this.layout = SnapshotStateKt.mutableStateOf(MindMapKt.layoutDocument(MindMapKt.normalizeSideLayout(mindmapDoc), textMeasurer), SnapshotStateKt.structuralEqualityPolicy());
        this.selectedId = SnapshotStateKt.mutableStateOf(mindmapDoc.root.id, SnapshotStateKt.structuralEqualityPolicy());
        this.selectedNode = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.editText = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        this.history = new ArrayDeque();
        this.initialState = MindMapKt.normalizeSideLayout(mindmapDoc);
    }

    public final void setState(MindmapDoc mindmapDoc) {
        this.state.setValue(mindmapDoc);
        // The layout is rebuilt on every state change. Without this step, node positions would
        // still describe the previous document.
        MindmapLayout mindmapLayout = MindMapKt.layoutDocument(mindmapDoc, this.scope);
        this.layout.setValue(mindmapLayout);
    }

    public final MindmapDoc getState() {
        return (MindmapDoc)this.state.getValue();
    }

    public final MindmapLayout getLayout() {
        return (MindmapLayout)this.layout.getValue();
    }

    public final String getSelectedId() {
        return (String)this.selectedId.getValue();
    }

    public final MindmapNode getSelectedNode() {
        // Looks the node up in the current document by id on each call, so it returns null once
        // that node is gone.
        final String selectedId = this.getSelectedId();
        if (selectedId != null) {
            return MindMapKt.findNode(this.getState(), selectedId);
        }
        return null;
    }

    public final void applyEdit(Function1 function1) {
        final MindmapInsertResult mindmapInsertResult = (MindmapInsertResult)function1.invoke(this.getState());
        MindmapDoc doc = mindmapInsertResult.doc;
        String newId = mindmapInsertResult.newId;
        // If the edit yields no node with the new id, the call ends here. No snapshot is pushed,
        // and the document and selection are unchanged.
        if (MindMapKt.findNode(doc, newId) == null) {
            return;
        }
        // The snapshot must be taken before setState, because pushHistory copies whatever getState
        // returns at that moment.
        this.pushHistory();
        this.setState(mindmapInsertResult.doc);
        this.selectedId.setValue(newId);
        this.editText.setValue("");
        this.selectedNode.setValue(newId);
    }

    // Keeps at most 50 undo snapshots.
    public final void pushHistory() {
        MindmapDoc current = this.getState();
        ArrayDeque history = this.history;
        history.addLast(current);
        // Example: with 50 snapshots stored, a 51st push makes the size 51, then the oldest is
        // dropped, leaving 50.
        if (history.size() > 50) {
            history.removeFirst();
        }
    }

    public final void insertNode(String parentId, Function1 function1) {
        // Unlike applyEdit, this always pushes a snapshot and leaves the selection as it is, even
        // when the update changes nothing.
        this.pushHistory();
        this.setState(MindMapKt.updateNodeInDoc(this.getState(), parentId, new ValueTransformer(function1, 1)));
    }

    /** 加子节点: a new child of the selected node (the root when nothing is selected), selected. */
    public final void addChild() {
        final String parentId = this.getSelectedId() != null ? this.getSelectedId() : this.getState().root.id;
        this.applyEdit(doc -> MindMapKt.addChildNode((MindmapDoc) doc, parentId, "\u65b0\u8282\u70b9"));
    }

    /** 加同级: a new sibling of the selected node, selected. */
    public final void addSibling() {
        final String selectedId = this.getSelectedId();
        if (selectedId != null) {
            this.applyEdit(new PrintActionLambda(selectedId, 7));
        }
    }

    /** 删除节点: the selected node and its subtree go (never the root); its parent is selected, and its edit ends (as 确定). */
    public final void deleteSelected() {
        final String selectedId = this.getSelectedId();
        final MindmapDoc doc = this.getState();
        if (selectedId == null || selectedId.equals(doc.root.id)) {
            return;
        }
        // The parent is found before removal, while the node is still in the document. If no
        // parent is found, the root is selected instead.
        final MindmapNode parent = MindMapKt.findParentNode(doc.root, selectedId);
        this.pushHistory();
        this.setState(MindMapKt.removeNode(doc, selectedId));
        this.selectedId.setValue(parent != null ? parent.id : doc.root.id);
        this.selectedNode.setValue(null);
    }

    /** 撤销: the map as it was before the last change; the selection stays when its node is still there. */
    public final void undo() {
        if (this.history.isEmpty()) {
            return;
        }
        // The popped snapshot goes through setState, so the layout is rebuilt along with the
        // document.
        this.setState((MindmapDoc) this.history.removeLast());
        final String selectedId = this.getSelectedId();
        // Falls back to the root when the old selection is missing from the restored document, for
        // example after undoing the insertion of the selected node.
        if (selectedId == null || MindMapKt.findNode(this.getState(), selectedId) == null) {
            this.selectedId.setValue(this.getState().root.id);
        }
    }
}

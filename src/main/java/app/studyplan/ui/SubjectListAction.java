/*
 * Two click actions on subject blocks, with the mode fixed by the constructor used. Mode 0 writes
 * the stored block into the state. Mode 1 replaces the list in the state with one that has no
 * block whose key matches the stored block's key. In mode 0 the state holds a single block; in
 * mode 1 it holds the block list.
 */
package app.studyplan.ui;

import java.util.ArrayList;
import java.util.List;

public final class SubjectListAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final androidx.compose.runtime.MutableState groupsState;
    public final SubjectBlock subject;

    /**
     * This argument order sets mode 1, which removes from the list; the reversed order further
     * down sets mode 0.
     */
    public SubjectListAction(androidx.compose.runtime.MutableState groupsState, SubjectBlock subject) {
        this.mode = 1;
        this.groupsState = groupsState;
        this.subject = subject;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.groupsState.setValue(this.subject);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.MutableState listState = this.groupsState;
                Iterable iterable = (List) listState.getValue();
                ArrayList arrayList = new ArrayList();
                // Every block whose key equals the stored key is dropped, not just the first. A
                // new list is always written, even when nothing matched, and the old list is not
                // changed.
                for (Object obj : iterable) {
                    if (!((SubjectBlock) obj).key.equals(this.subject.key)) {
                        arrayList.add(obj);
                    }
                }
                listState.setValue(arrayList);
                return kotlin.Unit.INSTANCE;
        }
    }

    public SubjectListAction(SubjectBlock subject, androidx.compose.runtime.MutableState groupsState) {
        this.mode = 0;
        this.subject = subject;
        this.groupsState = groupsState;
    }
}

/*
 * A no-argument action whose id picks one fixed operation on a single MutableState. Ids 0, 1, 12
 * and 13 read the state and return a value derived from it. Ids 15, 19 and 20 treat the value as a
 * RichTextEditor and act on it when one is present. Every other id writes a constant (true, false,
 * null, a PageState or a message string) and returns Unit.
 */
package app.coroutine;

import app.feed.MutableState;
import app.feed.ReadableState;
import app.function.Function0;
import app.function.Function1;
import app.lang.Unit;
import app.mindmap.PageState;
import app.richtext.InputFilterAdapter;
import app.richtext.NewLineCommand;
import app.richtext.RichTextEditor;
import app.ui.UiState;

import java.util.List;

public final class StateSetterAction implements Function0 {
    /**
     * Fixed at construction; ids 0 to 28 have a case and any other id falls through to setting the
     * state to null.
     */
    public final int id;
    public final MutableState state;

    public StateSetterAction(MutableState state, int id) {
        this.id = id;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        // The id selects which value is read from or written into the state
        switch (this.id) {
            case 0:
                // The state holds a Function0 that is invoked on each call, so the result reflects
                // whichever function is in the state at that moment.
                return (IconGroup) ((Function0) mutableState.getValue()).invoke();
            case 1:
                // Wraps the Function1 read from the state now; a later change to the state is not
                // seen by this UiState.
                return new UiState((Function1) mutableState.getValue());
            case 2:
                // Ids 2 through 11, 14, 16, 17 and 21 only write a Boolean flag, and the value is
                // fixed per id: for example, 2 writes true and 3 writes false.
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 3:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 4:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 7:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 8:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 10:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 11:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 12:
                ReadableState readableState = mutableState;
                // Null-safe read that returns null when no state was supplied and the current list
                // otherwise.
                return readableState != null ? (List) readableState.getValue() : null;
            case 13:
                return (Boolean) mutableState.getValue();
            case 14:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 15:
                RichTextEditor richTextEditor = (RichTextEditor) mutableState.getValue();
                // The editor is optional; with none stored, the action does nothing and returns
                // Unit.
                if (richTextEditor != null) {
                    richTextEditor.applyCommand(NewLineCommand.INSTANCE);
                }
                return unit;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 17:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 18:
                mutableState.setValue(null);
                return unit;
            case 19:
                RichTextEditor richTextEditor2 = (RichTextEditor) mutableState.getValue();
                if (richTextEditor2 != null) {
                    // Ids 19 and 20 differ only in the mode, 0 or 1, passed to an
                    // InputFilterAdapter built around the same editor.
                    richTextEditor2.runEditAction(new InputFilterAdapter(richTextEditor2, 0));
                }
                return unit;
            case 20:
                RichTextEditor richTextEditor3 = (RichTextEditor) mutableState.getValue();
                if (richTextEditor3 != null) {
                    richTextEditor3.runEditAction(new InputFilterAdapter(richTextEditor3, 1));
                }
                return unit;
            case 21:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 22:
                // Stores a fixed Chinese message saying camera permission is missing and
                // suggesting the album or the system settings instead.
                mutableState.setValue("没有相机权限：可以从相册选，或到系统设置里打开相机权限");
                return unit;
            case 23:
                // Ids 23 to 27 select which PageState is active by storing it in the state.
                mutableState.setValue(PageState.TextColor);
                return unit;
            case 24:
                mutableState.setValue(PageState.NodeColor);
                return unit;
            case 25:
                mutableState.setValue(PageState.Icon);
                return unit;
            case 26:
                mutableState.setValue(PageState.Theme);
                return unit;
            case 27:
                mutableState.setValue(PageState.Direction);
                return unit;
            case 28:
                mutableState.setValue(null);
                return unit;
        }
        // Ids without a case end here and clear the state, the same as ids 18 and 28.
        mutableState.setValue(null);
        return unit;
    }
}

/*
 * Changes one h1_2 state when invoked, in a way chosen by mode. Most modes store Boolean.TRUE,
 * Boolean.FALSE, null or an empty string. The rest store a fixed message, flip the current
 * Boolean, reset an ImageEditorModel held in the state, or call MistakeComposables2.updateState.
 */
package app.review.ui2;

import app.imagecolor.ImageEditorModel;
import app.mistake.ui2.MistakeComposables2;
import app.feed.h1_2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

// Click action; mode selects which value is written to the state.
public final class StateSetterAction implements Function0 {
    /**
     * Mode values and what they store: TRUE for 0, 3, 7, 11, 14, 19, 20, 22 and 24; FALSE for 1,
     * 4, 8, 12, 13, 15, 21, 23, 25 and 26; null for 2, 10, 16 and 18; an empty string for 5 and 6.
     */
    public final int mode;

    public final h1_2 state;

    /**
     * Modes 17 and 27 cast the current value, so their state must hold an ImageEditorModel or a
     * Boolean respectively.
     */
    public StateSetterAction(h1_2 state, int i) {
        this.mode = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 2: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 3: {
                h1_2 mutableState = this.state;
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 4: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 5: {
                h1_2 mutableState2 = this.state;
                mutableState2.setValue("");
                return Unit.INSTANCE;
            }
            case 6: {
                h1_2 mutableState3 = this.state;
                mutableState3.setValue("");
                return Unit.INSTANCE;
            }
            case 7: {
                h1_2 mutableState4 = this.state;
                mutableState4.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 8: {
                h1_2 mutableState5 = this.state;
                mutableState5.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 9: {
                // Writes a fixed message text into the state rather than a flag.
                this.state.setValue("没有相机权限：可以从相册选，或到系统设置里打开相机权限");
                return Unit.INSTANCE;
            }
            case 10: {
                h1_2 mutableState6 = this.state;
                mutableState6.setValue(null);
                return Unit.INSTANCE;
            }
            case 11: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 12: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 13: {
                h1_2 mutableState7 = this.state;
                mutableState7.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 14: {
                h1_2 mutableState8 = this.state;
                mutableState8.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 15: {
                h1_2 mutableState9 = this.state;
                mutableState9.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 16: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 17: {
                // This mode reads the state instead of writing it. A null model, or one whose
                // isProcessing is true, is left alone; only an idle model is reset.
                ImageEditorModel imageEditorModel = (ImageEditorModel) this.state.getValue();
                if (imageEditorModel != null && !imageEditorModel.isProcessing()) {
                    imageEditorModel.reset();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 19: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 20: {
                h1_2 mutableState10 = this.state;
                mutableState10.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 21: {
                h1_2 mutableState11 = this.state;
                mutableState11.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 22: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 23: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 24: {
                h1_2 mutableState12 = this.state;
                mutableState12.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 25: {
                h1_2 mutableState13 = this.state;
                mutableState13.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 26: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 27: {
                h1_2 mutableState14 = this.state;
                // Flips the stored Boolean, e.g. true becomes false. A null value throws
                // NullPointerException on unboxing, and a non-Boolean throws ClassCastException.
                mutableState14.setValue(true ^ ((Boolean) mutableState14.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 28: {
                // Mode 28 passes true to updateState. The default branch, reached by 29 or any
                // value outside 0 to 28, passes false.
                MistakeComposables2.updateState(this.state, true);
                return Unit.INSTANCE;
            }
            default: {
                MistakeComposables2.updateState(this.state, false);
                return Unit.INSTANCE;
            }
        }
    }
}

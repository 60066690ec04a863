package app.ui2;

import app.imagecolor.ImageEditorModel;
import app.review.ui2.CardComposables;
import app.mistake.ui2.MistakeComposables2;
import app.studyplan.ui.StudyPlanUiKt;

/** Clears the captured state and then runs {@code action}; {@code mode} selects how the state is cleared. */
public final class ResetStateAction implements na.a_2 { public final int mode; public final na.a_2 action; public final b1.h1_2 state;
    /**
     * mode is the last argument, unlike most of the other action classes.
     */
    public ResetStateAction(na.a_2 action, b1.h1_2 state, int mode) { this.mode = mode; this.action = action; this.state = state; }

    /**
     * Most modes clear the state to false before running the action, so the action already sees
     * the cleared state. The default branch, used for any mode outside 0 to 28, clears it through
     * StudyPlanUiKt.updateFlag. Modes 7 to 11, 17 to 22, and 24 to 25 use their screen's own
     * helper instead of setValue. Mode 16 works differently. With a model present, it resets the
     * model only when the model is not processing, and never runs the action. Without a model, it
     * runs the action. Mode 26 expects the action to return a Boolean. It sets the state to true
     * only when that result is true, and never clears the state.
     */
    @Override
    public final Object invoke() { switch (mode) { default: { StudyPlanUiKt.updateFlag(state, false); this.action.invoke(); return y9.y_2.a; } case 0: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 1: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 2: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 3: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 4: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 5: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 6: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 7: { CardComposables.updateBoolState(state, false); this.action.invoke(); return y9.y_2.a; } case 8: { CardComposables.updateBoolState(state, false); this.action.invoke(); return y9.y_2.a; } case 9: { CardComposables.updateBoolState(state, false); this.action.invoke(); return y9.y_2.a; } case 10: { CardComposables.updateBoolState(state, false); this.action.invoke(); return y9.y_2.a; } case 11: { CardComposables.updateBoolState(state, false); this.action.invoke(); return y9.y_2.a; } case 12: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 13: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 14: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 15: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 16: { ImageEditorModel model = (ImageEditorModel) state.getValue(); if (model != null) { if (!model.isProcessing()) { model.reset(); } } else { this.action.invoke(); } return y9.y_2.a; } case 17: { MistakeComposables2.updateFlag(state, false); this.action.invoke(); return y9.y_2.a; } case 18: { MistakeComposables2.updateFlag(state, false); this.action.invoke(); return y9.y_2.a; } case 19: { MistakeComposables2.updateFlag(state, false); this.action.invoke(); return y9.y_2.a; } case 20: { MistakeComposables2.updateFlag(state, false); this.action.invoke(); return y9.y_2.a; } case 21: { MistakeComposables2.updateFlag(state, false); this.action.invoke(); return y9.y_2.a; } case 22: { MistakeComposables2.updateFlag(state, false); this.action.invoke(); return y9.y_2.a; } case 23: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 24: { MistakeComposables2.updateState(state, false); this.action.invoke(); return y9.y_2.a; } case 25: { MistakeComposables2.updateState(state, false); this.action.invoke(); return y9.y_2.a; } case 26: { na.a_2 a = this.action; if (((Boolean) a.invoke()).booleanValue()) { state.setValue(Boolean.TRUE); } return y9.y_2.a; } case 27: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } case 28: { state.setValue(Boolean.FALSE); this.action.invoke(); return y9.y_2.a; } } } }

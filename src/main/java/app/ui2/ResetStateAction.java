/*
 * Wraps a click action so that a captured state holder is updated before the action runs, with
 * mode choosing how the state is updated. Most modes write false first and then invoke action, so
 * the action sees the cleared state. Modes 16 and 26 follow different rules.
 */
package app.ui2;

import app.imagecolor.ImageEditorModel;
import app.review.ui2.CardComposables;
import app.mistake.ui2.MistakeComposables2;
import app.studyplan.ui.StudyPlanUiKt;

/** Clears the captured state and then runs {@code action}; {@code mode} selects how the state is cleared. */
public final class ResetStateAction implements kotlin.jvm.functions.Function0 { public final int mode; public final kotlin.jvm.functions.Function0 action; public final b1.h1_2 state;
    /**
     * mode is not validated; values outside 0 to 28 use the default branch, which clears the state
     * through StudyPlanUiKt.updateFlag.
     */
    public ResetStateAction(kotlin.jvm.functions.Function0 action, b1.h1_2 state, int mode) { this.mode = mode; this.action = action; this.state = state; }

    /**
     * Modes 0 to 6, 12 to 15, 23, 27 and 28 set Boolean.FALSE directly. Modes 7 to 11 clear
     * through CardComposables.updateBoolState, 17 to 22 through MistakeComposables2.updateFlag,
     * and 24 and 25 through MistakeComposables2.updateState. Mode 16 reads the state as an
     * ImageEditorModel: null runs action, a model that is not processing is reset, and a
     * processing model is left alone, with action skipped in both non-null cases. Mode 26 runs
     * action first and sets TRUE only when it returns true; a null or non-Boolean result throws.
     */
    @Override
    public final Object invoke() { switch (mode) { default: { StudyPlanUiKt.updateFlag(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 0: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 1: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 2: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 3: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 4: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 5: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 6: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 7: { CardComposables.updateBoolState(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 8: { CardComposables.updateBoolState(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 9: { CardComposables.updateBoolState(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 10: { CardComposables.updateBoolState(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 11: { CardComposables.updateBoolState(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 12: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 13: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 14: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 15: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 16: { ImageEditorModel model = (ImageEditorModel) state.getValue(); if (model != null) { if (!model.isProcessing()) { model.reset(); } } else { this.action.invoke(); } return kotlin.Unit.INSTANCE; } case 17: { MistakeComposables2.updateFlag(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 18: { MistakeComposables2.updateFlag(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 19: { MistakeComposables2.updateFlag(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 20: { MistakeComposables2.updateFlag(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 21: { MistakeComposables2.updateFlag(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 22: { MistakeComposables2.updateFlag(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 23: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 24: { MistakeComposables2.updateState(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 25: { MistakeComposables2.updateState(state, false); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 26: { kotlin.jvm.functions.Function0 a = this.action; if (((Boolean) a.invoke()).booleanValue()) { state.setValue(Boolean.TRUE); } return kotlin.Unit.INSTANCE; } case 27: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } case 28: { state.setValue(Boolean.FALSE); this.action.invoke(); return kotlin.Unit.INSTANCE; } } } }

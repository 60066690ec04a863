/*
 * Calls one of two exam composables with the same five captured arguments: kind 0 calls
 * SubjectGrid, and any other kind calls ExamList. The incoming change value is only type-checked,
 * and both calls receive updateChangedFlags(1) as their flags.
 */
package app.exam.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

public final class OptionsContent implements Function2 {
    public final int kind;
    public final List items;
    public final List labels;
    public final Function1 onSelect;
    public final Function1 onConfirm;
    public final Function1 onDismiss;

    /**
     * kind is taken from i2, the last parameter.
     */
    public OptionsContent(List list, List list2, Function1 function1, Function1 function12, Function1 function13, int i, int i2) {
        this.kind = i2;
        this.items = list;
        this.labels = list2;
        this.onSelect = function1;
        this.onConfirm = function12;
        this.onDismiss = function13;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // The Integer cast on the second argument throws on null or a wrong type. Past
                    // that, its value is not used, and the flags come from updateChangedFlags(1).
                    int changed = ComposerOps.updateChangedFlags(1);
                    ExamComposablesKt.SubjectGrid(this.items, this.labels, this.onSelect, this.onConfirm, this.onDismiss, composer, changed);
                    break;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    int changed = ComposerOps.updateChangedFlags(1);
                    ExamComposablesKt.ExamList(this.items, this.labels, this.onSelect, this.onConfirm, this.onDismiss, composer, changed);
                    break;
                }
        }
        // Both branches break to this shared return of Unit.
        return Unit.INSTANCE;
    }
}

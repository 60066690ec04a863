/*
 * Implements a no-argument Kotlin function that writes into the captured MutableState on each
 * call, choosing the write by the kind fixed at construction. Most kinds store false, some store
 * true and a few store null. Kind 2 flips the current Boolean value, and kind 0 goes through
 * StudyPlanUiKt.updateFlag with false instead of calling setValue. The state object belongs to
 * whoever built the setter, so every reader of that state sees the write. Each call returns
 * Unit.INSTANCE.
 */
package app.studyplan.ui;

import app.feed.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Writes a fixed value into a boolean state flag, toggles it, or resets it
 * through StudyPlanUiKt.updateFlag; {@code kind} selects which.
 */
public final class FlagSetter implements Function0 {
    /**
     * Set once by the caller and never changed; it picks the branch in invoke, and any value
     * without its own case falls to the default, which stores false.
     */
    public final int kind;
    /**
     * Owned by the caller; this class writes it in every branch but reads it only for kind 2.
     */
    public final MutableState flag;
    public FlagSetter(MutableState mutableState, int i) {
        this.kind = i;
        this.flag=mutableState;
    }
    @Override // na.Function0
    public final Object invoke() {
        // Mapping, checked case by case: true for kinds 4, 6, 8, 10, 13, 14, 15, 18, 22 and 26;
        // null for 11, 19 and 27; false for 1, 3, 5, 7, 9, 12, 16, 17, 20, 21, 23, 24, 25, 28 and
        // any unlisted kind.
        switch (this.kind) {
            case 28:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 27:
                this.flag.setValue(null);
                return Unit.INSTANCE;
            case 26:
                this.flag.setValue(true);
                return Unit.INSTANCE;
            case 25:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 24:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 23:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 22:
                this.flag.setValue(true);
                return Unit.INSTANCE;
            case 21:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 20:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 19:
                this.flag.setValue(null);
                return Unit.INSTANCE;
            case 18:
                this.flag.setValue(true);
                return Unit.INSTANCE;
            case 17:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 16:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 15:
                this.flag.setValue(true);
                return Unit.INSTANCE;
            case 14:
                this.flag.setValue(true);
                return Unit.INSTANCE;
            case 13:
                this.flag.setValue(true);
                return Unit.INSTANCE;
            case 12:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 11:
                this.flag.setValue(null);
                return Unit.INSTANCE;
            case 10:
                this.flag.setValue(true);
                return Unit.INSTANCE;
            case 9:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 8:
                this.flag.setValue(true);
                return Unit.INSTANCE;
            case 7:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 6:
                this.flag.setValue(true);
                return Unit.INSTANCE;
            case 5:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 4:
                this.flag.setValue(true);
                return Unit.INSTANCE;
            case 3:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 2:
                // Unboxes the current value, so the state must hold a non-null Boolean here or the
                // cast and unboxing throw. Example: true is read and false is stored, and a second
                // call stores true again.
                boolean zBooleanValue = ((Boolean) this.flag.getValue()).booleanValue();
                this.flag.setValue(Boolean.valueOf(!zBooleanValue));
                return Unit.INSTANCE;
            case 1:
                this.flag.setValue(false);
                return Unit.INSTANCE;
            case 0:
                // Only kind 0 sends its write through StudyPlanUiKt.updateFlag rather than
                // setValue, so anything that helper does besides storing false applies to this
                // kind alone.
                StudyPlanUiKt.updateFlag(this.flag, false);
                return Unit.INSTANCE;
            default:
                this.flag.setValue(false);
                return Unit.INSTANCE;
        }
    }
}

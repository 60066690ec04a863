/*
 * Replays one of four composable calls that take an int and a click callback, as a Function2 of a
 * Composer and an Integer. The variant, supplied to both constructors, picks the callee. In
 * variants 1 and 2, value is used only to build the flag word. In variants 0 and 3, value is
 * passed as data alongside a constant flag word.
 */
package app.review.ui2;

import app.core.Unit;
import app.feature.roadmap.StudyPlanScreensKt;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.function.Function0;
import app.function.Function2;
import app.mistake.ui2.PhotoPicker;
import app.studyplan.ui.CheckInComposablesKt;

public final class IndexedAction implements Function2 {
    public final int variant;
    public final int value;
    public final Function0 onClick;

    public IndexedAction(int value, int flags, int variant, Function0 onClick) {
        this.variant = variant;
        this.value = value;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        // getClass() and intValue() in the branches both throw on a null second argument, and
        // neither result is used.
        switch (i) {
            case 0:
                changed.getClass();
                int iChangedFlags = ComposerOps.changedFlags(49);
                CardComposables.AddLibraryContent(this.value, this.onClick, composer, iChangedFlags);
                return Unit.INSTANCE;
            case 1:
                changed.intValue();
                // Here value is treated as the caller's flag word with its lowest bit set, so a
                // value of 2 gives changedFlags(3).
                int iChangedFlags2 = ComposerOps.changedFlags(this.value | 1);
                PhotoPicker.AddPhotoButton(this.onClick, composer, iChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                changed.intValue();
                int iChangedFlags3 = ComposerOps.changedFlags(this.value | 1);
                CheckInComposablesKt.showViewAllButton(this.onClick, composer, iChangedFlags3);
                return Unit.INSTANCE;
            default:
                changed.getClass();
                int iChangedFlags4 = ComposerOps.changedFlags(49);
                StudyPlanScreensKt.showEnrollmentYear(this.value, this.onClick, composer, iChangedFlags4);
                return Unit.INSTANCE;
        }
    }

    public IndexedAction(int value, int variant, Function0 onClick) {
        this.variant = variant;
        this.onClick = onClick;
        this.value = value;
    }
}

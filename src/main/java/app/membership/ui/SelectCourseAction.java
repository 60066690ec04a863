/*
 * Click action that makes a CourseSection the selected one and sets the pending and error states
 * to null, so a new choice starts with both of them cleared.
 */
package app.membership.ui;

import app.feed.MutableState;

import core.Unit;

public final class SelectCourseAction implements functions.Function0 {
    public final int mode;
    public final CourseSection course;
    public final MutableState selected;
    public final MutableState pending;
    public final MutableState error;

    public SelectCourseAction(CourseSection courseSection, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int mode) {
        this.mode = mode;
        this.course = courseSection;
        this.selected = mutableState;
        this.pending = mutableState2;
        this.error = mutableState3;
    }

    /**
     * Running it again with the same course leaves all three states as they were, so repeated taps
     * give the same result.
     */
    @Override
    public final Object invoke() {
        // Both modes perform the same three writes.
        switch (mode) {
            case 0:
                selected.setValue(course);
                pending.setValue(null);
                error.setValue(null);
                return Unit.INSTANCE;
            default:
                selected.setValue(course);
                pending.setValue(null);
                error.setValue(null);
                return Unit.INSTANCE;
        }
    }
}

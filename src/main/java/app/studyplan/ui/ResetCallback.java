/*
 * A no-argument callback that passes null to setQuery on the held StudyPlanRepository and returns
 * kotlin Unit.
 */
package app.studyplan.ui;

import app.exam.StudyPlanRepository;

/** Clears the query of the study plan repository. */
public final class ResetCallback implements kotlin.jvm.functions.Function0 {
    public final StudyPlanRepository target;
    public final int variant;

    public ResetCallback(StudyPlanRepository repository, int variant) {
        this.variant = variant;
        this.target = repository;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so variant has no effect on the outcome.
        switch (variant) {
            case 0:
                target.setQuery(null);
                return kotlin.Unit.INSTANCE;
            default:
                target.setQuery(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}

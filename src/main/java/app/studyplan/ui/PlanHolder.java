package app.studyplan.ui;

import q2.w_2;

// Mutable holder for a single value that is assigned after construction.
public final class PlanHolder {
    /**
     * This field is public and non-final, and stays null until a caller assigns it.
     */
    public w_2 state;
}

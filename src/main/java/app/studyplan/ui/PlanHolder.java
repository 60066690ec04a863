package app.studyplan.ui;


// Mutable holder for a single value that is assigned after construction.
public final class PlanHolder {
    /**
     * This field is public and non-final, and stays null until a caller assigns it.
     */
    public androidx.compose.ui.layout.LayoutCoordinates state;
    /** Shows a toast message (the drag hint). */
    public kotlin.jvm.functions.Function1 showToast;
}

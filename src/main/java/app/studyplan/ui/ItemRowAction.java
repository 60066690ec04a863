/*
 * Defers a ProgressBar call with a fixed name, row index, column index and timestamp, drawing it
 * into whatever composer invoke receives.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.ComposerOps;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ItemRowAction implements Function2 {
    public final String name;
    public final int rowIndex;
    public final int columnIndex;
    public final long timestamp;
    /**
     * Sent with its lowest bit forced on, so 0 becomes 1 and 1 stays 1.
     */
    public final int mask;

    public ItemRowAction(String name, int rowIndex, int columnIndex, long timestamp, int mask) {
        this.name = name;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.timestamp = timestamp;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        StudyPlanScreensKt.ProgressBar(this.name, this.rowIndex, this.columnIndex, this.timestamp, composer, ComposerOps.updateChangedFlags(this.mask | 1));
        return Unit.INSTANCE;
    }
}

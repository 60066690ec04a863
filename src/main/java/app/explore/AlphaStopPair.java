/*
 * Immutable holder pairing two lists, read as the first and second bar rows by
 * ProgressChartPalettes.
 */
package app.explore;

import java.util.List;

public final class AlphaStopPair {
    public final List firstRow;
    public final List secondRow;

    public AlphaStopPair(List firstRow, List secondRow) {
        this.firstRow = firstRow;
        this.secondRow = secondRow;
    }
}

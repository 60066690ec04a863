/*
 * Holds one plan item's row of the month table as a fixed value made of the item, its cells and
 * its total, and compares and hashes rows by all three.
 */
package app.study;

import com.valvito.app.core.model.StudyPlanItem;

import java.util.ArrayList;

/**
 * 一条计划项在月表里的一行：各单元格，加末尾合计。
 */
public final class MonthReviewRow {
    public final StudyPlanItem item;
    public final ArrayList<MonthReviewCell> cells;
    public final MonthTotal total;

    public MonthReviewRow(StudyPlanItem item, ArrayList<MonthReviewCell> cells, MonthTotal total) {
        this.item = item;
        this.cells = cells;
        this.total = total;
    }

    /**
     * Two rows are equal only when item, cells and total are all equal; the cell lists compare
     * element by element in order, so the same cells in another order make the rows unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MonthReviewRow) {
                MonthReviewRow other = (MonthReviewRow) obj;
                if (this.item.equals(other.item) && this.cells.equals(other.cells) && this.total.equals(other.total)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Computes (item·31 + cells)·31 + total from the three field hashes, using the same fields as
     * equals so equal rows hash alike.
     */
    @Override
    public final int hashCode() {
        return this.total.hashCode() + ((this.cells.hashCode() + (this.item.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "MonthReviewRow(item=" + this.item + ", cells=" + this.cells + ", total=" + this.total + ")";
    }
}

/*
 * Renders one of two views of an AnalysisResult when invoked with a Composer and an Integer. Mode
 * 0 shows the sum of all subject totals as a label, and mode 1 shows
 * ReviewComposables.SummaryPanel. The one-argument constructor selects mode 0 and the two-argument
 * constructor selects mode 1.
 */
package app.mistake.ui2;

import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.study.AnalysisResult;
import app.study.SubjectStat;
import kotlin.jvm.functions.Function2;
import java.util.Iterator;
import kotlin.Unit;

public final class TotalCountAction implements Function2 {
    public final int mode;
    public final AnalysisResult counts;

    public TotalCountAction(AnalysisResult analysisResult, int i) {
        this.mode = 1;
        this.counts = analysisResult;
    }

    public TotalCountAction(AnalysisResult analysisResult) {
        this.mode = 0;
        this.counts = analysisResult;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedInstance;
        boolean changed;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Here the Integer is read as change bits. When the low two bits equal 2 the
                // composer may skip; otherwise the body runs.
                changed = (intValue & 3) != 2;
                changedInstance = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(changedInstance, changed)) {
                    int i = 0;
                    // Sums each subject's total. Subjects with totals 3 and 5 make the label show
                    // "8", and an empty subject list shows "0".
                    Iterator it = this.counts.subjects.iterator();
                    while (it.hasNext()) {
                        i += ((SubjectStat) it.next()).total;
                    }
                    ReviewComposables.LabelText(0, 2, 0L, composer, String.valueOf(i));
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                changedInstance = ComposerOps.updateChangedFlags(1);
                ReviewComposables.SummaryPanel(this.counts, composer2, changedInstance);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Wraps ExamComposablesKt.ExamDetailCard for one exam and its list. Kind 0 honours the incoming
 * change bits and may skip the card. Kind 1 always calls the card, with flags from
 * updateChangedFlags(1).
 */
package app.exam.ui;

import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;

import com.valvito.app.core.model.Exam;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

public final class ExamListContent2 implements Function2 {
    public final int kind;
    public final Exam exam;
    /**
     * Passed unchanged to ExamDetailCard alongside the exam.
     */
    public final List mistakes;

    public ExamListContent2(Exam exam, List list) {
        this.kind = 0;
        this.exam = exam;
        this.mistakes = list;
    }

    /**
     * Always builds kind 1; the extra int only tells this overload apart from the two-argument
     * one.
     */
    public ExamListContent2(Exam exam, List list, int i) {
        this.kind = 1;
        this.exam = exam;
        this.mistakes = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (kind) {
            case 0:
                {
                    int intValue = changed;
                    // For changed = 2, parametersChanged is false and flags is 0. The card is then
                    // drawn only if shouldExecute allows it, and it receives 0 as its own flags.
                    boolean parametersChanged = (intValue & 3) != 2;
                    int flags = intValue & 1;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldExecute(flags, parametersChanged)) {
                        ExamComposablesKt.ExamDetailCard(exam, this.mistakes, composer, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The cast and getClass throw on a null or non-Integer argument; apart from
                    // that check, the value is not used.
                    changed.getClass();
                    int flags = ComposerOps.updateChangedFlags(1);
                    ExamComposablesKt.ExamDetailCard(exam, this.mistakes, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}

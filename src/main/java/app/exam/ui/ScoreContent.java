/*
 * Calls ExamScreensKt.ScoreDelta with the captured score, FloatPair and flags. Both kinds do the
 * same thing, passing updateChangedFlags(flags | 1).
 */
package app.exam.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import com.valvito.app.core.model.ExamScore;

import kotlin.jvm.functions.Function2;

import lang.FloatPair;
import kotlin.Unit;

public final class ScoreContent implements Function2 {
    public final int kind;
    public final ExamScore score;
    public final FloatPair onAction;
    /**
     * Stored change bits. Bit 0 is forced on before use, so flags = 6 becomes 7 and flags = 7
     * stays 7.
     */
    public final int flags;

    public ScoreContent(ExamScore score, FloatPair onAction, int flags, int i) {
        this.kind = i;
        this.score = score;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The second argument is cast and checked for null but not read; only the stored flags
        // reach ScoreDelta.
        switch (kind) {
            case 0:
                {
                    int changed = ComposerOps.updateChangedFlags(flags | 1);
                    ExamScreensKt.ScoreDelta(score, this.onAction, composer, changed);
                    break;
                }
            default:
                {
                    int changed = ComposerOps.updateChangedFlags(flags | 1);
                    ExamScreensKt.ScoreDelta(score, this.onAction, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}

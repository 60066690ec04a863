/*
 * Wraps one of two composable calls as a two-argument function that takes a composer and an
 * integer tag and returns Unit. The `type` field is fixed by whichever constructor ran and picks
 * the branch in invoke. The shared Object fields are cast back to the types that constructor
 * stored: type 0 draws a styled label, and type 1 draws an answer option.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.study.AnswerResult;
import app.mistakes.ui.WeakPointComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogCallback implements Function2 {
    /**
     * Set only by the constructors, to 0 or 1; invoke sends any value other than 0 down the
     * answer-option branch.
     */
    public final int type;
    public final long textSize;
    /**
     * Holds a String for type 0 and an AnswerResult for type 1, and invoke casts it by type, so
     * the pairing must match the constructor used.
     */
    public final Object messageId;
    public final float textColor;
    /**
     * Holds a Modifier2 for type 0 and a Function1 for type 1, and it is cast by type in the same
     * way as messageId.
     */
    public final Object callback;

    public DialogCallback(float textColor, long textSize, String messageId, app.ui.modifier.Modifier2 callback, int synthetic) {
        this.type = 0;
        this.textColor = textColor;
        this.textSize = textSize;
        this.messageId = messageId;
        this.callback = callback;
    }

    public DialogCallback(AnswerResult messageId, long textSize, float textColor, Function1 callback, int synthetic) {
        this.type = 1;
        this.messageId = messageId;
        this.textSize = textSize;
        this.textColor = textColor;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object applier, Object tag) {
        switch (this.type) {
            case 0: {
                String messageId = (String) this.messageId;
                app.ui.modifier.Modifier2 callback = (app.ui.modifier.Modifier2) this.callback;
                Composer composer = (Composer) applier;
                ((Integer) tag).getClass();
                // The changed flags come from a fixed constant rather than from any stored flags,
                // so every call passes the same value.
                int changed = ComposerOps.updateChangedFlags(3073);
                // The arguments are reordered to the label's own order, with color and size first
                // and the composer and flags last.
                StudyPlanScreensKt.StyledLabel(this.textColor, this.textSize, messageId, callback, composer, changed);
                break;
            }
            default: {
                AnswerResult messageId = (AnswerResult) this.messageId;
                Function1 callback = (Function1) this.callback;
                Composer composer = (Composer) applier;
                ((Integer) tag).getClass();
                // A fixed constant is used here as well, so the answer option always receives the
                // same changed flags.
                int changed = ComposerOps.updateChangedFlags(1);
                WeakPointComposables.AnswerOption(messageId, this.textSize, this.textColor, callback, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

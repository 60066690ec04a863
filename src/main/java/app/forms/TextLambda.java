/*
 * Compose restart lambda that redraws one text composable with its captured string: variant 0
 * shows welcome text, 1 an exam subtitle, 2 a knowledge card empty hint, 3 a mistake subtitle, and
 * any other value a weak point caption.
 */
package app.forms;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.util.AppUtils;
import app.exam.ui.ExamComposablesKt;
import app.review.ui2.KnowledgeCardsKt;
import mistake.MistakeComposables;
import app.mistakes.ui.WeakPointComposables;

/** Compose 文本 lambda */
public final class TextLambda implements Function2 {
    public final int variant;
    public final int changed;
    public final String text;

    /**
     * Text and changed are fixed when the lambda is built and are reused unchanged on every
     * restart.
     */
    public TextLambda(String text, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        Integer num = (Integer) changedObj;
        // Each branch ORs the captured changed mask with 1 before updateChangedFlags, so a
        // captured 4 becomes 5 and 5 stays 5; the incoming argument is used only for a null check.
        switch (this.variant) {
            case 0:
                num.getClass();
                int welcomeFlags = ComposerOps.updateChangedFlags(this.changed | 1);
                AppUtils.WelcomeText(this.text, composer, welcomeFlags);
                return Unit.INSTANCE;
            case 1:
                num.getClass();
                int subtitleFlags = ComposerOps.updateChangedFlags(this.changed | 1);
                ExamComposablesKt.SubtitleText(this.text, composer, subtitleFlags);
                return Unit.INSTANCE;
            case 2:
                num.getClass();
                int hintFlags = ComposerOps.updateChangedFlags(this.changed | 1);
                KnowledgeCardsKt.emptyHint(this.text, composer, hintFlags);
                return Unit.INSTANCE;
            case 3:
                // Unboxing instead of getClass still throws on a null argument, so this branch
                // behaves like the others.
                num.intValue();
                int mistakeFlags = ComposerOps.updateChangedFlags(this.changed | 1);
                MistakeComposables.showSubtitle(this.text, composer, mistakeFlags);
                return Unit.INSTANCE;
            default:
                num.getClass();
                int captionFlags = ComposerOps.updateChangedFlags(this.changed | 1);
                WeakPointComposables.captionText(this.text, composer, captionFlags);
                return Unit.INSTANCE;
        }
    }
}

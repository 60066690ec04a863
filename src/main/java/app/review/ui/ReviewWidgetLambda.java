/*
 * Carries one target, one long value and one data object into a composable chosen by kind, so a
 * single callback class serves six different calls. Kind 0 draws the review widget and picks its
 * size from the width held in the long value. Kinds 1 to 4 and the default forward all three
 * values to a shared composable with a fixed flags value. Each branch casts target and data to the
 * types its callee needs, so the constructor used must pair them with the right kind.
 */
package app.review.ui;

import app.study.AnswerResult;

import base.Unit;
import base.ValuePair;

import app.memory.mascot.MascotKt;

import com.valvito.app.core.model.ExamScore;
import com.valvito.app.core.widget.ReviewWidgetSnapshot;

import dimension.DotSpec;
import dimension.FloatPair;

import app.exam.ui.ExamComposablesKt;
import app.exam.ui.ExamLatestEntry;
import app.exam.ui.ExamScreensKt;

import functions.BiCallback;

import helpers.ComposableHelpers;

import lambda.ComposableLambda;

import mistake.MistakeSectionKt;

import app.feed.Composer;
import runtime.ComposerImpl;
import app.feed.ComposerOps;

import selection.SelectionState;

import app.ui.modifier.Modifier2;

public final class ReviewWidgetLambda implements BiCallback {
    public final int kind;
    /**
     * Cast in each branch to the type that kind expects; a mismatch throws ClassCastException when
     * invoke runs.
     */
    public final Object target;
    /**
     * Passed unchanged to every callee; in kind 0 it is read as a packed size, and DotSpec.width
     * extracts the width that decides the widget size.
     */
    public final long threshold;
    public final Object data;

    /**
     * Fixes kind 0, so target is the widget snapshot and data is the widget whose widgetId is
     * passed on.
     */
    public ReviewWidgetLambda(ReviewWidgetSnapshot target, long threshold, ReviewAppWidget data) {
        this.kind = 0;
        this.target = target;
        this.threshold = threshold;
        this.data = data;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        switch (kind) {
            case 0 -> {
                ReviewWidgetSnapshot target = (ReviewWidgetSnapshot) this.target;
                ReviewAppWidget data = (ReviewAppWidget) this.data;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                // dirty is false only when the low two bits of changed equal 2; in that case the
                // widget is skipped rather than drawn.
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    // A width at or above mediumMinWidth picks Medium, including a width exactly
                    // equal to it; any narrower width picks Small.
                    WidgetSize size = FloatPair.compare(DotSpec.width(threshold), ReviewAppWidget.mediumMinWidth) >= 0 ? WidgetSize.Medium : WidgetSize.Small;
                    WidgetComponents.WidgetContent(target, size, data.widgetId, composer, 0);
                } else {
                    impl.skipToGroupEnd();
                }
            }
            case 1 -> {
                SelectionState target = (SelectionState) this.target;
                Modifier2 data = (Modifier2) this.data;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                int mods = ComposerOps.changedFlags(1);
                ComposableHelpers.SelectionHandle(target, data, threshold, composer, mods);
            }
            case 2 -> {
                ExamScore target = (ExamScore) this.target;
                ValuePair data = (ValuePair) this.data;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                int mods = ComposerOps.changedFlags(1);
                ExamScreensKt.ScoreRow(target, threshold, data, composer, mods);
            }
            case 3 -> {
                ExamLatestEntry target = (ExamLatestEntry) this.target;
                Modifier2 data = (Modifier2) this.data;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                int mods = ComposerOps.changedFlags(1);
                ExamComposablesKt.LatestEntryRow(target, threshold, data, composer, mods);
            }
            case 4 -> {
                String target = (String) this.target;
                ComposableLambda data = (ComposableLambda) this.data;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                // SectionCard receives changedFlags(391), unlike the value 1 that the other
                // forwards pass.
                int mods = ComposerOps.changedFlags(391);
                MistakeSectionKt.SectionCard(target, threshold, data, composer, mods);
            }
            // Any kind other than 0 to 4 is treated as a mascot bubble.
            default -> {
                AnswerResult target = (AnswerResult) this.target;
                Modifier2 data = (Modifier2) this.data;
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                int mods = ComposerOps.changedFlags(1);
                MascotKt.MascotBubble(target, threshold, data, composer, mods);
            }
        }
        // No branch returns early, so every kind ends here with Unit.
        return Unit.instance;
    }

    /**
     * General constructor: kind comes from the last parameter, and the caller must match the
     * target and data types to it.
     */
    public ReviewWidgetLambda(Object target, long threshold, Object data, int bitMask, int kind) {
        this.kind = kind;
        this.target = target;
        this.threshold = threshold;
        this.data = data;
    }

    /**
     * Fixes kind 1; in this signature data comes before threshold.
     */
    public ReviewWidgetLambda(SelectionState target, Modifier2 data, long threshold, int bitMask) {
        this.kind = 1;
        this.target = target;
        this.data = data;
        this.threshold = threshold;
    }
}

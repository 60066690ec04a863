/*
 * Keeps one modifier and passes it to one screen section when invoked with a Composer and a
 * change-flag Number; $r8$classId picks the section. The sections include headers, footers,
 * banners, placeholders, a backdrop and a divider across the home, exam, mistake, study plan and
 * review screens. No case applies a skip test. Each case hands on flags built from constant 1 or 7
 * through updateChangedFlags and returns Unit.INSTANCE.
 */
package app.ui2;

import app.exam.ui.ExamScreensKt;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.forms.HomeScreen;
import app.html.HtmlRenderKt;
import app.login.ComposeScreensKt;
import app.memory.mascot.ReviewComposables;
import app.mistake.ui2.MistakeComposables2;
import app.mistake.ui2.MistakeEditPage;
import app.mistakes.ui.ComposeHelpersKt;
import app.studyplan.ui.StudyPlanScreensKt;
import app.ui.modifier.Modifier2;
import app.ui3.ItemRenderer;
import core.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda around a modifier; {@link #$r8$classId} selects which screen part it renders.
 */
public final class ToolbarActionDispatcher implements Function2 {
    /**
     * Values 0 to 18 select a named section; every other value, including negatives, falls to the
     * default SectionDivider.
     */
    public final int $r8$classId;
    /**
     * Modifier passed unchanged to the chosen section as its first argument.
     */
    public final Modifier2 modifier;

    /**
     * Stores variant as the selector and modifier2 as the modifier used by every branch.
     */
    public ToolbarActionDispatcher(int i, int variant, Modifier2 modifier2) {
        this.$r8$classId = variant;
        this.modifier = modifier2;
    }

    /**
     * object must be a Composer and object2 a Number. The flags passed on come from constants: 7
     * for cases 4, 5, 14, 17 and 18, and 1 for all others.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.$r8$classId;
        Object object3 = Unit.INSTANCE;
        Modifier2 modifier2 = this.modifier;
        switch (n) {
            case 0: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                // Cases 0 and 11 to 13 render mistake screen parts from MistakeGroup2,
                // MistakeComposables2 and MistakeEditPage.
                MistakeGroup2.MistakeGroupHeader(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 1: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                MathBackdrop.Backdrop(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 2: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                HtmlRenderKt.HtmlPlaceholder(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 3: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                // Cases 3 to 5 cover HomeScreen's header, banner and footer; 3 uses flags from 1,
                // while 4 and 5 use 7.
                HomeScreen.HomeHeader(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 4: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                HomeScreen.HomeBanner(modifier2, shouldSkip, ComposerOps.updateChangedFlags(7));
                return object3;
            }
            case 5: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                HomeScreen.HomeFooter(modifier2, shouldSkip, ComposerOps.updateChangedFlags(7));
                return object3;
            }
            case 6: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                // Cases 6 and 7 render the exam header and summary, both with flags from 1.
                ExamScreensKt.ExamHeader(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 7: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                ExamScreensKt.ExamSummary(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 8: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                // Cases 8 to 10 render the header, banner and footer from ComposeScreensKt.
                ComposeScreensKt.ScreenHeader(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 9: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                ComposeScreensKt.ScreenBanner(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 10: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                ComposeScreensKt.ScreenFooter(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 11: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                MistakeComposables2.MistakeHeader(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 12: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                MistakeComposables2.MistakeFooter(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 13: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                MistakeEditPage.EditHeader(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 14: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                StudyPlanScreensKt.PlanHeader(modifier2, shouldSkip, ComposerOps.updateChangedFlags(7));
                return object3;
            }
            case 15: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                StudyPlanScreensKt.PlanFooter(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 16: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                // Written fully qualified because another class with the same simple name,
                // app.studyplan.ui.StudyPlanScreensKt, is imported and used in cases 14 and 15.
                app.feature.roadmap.StudyPlanScreensKt.showLoadingPlaceholder(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
            case 17: {
                // Every instance built by the two-argument constructor reaches this case and
                // renders ReviewHeader with its modifier.
                float base = Sizes.base;
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                ReviewComposables.ReviewHeader(modifier2, shouldSkip, ComposerOps.updateChangedFlags(7));
                return object3;
            }
            case 18: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                // ItemRenderer.Render receives the modifier with flags from 7.
                ItemRenderer.Render(modifier2, shouldSkip, ComposerOps.updateChangedFlags(7));
                return object3;
            }
            // Any unlisted selector draws SectionDivider rather than throwing.
            default: {
                Composer shouldSkip = (Composer) object;
                ((Number) object2).intValue();
                ComposeHelpersKt.SectionDivider(modifier2, shouldSkip, ComposerOps.updateChangedFlags(1));
                return object3;
            }
        }
    }

    // Always builds variant 17; the int argument is ignored.
    public ToolbarActionDispatcher(Modifier2 modifier2, int n) {
        this.$r8$classId = 17;
        float base = Sizes.base;
        this.modifier = modifier2;
    }
}

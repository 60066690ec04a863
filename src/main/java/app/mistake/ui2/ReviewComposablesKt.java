/*
 * Composables for a review page's intro card, a subject label block and a list of progress groups.
 * Each one starts a restart group with a fixed key, renders or skips depending on its change
 * flags, and registers a block on the returned ScopeUpdateScope. That block carries the original
 * arguments so the function can be run again. The progress list draws its bars from the constant
 * progressValues.
 */
package app.mistake.ui2;

import app.composable.ComposableLambdas;
import app.exam.ui.SectionContent;
import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;
import app.feed.ScopeUpdateScope;
import app.functions.Function1;
import app.layout.Arrangement;
import app.layout.BoxMeasurePolicy;
import app.layout.RowMeasurePolicy;
import app.mistakes.ui.ComposeHelpersKt;
import app.review.ui.ReviewPanelLambda;
import app.review.ui2.SelectorAction;
import app.ui.click.ClickModifiers;
import app.ui.modifier.Alignment;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierCompanion;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui.render.NodeCompanion;
import app.ui2.AppThemeKt;
import app.ui2.LoadingIndicatorKt;
import app.ui2.SpecDefaults;
import app.ui2.TextStyles;
import app.ui3.AlertDialogKt;
import app.ui3.TextComposable;
import java.util.List;
import richtext.TextStyle;

public abstract class ReviewComposablesKt {
    /**
     * Three groups of fractions, of sizes 2, 3 and 2. SubjectProgressList draws one bar per
     * fraction, so seven bars across three columns.
     */
    public static final List progressValues = ComposeHelpersKt.listOfArgs(new List[]{ComposeHelpersKt.listOfArgs(new Float[]{Float.valueOf(0.92f), Float.valueOf(0.58f)}), ComposeHelpersKt.listOfArgs(new Float[]{Float.valueOf(0.86f), Float.valueOf(0.7f), Float.valueOf(0.34f)}), ComposeHelpersKt.listOfArgs(new Float[]{Float.valueOf(0.95f), Float.valueOf(0.64f)})});

    public static final void ReviewIntroSection(Composer composer, int $changed) {
        final int $dirty;
        ComposerImpl $composer = (ComposerImpl) composer;
        $dirty = $changed;
        // The group key must stay stable and distinct so the composer can match this group across
        // recompositions.
        $composer.startRestartGroup(-890841266);
        // With no parameters of its own, the only inputs to the gate are bit 0 and whether
        // $changed is nonzero.
        if ($composer.shouldExecute($dirty & 1, $dirty != 0)) {
            float f = 14;
            // On first composition rememberedValue returns Empty. The SelectorAction(29) handler
            // is created once and stored, and later passes reuse that same instance for the
            // clickable modifier.
            Object it$iv = $composer.rememberedValue();
            if (it$iv == ComposerCompanion.Empty) {
                it$iv = new SelectorAction(29);
                $composer.updateRememberedValue(it$iv);
            }
            Function1 onStartIfNeeded = (Function1) it$iv;
            // Draws a block padded by 14, clickable through the remembered handler, with the
            // shared intro card content.
            MistakePracticeScreens.renderPaddedBlock(f, ClickModifiers.clickable(ModifierCompanion.INSTANCE, onStartIfNeeded), MistakeComposables2.introCardContent, $composer, 390, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        // endRestartGroup can return null, in which case no restart block is installed.
        ScopeUpdateScope scopeUpdateScope = $composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.block = new ReviewActionLambda($changed, 25);
        }
    }

    public static final void SubjectLabel(String label, Composer composer, int $changed) {
        final String label2;
        final int $dirty;
        ComposerImpl $composer = (ComposerImpl) composer;
        label2 = label;
        $dirty = $changed;
        $composer.startRestartGroup(296972675);
        // A changed label adds bit 4 and an unchanged one adds bit 2. Example: $changed 0 with the
        // same label gives 2, low bits equal 2, so the block may be skipped; a new label gives 4
        // and it renders.
        int i = ($composer.changed(label2) ? 4 : 2) | $dirty;
        if ($composer.shouldExecute(i & 1, (i & 3) != 2)) {
            float f = 14;
            Object it$iv2 = $composer.rememberedValue();
            if (it$iv2 == ComposerCompanion.Empty) {
                // Same remember-once pattern as the intro, with SelectorAction(28).
                it$iv2 = new SelectorAction(28);
                $composer.updateRememberedValue(it$iv2);
            }
            Function1 onStartIfNeeded = (Function1) it$iv2;
            // The content is a keyed composable lambda wrapping SectionContent for this label.
            MistakePracticeScreens.renderPaddedBlock(f, ClickModifiers.clickable(ModifierCompanion.INSTANCE, onStartIfNeeded), ComposableLambdas.composableLambda(631151801, new SectionContent(label2, 2), $composer), $composer, 390, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScope = $composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            // The restart block captures the current label and the original $changed, not the
            // recomputed flags.
            scopeUpdateScope.block = new ReviewPanelLambda(label2, $changed, 14);
        }
    }

    public static final void SubjectProgressList(Composer composer, int $changed) {
        int $dirty;
        ComposerImpl $composer = (ComposerImpl) composer;
        $dirty = $changed;
        $composer.startRestartGroup(1969286496);
        if ($composer.shouldExecute($dirty & 1, $dirty != 0)) {
            List<List> $this$forEachIndexed$iv = progressValues;
            int index$iv = 0;
            for (Object item$iv : $this$forEachIndexed$iv) {
                int index$iv2 = index$iv + 1;
                // The index can only turn negative after int overflow, and the helper is called in
                // that case.
                if (index$iv < 0) {
                    ComposeHelpersKt.throwIndexOverflow();
                    throw null;
                }
                int it$iv = index$iv;
                int index = it$iv;
                List values = (List) item$iv;
                // A divider precedes every group except the first, so dividers appear only between
                // groups. Each branch has its own replace-group key, and end(false) closes
                // whichever one was opened.
                if (it$iv > 0) {
                    $composer.startReplaceGroup(-1680239964);
                    AlertDialogKt.Divider(null, AppThemeKt.halfWeight, AppThemeKt.currentAppTheme($composer).dividerColor, $composer, 48, 1);
                } else {
                    $composer.startReplaceGroup(-550687639);
                }
                $composer.end(false);
                // The indent grows with the group index: 0, 2 and 4 for the three groups.
                Modifier2 modifier = LoadingIndicatorKt.indent(ModifierCompanion.INSTANCE, it$iv * 2);
                RowMeasurePolicy rowMeasurePolicy = BoxMeasurePolicy.columnMeasurePolicy(Arrangement.spacedBy(9), Alignment.start, $composer, 6);
                int i = Long.hashCode($composer.compoundKeyHash);
                CompositionLocalMap compositionLocalMapM = $composer.currentLocalMap();
                Modifier2 modifierC = ComposedModifier.materialize($composer, modifier);
                NodeCompanion.Companion.getClass();
                ComposeNodeFactory updateBlock$iv$iv = ComposeNodeKeys.constructor;
                // Builds one column node per group, in the same pattern as elsewhere, closed by
                // end(true) after the bars.
                $composer.startReusableNode();
                if ($composer.inserting) {
                    $composer.createNode(updateBlock$iv$iv);
                } else {
                    $composer.useNode();
                }
                ComposerOps.set($composer, rowMeasurePolicy, ComposeNodeKeys.setMeasurePolicy);
                ComposerOps.set($composer, compositionLocalMapM, ComposeNodeKeys.setLocals);
                ComposerOps.set($composer, Integer.valueOf(i), ComposeNodeKeys.setKeyHash);
                ComposerOps.update($composer, ComposeNodeKeys.applyKeyHash);
                ComposerOps.set($composer, modifierC, ComposeNodeKeys.setModifier);
                // The column title comes from the group index.
                String strQuestionTitle = MistakePracticeScreens.questionTitle(index);
                TextStyle textStyleC = TextStyles.textStyle(12.5f, SpecDefaults.pressedSpec);
                TextComposable.Text(strQuestionTitle, null, AppThemeKt.currentAppTheme($composer).mutedTextColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyleC, $composer, 0, 0, 131066);
                $composer.startReplaceGroup(1847133884);
                // One ProgressBar per fraction: the second group, for example, draws 0.86, 0.7 and
                // 0.34.
                for (Object elem$iv : values) {
                    LoadingIndicatorKt.ProgressBar(((Number) elem$iv).floatValue(), 0.0f, null, $composer, 0, 6);
                }
                $composer.end(false);
                $composer.end(true);
                index$iv = index$iv2;
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScope = $composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.block = new ReviewActionLambda($changed, 26);
        }
    }
}

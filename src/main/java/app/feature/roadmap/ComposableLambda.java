/*
 * Stores every argument of one of three composable calls so the call can be replayed later with a
 * Composer. caseIndex 0 redraws a goal card, 1 renders a list item through Lists.renderItem, and
 * any other value draws an ItemCard. invoke takes its change masks from the stored ints, not from
 * the value it is given. flags and ordinal play different roles in each case, so check the
 * matching constructor before changing either field.
 */
package app.feature.roadmap;

import app.coroutine3.SubjectSummary;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.mistakes.ui.ComposeHelpersKt;

import app.study.GoalNode;

import app.ui.list.ItemActions;
import app.ui.list.ItemContent;
import app.ui.list.ListItemScope;

import app.ui.mistakes.Lists;

import app.ui.modifier.Modifier2;

import app.ui.style.ItemStyle;

import app.worker.BoundWorker;
import app.worker.ItemColors;
import app.worker.ItemLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableLambda implements Function2 {
    public final int caseIndex;
    public final Object capture0;
    public final Object capture1;
    public final Object capture2;
    public final Object capture3;
    public final Object capture4;
    public final Object capture5;
    public final Object capture6;
    public final boolean enabled;
    /**
     * In case 0 this is the plain int passed to showGoalCard. In case 1 it is the change mask, and
     * in case 2 it is the first change mask.
     */
    public final int flags;
    public final Function1 onClick;
    /**
     * In case 0 this is the change mask, and in case 1 it is the final int passed to renderItem.
     * In case 2 it is the second mask, which gets no bit 0 added.
     */
    public final int ordinal;
    public final Modifier2 state;

    /**
     * capture1 and capture2 hold the last two Function1 values, which invoke passes after capture3
     * to capture6, so slot order is not call order here.
     */
    public ComposableLambda(GoalNode $onClick, int $course, boolean $label, Function1 $isSelected, Function2 $graphId, Function2 $text, Function2 $containerColor, Function0 $labelColor, Function1 $depth, Function1 $position, Modifier2 modifier, int $$changed) {
        this.caseIndex = 0;
        this.capture0 = $onClick;
        this.flags = $course;
        this.enabled = $label;
        this.onClick = $isSelected;
        this.capture3 = $graphId;
        this.capture4 = $text;
        this.capture5 = $containerColor;
        this.capture6 = $labelColor;
        this.capture1 = $depth;
        this.capture2 = $position;
        this.state = modifier;
        this.ordinal = $$changed;
    }

    /**
     * The slots run from capture0 to capture6 in the order invoke passes them to renderItem, with
     * state, enabled and onClick placed between them.
     */
    public ComposableLambda(ListItemScope $this$renderItemWithColor, Modifier2 modifier, ItemContent $borderColor, BoundWorker $prefs, ItemLayout $isDark, ItemColors $onClick, SubjectSummary $roadmap, boolean $debugVisibility, ItemStyle $modifier, Function1 onClick, int $debugOverlay, int $$changed) {
        this.caseIndex = 1;
        this.capture0 = $this$renderItemWithColor;
        this.state = modifier;
        this.capture1 = $borderColor;
        this.capture2 = $prefs;
        this.capture3 = $isDark;
        this.capture4 = $onClick;
        this.capture5 = $roadmap;
        this.enabled = $debugVisibility;
        this.capture6 = $modifier;
        this.onClick = onClick;
        this.flags = $debugOverlay;
        this.ordinal = $$changed;
    }

    /**
     * The slots follow ItemCard's argument order, and the modifier is passed first.
     */
    public ComposableLambda(Modifier2 modifier, ItemContent $content, ItemActions $actions, BoundWorker $worker, SubjectSummary $summary, boolean $enabled, ItemStyle $style, ItemLayout $layout, ItemColors $colors, Function1 onClick, int $changedFlags, int $$default) {
        this.caseIndex = 2;
        this.state = modifier;
        this.capture0 = $content;
        this.capture1 = $actions;
        this.capture2 = $worker;
        this.capture3 = $summary;
        this.enabled = $enabled;
        this.capture4 = $style;
        this.capture5 = $layout;
        this.capture6 = $colors;
        this.onClick = onClick;
        this.flags = $changedFlags;
        this.ordinal = $$default;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed argument is only cast: a non-Integer throws ClassCastException and null
        // throws NullPointerException. Its value is otherwise unused.
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        switch (this.caseIndex) {
            case 0:
                GoalNode it = (GoalNode) this.capture0;
                Function2 content = (Function2) this.capture3;
                Function2 secondaryAction = (Function2) this.capture4;
                Function2 leadingText = (Function2) this.capture5;
                Function0 trailingText = (Function0) this.capture6;
                Function1 onEdit = (Function1) this.capture1;
                Function1 onDelete = (Function1) this.capture2;
                // Bit 0 is or-ed into the stored mask before updating, so every replay passes it
                // with that bit set.
                int $changed = ComposerOps.updateChangedFlags(this.ordinal | 1);
                StudyPlanScreensKt.showGoalCard(it, this.flags, this.enabled, this.onClick, content, secondaryAction, leadingText, trailingText, onEdit, onDelete, this.state, composer2, $changed);
                return Unit.INSTANCE;
            case 1:
                ListItemScope item = (ListItemScope) this.capture0;
                ItemContent content2 = (ItemContent) this.capture1;
                BoundWorker title = (BoundWorker) this.capture2;
                ItemLayout secondaryAction2 = (ItemLayout) this.capture3;
                ItemColors leadingText2 = (ItemColors) this.capture4;
                SubjectSummary trailingText2 = (SubjectSummary) this.capture5;
                ItemStyle content3 = (ItemStyle) this.capture6;
                int $changed2 = ComposerOps.updateChangedFlags(this.flags | 1);
                // Here flags, not ordinal, is the change mask, and ordinal goes along as the final
                // int.
                Lists.renderItem(item, this.state, content2, title, secondaryAction2, leadingText2, trailingText2, this.enabled, content3, this.onClick, composer2, $changed2, this.ordinal);
                return Unit.INSTANCE;
            default:
                ItemContent item2 = (ItemContent) this.capture0;
                ItemActions content4 = (ItemActions) this.capture1;
                BoundWorker title2 = (BoundWorker) this.capture2;
                SubjectSummary secondaryAction3 = (SubjectSummary) this.capture3;
                ItemStyle leadingText3 = (ItemStyle) this.capture4;
                ItemLayout trailingText3 = (ItemLayout) this.capture5;
                ItemColors onEdit2 = (ItemColors) this.capture6;
                int $changed3 = ComposerOps.updateChangedFlags(this.flags | 1);
                // Unlike the first mask, this one is updated without bit 0 added.
                int $changed4 = ComposerOps.updateChangedFlags(this.ordinal);
                ComposeHelpersKt.ItemCard(this.state, item2, content4, title2, secondaryAction3, this.enabled, leadingText3, trailingText3, onEdit2, this.onClick, composer2, $changed3, $changed4);
                return Unit.INSTANCE;
        }
    }
}

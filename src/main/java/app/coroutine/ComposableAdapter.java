/*
 * Two-argument callback that replays one of many composable calls, choosing it by tag. Each
 * instance captures two objects, first and second, plus an int, then receives a composer and a
 * change mask when invoked. Every branch casts the captured objects to the types its target
 * expects and forwards the composer. Most branches derive the flags from the stored int with its
 * low bit set. All branches return Unit.
 */
package app.coroutine;

import com.valvito.app.core.model.Child;

import java.util.List;

import app.review.ui2.ReviewTrack;

import app.studyplan.ui.WeekCardLook;

import app.studyplan.ui.PlanUiDefaults;

import app.ui3.ListHolder;

import app.ui3.ListRenderer;

import app.ui3.TextComposable;

import app.feed.Composer;

import app.feed.ComposerImpl;

import app.feed.ComposerOps;

import app.feed.ComposableSlot;

import app.review.ui.WidgetBrand;

import app.review.ui.WidgetComponents;

import app.ui.screen.ListScreen;

import app.scoped.ScopedCollector;

import richtext.AnnotatedString;

import richtext.TextStyle;

import app.mistake.ui.MistakeComposables;

import app.mindmap.MindMapItem;

import app.mindmap.MindMapKt;

import app.runtime.ComposableLambda;

import app.gift.GiftScreensKt;

import app.observers.ObserverRegistry;

import app.login.ComposeScreensKt;

import app.modifiers.BackgroundKt;

import app.review.ui2.CardComposables;

import app.mistake.ui2.MistakeCardsKt;

import app.imagecolor.ImageEditorModel;

import app.imagecolor.PrintScreenKt;

import app.membership.ui2.ReviewWidgetUi;

import app.feature.roadmap.StudyPlanScreensKt;

import app.novapainter.ui.ColorScheme2;

import app.ui.modifier.Modifier2;

import app.lists.ListItem;

import app.core.ui.ProgressScope;

import app.header.HeaderScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ComposableAdapter implements Function2 {
    /**
     * Selects the branch in invoke; any value outside 0..21 falls to the default HeaderScope
     * branch.
     */
    public final int tag;
    /**
     * Forwarded either as the item position argument or, in most branches, as the flag base that
     * gets ORed with 1.
     */
    public final int index;
    /**
     * Must have the exact type its tag's branch casts to, or invoke throws ClassCastException. The
     * same rule holds for second.
     */
    public final Object first;
    public final Object second;

    /**
     * Always sets tag 0, the IconGroup render branch.
     */
    public ComposableAdapter(int index, IconGroup first, Object second) {
        this.tag = 0;
        this.first = first;
        this.index = index;
        this.second = second;
    }

    /**
     * Caller-chosen tag; the first argument's declared type only suits tags whose branch accepts
     * an IconGroup.
     */
    public ComposableAdapter(IconGroup first, int index, Object second, int flags, int tag) {
        this.tag = tag;
        this.first = first;
        this.index = index;
        this.second = second;
    }

    /**
     * Always sets tag 1, which draws the status icon with the brand and text.
     */
    public ComposableAdapter(WidgetBrand widgetBrand, String text, int index, int flags) {
        this.tag = 1;
        this.first = widgetBrand;
        this.second = text;
        this.index = index;
    }

    /**
     * General constructor; the caller must pair tag with matching types for first and second.
     */
    public ComposableAdapter(Object first, int index, int tag, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    public ComposableAdapter(Object first, int index, Object second, int flags, int tag) {
        this.tag = tag;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    /**
     * p1 must be a Composer and p2 a boxed Integer. Most branches cast p2 only so that a wrong
     * type or null fails fast; only tag 0 reads its value.
     */
    @Override
    public Object invoke(Object p1, Object p2) {

        switch (this.tag) {
            case 0: {
                IconGroup iconGroup = (IconGroup) this.first;
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // Low two bits equal to 2 mean no forced update. For example, changed 6 gives 6 &
                // 3 = 2, so false, while changed 3 or 0 gives true.
                boolean changedOrForced = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // skip unless the composer asks for this group to be recomposed
                if (composerImpl.shouldUpdate(changed & 1, changedOrForced)) {
                    // Draws with a fixed 0 as the final argument, not a value derived from
                    // changed.
                    iconGroup.render(this.index, this.second, composer, 0);
                } else {
                    // Skipping tells the composer to move past this group, keeping its slot
                    // position aligned with the stored structure.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Brand, text and position come from the captured fields, while the flags are
                // fixed at defaultFlags(1) regardless of index.
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                WidgetComponents.StatusIcon((WidgetBrand) this.first, (String) this.second, this.index, composer, ComposerOps.defaultFlags(1));
                break;
            }
            case 2: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                ((ScopedCollector) (this.first)).render(this.index, this.second, composer, ComposerOps.defaultFlags(1));
                break;
            }
            case 3: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // The slot array and the content callback are forwarded together, and index with
                // its low bit set feeds defaultFlags.
                ComposerOps.bindSlots(
                        (ComposableSlot[]) (this.first),
                        (Function2) (this.second),
                        composer,
                        ComposerOps.defaultFlags(this.index | 1));
                break;
            }
            case 4: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                ComposerOps.bindSlot((ComposableSlot) (this.first),
                        (Function2) (this.second), composer, ComposerOps.defaultFlags(this.index | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                ((ListScreen) (this.first)).render(this.index, this.second, composer, ComposerOps.defaultFlags(1));
                break;
            }
            case 6: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                MistakeComposables.textAndMistakeContent((AnnotatedString) this.first, (List) this.second, composer, ComposerOps.defaultFlags(
                        this.index | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                MindMapKt.ItemLabel((MindMapItem) this.first, (String) this.second, composer, ComposerOps.defaultFlags(this.index | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                ComposableLambda composableLambda = (ComposableLambda) this.first;
                // Unlike the other branches, here the low bit is ORed after defaultFlags, not
                // before. For example, index 4 gives defaultFlags(4) | 1.
                int flags = ComposerOps.defaultFlags(this.index) | 1;
                composableLambda.invoke(this.second, composer, flags);
                break;
            }
            case 9: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                GiftScreensKt.planList((List) this.first, (kotlin.jvm.functions.Function1) this.second, composer, ComposerOps.defaultFlags(this.index | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // The flag base is index | 1, so index 6 gives 7 before defaultFlags.
                int flags = this.index | 1;
                Object obj = this.second;
                ((ObserverRegistry) this.first).observe(obj, composer, ComposerOps.defaultFlags(flags));
                break;
            }
            case 11: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                ComposeScreensKt.ChildDetailSheet((Child) this.first, (kotlin.jvm.functions.Function0) this.second, composer, ComposerOps.defaultFlags(this.index | 1));
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                BackgroundKt.background((Modifier2) this.first, (kotlin.jvm.functions.Function1) this.second, composer, ComposerOps.defaultFlags(this.index | 1));
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                CardComposables.CardToggleRow((ReviewTrack) this.first, (Function2) this.second, composer, ComposerOps.defaultFlags(this.index | 1));
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                MistakeCardsKt.captionText((String) this.first, (ColorScheme2) this.second, composer, ComposerOps.defaultFlags(this.index | 1));
                return Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                PrintScreenKt.ImageStage((ImageEditorModel) this.first, (Modifier2) this.second, composer, ComposerOps.defaultFlags(this.index | 1));
                break;
            }
            case 16: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                PlanUiDefaults.SectionHeader((WeekCardLook) this.first, (Modifier2) this.second, composer, ComposerOps.defaultFlags(this.index | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // A fixed flag constant is used, and index travels as the first data argument
                // instead.
                int flags = ComposerOps.defaultFlags(385);
                StudyPlanScreensKt.showGradeSelector(this.index, (kotlin.jvm.functions.Function1) this.first, (kotlin.jvm.functions.Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                ListRenderer.render((ListHolder) this.first, (ListItem) this.second, composer, ComposerOps.defaultFlags(this.index | 1));
                break;
            }
            case 19: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                TextComposable.draw((TextStyle) this.first, (ComposableLambda) this.second, composer, ComposerOps.defaultFlags(this.index | 1));
                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Again a fixed constant is used; index goes first as data, and both captured
                // strings are passed last.
                int flags = ComposerOps.defaultFlags(439);
                ReviewWidgetUi.statsRow(this.index, flags, composer, (String) this.first, (String) this.second);
                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                ((ProgressScope) this.first).render(this.index, this.second, composer, ComposerOps.defaultFlags(1));
                return Unit.INSTANCE;
            }
            // Catches tag 22 and every other unlisted value, so a wrong tag still casts first to
            // HeaderScope.
            default: {
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                ((HeaderScope) this.first).render(this.index, this.second, composer, ComposerOps.defaultFlags(1));
                return Unit.INSTANCE;
            }
        }
        // Branches that break rather than return reach this line, so the result is Unit in every
        // case.
        return Unit.INSTANCE;
    }
}

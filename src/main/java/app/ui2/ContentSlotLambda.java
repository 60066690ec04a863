/*
 * Captures the arguments of one of ten composable calls and replays the chosen call when invoked
 * with a composer and an int. Each constructor fixes or receives a variant and stores its values
 * in the shared primary, secondary, extra, callback and flag fields, in an order that in several
 * constructors differs from the parameter order. invoke then switches on the variant, casts the
 * fields back and calls the matching composable with flags derived from changedFlags. A field
 * whose type does not fit its variant fails with ClassCastException.
 */
package app.ui2;

import app.composable.ComposableLambda;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.feature.roadmap.CourseTreeView;
import app.home.ViewModelAction;
import app.membership.ui.MembershipComponents;
import app.membership.ui.MembershipViewModel;
import app.review.ui2.CardComposables;
import app.review.ui2.WordScreenKt;
import app.review.ui3.SubjectReviewKt;
import app.richtext.EditorToolbarKt;
import app.richtext.RichTextHelper;
import app.study.GradeLevel;
import app.study.SkeletonView;
import app.study.WeekDayColumn;
import app.study.WordRow;
import app.study.ui.WeekDayLambda;
import app.text.TextStyle;
import app.ui.modifier.Modifier2;
import app.ui.scope.TextButtonScope;
import app.ui.scope.WeightModifier;
import app.ui.theme.ColorScheme;
import app.ui3.ItemRenderer;
import app.ui3.ItemStyle;
import com.valvito.app.core.model.MembershipPlan;
import com.valvito.app.core.model.MemoryCard;
import com.valvito.app.core.model.Subject;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentSlotLambda implements Function2 {
    // Selects which composable this lambda forwards to.
    public final int variant;
    /**
     * Its type depends on the variant, as cast in invoke: a String for variants 0, 1, 2 and 5, a
     * MembershipPlan for 3, a MemoryCard for 4, the WeekDayLambda receiver for 6, a GradeLevel for
     * 7, a ColorScheme for 8 and a Subject for 9.
     */
    public final Object primary;
    public final boolean flag;
    public final Object secondary;
    public final Function callback;
    public final Object extra;
    /**
     * The variant 0 constructor stores its last int here. Invoke for variant 0 passes that value
     * through unchanged as the final argument instead of deriving the changed flags from it.
     */
    public final int changedFlags;

    public ContentSlotLambda(boolean z, ColorScheme colorScheme, Function0 function0, ItemStyle itemStyle, ComposableLambda composableLambda, int i) {
        this.variant = 8;
        this.flag = z;
        this.primary = colorScheme;
        this.secondary = function0;
        this.extra = itemStyle;
        this.callback = composableLambda;
        this.changedFlags = i;
    }

    /**
     * Takes the variant from its last argument, which makes it the only way to build variants 1,
     * 3, 6 and 7, because every other constructor fixes its own value. The caller must pass
     * objects whose types match the casts invoke applies for that variant.
     */
    public ContentSlotLambda(Object obj, Object obj2, boolean z, Object obj3, Function function, int i, int i2) {
        this.variant = i2;
        this.primary = obj;
        this.secondary = obj2;
        this.flag = z;
        this.extra = obj3;
        this.callback = function;
        this.changedFlags = i;
    }

    /**
     * Puts the label in primary and the scope in secondary, the reverse of their parameter order,
     * which is where invoke reads them back for variant 2.
     */
    public ContentSlotLambda(TextButtonScope textButtonScope, TextStyle textStyle, String str, boolean z, Function0 function0, int i) {
        this.variant = 2;
        this.secondary = textButtonScope;
        this.extra = textStyle;
        this.primary = str;
        this.flag = z;
        this.callback = function0;
        this.changedFlags = i;
    }

    /**
     * Fixes variant 0 and keeps the final int in changedFlags, which invoke passes on unchanged as
     * the last argument of EmptyStateMessage.
     */
    public ContentSlotLambda(String str, String str2, Modifier2 modifier2, boolean z, ComposableLambda composableLambda, int i, int i2) {
        this.variant = 0;
        this.primary = str;
        this.secondary = str2;
        this.flag = z;
        this.extra = modifier2;
        this.callback = composableLambda;
        this.changedFlags = i2;
    }

    public ContentSlotLambda(WordRow wordRow, String str, boolean z, Function0 function0, Function0 function02, int i) {
        this.variant = 5;
        this.secondary = wordRow;
        this.primary = str;
        this.flag = z;
        this.extra = function0;
        this.callback = function02;
        this.changedFlags = i;
    }

    public ContentSlotLambda(MemoryCard memoryCard, boolean z, Function0 function0, Function0 function02, Modifier2 modifier2, int i) {
        this.variant = 4;
        this.primary = memoryCard;
        this.flag = z;
        this.secondary = function0;
        this.callback = function02;
        this.extra = modifier2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Variant 0 builds its changed flags from a fixed constant instead of
                // changedFlags, then passes the stored changedFlags as the trailing argument.
                int updateChangedFlags = ComposerOps.updateChangedFlags(24583);
                CardUiKt.EmptyStateMessage((String) this.primary, (String) this.secondary, (Modifier2) this.extra, this.flag, (ComposableLambda) this.callback, composer, updateChangedFlags, this.changedFlags);
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting bit 0 before updateChangedFlags turns a stored value such as 6 into 7.
                // Every branch except variant 0 does the same.
                int updateChangedFlags2 = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                RichTextHelper.DialogButtons((String) this.primary, (String) this.secondary, this.flag, (Function0) this.extra, (Function0) this.callback, composer2, updateChangedFlags2);
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                EditorToolbarKt.IconTextButton((TextButtonScope) this.secondary, (TextStyle) this.extra, (String) this.primary, this.flag, (Function0) this.callback, composer3, updateChangedFlags3);
                break;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags4 = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                MembershipComponents.PurchaseSheet((MembershipPlan) this.primary, (MembershipViewModel) this.secondary, this.flag, (Function0) this.extra, (Function0) this.callback, composer4, updateChangedFlags4);
                break;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags5 = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                CardComposables.renderCardActions((MemoryCard) this.primary, this.flag, (Function0) this.secondary, (Function0) this.callback, (Modifier2) this.extra, composer5, updateChangedFlags5);
                break;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags6 = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                WordScreenKt.WordRow((WordRow) this.secondary, (String) this.primary, this.flag, (Function0) this.extra, (Function0) this.callback, composer6, updateChangedFlags6);
                break;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Variant 6 calls renderDay on the WeekDayLambda stored in primary rather than
                // calling a static composable.
                int updateChangedFlags7 = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                ((WeekDayLambda) this.primary).renderDay((WeekDayColumn) this.secondary, this.flag, (WeightModifier) this.extra, (Function0) this.callback, composer7, updateChangedFlags7);
                break;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags8 = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                // Here extra is a Function0 and callback is a two-argument function. In variants
                // 1, 3 and 5, both of those fields are Function0.
                CourseTreeView.drawGoalCard((GradeLevel) this.primary, (SkeletonView) this.secondary, this.flag, (Function0) this.extra, (kotlin.jvm.functions.Function2) this.callback, composer8, updateChangedFlags8);
                break;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags9 = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                ItemRenderer.renderItem(this.flag, (ColorScheme) this.primary, (Function0) this.secondary, (ItemStyle) this.extra, (ComposableLambda) this.callback, composer9, updateChangedFlags9);
                break;
            // Reached by variant 9 and by any value outside 0 to 8 given to the generic
            // constructor. Each of these is treated as the exam records section.
            default:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags10 = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                SubjectReviewKt.examRecordsSection((Subject) this.primary, this.flag, (List) this.secondary, (List) this.extra, (ViewModelAction) this.callback, composer10, updateChangedFlags10);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes variant 9, which invoke handles in its default branch. The two lists go into secondary
     * and extra.
     */
    public ContentSlotLambda(Subject subject, boolean z, List list, List list2, ViewModelAction viewModelAction, int i) {
        this.variant = 9;
        this.primary = subject;
        this.flag = z;
        this.secondary = list;
        this.extra = list2;
        this.callback = viewModelAction;
        this.changedFlags = i;
    }
}

/*
 * Packs the arguments of one of seven composable calls into shared slots, so one Function2 type
 * can replay any of them. Each constructor fixes variant (0 to 6) and spreads its arguments over
 * first to fifth, flag and changed. invoke switches on variant, casts each slot back and calls the
 * matching function with the composer it receives and changed | 1. The slot a constructor writes
 * and the cast in its case must agree, or invoke throws ClassCastException.
 */
package app.explore;

import app.mistakes.ui.WeakPointComposables;

import app.study.ReviewStatus;
import app.study.WeakPointView;

import app.studyplan.ui.StudyPlanScreensKt;

import com.valvito.app.core.model.StudyPlan;

import java.util.List;

public final class ComposableAction implements kotlin.jvm.functions.Function2 {

    /**
     * Selects the branch in invoke; 6 and any other value fall to the default branch, which calls
     * WeakPointComposables.statusAction.
     */
    public final int variant;
    /**
     * The five Object slots hold different kinds of argument per variant: first is a String for
     * variants 0 to 2 but a WeakPointView for 6. They are read back only through the casts in
     * invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final boolean flag;
    /**
     * Stored unchanged; invoke always passes it with bit 1 set, so changed 0 becomes 1 and 6
     * becomes 7 before it goes to b1.u_2.L.
     */
    public final int changed;

    public ComposableAction(String label, boolean flag, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, kotlin.jvm.functions.Function0 thirdAction, s1.q_2 modifier, int changed) {
        this.variant = 0;
        this.first = label;
        this.flag = flag;
        this.second = firstAction;
        this.third = secondAction;
        this.fourth = thirdAction;
        this.fifth = modifier;
        this.changed = changed;
    }

    /**
     * Argument order differs from slot order here: scope goes to third, content to fourth and
     * action to second, and case 1 reads them back from those same slots.
     */
    public ComposableAction(String label, boolean flag, r.d_2 scope, s1.q_2 modifier, kotlin.jvm.functions.Function3 content, kotlin.jvm.functions.Function0 action, int changed) {
        this.variant = 1;
        this.first = label;
        this.flag = flag;
        this.third = scope;
        this.fifth = modifier;
        this.fourth = content;
        this.second = action;
        this.changed = changed;
    }

    /**
     * Variant 2 stores the StudyPlan in second and the text in first, so first is a String here as
     * in variants 0 and 1.
     */
    public ComposableAction(StudyPlan studyPlan, List list, String text, String secondText, boolean flag, kotlin.jvm.functions.Function1 callback, int changed) {
        this.variant = 2;
        this.second = studyPlan;
        this.third = list;
        this.first = text;
        this.fourth = secondText;
        this.flag = flag;
        this.fifth = callback;
        this.changed = changed;
    }

    public ComposableAction(s1.q_2 modifier, x0.g5_2 state, boolean flag, u.k_2 source, m1.e_2 content, m1.e_2 secondContent, int changed) {
        this.variant = 3;
        this.fifth = modifier;
        this.first = state;
        this.flag = flag;
        this.second = source;
        this.third = content;
        this.fourth = secondContent;
        this.changed = changed;
    }

    public ComposableAction(t3.a0_2 style, m1.e_2 content, x0.s6 colors, s1.q_2 modifier, boolean flag, m1.e_2 secondContent, int changed) {
        this.variant = 4;
        this.first = style;
        this.second = content;
        this.third = colors;
        this.fifth = modifier;
        this.flag = flag;
        this.fourth = secondContent;
        this.changed = changed;
    }

    /**
     * Unlike variant 4, colors sit in second and content in fifth, which is where case 5 expects
     * them.
     */
    public ComposableAction(t3.a0_2 style, x0.s6 colors, kotlinx.coroutines.CoroutineScope scope, boolean flag, b1.h1_2 mutableState, m1.e_2 content, int changed) {
        this.variant = 5;
        this.first = style;
        this.second = colors;
        this.third = scope;
        this.flag = flag;
        this.fourth = mutableState;
        this.fifth = content;
        this.changed = changed;
    }

    /**
     * The ReviewStatus goes to fifth, a slot that other variants use for a modifier or a callback.
     */
    public ComposableAction(WeakPointView weakPointView, ReviewStatus reviewStatus, boolean flag, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, kotlin.jvm.functions.Function0 thirdAction, int changed) {
        this.variant = 6;
        this.first = weakPointView;
        this.fifth = reviewStatus;
        this.flag = flag;
        this.second = firstAction;
        this.third = secondAction;
        this.fourth = thirdAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                ((Integer) changedArg).getClass();
                KnowledgeScreensKt.ResourceActionBar((String) this.first, this.flag, (kotlin.jvm.functions.Function0) this.second, (kotlin.jvm.functions.Function0) this.third, (kotlin.jvm.functions.Function0) this.fourth, (s1.q_2) this.fifth, (b1.o_2) composerArg, b1.u_2.L(this.changed | 1));
                break;
            case 1:
                ((Integer) changedArg).getClass();
                r.g_2.c((String) this.first, this.flag, (r.d_2) this.third, (s1.q_2) this.fifth, (kotlin.jvm.functions.Function3) this.fourth, (kotlin.jvm.functions.Function0) this.second, (b1.o_2) composerArg, b1.u_2.L(this.changed | 1));
                break;
            case 2:
                ((Integer) changedArg).intValue();
                StudyPlanScreensKt.StudyPlanContent((StudyPlan) this.second, (List) this.third, (String) this.first, (String) this.fourth, this.flag, (kotlin.jvm.functions.Function1) this.fifth, (b1.o_2) composerArg, b1.u_2.L(this.changed | 1));
                break;
            case 3:
                ((Integer) changedArg).getClass();
                x0.e5_2.d((s1.q_2) this.fifth, (x0.g5_2) this.first, this.flag, (u.k_2) this.second, (m1.e_2) this.third, (m1.e_2) this.fourth, (b1.o_2) composerArg, b1.u_2.L(this.changed | 1));
                break;
            case 4:
                ((Integer) changedArg).getClass();
                x0.p6_2.b((t3.a0_2) this.first, (m1.e_2) this.second, (x0.s6) this.third, (s1.q_2) this.fifth, this.flag, (m1.e_2) this.fourth, (b1.o_2) composerArg, b1.u_2.L(this.changed | 1));
                break;
            case 5:
                ((Integer) changedArg).getClass();
                y0.i_2.c((t3.a0_2) this.first, (x0.s6) this.second, (kotlinx.coroutines.CoroutineScope) this.third, this.flag, (b1.h1_2) this.fourth, (m1.e_2) this.fifth, (b1.o_2) composerArg, b1.u_2.L(this.changed | 1));
                break;
            // Catches variant 6 and any value outside 0 to 5, though no constructor sets such a
            // value.
            default:
                ((Integer) changedArg).getClass();
                WeakPointComposables.statusAction((WeakPointView) this.first, (ReviewStatus) this.fifth, this.flag, (kotlin.jvm.functions.Function0) this.second, (kotlin.jvm.functions.Function0) this.third, (kotlin.jvm.functions.Function0) this.fourth, (b1.o_2) composerArg, b1.u_2.L(this.changed | 1));
                break;
        }
        // Every branch returns Unit, so callers get no result from the replayed call.
        return kotlin.Unit.INSTANCE;
    }
}

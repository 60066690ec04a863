/*
 * Stores up to six arguments and a change mask, then replays one of ten composable calls when
 * invoked with a composer. Each constructor fills the generic slots and either fixes the variant
 * itself or takes it as a parameter. In invoke, the switch casts each slot back to the type the
 * chosen call expects. The slot a value lands in must match that branch's casts, or invoke throws
 * ClassCastException.
 */
package app.home;

import app.exam.MemoryCardStore;
import app.exam.MistakeRepository;
import app.exam.StudyPlanRepository;
import app.mistake.ui2.MistakeComposables2;
import app.mistake.ui2.ReasonFilterOptions;
import app.review.ui2.CardComposables;
import app.review.ui2.DictationScreenKt;
import app.review.ui2.SyncClient;
import app.studyplan.ui.PlanCalendarScreens;
import app.studyplan.ui.StudyPlanScreensKt;
import app.ui.compose.BaseDecoder;

import com.valvito.app.core.model.StudyPlan;

import q2.r0_2;

import app.ui3.j6_2;
import app.ui3.l6_2;
import app.ui3.y5_2;

import kotlin.Unit;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/** Restarts one of several screens on recomposition; {@code variant} selects which one is called. */
public final class StudyTask implements kotlin.jvm.functions.Function2 {
    public final int variant;
    /**
     * Slot names do not give call positions. In branches 2 through 8 fourth is always passed last,
     * and branch 8 passes second before first.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Mask kept from construction; invoke ignores its own second argument and derives the mask it
     * passes from this value.
     */
    public final int changed;

    /**
     * Fixes variant 0, whose branch passes all six slots in order to EmptyStateView.
     */
    public StudyTask(f2.f_2 first, String second, String third, s1.q_2 fourth, String fifth, kotlin.jvm.functions.Function0 sixth, int changed) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changed = changed;
    }

    /**
     * Parameter types line up with the casts in branches 5 and 7. The second argument must be a
     * Set for 5 and a List for 7, and first, third and fifth must match that branch's types.
     */
    public StudyTask(Object first, Collection second, Object third, kotlin.jvm.functions.Function0 sixth, Object fifth, kotlin.jvm.functions.Function0 fourth, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.sixth = sixth;
        this.fifth = fifth;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Fixes variant 4. The Function0 goes into sixth and the Function1 into third, matching the
     * order DictationScreen takes them.
     */
    public StudyTask(SyncClient first, MemoryCardStore second, kotlin.jvm.functions.Function0 sixth, kotlin.jvm.functions.Function1 third, Set fifth, s1.q_2 fourth, int changed) {
        this.variant = 4;
        this.first = first;
        this.second = second;
        this.sixth = sixth;
        this.third = third;
        this.fifth = fifth;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Fixes variant 8. The List goes into first and the String into second, and CardHistoryScreen
     * receives them in that swapped order.
     */
    public StudyTask(String second, List first, kotlin.jvm.functions.Function0 sixth, kotlin.jvm.functions.Function1 third, kotlin.jvm.functions.Function0 fifth, s1.q_2 fourth, int changed) {
        this.variant = 8;
        this.second = second;
        this.first = first;
        this.sixth = sixth;
        this.third = third;
        this.fifth = fifth;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Parameter types line up with branches 2 and 6; third must be a Function0 for 2 and a String
     * for 6.
     */
    public StudyTask(String second, kotlin.jvm.functions.Function0 sixth, kotlin.jvm.functions.Function0 first, Object third, kotlin.jvm.functions.Function0 fifth, s1.q_2 fourth, int changed, int variant) {
        this.variant = variant;
        this.second = second;
        this.sixth = sixth;
        this.first = first;
        this.third = third;
        this.fifth = fifth;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Fixes variant 1. Here first is the receiver whose e method is called, not an argument.
     */
    public StudyTask(m1.e_2 first, Object second, Boolean third, Object fifth, Object fourth, Object sixth, int changed) {
        this.variant = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
        this.fourth = fourth;
        this.sixth = sixth;
        this.changed = changed;
    }

    /**
     * Fixes variant 3, the CardList call, with the Function2 stored in fifth.
     */
    public StudyTask(SyncClient first, List second, MemoryCardStore third, kotlin.jvm.functions.Function2 fifth, kotlin.jvm.functions.Function0 sixth, s1.q_2 fourth, int changed) {
        this.variant = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
        this.sixth = sixth;
        this.fourth = fourth;
        this.changed = changed;
    }

    /**
     * Fixes variant 9, which reaches the default branch; fourth is passed first there.
     */
    public StudyTask(s1.q_2 fourth, l6_2 first, y5_2 second, r0_2 third, f0.d_2 fifth, f0.d_2 sixth, int changed) {
        this.variant = 9;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
        this.sixth = sixth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Default serves variant 9 and any value outside 0 to 8.
        switch (this.variant) {
            case 0:
                BaseDecoder.EmptyStateView((f2.f_2) this.first, (String) this.second, (String) this.third, (s1.q_2) this.fourth, (String) this.fifth, (kotlin.jvm.functions.Function0) this.sixth, (b1.o_2) composer, b1.u_2.L(this.changed | 1));
                return y_2.a;
            // The five remaining slots go to e in the order second, third, fifth, fourth, sixth.
            case 1:
                ((m1.e_2) this.first).e(this.second, (Boolean) this.third, this.fifth, this.fourth, this.sixth, (b1.o_2) composer, b1.u_2.L(this.changed) | 1);
                return y_2.a;
            case 2:
                CardComposables.ActionBar((String) this.second, (kotlin.jvm.functions.Function0) this.sixth, (kotlin.jvm.functions.Function0) this.first, (kotlin.jvm.functions.Function0) this.third, (kotlin.jvm.functions.Function0) this.fifth, (s1.q_2) this.fourth, (b1.o_2) composer, b1.u_2.L(this.changed | 1));
                return y_2.a;
            case 3:
                CardComposables.CardList((SyncClient) this.first, (List) this.second, (MemoryCardStore) this.third, (kotlin.jvm.functions.Function2) this.fifth, (kotlin.jvm.functions.Function0) this.sixth, (s1.q_2) this.fourth, (b1.o_2) composer, b1.u_2.L(this.changed | 1));
                return y_2.a;
            case 4:
                DictationScreenKt.DictationScreen((SyncClient) this.first, (MemoryCardStore) this.second, (kotlin.jvm.functions.Function0) this.sixth, (kotlin.jvm.functions.Function1) this.third, (Set) this.fifth, (s1.q_2) this.fourth, (b1.o_2) composer, b1.u_2.L(this.changed | 1));
                return y_2.a;
            case 5:
                MistakeComposables2.ReasonFilterSheet((ReasonFilterOptions) this.first, (Set) this.second, (kotlin.jvm.functions.Function1) this.third, (kotlin.jvm.functions.Function0) this.sixth, (MistakeRepository) this.fifth, (kotlin.jvm.functions.Function0) this.fourth, (b1.o_2) composer, b1.u_2.L(this.changed | 1));
                return y_2.a;
            case 6:
                PlanCalendarScreens.PlanHeader((String) this.second, (kotlin.jvm.functions.Function0) this.sixth, (kotlin.jvm.functions.Function0) this.first, (String) this.third, (kotlin.jvm.functions.Function0) this.fifth, (s1.q_2) this.fourth, (b1.o_2) composer, b1.u_2.L(this.changed | 1));
                return y_2.a;
            case 7:
                StudyPlanScreensKt.StudyPlanEditor((StudyPlan) this.first, (List) this.second, (StudyPlanRepository) this.third, (kotlin.jvm.functions.Function0) this.sixth, (kotlin.jvm.functions.Function1) this.fifth, (kotlin.jvm.functions.Function0) this.fourth, (b1.o_2) composer, b1.u_2.L(this.changed | 1));
                return y_2.a;
            case 8:
                StudyPlanScreensKt.CardHistoryScreen((String) this.second, (List) this.first, (kotlin.jvm.functions.Function0) this.sixth, (kotlin.jvm.functions.Function1) this.third, (kotlin.jvm.functions.Function0) this.fifth, (s1.q_2) this.fourth, (b1.o_2) composer, b1.u_2.L(this.changed | 1));
                return y_2.a;
            default:
                j6_2.b((s1.q_2) this.fourth, (l6_2) this.first, (y5_2) this.second, (r0_2) this.third, (f0.d_2) this.fifth, (f0.d_2) this.sixth, (b1.o_2) composer, b1.u_2.L(this.changed | 1));
                return y_2.a;
        }
    }
}

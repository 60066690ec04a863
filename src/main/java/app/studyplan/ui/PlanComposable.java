/*
 * Packs the arguments for one of five composable calls into a single Kotlin two-argument function
 * of a Composer and an Integer. Each constructor fixes kind and stores its arguments in seven
 * shared Object fields plus flags. invoke casts those fields back to the types that constructor
 * stored. Because the same field holds different types for different kinds, the slot each
 * constructor writes and the slot invoke reads for that kind must match. The Integer argument is
 * only cast and never used.
 */
package app.studyplan.ui;

import app.exam.StudyPlanRepository;
import app.study.PlanList;
import app.feed.Composer;
import app.feed.u_2;
import com.valvito.app.core.model.StudyPlan;
import com.valvito.app.core.model.StudyPlanItem;
import com.valvito.app.core.model.StudyPlanSubject;
import app.mistake.ui.r0_2;
import app.mistake.ui.s0;
import i3.w_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.Modifier;
import app.ui3.j6_2;
import app.ui3.l6_2;
import app.ui3.y5_2;
import kotlin.Unit;

import java.util.List;

/**
 * Composable lambda that forwards its captured arguments to one of several
 * composables; {@code kind} selects which.
 */
public final class PlanComposable implements Function2 {
    /**
     * 0 calls planItemRow, 1 subjectSection, 2 planForm, 3 weekPlanPage and 4 j6_2.e; any value
     * without its own case also reaches j6_2.e through the default branch.
     */
    public final int kind;
    public final Object plan;
    public final Object title;
    public final Object subject;
    public final Object list;
    public final Object text;
    public final Object callback;
    public final Object state;
    /**
     * For kinds 0 to 3 this value reaches the target with bit 0 set through u_2.L, while kind 4
     * passes it as a plain fifth argument.
     */
    public final int flags;
    /**
     * Kind 4 slots: plan holds the Modifier, title the w_2, state the Function1, text the l6_2,
     * subject the s0, list the r0_2 and callback the y5_2, and i is kept in flags.
     */
    public PlanComposable(Modifier modifier, w_2 value, Function1 function1, l6_2 field, int i, s0 options, r0_2 actions, y5_2 colors, int i2) {
        this.kind = 4;
        this.plan=modifier;
        this.title=value;
        this.state=function1;
        this.text=field;
        this.flags=i;
        this.subject=options;
        this.list=actions;
        this.callback=colors;
    }
    /**
     * Kind 2 slots: plan holds the PlanFormState, title the String, state the first Function1,
     * callback the first Function0, subject and text the second and third Function1, and list the
     * second Function0.
     */
    public PlanComposable(PlanFormState planFormState, String str, Function1 function1, Function0 function0, Function1 function12, Function1 function13, Function0 function02, int i) {
        this.kind = 2;
        this.plan=planFormState;
        this.title=str;
        this.state=function1;
        this.callback=function0;
        this.subject=function12;
        this.text=function13;
        this.list=function02;
        this.flags=i;
    }
    /**
     * Kind 0 slots: plan holds the StudyPlanItem, title and text the two Strings, state the first
     * Function1, list the Function2, subject the second Function1 and callback the Function0.
     */
    public PlanComposable(StudyPlanItem studyPlanItem, String str, String str2, Function1 function1, Function2 function2, Function1 function12, Function0 function0, int i) {
        this.kind = 0;
        this.plan=studyPlanItem;
        this.title=str;
        this.text=str2;
        this.state=function1;
        this.list=function2;
        this.subject=function12;
        this.callback=function0;
        this.flags=i;
    }
    /**
     * Kind 3 slots: plan holds the PlanRescheduler, state the WeekDragState, subject the
     * PlanDayResolver, list the PlanList, title and text the two Strings, and callback the
     * Modifier.
     */
    public PlanComposable(PlanRescheduler planRescheduler, WeekDragState weekDragState, PlanDayResolver planDayResolver, PlanList planList, String str, String str2, Modifier modifier, int i) {
        this.kind = 3;
        this.plan=planRescheduler;
        this.state=weekDragState;
        this.subject=planDayResolver;
        this.list=planList;
        this.title=str;
        this.text=str2;
        this.callback=modifier;
        this.flags=i;
    }
    /**
     * Kind 1 slots: plan holds the StudyPlan, title the first String, subject the
     * StudyPlanSubject, list the List, text the second String, callback the StudyPlanRepository
     * and state the Function1.
     */
    public PlanComposable(StudyPlan studyPlan, String str, StudyPlanSubject studyPlanSubject, List list, String str2, StudyPlanRepository studyPlanRepository, Function1 function1, int i) {
        this.kind = 1;
        this.plan=studyPlan;
        this.title=str;
        this.subject=studyPlanSubject;
        this.list=list;
        this.text=str2;
        this.callback=studyPlanRepository;
        this.state=function1;
        this.flags=i;
    }
    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            default:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The last argument is the fixed value u_2.L(24577), not one derived from flags,
                // which is passed here in the fifth position.
                j6_2.e((Modifier) this.plan, (w_2) this.title, (Function1) this.state, (l6_2) this.text, this.flags, (s0) this.subject, (r0_2) this.list, (y5_2) this.callback, composer, u_2.L(24577));
                return Unit.INSTANCE;
            case 3:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Example: flags 0 becomes 1 and flags 6 becomes 7 before u_2.L, while an odd
                // value such as 5 is unchanged.
                WeekPlanKt.weekPlanPage((PlanRescheduler) this.plan, (WeekDragState) this.state, (PlanDayResolver) this.subject, (PlanList) this.list, (String) this.title, (String) this.text, (Modifier) this.callback, composer2, u_2.L(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The fields come back in the kind 2 constructor's parameter order, so reordering
                // one side without the other would pass values to the wrong parameters or fail a
                // cast.
                PlanScreens.planForm((PlanFormState) this.plan, (String) this.title, (Function1) this.state, (Function0) this.callback, (Function1) this.subject, (Function1) this.text, (Function0) this.list, composer3, u_2.L(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlanScreens.subjectSection((StudyPlan) this.plan, (String) this.title, (StudyPlanSubject) this.subject, (List) this.list, (String) this.text, (StudyPlanRepository) this.callback, (Function1) this.state, composer4, u_2.L(this.flags | 1));
                return Unit.INSTANCE;
            case 0:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlanScreens.planItemRow((StudyPlanItem) this.plan, (String) this.title, (String) this.text, (Function1) this.state, (Function2) this.list, (Function1) this.subject, (Function0) this.callback, composer5, u_2.L(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}

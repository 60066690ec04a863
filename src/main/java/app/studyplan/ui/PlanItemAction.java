/*
 * Wraps a call to one of three card composables as a Kotlin two-argument function of a Composer
 * and an Integer. The first constructor takes kind from its last argument and stores a
 * StudyPlanItem in item and any object in extra. The second constructor fixes kind 1 and stores
 * Strings there. invoke casts item and extra back according to kind, so the constructor used and
 * the kind must agree or the casts throw ClassCastException.
 */
package app.studyplan.ui;

import app.exam.StudyPlanRepository;
import app.feed.Composer;
import app.feed.u_2;
import com.valvito.app.core.model.StudyPlan;
import com.valvito.app.core.model.StudyPlanItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.Modifier;
import kotlin.Unit;

/**
 * Composable lambda that renders one of the plan cards; {@code kind} selects
 * which card, and {@code item}/{@code extra} hold that card's extra arguments.
 */
public final class PlanItemAction implements Function2 {
    public final int kind;
    public final StudyPlan plan;
    /**
     * Holds a StudyPlanItem for kind 0 and the default branch, and a String for kind 1.
     */
    public final Object item;
    public final String title;
    public final long timestamp;
    public final StudyPlanRepository callback;
    /**
     * Must be a Function0 for kind 0, a String for kind 1 and a Modifier for any other kind.
     */
    public final Object extra;
    /**
     * Example: flags 2 reaches the card as u_2.L(3), because invoke sets bit 0.
     */
    public final int flags;
    /**
     * Here i is stored as flags and i2 as kind. With kind 0 the extra object must be a Function0,
     * and with any value other than 0 and 1 it must be a Modifier.
     */
    public PlanItemAction(StudyPlan studyPlan, StudyPlanItem studyPlanItem, String str, long j, StudyPlanRepository studyPlanRepository, Object obj, int i, int i2) {
        this.kind = i2;
        this.plan=studyPlan;
        this.item=studyPlanItem;
        this.title=str;
        this.timestamp=j;
        this.callback=studyPlanRepository;
        this.extra=obj;
        this.flags=i;
    }
    /**
     * Always kind 1: str2 goes to item and str3 to extra, which matches the String casts in the
     * kind 1 branch.
     */
    public PlanItemAction(StudyPlan studyPlan, String str, String str2, long j, String str3, StudyPlanRepository studyPlanRepository, int i) {
        this.kind = 1;
        this.plan=studyPlan;
        this.title=str;
        this.item=str2;
        this.timestamp=j;
        this.extra=str3;
        this.callback=studyPlanRepository;
        this.flags=i;
    }
    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 renders PlanDoneCardKt.planDoneCard, kind 1 PlanScreens.planSubjectTab, and any
        // other value PlanCheckInCardKt.planCheckInCard.
        switch (kind) {
            case 0: {
                StudyPlanItem studyPlanItem = (StudyPlanItem)item;
                Function0 function0 = (Function0)extra;
                Composer composer = (Composer)obj;
                ((Integer) obj2).intValue();
                PlanDoneCardKt.planDoneCard(plan, studyPlanItem, title, timestamp, callback, function0, composer, u_2.L(flags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                String str = (String)item;
                String str2 = (String)extra;
                Composer composer = (Composer)obj;
                ((Integer) obj2).intValue();
                PlanScreens.planSubjectTab(plan, title, str, timestamp, str2, callback, composer, u_2.L(flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                StudyPlanItem studyPlanItem = (StudyPlanItem)item;
                Modifier modifier = (Modifier)extra;
                Composer composer = (Composer)obj;
                ((Integer) obj2).getClass();
                PlanCheckInCardKt.planCheckInCard(plan, studyPlanItem, title, timestamp, callback, modifier, composer, u_2.L(flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Keeps the arguments of one of two composable calls in shared, loosely typed fields and replays
 * that call on invoke. The first constructor sets mode 0 and stores a KnowledgePointHit, a
 * KnowledgePointCardCache and three Function0 callbacks for KnowledgeCardsKt.KnowledgePointCard.
 * The second sets mode 1 and stores an ItemStatus, a StudyPlan, a String, a PlanPeriod and a
 * Function1 for StudyPlanScreensKt.PlanItem. invoke casts the fields back to the types its mode
 * expects, so each mode's casts match what its own constructor stored.
 */
package app.review.ui2;

import app.exam.KnowledgePointCardCache;
import app.study.ItemStatus;
import app.study.PlanPeriod;
import app.studyplan.ui.StudyPlanScreensKt;
import app.feed.o_2;
import app.feed.u_2;
import com.valvito.app.core.model.KnowledgePointHit;
import com.valvito.app.core.model.StudyPlan;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Function;
import kotlin.Unit;

// Recomposition callback; mode 0 redraws a knowledge point card, mode 1 a study plan item.
public final class PlanSectionLambda implements Function2 {
    /**
     * The mode is fixed by which constructor is used, 0 or 1. No constructor takes it as an
     * argument.
     */
    public final int mode;
    /**
     * hit, plan, title, details and onClick hold different types per mode. Reading one with the
     * other mode's type throws ClassCastException.
     */
    public final Object hit;
    public final Object plan;
    public final boolean showHeader;
    public final boolean enabled;
    public final Object title;
    public final Object details;
    public final Function onClick;
    public final int flags;

    /**
     * In mode 0, title, details and onClick each hold a Function0, in the order passed.
     */
    public PlanSectionLambda(KnowledgePointHit knowledgePointHit, KnowledgePointCardCache knowledgePointCardCache, boolean z, boolean z2, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.mode = 0;
        this.hit = knowledgePointHit;
        this.plan = knowledgePointCardCache;
        this.showHeader = z;
        this.enabled = z2;
        this.title = function0;
        this.details = function02;
        this.onClick = function03;
        this.flags = i;
    }

    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                o_2 composer = (o_2) obj;
                ((Integer) obj2).intValue();
                final KnowledgePointHit knowledgePointHit = (KnowledgePointHit) this.hit;
                final KnowledgePointCardCache knowledgePointCardCache = (KnowledgePointCardCache) this.plan;
                final boolean z = this.showHeader;
                final boolean z2 = this.enabled;
                final Function0 function0 = (Function0) this.title;
                final Function0 function02 = (Function0) this.details;
                final Function0 function03 = (Function0) this.onClick;
                // Bit 0 of flags is set before u_2.L, e.g. 4 becomes 5.
                KnowledgeCardsKt.KnowledgePointCard(knowledgePointHit, knowledgePointCardCache, z, z2, function0, function02, function03, composer, u_2.L(this.flags | 1));
                return Unit.INSTANCE;
            }
            default: {
                o_2 composer2 = (o_2) obj;
                ((Integer) obj2).intValue();
                final ItemStatus itemStatus = (ItemStatus) this.hit;
                final boolean z3 = this.showHeader;
                final StudyPlan studyPlan = (StudyPlan) this.plan;
                final String str = (String) this.title;
                final PlanPeriod planPeriod = (PlanPeriod) this.details;
                final boolean z4 = this.enabled;
                final Function1 function1 = (Function1) this.onClick;
                // PlanItem takes showHeader second and enabled sixth, matching the order the
                // second constructor received them.
                StudyPlanScreensKt.PlanItem(itemStatus, z3, studyPlan, str, planPeriod, z4, function1, composer2, u_2.L(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * In mode 1, title holds a String, details a PlanPeriod and onClick a Function1.
     */
    public PlanSectionLambda(ItemStatus itemStatus, boolean z, StudyPlan studyPlan, String str, PlanPeriod planPeriod, boolean z2, Function1 function1, int i) {
        this.mode = 1;
        this.hit = itemStatus;
        this.showHeader = z;
        this.plan = studyPlan;
        this.title = str;
        this.details = planPeriod;
        this.enabled = z2;
        this.onClick = function1;
        this.flags = i;
    }
}

/*
 * Starts plan work from a no-argument callback by passing a suspend block and the captured scope
 * to b0_2.v. Kind 0 gathers the ids of the view model's current plans into a Set and hands them,
 * with the view model and the callback, to a SuspendBlock. Kind 1 first calls the callback with
 * null, then passes a MultiSuspendLambda over the view model instead.
 */
package app.studyplan.ui;

import app.coroutine.MultiSuspendLambda;
import app.coroutine3.SuspendBlock;
import app.exam.StudyPlanViewModel;
import com.valvito.app.core.model.StudyPlan;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.ui.mistakes.EmptyList;
import app.ui.mistakes.l_2;
import app.ui.mistakes.m_2;
import kotlinx.coroutines.CoroutineScope;
import za.b0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Launches plan work in the given scope. Kind 0 collects the ids of the
 * current plans and hands them to the loading block; kind 1 first invokes the
 * callback with null.
 */
public final class PlanLoader implements Function0 {
    public final int kind;
    public final Function1 view;
    public final CoroutineScope scope;
    public final StudyPlanViewModel repo;
    /**
     * The two constructors take the same three values in different orders, and that order alone
     * decides whether kind is 0 or 1.
     */
    public PlanLoader(StudyPlanViewModel studyPlanViewModel, CoroutineScope coroutineScope, Function1 function1) {
        this.kind = 0;
        this.repo=studyPlanViewModel;
        this.scope=coroutineScope;
        this.view=function1;
    }
    public PlanLoader(Function1 function1, CoroutineScope coroutineScope, StudyPlanViewModel studyPlanViewModel) {
        this.kind = 1;
        this.view=function1;
        this.scope=coroutineScope;
        this.repo=studyPlanViewModel;
    }
    @Override // na.Function0
    public final Object invoke() {
        switch (this.kind) {
            default:
                // The callback receives null before the block is handed to b0_2.v, so whatever it
                // does with that null happens first.
                this.view.invoke(null);
                b0_2.v(this.scope, null, new MultiSuspendLambda(this.repo, null, 25), 3);
                return Unit.INSTANCE;
            case 0:
                Iterable plans = this.repo.getPlans();
                // A null plan list is replaced by EmptyList, so the loop below adds no ids rather
                // than throwing.
                if (plans == null) {
                    plans = EmptyList.INSTANCE;
                }
                ArrayList arrayList = new ArrayList(m_2.L(plans, 10));
                Iterator it = plans.iterator();
                while (it.hasNext()) {
                    // Only each plan's id is kept, and every element must be a StudyPlan or the
                    // cast throws ClassCastException.
                    arrayList.add(((StudyPlan) it.next()).id);
                }
                // The id list is turned into a Set by l_2.E0 before it is handed to the
                // SuspendBlock.
                Set setE0 = l_2.E0(arrayList);
                CoroutineScope coroutineScope = this.scope;
                b0_2.v(coroutineScope, null, new SuspendBlock(this.repo, setE0, this.view, null, 16), 3);
                return Unit.INSTANCE;
        }
    }
}

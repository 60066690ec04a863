/*
 * Lays out the StudyPlanItem cards of one section, chosen by kind: 0 is Daily, 1 is Deadline and
 * any other value is Recurring. Each invocation reads the changed-flags Integer and passes two
 * values derived from it to T on the b1.n0_2 composer. The body runs only when T returns true;
 * otherwise W is called. Every card receives the same date label, subject list, plan repository
 * and click callback, so cards differ only by their StudyPlanItem. Only the Daily branch shows a
 * placeholder when the list is empty.
 */
package app.studyplan.ui;

import app.exam.StudyPlanRepository;
import app.ui2.AppTheme;
import app.ui2.TextStyles;
import com.valvito.app.core.model.StudyPlanItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui3.u5_2;

public final class PlanItemsGroupLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the ItemSection passed to ItemCard; it is fixed at construction.
     */
    public final int kind;
    public final ArrayList items;
    public final String dateLabel;
    public final List subjects;
    public final StudyPlanRepository planState;
    public final kotlin.jvm.functions.Function0 onItemClick;

    public PlanItemsGroupLambda(ArrayList items, String dateLabel, List subjects, StudyPlanRepository planState, kotlin.jvm.functions.Function0 onItemClick, int kind) {
        this.kind = kind;
        this.items = items;
        this.dateLabel = dateLabel;
        this.subjects = subjects;
        this.planState = planState;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (this.kind) {
            case 0: {
                b1.o_2 composer = (b1.o_2) arg0;
                int changedFlags = (Integer) arg1;
                // With changedFlags 2, (2 & 3) is 2, so parametersChanged is false; with 0 or 3 it
                // is true. forceFlag is the low bit, which is 1 for 3 and 0 for 2.
                boolean parametersChanged = (changedFlags & 3) != 2;
                int forceFlag = changedFlags & 1;
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                // When T returns false the whole body is skipped and W runs instead, so any new
                // content must stay inside this if.
                boolean shouldExecute = composerImpl.T(forceFlag, parametersChanged);
                if (shouldExecute) {
                    ArrayList items = this.items;
                    boolean isEmpty = items.isEmpty();
                    if (isEmpty) {
                        // The empty path and the non-empty path each open with d0, using their own
                        // constant, and each end with q(false); keep each pair together when
                        // editing either path.
                        composerImpl.d0(1284063405);
                        h3.l_2 fontFamily = TextStyles.serifFamily;
                        d3.s0 textStyle = TextStyles.textStyle(13.0F, h3.s_2.f);
                        long hintColor = AppTheme.colors(composer).hintColor;
                        // Shows a placeholder text saying there are no daily tasks, in the theme's
                        // hint color, with a 13.0F text style from TextStyles.
                        u5_2.b("暂无每日任务", w.d_2.D(s1.n_2.b, 0.0F, 4, 1), hintColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 54, 0, 131064);
                        composerImpl.q(false);
                    } else {
                        composerImpl.d0(1284198007);
                        Iterator iterator = items.iterator();

                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            StudyPlanItem item = (StudyPlanItem) next;
                            // The last argument to ItemCard is the fixed value 384 in every
                            // branch, independent of changedFlags.
                            StudyPlanContent.ItemCard(item, this.dateLabel, ItemSection.Daily, this.subjects, this.planState, this.onItemClick, composer, 384);
                        }

                        composerImpl.q(false);
                    }
                } else {
                    composerImpl.W();
                }

                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                b1.o_2 composer = (b1.o_2) arg0;
                int changedFlags = (Integer) arg1;
                boolean parametersChanged = (changedFlags & 3) != 2;
                int forceFlag = changedFlags & 1;
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                boolean shouldExecute = composerImpl.T(forceFlag, parametersChanged);
                if (shouldExecute) {
                    ArrayList items = this.items;
                    // Unlike kind 0, an empty list draws nothing here.
                    Iterator iterator = items.iterator();

                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        StudyPlanItem item = (StudyPlanItem) next;
                        StudyPlanContent.ItemCard(item, this.dateLabel, ItemSection.Deadline, this.subjects, this.planState, this.onItemClick, composer, 384);
                    }
                } else {
                    composerImpl.W();
                }

                return kotlin.Unit.INSTANCE;
            }
            default: {
                b1.o_2 composer = (b1.o_2) arg0;
                int changedFlags = (Integer) arg1;
                boolean parametersChanged = (changedFlags & 3) != 2;
                int forceFlag = changedFlags & 1;
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                boolean shouldExecute = composerImpl.T(forceFlag, parametersChanged);
                if (shouldExecute) {
                    ArrayList items = this.items;
                    Iterator iterator = items.iterator();

                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        StudyPlanItem item = (StudyPlanItem) next;
                        // Any kind other than 0 or 1 ends up here, so an unexpected kind still
                        // renders as Recurring.
                        StudyPlanContent.ItemCard(item, this.dateLabel, ItemSection.Recurring, this.subjects, this.planState, this.onItemClick, composer, 384);
                    }
                } else {
                    composerImpl.W();
                }

                return kotlin.Unit.INSTANCE;
            }
        }
    }
}

/*
 * Adapts the week plan section composable to a function of composer and tag. It captures the plan,
 * item list, title, callback and flags, and forwards them to WeekCardsKt.weekPlanSection. Both
 * mode branches make the identical call.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.ComposerOps;
import com.valvito.app.core.model.StudyPlan;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlanListCallback implements Function2 {
    public final int mode;
    public final StudyPlan plan;
    public final List items;
    public final String title;
    public final Function1 callback;
    public final int flags;

    /**
     * The constructor parameter `type` becomes `mode`, and `list` becomes `items`.
     */
    public PlanListCallback(StudyPlan plan, List list, String title, Function1 callback, int flags, int type) {
        this.mode = type;
        this.plan = plan;
        this.items = list;
        this.title = title;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object applier, Object tag) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) applier;
                ((Integer) tag).getClass();
                // Bit 0 is forced on, so flags 0 becomes 1 before the conversion.
                int changed = ComposerOps.updateChangedFlags(this.flags | 1);
                // The composer is cast from the first argument, and the integer tag is only
                // checked for null by its cast.
                WeekCardsKt.weekPlanSection(this.plan, this.items, this.title, this.callback, composer, changed);
                break;
            }
            default: {
                Composer composer = (Composer) applier;
                ((Integer) tag).getClass();
                int changed = ComposerOps.updateChangedFlags(this.flags | 1);
                WeekCardsKt.weekPlanSection(this.plan, this.items, this.title, this.callback, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

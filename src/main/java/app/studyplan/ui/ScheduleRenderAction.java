/*
 * Defers a full StudyPlanScreen call. The repository, item list, card mode, UI state, four
 * callbacks and style are captured, then passed with the composer when invoke runs.
 */
package app.studyplan.ui;

import app.exam.StudyPlanRepository;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScheduleRenderAction implements Function2 {
    public final StudyPlanRepository actions;
    public final List items;
    /**
     * Typed CardMode despite the name; footer likewise holds a PlanUiState.
     */
    public final CardMode header;
    public final PlanUiState footer;
    public final Function0 onStart;
    public final Function0 onEnd;
    public final Modifier2 style;
    public final Function0 onBind;
    public final Function0 onClick;
    /**
     * Passed to updateChangedFlags with bit 0 set, so 2 becomes 3.
     */
    public final int flags;
    /**
     * Forwarded unchanged as the final argument after the adjusted flags, so it is never combined
     * with them.
     */
    public final int count;

    public ScheduleRenderAction(StudyPlanRepository actions, List items, CardMode header, PlanUiState footer, Function0 onStart, Function0 onEnd, Modifier2 style, Function0 onBind, Function0 onClick, int flags, int count) {
        this.actions = actions;
        this.items = items;
        this.header = header;
        this.footer = footer;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.style = style;
        this.onBind = onBind;
        this.onClick = onClick;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        StudyPlanScreensKt.StudyPlanScreen(this.actions, this.items, this.header, this.footer, this.onStart, this.onEnd, this.style, this.onBind, this.onClick, composer, ComposerOps.updateChangedFlags(this.flags | 1), this.count);
        return Unit.INSTANCE;
    }
}

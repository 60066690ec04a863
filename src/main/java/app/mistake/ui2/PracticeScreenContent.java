/*
 * Function2 adapter that stores the eleven arguments of MistakeComposables2.ActionBar and replays
 * them, in the same order, into that call with the supplied Composer each time it is invoked. The
 * Integer argument is unboxed but not passed on; b1.u_2.L(1) is always given as the last argument.
 */
package app.mistake.ui2;

import app.feed.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PracticeScreenContent implements Function2 {
    public final boolean isTablet;
    public final String title;
    public final Function1 onQuestionCountChange;
    public final boolean showBack;
    public final Function1 onKeepPracticing;
    public final Function0 onStreakClick;
    public final Function0 onSubjectClick;
    public final Function0 onProgressClick;
    public final Function0 onTopicClick;
    public final boolean showFab;
    public final Function0 onFinish;

    /**
     * The field order matches ActionBar's parameter order. Reordering either side would silently
     * swap callbacks of the same type, such as the two Function1 callbacks or the five Function0
     * callbacks, and the compiler would not report it.
     */
    public PracticeScreenContent(boolean isTablet, String title, Function1 onQuestionCountChange, boolean showBack,
            Function1 onKeepPracticing, Function0 onStreakClick, Function0 onSubjectClick, Function0 onProgressClick,
            Function0 onTopicClick, boolean showFab, Function0 onFinish, int flags) {
        this.isTablet = isTablet;
        this.title = title;
        this.onQuestionCountChange = onQuestionCountChange;
        this.showBack = showBack;
        this.onKeepPracticing = onKeepPracticing;
        this.onStreakClick = onStreakClick;
        this.onSubjectClick = onSubjectClick;
        this.onProgressClick = onProgressClick;
        this.onTopicClick = onTopicClick;
        this.showFab = showFab;
        this.onFinish = onFinish;
    }

    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        MistakeComposables2.ActionBar(this.isTablet, this.title, this.onQuestionCountChange, this.showBack,
                this.onKeepPracticing, this.onStreakClick, this.onSubjectClick, this.onProgressClick,
                this.onTopicClick, this.showFab, this.onFinish, composer, b1.u_2.L(1));
        return Unit.INSTANCE;
    }
}

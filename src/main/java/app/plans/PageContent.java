/*
 * Composable body lambda that forwards items, title, subtitle and content to one of three screens
 * chosen by mode: 0 for AppUtils.YearFilter, 1 for CardComposables.selectTextbookVolume, and any
 * other value for StudyPlanScreensKt.showPlanList.
 */
package app.plans;

import app.review.ui2.CardComposables;
import app.studyplan.ui.StudyPlanScreensKt;
import app.util.AppUtils;
import app.feed.Composer;
import app.feed.u_2;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PageContent implements Function2 {
    public final int mode;
    public final List items;
    public final String title;
    public final String subtitle;
    public final kotlin.jvm.functions.Function1 content;

    /**
     * The fifth int argument is ignored; only the last one, mode, changes behaviour.
     */
    public PageContent(List list, String str, String str2, kotlin.jvm.functions.Function1 function1, int unused, int mode) {
        this.mode = mode;
        this.items = list;
        this.title = str;
        this.subtitle = str2;
        this.content = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming Integer is only null-checked above; the flags passed on always come from
        // updateChangedFlags(1).
        int changed = u_2.updateChangedFlags(1);
        String str = this.title;
        String str2 = this.subtitle;
        kotlin.jvm.functions.Function1 function1 = this.content;
        switch (this.mode) {
            case 0:
                AppUtils.YearFilter(this.items, str, str2, function1, composer, changed);
                return Unit.INSTANCE;
            case 1:
                CardComposables.selectTextbookVolume(this.items, str, str2, function1, composer, changed);
                return Unit.INSTANCE;
            default:
                StudyPlanScreensKt.showPlanList(this.items, str, str2, function1, composer, changed);
                return Unit.INSTANCE;
        }
    }
}

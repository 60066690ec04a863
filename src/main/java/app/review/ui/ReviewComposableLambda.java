/*
 * A two-argument function object that runs one of two composable calls, chosen by the variant its
 * constructor fixes. Variant 0 draws the review widget body: BrandLogo first, then ContentSection
 * or ContentCard depending on the size. Variant 1 forwards to
 * StudyPlanComposables.drawProgressTrend. The four Object slots hold different types per variant
 * and invoke casts them back, so each constructor's slot order must match its branch.
 */
package app.review.ui;

import app.studyplan.ui.StudyPlanComposables;

import com.valvito.app.core.model.StudyPlanItem;
import com.valvito.app.core.widget.ReviewWidgetSnapshot;

import java.util.List;

public final class ReviewComposableLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final long value;

    public ReviewComposableLambda(WidgetBrand widgetBrand, WidgetSize widgetSize, ReviewWidgetSnapshot reviewWidgetSnapshot, ReviewTheme reviewTheme, long size) {
        this.variant = 0;
        this.first = widgetBrand;
        this.second = widgetSize;
        this.third = reviewWidgetSnapshot;
        this.fourth = reviewTheme;
        this.value = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                WidgetBrand widgetBrand = (WidgetBrand) this.first;
                WidgetSize widgetSize = (WidgetSize) this.second;
                ReviewWidgetSnapshot reviewWidgetSnapshot = (ReviewWidgetSnapshot) this.third;
                ReviewTheme reviewTheme = (ReviewTheme) this.fourth;
                b1.o_2 composer = (b1.o_2) obj;
                int intValue = ((Number) obj2).intValue();
                b1.n0_2 composerImpl = (b1.n0_2) composer;
                // The flag integer decides between rendering and calling W: intValue 2 gives T(0,
                // false), while 3 gives T(1, true).
                if (composerImpl.T(intValue & 1, (intValue & 3) != 2)) {
                    WidgetComponents.BrandLogo(widgetBrand, widgetSize, composer, 0);
                    long size = this.value;
                    // Only WidgetSize.Small picks ContentSection; any other value, null included,
                    // falls through to ContentCard.
                    if (widgetSize == WidgetSize.Small) {
                        // Each branch opens with d0 and its own constant and closes with q(false),
                        // so keep the two calls paired when editing a branch.
                        composerImpl.d0(1060298180);
                        // The packed size long goes through p3.h_2.b and then p3.h_2.a to supply
                        // the fourth and fifth arguments.
                        WidgetComponents.ContentSection(reviewWidgetSnapshot, widgetBrand, reviewTheme, p3.h_2.b(size), p3.h_2.a(size), composer, 0);
                        composerImpl.q(false);
                    } else {
                        composerImpl.d0(1060387491);
                        WidgetComponents.ContentCard(reviewWidgetSnapshot, widgetBrand, reviewTheme, p3.h_2.b(size), p3.h_2.a(size), composer, 0);
                        composerImpl.q(false);
                    }
                } else {
                    composerImpl.W();
                }
                return kotlin.Unit.INSTANCE;
            default:
                StudyPlanItem studyPlanItem = (StudyPlanItem) this.first;
                List list = (List) this.second;
                Float number = (Float) this.third;
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.fourth;
                b1.o_2 composer2 = (b1.o_2) obj;
                ((Number) obj2).intValue();
                // The flags come from a fixed b1.u_2.L call, not from the caller's integer.
                int changed = b1.u_2.L(24577);
                StudyPlanComposables.drawProgressTrend(studyPlanItem, list, this.value, number, function1, composer2, changed);
                return kotlin.Unit.INSTANCE;
        }
    }

    public ReviewComposableLambda(StudyPlanItem studyPlanItem, List list, long value, Float number, kotlin.jvm.functions.Function1 function1, int flags) {
        this.variant = 1;
        this.first = studyPlanItem;
        this.second = list;
        // value becomes drawProgressTrend's third argument, placed between list and number.
        this.value = value;
        this.third = number;
        this.fourth = function1;
    }
}

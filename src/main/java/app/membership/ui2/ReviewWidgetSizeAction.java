/*
 * Renders one review widget snapshot with a fixed brand style inside a composition. It uses Small
 * size for classId 0 and Medium for any other value. Each call checks the changed bits in its
 * second argument and either composes ThemedWidget or skips the group, returning Unit in both
 * cases.
 */
package app.membership.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.review.ui.WidgetBrand;
import app.review.ui.WidgetComponents;
import app.review.ui.WidgetSize;
import com.valvito.app.core.widget.ReviewWidgetSnapshot;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReviewWidgetSizeAction implements Function2 {
    // Selects which widget size this instance renders.
    public final int classId;
    public final WidgetBrand style;
    public final ReviewWidgetSnapshot snapshot;

    /**
     * snapshot and style are stored as given and reused on every invocation, and nothing here
     * checks them for null.
     */
    public ReviewWidgetSizeAction(ReviewWidgetSnapshot reviewWidgetSnapshot, WidgetBrand widgetStyle, int i) {
        this.classId = i;
        this.snapshot = reviewWidgetSnapshot;
        this.style = widgetStyle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // For changed = 2 the second guard argument is false; for 0, 1 or 3 it is true.
                // ThemedWidget always receives the fixed mask 48.
                if (((ComposerImpl) composer).T(changed & 1, (changed & 3) != 2)) {
                    WidgetComponents.ThemedWidget(this.snapshot, WidgetSize.Small, this.style, composer, 48);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Every classId other than 0, including negatives, selects Medium.
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                if (((ComposerImpl) composer2).T(changed2 & 1, (changed2 & 3) != 2)) {
                    WidgetComponents.ThemedWidget(this.snapshot, WidgetSize.Medium, this.style, composer2, 48);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}

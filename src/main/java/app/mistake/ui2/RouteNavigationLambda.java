/*
 * Click handlers for navigation: each variant either pops the back stack or navigates to one fixed
 * route. Variants 0, 1, 5 to 10, 15, 17, 19, 20 and 26 to 28 pop. The others open a membership,
 * mistakes or settings route, or gift-cards.
 */
package app.mistake.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.navigation.NavHostController;

public final class RouteNavigationLambda implements Function0 {
    public final int variant;
    public final NavHostController navigator;

    /**
     * The caller chooses the variant, and it stays fixed for the instance; it picks one of the 29
     * numbered cases or the default.
     */
    public RouteNavigationLambda(NavHostController n, int i) {
        this.variant = i;
        this.navigator = n;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (variant) {
            case 0:
                // The boolean result of popBackStack is ignored, so nothing further happens here
                // when there is nothing to pop.
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 1:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 2:
                // Variants 2 and 18 open the same route, and variant 12 shares its route with the
                // default.
                NavHostController.navigate(navigator, "membership");
                return Unit.INSTANCE;
            case 3:
                // Routes are literal strings with no arguments, so the variant alone determines
                // the target screen.
                NavHostController.navigate(navigator, "mistakes/review");
                return Unit.INSTANCE;
            case 4:
                NavHostController.navigate(navigator, "mistakes/attribution");
                return Unit.INSTANCE;
            case 5:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 6:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 7:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 8:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 9:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 10:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 11:
                // Variants 11 to 14, 16 and 22 to 25 all lead to settings sub-routes; variant 16
                // goes one level deeper, under settings/help.
                NavHostController.navigate(navigator, "settings/appearance");
                return Unit.INSTANCE;
            case 12:
                NavHostController.navigate(navigator, "settings/notifications");
                return Unit.INSTANCE;
            case 13:
                NavHostController.navigate(navigator, "settings/privacy");
                return Unit.INSTANCE;
            case 14:
                NavHostController.navigate(navigator, "settings/about");
                return Unit.INSTANCE;
            case 15:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 16:
                NavHostController.navigate(navigator, "settings/help/feedback");
                return Unit.INSTANCE;
            case 17:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 18:
                NavHostController.navigate(navigator, "membership");
                return Unit.INSTANCE;
            case 19:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 20:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 21:
                NavHostController.navigate(navigator, "gift-cards");
                return Unit.INSTANCE;
            case 22:
                NavHostController.navigate(navigator, "settings/family");
                return Unit.INSTANCE;
            case 23:
                NavHostController.navigate(navigator, "settings/widget-guide");
                return Unit.INSTANCE;
            case 24:
                NavHostController.navigate(navigator, "settings/help");
                return Unit.INSTANCE;
            case 25:
                NavHostController.navigate(navigator, "settings/app");
                return Unit.INSTANCE;
            case 26:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 27:
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 28:
                navigator.popBackStack();
                return Unit.INSTANCE;
            // Any value outside 0 to 28, negatives included, lands here and opens
            // settings/notifications, the same route as variant 12.
            default:
                NavHostController.navigate(navigator, "settings/notifications");
                return Unit.INSTANCE;
        }
    }
}

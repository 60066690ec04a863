/*
 * Holds a title string and a dismiss callback so one of four title composables can be called again
 * with a composer. Kind 0 calls CardUiKt.ActionTitle, 1 calls CardUiKt.ActionHeader, 2 calls
 * KnowledgeCardsKt.KnowledgeTitle, and any other value calls ProfileScreenKt.ProfileTitle. All
 * four get the same arguments, with changed | 1.
 */
package app.ui2;

import app.membership.ui2.ProfileScreenKt;
import app.review.ui2.KnowledgeCardsKt;
import app.feed.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class TextActionLambda implements Function2 {
    public final int kind;
    public final String action;
    public final Function0 onDismiss;
    /**
     * Sent on with bit 0 set, so 2 becomes 3.
     */
    public final int changed;

    public TextActionLambda(String action, Function0 onDismiss, int changed, int kind) {
        this.kind = kind;
        this.action = action;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        // The second argument is never read.
        Composer composer = (Composer) o;
        switch (kind) {
            case 0: {
                CardUiKt.ActionTitle(action, onDismiss, composer, b1.u_2.L(changed | 1));
                break;
            }
            case 1: {
                CardUiKt.ActionHeader(action, onDismiss, composer, b1.u_2.L(changed | 1));
                break;
            }
            case 2: {
                KnowledgeCardsKt.KnowledgeTitle(action, onDismiss, composer, b1.u_2.L(changed | 1));
                break;
            }
            default: {
                ProfileScreenKt.ProfileTitle(action, onDismiss, composer, b1.u_2.L(changed | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

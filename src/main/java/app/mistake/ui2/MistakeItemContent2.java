/*
 * Function2 adapter that holds a Mistake, an expanded flag and two callbacks, and replays them
 * into MistakeComposables2.showAnswerSection each time it is invoked with a Composer.
 */
package app.mistake.ui2;

import app.feed.Composer;
import com.valvito.app.core.model.Mistake;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MistakeItemContent2 implements Function2 {
    public final int variant;
    /**
     * mistake, isExpanded, onClick and onValueChange are forwarded, in that order, as the first
     * four arguments of showAnswerSection.
     */
    public final Mistake mistake;
    public final boolean isExpanded;
    public final Function0 onClick;
    public final Function1 onValueChange;

    public MistakeItemContent2(Mistake mistake, boolean isExpanded, Function0 onClick, Function1 onValueChange,
            int changed, int variant) {
        this.variant = variant;
        this.mistake = mistake;
        this.isExpanded = isExpanded;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
    }

    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both branches are identical, so variant does not change what is drawn.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The constant 3073 goes through b1.u_2.L on every call, so this argument never
                // depends on any field.
                MistakeComposables2.showAnswerSection(this.mistake, this.isExpanded, this.onClick, this.onValueChange,
                        composer, b1.u_2.L(3073));
                break;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                MistakeComposables2.showAnswerSection(this.mistake, this.isExpanded, this.onClick, this.onValueChange,
                        composer, b1.u_2.L(3073));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

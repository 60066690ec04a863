/*
 * Defers one of three list-rendering composables behind a Function2 that receives a Composer and
 * an int. The stored list, modifier and count are passed through to the target that kind selects,
 * and the call returns Unit.
 */
package app.gift;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.membership.ui2.ProfileScreenKt;
import app.review.ui2.WordScreenKt;
import app.ui.modifier.Modifier2;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListStepJob implements Function2 {
    public final int kind;
    public final List items;
    public final Modifier2 host;
    public final int count;

    /**
     * This overload always sets kind 1, whatever i2 holds, so it only ever produces the
     * ItemPreview branch.
     */
    public ListStepJob(List list, Modifier2 modifier2, int i, int i2) {
        this.kind = 1;
        this.items = list;
        this.host = modifier2;
        this.count = i;
    }

    /**
     * The byte parameter only tells this overload apart from the other one. Here i2 becomes the
     * kind: 0 selects DetailList, 1 selects ItemPreview, and any other value selects StatsList.
     */
    public ListStepJob(List list, Modifier2 modifier2, int i, int i2, byte b) {
        this.kind = i2;
        this.items = list;
        this.host = modifier2;
        this.count = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // Here count is OR-ed with 1 into the key. ItemPreview instead gets count as a
                // plain argument and key 1.
                InviteSectionsKt.DetailList(this.items, this.host, composer, ComposerOps.key(this.count | 1));
                break;
            case 1:
                WordScreenKt.ItemPreview(this.items, this.host, this.count, composer, ComposerOps.key(1));
                break;
            default:
                ProfileScreenKt.StatsList(this.items, this.host, composer, ComposerOps.key(this.count | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Holds a card, a confirmed flag and a count and, when invoked, calls the card composable picked
 * by kind, passing count | 1 through b1.u_2.L as the last argument.
 */
package app.review.ui2;

import com.valvito.app.core.model.MemoryCard;

/**
 * 按 {@code kind} 分派的卡片组合闭包：0、1 转交 CardContent，2 转交 MemoryCardItem，其余转交 showCardStatus。
 */
public final class ConfirmAction2 implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final MemoryCard memoryCard;
    public final boolean confirmed;
    public final int count;

    public ConfirmAction2(MemoryCard memoryCard, boolean confirmed, int count, int kind) {
        this.kind = kind;
        this.memoryCard = memoryCard;
        this.confirmed = confirmed;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        b1.o_2 composer = (b1.o_2) composerObj;
        ((Number) changedObj).intValue();
        // In every branch changed is L(count | 1): count 4 gives L(5), and count 5 also gives
        // L(5).
        int changed;
        switch (this.kind) {
            case 0:
                changed = b1.u_2.L(this.count | 1);
                CardComposables.CardContent(this.memoryCard, this.confirmed, composer, changed);
                break;
            case 1:
                changed = b1.u_2.L(this.count | 1);
                CardComposables.CardContent(this.memoryCard, this.confirmed, composer, changed);
                break;
            case 2:
                changed = b1.u_2.L(this.count | 1);
                CardComposables.MemoryCardItem(this.memoryCard, this.confirmed, composer, changed);
                break;
            // Every kind above 2, and any negative kind, reaches showCardStatus.
            default:
                changed = b1.u_2.L(this.count | 1);
                CardComposables.showCardStatus(this.memoryCard, this.confirmed, composer, changed);
        }

        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Holds the six arguments of one ReviewCardsKt.cardList call plus its flags, and invoke repeats
 * that call with the first argument as composer. The values go to cardList in declaration order:
 * items, item callback, horizontal padding, modifier, header and footer content; $changed gets bit
 * 1 before b1.u_2.L.
 */
package app.memory.mascot;

import java.util.List;

public final class ReviewListContent implements kotlin.jvm.functions.Function2 {
    public final List items;
    public final kotlin.jvm.functions.Function1 itemContent;
    public final float contentHorizontalPadding;
    public final s1.q_2 modifier;
    public final m1.e_2 header;
    public final m1.e_2 footerContent;
    public final int $changed;

    public ReviewListContent(List items, kotlin.jvm.functions.Function1 itemContent, float contentHorizontalPadding, s1.q_2 modifier, m1.e_2 header, m1.e_2 footerContent, int changed) {
        this.items = items;
        this.itemContent = itemContent;
        this.contentHorizontalPadding = contentHorizontalPadding;
        this.modifier = modifier;
        this.header = header;
        this.footerContent = footerContent;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final b1.o_2 composer = (b1.o_2) p1;
        int updatedFlags;
        updatedFlags = b1.u_2.L($changed | 1);
        ReviewCardsKt.cardList(items, itemContent, contentHorizontalPadding, modifier, header, footerContent, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Bundles a list with a no-argument and a one-argument callback as a two-argument Kotlin function;
 * kind decides whether invoke hands them to LearningScreensKt.RecentKeywordList or to
 * MistakeList.Content.
 */
package app.explore;

import app.mistakes.MistakeList;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ListContentLambda implements Function2 {
    public final int kind;
    public final List items;
    public final Function0 onAction;
    public final Function1 onSelect;

    /**
     * Which constructor runs sets kind. Function0 before Function1 gives kind 1 and
     * MistakeList.Content; the reverse order gives kind 0 and RecentKeywordList. The trailing int
     * is ignored.
     */
    public ListContentLambda(List list, Function0 function0, Function1 function1, int i) {
        this.kind = 1;
        this.items = list;
        this.onAction = function0;
        this.onSelect = function1;
    }

    @Override // na.Function2
    public final Object invoke(Object obj, Object changed$iv) {
        int currentKind = this.kind;
        b1.o_2 composer = (b1.o_2) obj;
        ((Integer) changed$iv).intValue();
        switch (currentKind) {
            case 0:
                // Each branch passes a different fixed flag through b1.u_2.L: 1 here and 49 below.
                LearningScreensKt.RecentKeywordList(b1.u_2.L(1), composer, this.items, this.onAction, this.onSelect);
                break;
            default:
                MistakeList.Content(b1.u_2.L(49), composer, this.items, this.onAction, this.onSelect);
                break;
        }
        return Unit.INSTANCE;
    }

    public ListContentLambda(List list, Function1 function1, Function0 function0, int i) {
        this.kind = 0;
        this.items = list;
        this.onSelect = function1;
        this.onAction = function0;
    }
}

/*
 * Replays either ArticleRow or ArticleCard for one article, passing the composer received in
 * invoke and the fixed value b1.u_2.L(1).
 */
package app.explore;

public final class CompositionAction implements kotlin.jvm.functions.Function2 {

    public final s1.q_2 modifier;
    public final kotlin.jvm.functions.Function0 onClick;
    public final ExploreArticle article;
    public final int variant;

    public CompositionAction(ExploreArticle article, kotlin.jvm.functions.Function0 onClick, s1.q_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.article = article;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Variant 0 draws ArticleRow; every other value draws ArticleCard, so variant 1 and
        // variant 5 render the same card.
        switch (this.variant) {
            case 0:
                b1.o_2 composer = (b1.o_2) composerArg;
                ((Integer) changedArg).getClass();
                ArticleListKt.ArticleRow(this.article, this.onClick, this.modifier, composer, b1.u_2.L(1));
                break;
            default:
                b1.o_2 composer2 = (b1.o_2) composerArg;
                ((Integer) changedArg).getClass();
                ArticleListKt.ArticleCard(this.article, this.onClick, this.modifier, composer2, b1.u_2.L(1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}

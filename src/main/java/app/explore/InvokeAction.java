/*
 * Click callback that hands a stored ExploreArticle to the onArticle function and returns Unit.
 */
package app.explore;

public final class InvokeAction implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function1 onArticle;
    public final ExploreArticle article;
    public final int variant;

    public InvokeAction(kotlin.jvm.functions.Function1 onArticle, ExploreArticle article, int variant) {
        this.variant = variant;
        this.onArticle = onArticle;
        this.article = article;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so variant does not change the outcome; a null
        // onArticle throws NullPointerException here.
        switch (this.variant) {
            case 0:
                this.onArticle.invoke(this.article);
                break;
            default:
                this.onArticle.invoke(this.article);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}

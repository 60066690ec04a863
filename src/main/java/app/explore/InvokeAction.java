package app.explore;

/**
 * Click handler that hands the stored article to onArticle. Every variant makes the same call.
 */
public final class InvokeAction implements na.a_2 {

    public final na.c_2 onArticle;
    public final ExploreArticle article;
    public final int variant;

    public InvokeAction(na.c_2 onArticle, ExploreArticle article, int variant) {
        this.variant = variant;
        this.onArticle = onArticle;
        this.article = article;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onArticle.invoke(this.article);
                break;
            default:
                this.onArticle.invoke(this.article);
                break;
        }
        return y9.y_2.a;
    }
}

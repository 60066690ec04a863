/*
 * A shared b3_2 whose factory, LocalProviderFactory(0), throws IllegalStateException whenever
 * invoked.
 */
package app.theme;

import app.feed.b3_2;

public abstract class FilterStyleDefaults {
    public static final b3_2 defaultFilterStyle = new b3_2(new LocalProviderFactory(0));

}

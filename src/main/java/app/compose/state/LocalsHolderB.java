/*
 * Holds one static b3_2, built like its sibling but from DefaultValueProvider argument 13.
 */
package app.compose.state;

import app.explore.DefaultValueProvider;

import app.feed.b3_2;

public abstract class LocalsHolderB {
    public static final b3_2 locals = new b3_2(new DefaultValueProvider(13));
}

/*
 * Traversable node carrying a prefetch state, found through a fixed traversal key string.
 */
package app.coroutine;

import app.ui.modifier.ModifierNode2;

import app.ui.render.TraversableNode;

public final class PrefetchStateNode extends ModifierNode2 implements TraversableNode {
    public PrefetchState state;

    @Override
    public final Object getTraversalKey() {
        // The key is a constant string, so every instance shares it and traversal can find nodes
        // of this kind.
        return "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode";
    }
}

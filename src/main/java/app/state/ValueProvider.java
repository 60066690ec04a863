/*
 * Supplies a ColorGroup on request through its single getValue method.
 */
package app.state;

public interface ValueProvider {
    ColorGroup getValue();
}

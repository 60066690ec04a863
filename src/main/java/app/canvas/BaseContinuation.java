/*
 * Abstract base with no members of its own that makes subclasses implement j7.a_2.
 */
package app.canvas;

public abstract class BaseContinuation implements j7.a_2 {
}

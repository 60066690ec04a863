/*
 * Declares a single action that runs with a Kotlin coroutine continuation and returns its result
 * as Object.
 */
package app.bytes2;

public interface SuspendAction {
    public Object invokeAction(final kotlin.coroutines.Continuation continuation);
}

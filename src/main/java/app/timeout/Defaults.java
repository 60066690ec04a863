/*
 * Holds one SessionLoader instance, created when the class initializes and shared through
 * defaultInstance.
 */
package app.timeout;

public abstract class Defaults {
    public static final SessionLoader defaultInstance = new SessionLoader();
}

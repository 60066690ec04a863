/*
 * Supplies one shared instance, which EncodedTag exposes as its Companion.
 */
package app.mistake.ui2;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
}

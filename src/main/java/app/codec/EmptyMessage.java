/*
 * Exposes one shared INSTANCE, built and filled in once during class initialisation.
 */
package app.codec;

public final class EmptyMessage extends com.google.crypto.tink.shaded.protobuf.l_2 {
    public static final EmptyMessage INSTANCE;

    static {
        EmptyMessage emptyMessage = new EmptyMessage();
        emptyMessage.b = new z9.j_2();
        INSTANCE = emptyMessage;
    }
}

/*
 * Immutable holder for one boolean, whose equality, hash and text form all come from that boolean.
 */
package app.ui.content;

public final class LoadedState implements TextHelper {
    public final boolean value;

    public LoadedState(boolean z) {
        this.value = z;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity gives true at once; otherwise another LoadedState with the same flag is equal.
        if (this != obj) {
            return (obj instanceof LoadedState) && this.value == ((LoadedState) obj).value;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "Loaded(value=" + this.value + ")";
    }
}

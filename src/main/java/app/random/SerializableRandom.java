/*
 * A serializable RandomBase with no fields of its own; nextInt, nextInt2 and nextBits are handed
 * to the shared RandomBase.DEFAULT.
 */
package app.random;

import java.io.Serializable;

public final class SerializableRandom extends RandomBase implements Serializable {
    @Override
    public final float nextFloat2() {
        throw null;
    }

    @Override
    public final long nextLong() {
        throw null;
    }

    @Override
    public final int nextInt() {
        return RandomBase.DEFAULT.nextInt();
    }

    @Override
    public final int nextInt2(int from, int until) {
        // Overriding nextInt2 runs the range check and rejection loop inside DEFAULT rather than
        // on this object.
        return RandomBase.DEFAULT.nextInt2(from, until);
    }

    @Override
    public final int nextBits(int bitCount) {
        return RandomBase.DEFAULT.nextBits(bitCount);
    }
}

/*
 * Adapts the java.util.Random returned by a subclass's getRandom to RandomBase, taking nextInt and
 * nextFloat2 straight from it and bit groups from its top bits.
 */
package app.random;

import java.util.Random;

public abstract class JavaRandomBase extends RandomBase {
    public abstract Random getRandom();

    @Override
    public final int nextBits(int bitCount) {
        // The mask (-bitCount) >> 31 is 0 for bitCount 0 and all ones for 1 to 32, so nextBits(0)
        // is 0 even though a shift by 32 leaves the int unchanged; nextBits(3) keeps the top three
        // bits, giving 0 to 7.
        return (-bitCount) >> 31 & (getRandom().nextInt() >>> (32 - bitCount));
    }

    @Override
    public final float nextFloat2() {
        return getRandom().nextFloat();
    }

    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }

    public JavaRandomBase() {
        super(0);
    }
}

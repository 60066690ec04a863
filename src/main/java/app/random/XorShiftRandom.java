/*
 * Produces ints from five words of shifting state plus a counter: each nextInt moves the words
 * down one place, mixes the outgoing x and the old v into a new v with xors and shifts, and adds a
 * counter that grows by 362437 per call. All state sits in public mutable fields that the
 * constructor leaves at their defaults.
 */
package app.random;

import java.io.Serializable;

public final class XorShiftRandom extends RandomBase implements Serializable {
    public int addend;
    public int v;
    public int w;
    public int x;
    public int y;
    public int z;

    @Override
    public final int nextInt() {
        int oldX = this.x;
        // The old x is read before y overwrites it, and the old v is kept because it becomes w and
        // also feeds the new word.
        int shifted = oldX ^ (oldX >>> 2);
        this.x = this.y;
        this.y = this.z;
        this.z = this.w;
        int oldV = this.v;
        this.w = oldV;
        int mixed = shifted ^ (shifted << 1);
        int next = mixed ^ (oldV ^ (oldV << 4));
        this.v = next;
        int previousAddend = this.addend;
        int newAddend = previousAddend + 362437;
        // The counter wraps on int overflow, which Java defines, so the sequence continues past
        // 2^31.
        this.addend = newAddend;
        return next + newAddend;
    }

    @Override
    public final int nextBits(int bitCount) {
        // Same masking as JavaRandomBase.nextBits: 0 bits gives 0, otherwise the top bitCount bits
        // of nextInt.
        return (-bitCount) >> 31 & (nextInt() >>> (32 - bitCount));
    }

    public XorShiftRandom() {
        super(0);
    }
}

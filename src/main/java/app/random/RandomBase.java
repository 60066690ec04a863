/*
 * Base for the app's random sources: subclasses supply nextInt and nextBits, and the float,
 * bounded-int and long draws are built on those two. DEFAULT is picked once, when the class
 * initializes, from the integer ia.a_2.a, and SerializableRandom forwards its draws to it.
 */
package app.random;

public abstract class RandomBase {
    public static final JavaRandomBase DEFAULT;

    public abstract int nextBits(int bitCount);

    static {
        // Below API level 34 the fallback implementation is used
        Integer num = ia.a_2.a;
        // A null value also selects sa.a_2; only a non-null value under 34 selects FallbackRandom.
        DEFAULT = num == null || num.intValue() >= 34 ? new sa.a_2() : new FallbackRandom();
    }

    public RandomBase() {
    }

    public RandomBase(int i) {
    }

    public float nextFloat2() {
        // 1.6777216E7 is 2^24, so the 24 random bits map to multiples of 2^-24 in [0, 1); the
        // largest draw, 16777215, gives about 0.99999994.
        return nextBits(24) / 1.6777216E7f;
    }

    public abstract int nextInt();

    public int nextInt2(int from, int until) {
        int result;
        // An empty or reversed range such as [5, 5) is rejected before any draw is made.
        if (until <= from) {
            Integer fromValue = Integer.valueOf(from);
            Integer untilValue = Integer.valueOf(until);
            StringBuilder sb = new StringBuilder("Random range is empty: [");
            sb.append(fromValue);
            sb.append(", ");
            sb.append(untilValue);
            sb.append(").");
            throw new IllegalArgumentException(sb.toString().toString());
        }
        int range = until - from;
        // The span overflowed int, so draw until a value falls inside the range
        if (range <= 0 && range != Integer.MIN_VALUE) {
            while (true) {
                result = nextInt();
                if (from <= result && result < until) {
                    break;
                }
            }
            return result;
        }
        // A power-of-two span needs only its bit count: range 8 has 28 leading zeros, so
        // nextBits(3) yields 0 to 7. Integer.MIN_VALUE also passes this test and gets 31 bits,
        // covering the full 2^31 span.
        if (((-range) & range) == range) {
            result = nextBits(31 - Integer.numberOfLeadingZeros(range));
        } else {
            while (true) {
                // The unsigned shift gives a non-negative 31-bit draw, so the remainder is never
                // negative.
                int bits = nextInt() >>> 1;
                result = bits % range;
                // The sum overflows to negative only when bits lies in the last incomplete block
                // of range-sized values below 2^31; those draws are retried so every remainder
                // stays equally likely.
                if (((range - 1) + bits) - result >= 0) {
                    break;
                }
            }
        }
        return from + result;
    }

    public long nextLong() {
        int rangeLow = (int) 4503599627370496L;
        int rangeHigh = (int) 1048576;
        // The long-to-int cast leaves rangeLow at 0 and rangeHigh is 2^20, so this branch is
        // taken: 20 random bits shifted left by 32 plus 32 unsigned bits from nextInt give a value
        // in [0, 2^52).
        if (rangeLow == 0) {
            return rangeHigh == 1 ? nextInt() & 4294967295L : ((long) nextBits(31 - Integer.numberOfLeadingZeros(rangeHigh)) << 32) + (4294967295L & nextInt());
        }
        return nextBits(31 - Integer.numberOfLeadingZeros(rangeLow)) & 4294967295L;
    }
}

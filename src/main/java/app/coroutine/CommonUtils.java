/*
 * Stateless static helpers that the surrounding code calls. They cover naming network-type codes,
 * checking FIPS mode through Conscrypt reflection, small integer arithmetic, and string assembly
 * with StringBuilder. Further helpers write booleans and modifiers into a ComposerImpl and release
 * several kinds of platform resources. None of the methods share state, so they can be called in
 * any order from any thread, except that the composer helpers write into whatever composer the
 * caller passes. Methods that take a StringBuilder append into the caller's builder and return a
 * snapshot of its whole content, not just the appended part.
 */
package app.coroutine;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import androidx.datastore.preferences.protobuf.j_2;

import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.layout.LayoutModifiers;
import app.layout.WeightModifier;
import app.security.FipsSupport;
import app.ui.modifier.Modifier2;
import app.ui.render.NodeSetter;

import com.google.crypto.tink.shaded.protobuf.m_2;
import com.tencent.mm.opensdk.utils.Log;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class CommonUtils {

    /**
     * Maps codes 1 through 6 to fixed names; for example, 3 gives "UNMETERED".
     */
    public static String networkTypeName(int networkType) {
        String name;
        switch (networkType) {
            case 1:
                name = "NOT_REQUIRED";
                break;
            case 2:
                name = "CONNECTED";
                break;
            case 3:
                name = "UNMETERED";
                break;
            case 4:
                name = "NOT_ROAMING";
                break;
            case 5:
                name = "METERED";
                break;
            case 6:
                name = "TEMPORARILY_UNMETERED";
                break;
            // Any code outside 1..6, including 0 and negatives, yields the four-letter string
            // "null", never a Java null.
            default:
                name = "null";
                break;
        }
        return name;
    }

    public static final boolean isNotFips(int versionNumber) {
        // True exactly when FipsSupport reports FIPS mode as off.
        return !FipsSupport.isEnabled();
    }

    public static final boolean isFipsCompliant(int versionNumber) {
        // With FIPS mode off this returns true without any check; only with FIPS on does the
        // library have to prove a FIPS build.
        if (FipsSupport.isEnabled()) {
            Boolean isFipsBuild;
            try {
                // Reflection lets this compile and run without Conscrypt on the classpath. Any
                // failure, such as a missing class or method or an invocation error, lands in the
                // catch block and counts as a non-FIPS build.
                isFipsBuild = (Boolean) Class.forName("org.conscrypt.Conscrypt")
                        .getMethod("isBoringSslFIPSBuild")
                        .invoke(null);
            } catch (Exception e) {
                FipsSupport.logger.info("Conscrypt is not available or does not support checking for FIPS build.");
                isFipsBuild = Boolean.FALSE;
            }
            if (!isFipsBuild) {
                return false;
            }
        }
        return true;
    }

    public static int sumOfVarints3(int a, int b, int c) {
        return j_2.y(a) + b + c;
    }

    public static int sumOfVarints4(int a, int b, int c, int d) {
        return j_2.z(a) + b + c + d;
    }

    /**
     * Example: an empty list has hashCode 1, so base 2 and multiplier 31 give (1 + 2) * 31 = 93.
     * Overflow wraps silently as int arithmetic.
     */
    public static int hashCombine(int base, int multiplier, List<?> items) {
        return (items.hashCode() + base) * multiplier;
    }

    /**
     * Example: (1, 2, "a", "-", "b") gives "a1-2b".
     */
    public static String concatWithInts(int a, int b, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(a).append(middle).append(b).append(suffix).toString();
    }

    /**
     * The string is written first and the number after it, so (5, "n=") gives "n=5".
     */
    public static String concatIntAndString(int value, String suffix) {
        return new StringBuilder(suffix).append(value).toString();
    }

    public static String concatIntAndTwoStrings(int value, String left, String right) {
        return new StringBuilder(left).append(value).append(right).toString();
    }

    /**
     * getCanonicalName returns null for local and anonymous classes, and StringBuilder then
     * appends the text "null".
     */
    public static String appendCanonicalName(Class<?> clazz, StringBuilder sb) {
        sb.append(clazz.getCanonicalName());
        return sb.toString();
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * The prefix goes in before the character, and both land in the caller's builder, which keeps
     * them after the call.
     */
    public static String appendCharAndString(StringBuilder sb, String prefix, char ch) {
        sb.append(prefix);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    public static String appendBooleanAndString(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilderThreeStrings(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFiveStrings(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /**
     * The composer is initialized before its index is set to count. The returned iterator walks
     * the caller's list directly, so changes to that list during iteration follow List iterator
     * rules.
     */
    public static Iterator scheduleAndIterate(ComposerImpl composer, Modifier2 modifier, NodeSetter setter, int count, List<?> items) {
        ComposerOps.initialize(composer, modifier, setter);
        composer.setIndex(count);
        return items.iterator();
    }

    public static void applyFloatBoolean(float weight, boolean fill, ComposerImpl composer) {
        LayoutModifiers.apply(composer, new WeightModifier(weight, fill));
    }

    /**
     * The three flags are recorded in argument order, so callers that read them back must keep the
     * same order.
     */
    public static void appendThreeBooleans(ComposerImpl composer, boolean first, boolean second, boolean third) {
        composer.recordBoolean(first);
        composer.recordBoolean(second);
        composer.recordBoolean(third);
    }

    /**
     * Releases a resource and rethrows any failure unchecked. A non-null AutoCloseable is closed
     * by the first branch, while a null argument matches no branch and ends in
     * IllegalArgumentException.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        try {
            boolean terminated;
            ExecutorService executor;
            if (closeable instanceof AutoCloseable) {
                closeable.close();
            } else if (closeable instanceof ExecutorService) {
                executor = (ExecutorService) closeable;
                // The shared common pool is never shut down here, because other code still depends
                // on it.
                if (!(executor == ForkJoinPool.commonPool())) {
                    terminated = ((ExecutorService) executor).isTerminated();
                    if (!terminated) {
                        ((ExecutorService) executor).shutdown();
                        boolean shutdownInterrupted = false;
                        // Waits in one-day steps until the executor reports termination. The first
                        // interrupt escalates to shutdownNow, and later interrupts only repeat the
                        // wait.
                        while (!terminated) {
                            try {
                                terminated = executor.awaitTermination(1, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!shutdownInterrupted) {
                                    executor.shutdownNow();
                                    shutdownInterrupted = true;
                                }
                            }
                        }
                        // Restores the interrupt flag that the wait swallowed, so callers can
                        // still see the interruption.
                        if (shutdownInterrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else if (closeable instanceof TypedArray) {
                ((TypedArray) closeable).recycle();
            } else if (closeable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) closeable).release();
            } else if (closeable instanceof MediaDrm) {
                ((MediaDrm) closeable).release();
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Throwable th) {
            // rethrowUnchecked always throws; the throw keyword only tells the compiler that this
            // path ends here.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * If the exception has no message, StringBuilder appends "null". The whole builder, prefix
     * included, is logged at error level under the tag.
     */
    public static void logExceptionMessage(Exception exception, StringBuilder sb, String tag) {
        sb.append(exception.getMessage());
        Log.e(tag, sb.toString());
    }

    /**
     * Passes only for null; any non-null value raises ClassCastException.
     */
    public static void checkNull(Object value) {
        if (value != null) throw new ClassCastException();
    }

    public static int sumOfSizes3(int a, int b, int c) {
        return m_2.W(a) + b + c;
    }

    /**
     * Division comes first and truncates. For example, 7 / 2 * 3 + 1 = 3 * 3 + 1 = 10. A zero
     * divisor throws ArithmeticException.
     */
    public static int divideMultiplyAdd(int value, int divisor, int factor, int offset) {
        return (value / divisor) * factor + offset;
    }

    /**
     * Multiplication comes first, so 7 * 3 / 2 + 1 = 21 / 2 + 1 = 11, one more than
     * divideMultiplyAdd with the same inputs. Large products can overflow before the division.
     */
    public static int multiplyDivideAdd(int value, int factor, int divisor, int offset) {
        return (value * factor) / divisor + offset;
    }

    public static int sumOfSizes4(int a, int b, int c, int d) {
        return m_2.X(a) + b + c + d;
    }

    // Throws any throwable as-is, hiding checked exceptions from the compiler
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // Erasure turns the cast to T into a no-op, so the original throwable, checked or not,
        // leaves unchanged.
        throw (T) th;
    }
}

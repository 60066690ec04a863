/*
 * String and exception helpers. joinToString joins a list into text with an optional prefix,
 * postfix, separator and mapper, where flags can swap arguments for defaults. The two throw
 * helpers raise NoSuchElementException or UnsupportedOperationException with the given message.
 */
package app.text;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

public abstract class JoinUtils {
    /**
     * Rethrows any Throwable without declaring it, because the cast to T is erased at runtime. The
     * RuntimeException return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Declared to return Void so a call can stand where a value is expected, but it always throws.
     */
    public static final Void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static final void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    // Each set bit in flags replaces the matching argument with its default value.
    public static String joinToString(int flags, String separator, List items, Function1 transform) {
        try {
            String prefix;
            String postfix;
            Function1 mapper = null;
            // Bit 1 replaces the separator with ", ".
            if ((flags & 1) != 0) {
                separator = ", ";
            }
            // Bit 2 gives an empty prefix. When clear, the prefix is an opening bracket, a newline
            // and a tab.
            if ((flags & 2) != 0) {
                prefix = "";
            } else {
                prefix = "[\n\t";
            }
            // Bit 4 gives an empty postfix. When clear, the postfix is a newline and a closing
            // bracket.
            if ((flags & 4) != 0) {
                postfix = "";
            } else {
                postfix = "\n]";
            }
            // Bit 32 drops the transform. Bits 8 and 16 are never read. For example, flags 6 with
            // separator "-", a null transform and items "a" and 1 gives "a-1".
            if ((flags & 32) == 0) {
                mapper = transform;
            }
            StringBuilder buffer = new StringBuilder();
            buffer.append((CharSequence) prefix);
            int count = 0;
            int size = items.size();
            for (int index = 0; index < size; index++) {
                Object element = items.get(index);
                count++;
                // Counting from 0 puts the separator before every element except the first, so an
                // empty list yields just prefix and postfix.
                if (count > 1) {
                    buffer.append((CharSequence) separator);
                }
                if (mapper != null) {
                    // A mapper result that is not a CharSequence throws ClassCastException.
                    buffer.append((CharSequence) mapper.invoke(element));
                } else if (element == null ? true : element instanceof CharSequence) {
                    buffer.append((CharSequence) element);
                } else if (element instanceof Character) {
                    buffer.append(((Character) element).charValue());
                } else {
                    buffer.append((CharSequence) element.toString());
                }
            }
            buffer.append((CharSequence) postfix);
            return buffer.toString();
        } catch (Throwable th) {
            // Any failure, including one thrown by the mapper, propagates unchanged and unwrapped.
            throw sneakyThrow(th);
        }
    }
}

/*
 * Saves a ColorValue by mapping its packed long to Boolean.FALSE when it equals 16 and otherwise
 * to whatever ColorConverter.convert returns; the bundle argument is never read.
 */
package richtext;

import kotlin.jvm.functions.Function2;
import graphics.ColorConverter;
import graphics.ColorValue;

public final class TextUnitSaver implements Function2 {
    public static final TextUnitSaver INSTANCE = new TextUnitSaver();

    @Override
    public final Object invoke(Object bundle, Object value) {
        long packed = ((ColorValue) value).value;
        // the value 16 is stored as false
        if (packed == 16L) {
            return Boolean.FALSE;
        }
        return ColorConverter.convert(packed);
    }
}

/*
 * Resolves POOL_SIZE once at class initialisation from the system property
 * kotlinx.serialization.json.pool.size, using 2097152 when no usable integer comes back.
 */
package app.codec;

import app.mistakes.ui.WeakPointComposables;
import wa.StringsKt;

public abstract class JsonPoolConfig {
    public static final int POOL_SIZE;

    static {
        Object fallback = null;
        Object parsed;
        try {
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            if (property != null) {
                parsed = StringsKt.toIntOrNull(property);
            } else {
                parsed = null;
            }
        } catch (Throwable e) {
            parsed = WeakPointComposables.createFailure(e);
        }
        // A failed lookup falls back to the default size.
        Integer integer = (Integer) (!(parsed instanceof y9.k_2) ? parsed : fallback);
        // A null here also gives 2097152, whether the property is absent or toIntOrNull returned
        // null.
        POOL_SIZE = integer != null ? integer.intValue() : 2097152;
    }
}

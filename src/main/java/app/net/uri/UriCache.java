/*
 * Creates the shared WeakHashMap at class load, after two Uri.parse calls; entries drop once their
 * keys are otherwise unreachable.
 */
package app.net.uri;

import android.net.Uri;

import java.util.WeakHashMap;

public abstract class UriCache {

    /**
     * 弱引用映射
     */
    public static final WeakHashMap uriCache;

    static {
        Uri.parse("*");
        Uri.parse("");
        uriCache = new WeakHashMap<>();
    }
}

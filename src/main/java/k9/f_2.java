/*
 * Offers a shared instance b, a shared e_2 in c, and a per-instance AtomicReference that starts
 * out null.
 */
package k9;

import java.util.concurrent.atomic.AtomicReference;

public final class f_2 {
    public static final f_2 b = new f_2();
    public static final e_2 c = new e_2();
    public final AtomicReference a = new AtomicReference<>();
}

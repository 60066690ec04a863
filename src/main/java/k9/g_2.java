/*
 * Keeps an m_2 registry in an AtomicReference behind the shared instance b. Lookups read whatever
 * registry is current without locking. Additions build a new registry from the current one plus
 * the entry and swap it in, so readers never see a half-updated map.
 */
package k9;

import app.coroutine.n0_2;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class g_2 {
    public static final g_2 b = new g_2();
    public final AtomicReference a;

    public g_2() {
        n0_2 builder = new n0_2(16);
        m_2 registry = new m_2(builder);
        a = new AtomicReference<>(registry);
    }

    /**
     * Throws GeneralSecurityException when the class has no key in the current registry's map;
     * otherwise returns what the stored d9.m_2 reports.
     */
    public final Class a(Class primitiveClass) throws GeneralSecurityException {
        HashMap map = ((m_2) a.get()).b;
        if (!map.containsKey(primitiveClass)) {
            throw new GeneralSecurityException("No input primitive class for " + primitiveClass + " available");
        }
        return ((d9.m_2) map.get(primitiveClass)).a();
    }

    // Copy-on-write: the current registry is rebuilt with the new entry and swapped in.
    public final synchronized void b(k_2 entry) throws GeneralSecurityException {
        // The synchronized method keeps two additions from copying the same old registry and
        // losing one entry.
        n0_2 builder = new n0_2((m_2) a.get());
        builder.B(entry);
        m_2 registry = new m_2(builder);
        a.set(registry);
    }
}

/*
 * A read-only key set view over a j1.c_2 map. Size comes from the map's b field, membership from
 * containsKey, and iteration from a MapKeyIterator that starts at defaultKey.
 */
package util.mapview;

import h1.e_2;

import java.util.Iterator;

import app.ui.mistakes.h_2;

public final class MapKeySet extends h_2 implements e_2 {
    /**
     * A shared instance built from l1.b_2.a, used for both the default key and the default value,
     * and from j1.c_2.c as the map.
     */
    public static final MapKeySet EMPTY = new MapKeySet(l1.b_2.a, l1.b_2.a, j1.c_2.c);
    public final Object defaultKey;
    public final Object defaultValue;
    public final j1.c_2 map;

    public MapKeySet(Object defaultKey, Object defaultValue, j1.c_2 map) {
        this.defaultKey = defaultKey;
        this.defaultValue = defaultValue;
        this.map = map;
    }

    @Override
    public final int a() {
        return this.map.b;
    }

    @Override
    public final boolean contains(Object element) {
        return this.map.containsKey(element);
    }

    @Override
    public final Iterator iterator() {
        return new MapKeyIterator(this.defaultKey, this.map);
    }
}

/*
 * ActionParameters backed by a LinkedHashMap. Equality, hash and text all delegate to that map, so
 * two ParameterMaps are equal when their maps hold the same entries, in any order.
 */
package app.action2;

import java.util.LinkedHashMap;

public final class ParameterMap extends ActionParameters {

    // 参数的map，用于存储参数
    public final LinkedHashMap map;

    public ParameterMap(LinkedHashMap map) {
        this.map = map;
    }

    public boolean equals(Object o) {
        if (o instanceof ParameterMap) {
            if (map.equals(((ParameterMap) o).map)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        return map.hashCode();
    }

    public String toString() {
        return map.toString();
    }
}

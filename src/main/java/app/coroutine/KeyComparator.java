/*
 * Orders items by the values that itemMap stores for their keys.
 */
package app.coroutine;

import app.wire.WireHelpers;

import java.util.Comparator;

public final class KeyComparator implements Comparator {
    public final int order;
    public final ItemMap itemMap;

    public KeyComparator(ItemMap itemMap, int i) {
        this.order = i;
        this.itemMap = itemMap;
    }

    @Override
    public final int compare(Object o1, Object o2) {

        // Orders 0 and 1 compare o1's mapped value against o2's, giving ascending order. Any other
        // order swaps the two arguments and so sorts descending. Both arguments must be
        // LazyItemProvider, and null mapped values are left to WireHelpers.compareNullable.
        switch (this.order) {
            case 0 -> {
                return WireHelpers.compareNullable(this.itemMap.get(((LazyItemProvider) o1).getKey()), this.itemMap.get(((LazyItemProvider) o2).getKey()));
            }
            case 1 -> {
                return WireHelpers.compareNullable(this.itemMap.get(((LazyItemProvider) o1).getKey()), this.itemMap.get(((LazyItemProvider) o2).getKey()));
            }
            case 2 -> {
                return WireHelpers.compareNullable(this.itemMap.get(((LazyItemProvider) o2).getKey()), this.itemMap.get(((LazyItemProvider) o1).getKey()));
            }
            default -> {
                return WireHelpers.compareNullable(this.itemMap.get(((LazyItemProvider) o2).getKey()), this.itemMap.get(((LazyItemProvider) o1).getKey()));
            }
        }
    }
}

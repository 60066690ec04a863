/*
 * A doubly linked list of key–value nodes that holds weak references to its own iterators. Lookup
 * walks from head comparing keys with equals. Removal first notifies every live iterator and then
 * unlinks the node. equals, hashCode and toString each go through iterator(), so every call also
 * registers a new tracked iterator.
 */
package util.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedMap implements Iterable {
    public Node head;
    public Node tail;
    public final WeakHashMap iterators = new WeakHashMap<>();
    public int size = 0;

    /**
     * Linear search that returns the first match or null. equals is called on each stored key, so
     * reaching a stored null key throws NullPointerException.
     */
    public Node findNode(Object k) {
        Node x = head;
        while (x != null && !x.key.equals(k)) {
            x = x.next;
        }
        return x;
    }

    /**
     * Returns the removed value. The result is null both when the key is absent and when the
     * stored value is null.
     */
    public Object removeNode(Object key) {
        Node x = findNode(key);
        if (x == null) return null;
        --size;
        // let live iterators move past the node before it is unlinked
        if (!iterators.isEmpty()) {
            for (NodeRemovalListener i : (Set<? extends NodeRemovalListener>) iterators.keySet()) i.onNodeRemoved(x);
        }

        Node p = x.prev;
        Node n = x.next;
        if (p != null) p.next = n; else head = n;
        if (n != null) n.prev = p; else tail = p;
        // Clearing the removed node's links stops it from pointing back into the list.
        x.next = null;
        x.prev = null;

        return x.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LinkedMap)) return false;

        LinkedMap m = (LinkedMap)o;
        if (size != m.size) return false;
        Iterator lhs = iterator();
        Iterator rhs = m.iterator();

        while (lhs.hasNext() && rhs.hasNext()) {
            Map.Entry entry = (Map.Entry) lhs.next();
            Object other = rhs.next();
            // Entries are compared position by position, so the same pairs in a different order
            // make the maps unequal.
            if (((entry == null && other != null) || (entry != null && !entry.equals(other)))) return false;
        }
        return !lhs.hasNext() && !rhs.hasNext();
    }

    @Override
    public final int hashCode() {
        // A sum of entry hashes, so the result does not depend on order, and an empty map gives 0.
        int i = 0;
        Iterator it = iterator();
        while (it.hasNext()) {
            Map.Entry e = (Map.Entry) it.next();
            i += e.hashCode();
        }
        return i;
    }

    @Override
    public final Iterator iterator() {
        LinkedMapIterator iter = new LinkedMapIterator(head, tail, 0);
        // tracked weakly so that removals can adjust it
        iterators.put(iter, false);
        return iter;
    }

    @Override
    public final String toString() {
        StringBuilder st = new StringBuilder("[");
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            st.append(o.toString());
            if (iterator.hasNext()) st.append(", ");
        }

        return st.append("]").toString();
    }
}

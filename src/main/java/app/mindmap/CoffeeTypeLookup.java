/*
 * Maps a theme key to a MindmapTheme. It returns the first theme in the shared list whose key
 * equals the string exactly, or the latte theme for "Latte" when no listed key matches. Every
 * other case, including a null or empty key, gets the default theme.
 */
package app.mindmap;

import java.util.Iterator;
import java.util.List;

public final class CoffeeTypeLookup
{
    public static MindmapTheme byKey(final String s) {
        if (s != null && s.length() != 0) {
            final Iterator<Object> iterator = ((List<Object>)(List<?>)MindmapTheme.all.getValue()).iterator();
            Object o;
            // A linear search that stops at the first match and leaves o null once the iterator
            // runs out, so a duplicate key later in the list is never returned.
            while (true) {
                if (iterator.hasNext()) {
                    final Object next = iterator.next();
                    if (!((MindmapTheme)next).getKey().equals(s)) {
                        continue;
                    }
                    o = next;
                    break;
                }
                o = null;
                break;
            }
            final MindmapTheme mindmapTheme = (MindmapTheme)o;
            if (mindmapTheme != null) {
                return mindmapTheme;
            }
            if (s.equals("Latte")) {
                return MindmapTheme.latte;
            }
            return (MindmapTheme)MindmapTheme.defaultTheme.getValue();
        }
        else {
            return (MindmapTheme)MindmapTheme.defaultTheme.getValue();
        }
    }
}

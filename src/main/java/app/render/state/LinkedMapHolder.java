/*
 * Insertion-ordered map that ComponentFactory fills and then copies into a state config.
 */
package app.render.state;

import java.util.LinkedHashMap;

public final class LinkedMapHolder {
    public final LinkedHashMap entries = new LinkedHashMap();
}

package app.coroutine;

/**
 * Holds one Sentinel instance shared by every user of EMPTY_HOLDER.
 */
public final class NodeDefaults {
    public static final Sentinel EMPTY_HOLDER = new Sentinel();
}

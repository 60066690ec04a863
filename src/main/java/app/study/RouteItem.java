package app.study;

/**
 * An item exposing an id, a status and a route.
 */
public interface RouteItem {

    public abstract String getId();

    public abstract FlashFace getStatus();

    public abstract DeckRoute getRoute();
}

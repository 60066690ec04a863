package app.study

/**
 * An item exposing an id, a status and a route.
 */
interface RouteItem {

    val id: String

    val status: FlashFace

    val route: DeckRoute
}

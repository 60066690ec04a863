/*
 * Failed payment outcome carrying the user-facing message to show.
 */
package app.async

data class Failed(val message: String) : PayResult

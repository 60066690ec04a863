/*
 * A result state that carries the message of an unsuccessful outcome.
 */
package app.membership.ui

data class Failed(val message: String) : ResultState

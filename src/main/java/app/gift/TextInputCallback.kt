/*
 * Forwards a string to ToastState, picking the method by caseIndex: indexes 2 to 6 call showError,
 * while 0, 1 and any other index call show.
 */
package app.gift

import app.ui2.ToastState

class TextInputCallback(
    private val handler: ToastState,
    private val caseIndex: Int
) : (String) -> Unit {
    override operator fun invoke(p1: String) {
        when (caseIndex) {
            0 -> {
                handler.show(p1)
            }

            1 -> {
                handler.show(p1)
            }

            2 -> {
                handler.showError(p1)
            }

            3 -> {
                handler.showError(p1)
            }

            4 -> {
                handler.showError(p1)
            }

            5 -> {
                handler.showError(p1)
            }

            6 -> {
                handler.showError(p1)
            }

            else -> {
                // Negative indexes and those above 6 also end here, so they call show.
                handler.show(p1)
            }
        }
    }
}

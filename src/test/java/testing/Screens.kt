package testing

import androidx.compose.ui.platform.ComposeView

/** Lets the screen settle until [text] shows (or, with [present] false, is gone), 5 s at most; the screen as text. */
fun ComposeView.waitFor(text: String, present: Boolean = true): String {
    val deadline = System.currentTimeMillis() + 5000
    do awaitIdle() while (dump().contains(text) != present && System.currentTimeMillis() < deadline)
    return dump()
}

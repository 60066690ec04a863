/*
 * Handles an action according to its kind code. Kind 1 rebuilds a navigation controller from a
 * Bundle and returns it. Every other kind opens a view intent and returns Unit: kind 0 uses a
 * LinkSpan URL, kind 2 a Uri, and any other kind a link string.
 */
package app.richtext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.nav.createNavController

class ClickHandler(
    val context: Context,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(action: Any?): Any? {
        return when (kind) {
            0 -> {
                val span = action as LinkSpan
                // runCatching drops launch failures, such as no activity matching the intent.
                runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(span.url))) }
                Unit
            }
            1 -> {
                // Rebuilds a navigation controller from its saved state
                val bundle = action as Bundle?
                createNavController(context).apply { restoreState(bundle) }
            }
            2 -> {
                val uri = action as Uri
                runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                Unit
            }
            else -> {
                val link = (action as String)
                // FLAG_ACTIVITY_NEW_TASK allows launching from a context that is not an Activity.
                val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link))
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                runCatching { context.startActivity(intent) }
                Unit
            }
        }
    }
}

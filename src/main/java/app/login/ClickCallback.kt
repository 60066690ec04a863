/*
 * Passes the privacy policy to callback when kind is nonzero, otherwise the user agreement.
 */
package app.login

import app.content.blocks.LegalDocuments

class ClickCallback(
    val callback: Function1<Any?, Unit>,
    val kind: Int,
) {

    fun onClick(it: d3.n_2) {
        if (kind != 0) {
            callback.invoke(LegalDocuments.privacyPolicy)
            return
        }
        callback.invoke(LegalDocuments.userAgreement)
    }
}

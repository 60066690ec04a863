/*
 * Shares a gift card in one of two ways chosen by caseIndex. Case 0 hands the card's code to
 * copyGiftCardLink. Any other index opens ShareSheetController with content built from a gift
 * link, the description, the benefits, the display name and a NavigationAction.
 */
package app.gift

import android.content.Context
import app.home.NavigationAction
import app.membership.ui.MembershipViewModel
import app.share.ShareSheetController
import com.valvito.app.core.model.GiftCard

class GiftCardShareAction(
    private val repository: MembershipViewModel,
    private val context: Context?,
    private val state: b1.h1_2<Any?>,
    private val caseIndex: Int
) : (GiftCard) -> Unit {
    override operator fun invoke(p1: GiftCard) {
        val card = p1
        when (caseIndex) {
            0 -> {
                // This case passes the bare code as the share URL, not the full gift link built
                // below.
                val shareUrl = card.code
                copyGiftCardLink(repository, context, state, card, shareUrl)
            }

            else -> {
                val code = card.code
                // The link appends the raw code to the gift path, so a code ABC gives a link
                // ending in /gift/ABC.
                ShareSheetController.show(
                    giftShareContent(
                        "https://app.example/gift/" + code,
                        card.description,
                        z9.k_2.W(card.benefits),
                        card.displayName(),
                        NavigationAction(card, repository, context, state, 4)
                    )
                )
            }
        }
    }
}

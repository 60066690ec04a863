/*
 * A one-argument function object that holds two captured values and branches on a variant chosen
 * by its constructor. One path launches z2_2 for a GiftCard in the captured scope; the other opens
 * a MistakeDrill on the tab entry and then calls b() on the navigation controller. The name and
 * signature strings are only passed to the superclass.
 */
package app.gift

import androidx.navigation.NavHostController
import app.login.TabEntry
import app.mistake.ui2.MistakeDrill
import app.ui2.ToastState
import app.feed.z2_2
import com.valvito.app.core.model.GiftCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScreenActionReference private constructor(
    val variant: Int,
    val first: Any,
    val second: Any,
    name: String,
    signature: String,
) : kotlin.jvm.internal.k_2(1, kotlin.jvm.internal.l_2::class.java, name, signature, 0), (Any?) -> Any? {

    /**
     * Variant 1: invoke expects a MistakeDrill.
     */
    constructor(
        tabEntry: TabEntry,
        navController: NavHostController,
    ) : this(
        1,
        tabEntry,
        navController,
        "drill",
        "AttributionScreen\$drill(Lcom/valvito/app/app/TabEntry;Landroidx/navigation/NavHostController;Lcom/valvito/app/feature/mistakes/MistakeDrill;)V",
    )

    /**
     * Variant 0: invoke expects a GiftCard.
     */
    constructor(
        coroutineScope: CoroutineScope,
        toastState: ToastState,
    ) : this(
        0,
        coroutineScope,
        toastState,
        "revoke",
        "GiftCardScreen\$revoke(Lkotlinx/coroutines/CoroutineScope;Lcom/valvito/app/designsystem/ToastState;Lcom/valvito/app/core/model/GiftCard;)V",
    )

    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> {
                val card =
                    p1 as GiftCard

                val coroutineScope =
                    first as CoroutineScope

                val state =
                    second as ToastState

                // launch returns immediately, so invoke yields Unit without waiting for z2_2.
                coroutineScope.launch(
                    block = z2_2(
                        card,
                        state,
                        null,
                        20,
                    ),
                )

                Unit
            }

            else -> {
                // Every variant other than 0 lands here, and the drill is opened before b() is
                // called.
                val drill =
                    p1 as MistakeDrill

                (first as TabEntry).openDrill(
                    drill,
                )

                (second as NavHostController).b()
                Unit
            }
        }
    }
}

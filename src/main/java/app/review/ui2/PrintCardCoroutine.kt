package app.review.ui2

import android.content.Context
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.feature.print.PrintAssetLoader

/**
 * Returns whatever PrintAssetLoader.loadAssets returns for this card.
 */
suspend fun printCard(context: Context, card: MemoryCard) = PrintAssetLoader.loadAssets(context, card)

/** The print job's body as PrintCardAction hands it on (kind 0 to the printer, 1 to the exporter): the card's PDF. */
class PrintCardCoroutine(val context: Context, val card: MemoryCard, val continuation: Any?, val kind: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? = printCard(context, card)
}

package app.review.ui2

import android.content.Context
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.feature.print.PrintAssetLoader

/**
 * Returns whatever PrintAssetLoader.loadAssets returns for this card.
 */
suspend fun printCard(context: Context, card: MemoryCard) = PrintAssetLoader.loadAssets(context, card)

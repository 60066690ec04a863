package app.lambdas

import androidx.compose.runtime.Composer

/**
 * A composable lambda that shows [content] for one [index] (BarChartBoxContent's selection overlay, kind 7,
 * the only kind that is called): [content] gets the index with the composer.
 */
class IndexedContentLambda(
    val kind: Int,
    val content: (Int, Composer, Int) -> Unit,
    val index: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = content(index, composer, 0)
}

package app.gift

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prefetch and hold bitmaps by item id into a local cache.
 *
 * Args:
 *   items: list of items to prefetch (implements .id)
 *   cache: mutable map of id -> Bitmap
 *   loader: function to load bitmap for an item id at a given scale
 */
class BitmapPrefetchLambda(
    val items: ArrayList<SubjectSummary>,
    val cache: q1.t_2<String, Bitmap>,
    val loader: (String, Float) -> Bitmap?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Goes through items in order, one at a time. Ids already in the cache are skipped. Others
     * load on Dispatchers.IO at 0.25 scale through variant 4.
     */
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        val iterator =
            items.iterator()

        while (iterator.hasNext()) {
            val item =
                iterator.next()

            val id =
                item.id

            if (!cache.containsKey(id)) {
                val lambda =
                    ScreenActionLambda(
                        4,
                        loader,
                        item,
                    )

                val bitmap =
                    withContext(Dispatchers.IO) {
                        lambda.invoke() as Bitmap?
                    }

                // A null bitmap is not cached, so that id is tried again on the next run.
                if (bitmap != null) {
                    cache.put(
                        id,
                        bitmap,
                    )
                }
            }
        }
    }
}

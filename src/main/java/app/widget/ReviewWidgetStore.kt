/*
 * Keeps the home-screen widget's single snapshot as a JSON string under the key "snapshot" in a
 * private preferences file. save encodes and writes it, and load reads and decodes it, so load
 * returns whatever the last save stored.
 */
package app.widget

import android.content.Context
import androidx.core.content.edit
import com.valvito.app.core.widget.ReviewWidgetSnapshot
import kotlinx.serialization.json.Json

/** 桌面小组件的快照，以 JSON 存在 SharedPreferences "review_widget" 里 */
object ReviewWidgetStore {
    /**
     * Unknown keys are ignored, so a stored snapshot that has fields this class lacks still
     * decodes instead of making load return null.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences("review_widget", Context.MODE_PRIVATE)

    /** 没存过或读不出来时为 null */
    fun load(context: Context): ReviewWidgetSnapshot? =
        prefs(context).getString("snapshot", null)
            ?.let { runCatching { json.decodeFromString(ReviewWidgetSnapshot.serializer(), it) }.getOrNull() }

    fun save(context: Context, snapshot: ReviewWidgetSnapshot) =
        prefs(context).edit { putString("snapshot", json.encodeToString(ReviewWidgetSnapshot.serializer(), snapshot)) }
}

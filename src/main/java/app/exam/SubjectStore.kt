/*
 * Remembers the last subject id chosen for each parse type. All entries are kept as one JSON
 * object string in private shared preferences, with keys prefixed by this store's namespace so
 * several stores can share one map.
 */
package app.exam

import android.content.Context
import android.content.SharedPreferences
import app.login.ApplicationAccess
import org.json.JSONObject

internal class SubjectStore(
    private val namespace: String
) {

    /**
     * Looked up again on every access rather than cached.
     */
    private val prefs: SharedPreferences
        get() = ApplicationAccess.getApplication()
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Returns null both when nothing is stored and when the stored text is not valid JSON.
     */
    private fun getLastSubjectMap(): JSONObject? {
        val raw = prefs.getString(LAST_SUBJECT_MAP_KEY, null) ?: return null
        return runCatching { JSONObject(raw) }.getOrNull()
    }

    fun getSubjectId(parseType: String?): String? {
        if (parseType.isNullOrEmpty()) return null
        val mapping = getLastSubjectMap() ?: return null
        val key = "$namespace:$parseType"
        // A missing key and a stored empty value both end as null. For example, namespace "exam"
        // with parseType "math" reads key "exam:math".
        val subjectId = mapping.optString(key)
        return subjectId.takeIf { it.isNotEmpty() }
    }

    fun putSubjectId(parseType: String?, subjectId: String) {
        if (subjectId.isEmpty()) return
        if (parseType.isNullOrEmpty()) return
        // If the stored text is unreadable, a new map holding only this entry replaces it.
        val mapping = getLastSubjectMap() ?: JSONObject()
        val key = "$namespace:$parseType"
        // Skips writing when the value is unchanged; apply saves in the background.
        if (mapping.optString(key) == subjectId) return
        mapping.put(key, subjectId)
        prefs.edit().putString(LAST_SUBJECT_MAP_KEY, mapping.toString()).apply()
    }
}

private const val PREFS_NAME = "valvito_prefs"
private const val LAST_SUBJECT_MAP_KEY = "valvito_last_subject_v1"

package app.mistake.ui2

import android.content.Context
import app.util.StudyScreens
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.Mistake
import org.json.JSONArray
import org.json.JSONObject

/** The mistake list's grade filter, kept per child in prefs valvito_prefs / valvito_grade_filter_v1 under "mistakes:<childId>". */
object GradeFilter {
    private const val PREFS = "valvito_prefs"
    private const val KEY = "valvito_grade_filter_v1"

    /** The grades the mistakes carry, with how many carry each, in grade order (the growth section's findGradeOrder). */
    fun buckets(mistakes: List<Mistake>): List<GradeBucket> =
        mistakes.mapNotNull { it.grade?.takeIf { g -> g.isNotEmpty() } }.groupingBy { it }.eachCount().map { (g, n) -> GradeBucket(g, n) }
            .sortedBy { StudyScreens.findGradeOrder(it.value) }

    /**
     * The child's stored choice, less grades no mistake carries any more; with nothing stored, the child's own grade
     * when some mistake carries it, else none (all grades).
     */
    fun load(context: Context, child: Child?, mistakes: List<Mistake>): List<String> {
        val known = buckets(mistakes).map { it.value }
        val stored = child?.id?.let { id ->
            val raw = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            raw?.let { runCatching { JSONObject(it) }.getOrNull() }?.optJSONArray("mistakes:$id")
                ?.let { arr -> List(arr.length()) { arr.optString(it) } }
        }
        if (stored != null) return stored.filter { it in known }
        return listOfNotNull(child?.grade?.takeIf { it in known })
    }

    /** Keeps the child's choice beside the other children's. */
    fun save(context: Context, child: Child?, grades: List<String>) {
        val id = child?.id?.takeIf { it.isNotEmpty() } ?: return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val root = prefs.getString(KEY, null)?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
        root.put("mistakes:$id", JSONArray(grades))
        prefs.edit().putString(KEY, root.toString()).apply()
    }
}

package app.exam

import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.Subject

/** Plans and subjects last seen, shared by the plan repositories so a screen can show them before a load ends. */
object StudyPlanCache {
    val plans = HashMap<String, StudyPlan>()
    var subjects: List<Subject> = emptyList()
}

package app.plans

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** The route table's argument specs of the plan routes (one merged lambda class); kind 0 is the plan id, a string. */
class PlanIdArgumentSpec(val kind: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}

package app.navargs

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** A route's id argument: [kind] names the record it identifies (3 an exam); ids are strings. */
class IdArgumentSpec(val kind: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}

/*
 * Builds a route string from the mistake's id and passes it with navigator to i5.a0_2.a; kind 0
 * gives the flashcard route and any other kind the detail route, e.g. id 42 with kind 1 gives
 * "mistakes/detail/42".
 */
package app.mistake.ui2

import com.valvito.app.core.model.Mistake

/** 打开错题的闪卡页或详情页。 */
class MistakeNavigationAction(val navigator: i5.a0_2, val kind: Int) : (Mistake) -> Unit {
    override fun invoke(mistake: Mistake) {
        when (kind) {
            0 -> {
                val mistakeId = mistake.mistakeId
                i5.a0_2.a(navigator, "mistakes/flashcard/" + mistakeId)
            }
            else -> {
                val id = mistake.mistakeId
                i5.a0_2.a(navigator, "mistakes/detail/" + id)
            }
        }
    }
}

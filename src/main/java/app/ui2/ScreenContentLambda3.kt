/*
 * Holds three untyped captures and a caseIndex, and when invoked runs one of three unrelated
 * bodies. Case 0 applies a zoom-and-pan gesture to three state holders. Case 1 composes the
 * mistake list for a weak point whose id comes from the navigation arguments. Any other index
 * composes one menu page by its list position. Each case casts the captures to the types it needs,
 * so a lambda built with a given caseIndex must be given the matching captures.
 */
package app.ui2

import com.valvito.app.core.model.Mistake
import app.login.ScreenSetup
import app.exam.MistakeViewModel
import app.exam.WeakPointRepository
import app.mistake.ui2.MistakeListScreen
import app.mistake.ui2.NavigationLambda
import app.tag.model.UiState
import app.tag.model.UiStateLoading

class ScreenContentLambda3(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val caseIndex: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
    ): Any? {
        when (caseIndex) {
            0 -> {
                val zoom = primary as b1.n1_2
                val offsetX = secondary as b1.n1_2
                val offsetY = tertiary as b1.n1_2
                // first is unused in this case. second carries the packed pan, with x in the high
                // 32 bits and y in the low 32 bits.
                val pan = second as y1.b_2
                val zoomChange = third as Float
                // The zoom is multiplied by the change and clamped to 1..6. For example, 4 × 2 = 8
                // is stored as 6, and 1 × 0.5 = 0.5 is stored as 1.
                zoom.i((zoom.h() * zoomChange).coerceIn(1.0f, 6.0f))
                // Panning is only kept while zoomed in.
                if (zoom.h() > 1.0f) {
                    // Each offset adds the pan to its current value. At zoom 1 both offsets are
                    // set back to 0 instead.
                    val currentX = offsetX.h()
                    offsetX.i(Float.fromBits((pan.a shr 32).toInt()) + currentX)
                    val currentY = offsetY.h()
                    offsetY.i(Float.fromBits((pan.a and 0xffffffffL).toInt()) + currentY)
                } else {
                    offsetX.i(0.0f)
                    offsetY.i(0.0f)
                }
                return Unit
            }

            1 -> {
                val viewModel = primary as MistakeViewModel
                val navController = secondary as i5.a0_2
                val weakPointRepository = tertiary as WeakPointRepository
                val entry = second as i5.j_2
                val composer = third as b1.o_2
                ScreenSetup.Apply(composer, 0)
                val arguments = entry.h.a()
                // A missing arguments bundle or a missing id key yields an empty id. That id
                // matches no weak point unless one has an empty id.
                val weakPointId = arguments?.getString("id") ?: ""
                val uiState: UiState = r1.d_2.z(composer)
                val composerImpl = composer as b1.n0_2
                // Both g calls run before the test rather than inside it, so both inputs are
                // checked on every pass.
                val idChanged = composerImpl.g(weakPointId)
                val dashboard = weakPointRepository.dashboard()
                val dashboardChanged = composerImpl.g(dashboard)
                var mistakes = composerImpl.Q()
                val empty = b1.n_2.a
                // The list is rebuilt only when the id or the dashboard changed or nothing is
                // stored yet. Otherwise the list stored by o0 is reused.
                if (idChanged || dashboardChanged || mistakes === empty) {
                    // Unmastered mistakes that belong to the selected weak point.
                    mistakes = if (dashboard != null) {
                        // For example, a point with mistakeIds [a, b] and mistakes a (open), b
                        // (mastered) and c (open) gives [a]. A null dashboard, no point with this
                        // id, or a null id list each give an empty list. Duplicate ids collapse in
                        // the set.
                        val point = dashboard.weakPoints.firstOrNull { it.id == weakPointId }
                        val mistakeIds = point?.mistakeIds
                        if (mistakeIds != null) {
                            val idSet = mistakeIds.toSet()
                            dashboard.mistakes.filter { idSet.contains(it.id) && it.status != "mastered" }
                        } else {
                            emptyList<Mistake>()
                        }
                    } else {
                        emptyList<Mistake>()
                    }
                    composerImpl.o0(mistakes)
                }
                val list = mistakes as List<Mistake>
                // loading is true only for UiStateLoading; every other state passes false.
                val loading = uiState is UiStateLoading
                val navChanged = composerImpl.i(navController)
                var onBack = composerImpl.Q()
                // onBack is cached the same way as the list. A new NavigationLambda is built and
                // stored only when navController changed or nothing is stored yet.
                if (navChanged || onBack === empty) {
                    onBack = NavigationLambda(navController, 0)
                    composerImpl.o0(onBack)
                }
                MistakeListScreen.Content(
                    list, viewModel, onBack as Function0<Unit>, null, null, null, false, loading, null,
                    composer, 0, 376,
                )
                return Unit
            }

            else -> {
                val menuItems = primary as List<*>
                val onSelect = secondary as m1.e_2
                val scrolledPast = tertiary as b1.h1_2
                val index = second as Int
                val composer = third as b1.o_2
                // getOrNull turns an index outside the list into null, which takes the branch that
                // composes no page.
                val page = menuItems.getOrNull(index)
                val composerImpl = composer as b1.n0_2
                if (page != null) {
                    composerImpl.d0(42473443)
                    val modifier = w.d2_2.c
                    val measurePolicy = w.q_2.d(s1.b_2.a, false)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.m()
                    val materialized = s1.a_2.c(composer, modifier)
                    val factory = s2.g_2.b
                    composerImpl.h0()
                    // The layout node is set up in the same order as in the input field: node
                    // creation or r0, then measure policy, local map, hash and modifier.
                    if (composerImpl.S) {
                        composerImpl.l(factory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, measurePolicy, s2.g_2.f)
                    b1.u_2.J(composer, localMap, s2.g_2.e)
                    b1.u_2.J(composer, compositeKeyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materialized, s2.g_2.d)
                    val scrolled = scrolledPast.value as Boolean
                    // The current value of scrolledPast is read as a Boolean and passed to
                    // onSelect together with the page. Afterwards q is called twice, with true and
                    // then false, while the null branch calls it once after its own d0 key.
                    onSelect.invoke(page, scrolled, composer, 0)
                    composerImpl.q(true)
                    composerImpl.q(false)
                } else {
                    composerImpl.d0(36587845)
                    composerImpl.q(false)
                }
                return Unit
            }
        }
    }
}

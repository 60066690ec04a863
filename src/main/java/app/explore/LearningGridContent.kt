/*
 * Fills a lazy staggered grid for a study screen: card entries and section tabs always come first,
 * then either the explore section or a resource area. The resource area picks one of three layouts
 * from view-model state. Search results show when a query is set. A filterable resource list shows
 * when appState is not Subjects and cells exist. Otherwise per-subject totals or an error state
 * show. Every retry callback here sets startReview's value to null, and that same state also
 * drives the search bar and keywords.
 */
package app.explore

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.exam.LearningResourceViewModel
import app.exam.MemoryCardStore
import app.tag.model.Labeled
import kotlinx.coroutines.CoroutineScope

private class LearningGridContent(
    private val sectionTab: EnglishStudyCard,
    private val vm: LearningResourceViewModel,
    private val appState: PrintRequest,
    private val language: MemoryCardStore,
    private val onBatch: Labeled,
    private val onOpenMastery: NavHostController,
    private val syncMode: MutableState<Any?>,
    private val selectedTab: ExploreSectionState,
    private val openLearningResource: MutableState<Any?>,
    private val syncState: Int,
    private val startReview: MutableState<Any?>,
    private val startPractice: MutableState<Any?>,
    private val scope: CoroutineScope,
) : (LazyStaggeredGridScope) -> Unit {
    override fun invoke(grid: LazyStaggeredGridScope) {
                grid.fullWidthItem("cardEntries") {
                    EnglishCardEntryGrid(
                        language = language,
                        onBatch = onBatch,
                        onOpenCard = onOpenMastery,
                    )
                }
                grid.fullWidthItem("sectionTabs") {
                    SectionTabRow(
                        tab = sectionTab,
                        onTabChange = syncMode,
                    )
                }
                if (sectionTab == EnglishStudyCard.Explore) {
                    grid.fullWidthItem("explore") {
                        ExploreLambda(
                            selectedTab = selectedTab,
                            openLearningResource = openLearningResource,
                            syncState = syncState,
                            onOpenMastery = onOpenMastery,
                        )
                    }
                } else {
                    // empty means no cells are loaded, and blank also needs totalCount to be zero
                    // or below; with no cells but totalCount 5, the search bar and keywords still
                    // show.
                    val empty = vm.cells().isEmpty()
                    val blank = empty && vm.totalCount.value <= 0
                    val showSearchEmpty = vm.query().isNotEmpty()

                    if (!blank) {
                        grid.fullWidthItem("search") {
                            ResourceSearchBar(query = startReview, vm = vm)
                        }
                        grid.fullWidthItem("keywords") {
                            SearchKeywords(vm = vm, query = startReview)
                        }
                    }
                    // The tab row needs loaded cells and no active query, so search results never
                    // show it.
                    if (!empty && !showSearchEmpty) {
                        grid.fullWidthItem("tab") {
                            ResourceTabRow(selectedTab = startPractice)
                        }
                    }
                    // An active query wins over appState, so search results show even on the
                    // Subjects view.
                    if (showSearchEmpty) {
                        grid.learningResourceEntries(
                            vm,
                            { cell -> openSearchResult(vm, onOpenMastery, cell) },
                            { startReview.value = null },
                        )
                    } else if (appState != PrintRequest.Subjects && !empty) {
                        grid.fullWidthItem("filters") {
                            ResourceFilters(vm = vm, scope = scope, navController = onOpenMastery)
                        }
                        grid.learningResourceEntries(
                            vm,
                            { cell -> openResource(onOpenMastery, cell) },
                            { startReview.value = null },
                        )
                    } else {
                        val onOpenSubject = { subject: String -> openSubject(onOpenMastery, subject) }
                        val onRetry = { startReview.value = null }
                        // Resource count per subject; cells without a subject code are skipped.
                        val counts = LinkedHashMap<String, Int>()
                        // Counts are summed per subject in first-seen order, e.g. cells (math, 3),
                        // (no code, 2), (math, 4) give math = 7.
                        for (cell in vm.cells()) {
                            val subject = cell.subjectCode?.takeIf { it.isNotEmpty() } ?: continue
                            counts[subject] = (counts[subject] ?: 0) + cell.count
                        }
                        // An error replaces the subject entries entirely, and the counts built
                        // above go unused in that case.
                        if (vm.error.value != null) {
                            grid.fullWidthItem("subjectsError") {
                                SubjectsErrorState(vm = vm, onRetry = onRetry)
                            }
                        } else {
                            grid.fullWidthItem("subjects") {
                                SubjectEntries(counts = counts, vm = vm, onOpenSubject = onOpenSubject)
                            }
                        }
                    }
                }
    }
}

/*
 * Builds the explore screen in Jetpack Compose from several parts: a memory-card summary with one
 * card per CardFace, a row of search history, filter dropdowns, resource cards, and the states
 * shown when there are no results. drawResourceScreen holds the saveable UI state (query, browse
 * mode, section, expanded key, scroll target). It starts the load, search and sync effects and
 * passes that state to exploreGridContent inside the staggered grid's scope. showMemoryCards
 * splits the store's items by card type and passes counts to drawKindCard, which shows shimmer
 * placeholders while the items are null. drawFilterSection builds the grade, subject and type
 * options from the view model's facet cells; each list is recomputed only when the cells or the
 * other two filters change.
 */
package app.explore

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.review.ui2.CardFace
import app.review.ui2.LoadCards
import app.review.ui2.isDueToday
import app.study.ChildSelection
import app.study.ContentTypes
import com.valvito.app.R
import app.study.GradeLevel
import app.study.SubjectCatalog
import app.study.SubjectNames
import app.exam.LearningResourceViewModel
import app.exam.MemoryCardStore
import coil.compose.AsyncImage as RemoteImage
import app.login.LocalChildStore as LocalChildProvider
import app.review.state.hasChild
import app.review.state.rememberChildLoadState
import app.practice.ExploreHeader
import app.sync.rememberExploreController
import app.ui.FilterDropdown
import app.ui.FilterMenuItem
import app.ui.IllustrationIcon
import app.login.PracticeState
import app.ui2.AppIcons
import app.ui2.CardBorderWidth
import app.ui2.CardCornerRadius
import app.ui2.FontWeights as ColorTokens
import app.ui2.EmptyState
import app.ui2.ErrorState
import app.ui2.ImageCornerRadius
import app.ui2.LocalWideLayout
import app.ui2.MaxContentWidth
import app.ui2.TextStyles
import app.ui2.appClickable
import app.ui2.appColors
import app.ui2.bottomBarPadding
import app.ui2.cardSurface
import app.ui2.centeredContentWidth as contentWidth
import app.ui2.pageBackground
import app.ui2.screenHorizontalPadding as pageHorizontalPadding
import app.ui2.rgbColor as rgb
import app.ui2.shimmer
import com.valvito.app.core.model.LearningResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

private val defaultIndex = 0

/**
 * Light colour for the face labels, the large count and the today summary when reviews are due,
 * all drawn on the coloured card backgrounds.
 */
private val accentColor = rgb(0xF4F1EA)

/**
 * Shows a two-line heading above one drawKindCard per CardFace entry, side by side with equal
 * weight. `selected` says whether a child is chosen, and `onKind` receives the face that was
 * tapped. Counts are computed here on each recomposition, so the cards stay in step with
 * `store.items`.
 */
@Composable
fun showMemoryCards(
    store: MemoryCardStore,
    selected: Boolean,
    onKind: (CardFace) -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = "\u8bb0\u5fc6\u5361",
                color = appColors().textPrimary,
                style = TextStyles.textStyle(17f, ColorTokens.bold),
            )
            Text(
                text = "\u5b69\u5b50\u81ea\u5df1\u6574\u7406\u7684\u5361\u7247\uff0c\u6309\u827e\u5bbe\u6d69\u65af\u66f2\u7ebf\u6392\u590d\u4e60",
                color = appColors().textSecondary,
                style = TextStyles.textStyle(12.5f, ColorTokens.medium),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each face re-reads `store.items`. A null list means the cards are still loading, and
            // it is treated as empty so the counts are 0 until the placeholders are replaced.
            CardFace.entries.forEach { kind ->
                val items = store.items ?: emptyList()
                // The Words face takes the items whose card type is a text type, and every other
                // face takes the non-text items. For example, with two text items and one non-text
                // item, Words shows 2 and the other face shows 1.
                val kindItems = items.filter { ContentTypes.isTextType(it.cardType) == (kind == CardFace.Words) }
                val loading = store.items == null
                // Only items with review enabled that isDueToday reports as due are counted. An
                // item with review disabled adds to cardCount but never to reviewCount.
                val reviewCount = kindItems.count { it.reviewEnabled && it.isDueToday() }

                drawKindCard(
                    kind = kind,
                    selected = selected,
                    loading = loading,
                    cardCount = kindItems.size,
                    reviewCount = reviewCount,
                    onClick = { onKind(kind) },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * Draws one face's card. Whether the face is Words picks the art, the marker text and the
 * background colour (primary or secondary). The count area has three states: a shimmer block while
 * a selected child's items load, the card count once they are loaded, and a fixed message when no
 * child is selected. A wide layout enlarges the label, the count and the art.
 */
@Composable
fun drawKindCard(
    kind: CardFace,
    selected: Boolean,
    loading: Boolean,
    cardCount: Int,
    reviewCount: Int,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val isWords = kind == CardFace.Words
    val imageRes = if (isWords) R.drawable.knowledge_entry_art_words else R.drawable.knowledge_entry_art_cards
    val markerText = if (isWords) "WORD CARDS" else "KNOWLEDGE CARDS"
    val background = if (isWords) appColors().primary else appColors().secondary
    val shape = RoundedCornerShape(CardCornerRadius)
    val wide = LocalWideLayout.current

    Column(
        modifier = modifier
            .clip(shape)
            .background(background, shape)
            .border(CardBorderWidth, Color.White.copy(alpha = 0.08f), shape)
            .appClickable(onClick = onClick)
            .padding(16.dp),
    ) {
        Text(
            text = kind.label,
            color = accentColor,
            style = TextStyles.serifStyle(if (wide) 22f else 20f),
        )
        Text(
            text = markerText,
            modifier = Modifier.padding(top = 4.dp),
            color = Color.White.copy(alpha = 0.6f),
            maxLines = 1,
            style = TextStyles.textStyle(if (wide) 10f else 9.5f, ColorTokens.medium).copy(letterSpacing = 1.3.sp),
        )

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // Loading only matters when a child is selected. Without a selection the fixed message
            // is shown whether or not the items have arrived.
            if (selected && loading) {
                drawDivider(
                    width = 46f,
                    height = 26f,
                    modifier = Modifier.padding(bottom = 10.dp),
                )
            } else if (selected) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        text = cardCount.toString(),
                        color = accentColor,
                        style = TextStyles.tabular(TextStyles.serifStyle(if (wide) 46f else 42f)),
                    )
                    Text(
                        text = "\u5f20",
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = Color.White.copy(alpha = 0.62f),
                        style = TextStyles.textStyle(13f, ColorTokens.medium),
                    )
                }
            } else {
                Text(
                    text = "\u672a\u9009\u5b69\u5b50",
                    modifier = Modifier.padding(bottom = 6.dp),
                    color = Color.White.copy(alpha = 0.62f),
                    style = TextStyles.textStyle(13f, ColorTokens.semiBold),
                )
            }
            // This weighted spacer takes the free width, which pushes the art to the end of the
            // row whatever the count area's width.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.size(
                    width = if (wide) 96.dp else 76.dp,
                    height = if (wide) 76.dp else 60.dp,
                ),
                contentScale = ContentScale.Fit,
            )
        }

        Text(
            text = kind.description,
            modifier = Modifier.padding(top = 6.dp),
            color = Color.White.copy(alpha = 0.62f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.textStyle(12f, ColorTokens.medium),
        )

        // today summary below a thin rule, only when a child is selected
        if (selected) {
            // A rule one CardBorderWidth high, drawn as a filled spacer, separates the description
            // from the summary.
            Spacer(
                Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth()
                    .height(CardBorderWidth)
                    .background(Color.White.copy(alpha = 0.16f), RectangleShape),
            )
            // The placeholder is sized and padded to take about the space of the one-line summary,
            // so the card's height barely changes when loading ends.
            if (loading) {
                drawDivider(
                    width = 92f,
                    height = 10f,
                    modifier = Modifier.padding(top = 13.dp, bottom = 4.dp),
                )
            } else {
                drawTodaySummary(
                    reviewCount = reviewCount,
                    modifier = Modifier.padding(top = 9.dp),
                )
            }
        }
    }
}

/**
 * With a positive reviewCount, builds an annotated string with the count in semibold between two
 * fixed fragments, drawn in the accent colour; for 3 it reads fragment, "3" in semibold, fragment.
 * With 0 (or a negative count) it shows one fixed, dimmer message instead. Either text is cut to
 * one line with an ellipsis.
 */
@Composable
fun drawTodaySummary(
    reviewCount: Int,
    modifier: Modifier,
) {
    val hasReviews = reviewCount > 0
    val text = if (hasReviews) {
        buildAnnotatedString {
            append("\u4eca\u5929 ")
            withStyle(SpanStyle(fontWeight = ColorTokens.semiBold)) {
                append(reviewCount.toString())
            }
            append(" \u5f20\u5f85\u590d\u4e60")
        }
    } else {
        AnnotatedString("\u4eca\u5929\u6ca1\u6709\u5f85\u590d\u4e60")
    }
    Text(
        text = text,
        modifier = modifier,
        color = if (hasReviews) accentColor else Color.White.copy(alpha = 0.55f),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyles.tabular(TextStyles.textStyle(12f, ColorTokens.medium)),
    )
}

// Loading placeholder block shown while the cards are not available yet.
@Composable
fun drawDivider(
    width: Float,
    height: Float,
    modifier: Modifier,
) {
    // The modifier passed in comes first, so the caller's padding sits outside the shimmer and the
    // sized, pill-shaped fill.
    Spacer(
        modifier
            .shimmer(0)
            .size(width.dp, height.dp)
            .background(Color.White.copy(alpha = 0.2f), CircleShape),
    )
}

/**
 * Shows a fixed label, a horizontally scrolling row of tappable names that takes the remaining
 * width, and a clear action. Tapping any name, including a suggested topic, passes that exact text
 * to onSearch. The label switches between two fixed strings depending on whether real history
 * exists.
 */
@Composable
fun drawSearchHistory(
    names: List<String>,
    onSearch: (String) -> Unit,
    onClear: () -> Unit,
) {
    // without history, suggested queries are shown instead
    val shown = if (names.isEmpty()) SubjectCatalog.exampleTopics else names
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = if (names.isEmpty()) "\u8bd5\u8bd5\u641c" else "\u6700\u8fd1\u641c\u8fc7",
            color = appColors().textMuted,
            style = TextStyles.textStyle(12.5f, FontWeight.Normal),
        )
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            for (name in shown) {
                Text(
                    text = name,
                    modifier = Modifier
                        .appClickable(onClick = { onSearch(name) })
                        .padding(vertical = 6.dp),
                    color = appColors().textPrimary,
                    maxLines = 1,
                    style = TextStyles.textStyle(14f, FontWeight.Normal),
                )
            }
        }
        // The clear action appears only with real history, so the suggested topics cannot be
        // cleared.
        if (names.isNotEmpty()) {
            Text(
                text = "\u6e05\u9664",
                modifier = Modifier
                    .padding(start = 12.dp)
                    .appClickable(onClick = onClear)
                    .padding(vertical = 6.dp),
                color = appColors().textMuted,
                style = TextStyles.textStyle(12.5f, FontWeight.Normal),
            )
        }
    }
}

/**
 * Root of the resources tab. It reads the current child once per composition, keeps saveable UI
 * state, starts the loading effects and lays out the header above a staggered grid whose items
 * come from exploreGridContent. All state is passed down as MutableState holders, so the grid
 * content can change the query, mode, section and expanded key directly.
 */
@Composable
fun drawResourceScreen(
    navController: NavHostController,
    store: MemoryCardStore,
    resources: LearningResourceViewModel,
    state: PracticeState,
    modifier: Modifier,
) {
    val childProvider = LocalChildProvider.current
    val scope = rememberCoroutineScope()
    val child = childProvider.currentChild
    // The query is seeded from the view model and saved across configuration changes, so a
    // restored screen runs the same search again.
    val query = rememberSaveable { mutableStateOf(resources.query) }
    val browseModeName = rememberSaveable { mutableStateOf(BrowseMode.Subjects.name) }
    val scrollTarget = rememberSaveable { mutableIntStateOf(0) }
    val controller = rememberExploreController()
    LoadCards(store)
    // the demo counts its cards as a chosen child's (hasChild is Labeled.isExpandable)
    val childSelected = rememberChildLoadState().hasChild

    // Keyed on the controller, so sync runs once per controller instance. A later change of child
    // does not restart it, because `child` is captured when the effect launches.
    LaunchedEffect(controller) {
        controller.sync(store, resources, child)
    }
    // Runs once when the screen enters composition, with the child current at that moment.
    LaunchedEffect(Unit) {
        resources.load(child)
    }
    // Each change of the query restarts this effect. Compose cancels the previous search coroutine
    // before launching the new one, so only the latest query keeps running.
    LaunchedEffect(query.value) {
        resources.search(query.value)
    }
    /* The open requests: no file makes one (nothing sets an openRequest), and PracticeState has
       no openRequest or consumeOpenRequest, so what a request would open is known nowhere.
    // Each new open request value is handed over once; scrollTarget is passed so the request can
    // set the scroll position.
    LaunchedEffect(state.openRequest.value) {
        state.consumeOpenRequest(navController, scrollTarget)
    }
    */

    val browseMode = BrowseMode.fromName(browseModeName.value) ?: BrowseMode.Subjects
    // Kept only with remember, not saved, so it is recreated and its topics reloaded whenever this
    // screen re-enters composition.
    val exploreViewModel = remember { ExploreViewModel() }
    LaunchedEffect(Unit) {
        exploreViewModel.loadTopics()
    }
    val sectionName = rememberSaveable { mutableStateOf(ExploreSection.Resources.name) }
    val section = ExploreSection.fromName(sectionName.value) ?: ExploreSection.Resources
    val expandedKey = rememberSaveable { mutableStateOf<String?>(null) }

    // narrow layouts use two columns, wide ones fit as many 252dp columns as the width allows
    val columns = if (!LocalWideLayout.current) {
        2
    } else {
        // Columns are 240dp wide plus a 12dp gap, hence 252. The +12 takes back the gap after the
        // last column, and the width is capped at 1100dp. For example, with 24dp padding on a
        // 1280dp screen: (1100 - 48 + 12) / 252 = 4 by integer division, and max(3, 4) = 4. The
        // result is only passed to exploreGridContent; the grid's own cells are chosen separately
        // below.
        max(
            3,
            (min(LocalConfiguration.current.screenWidthDp, 1100) - pageHorizontalPadding().value.toInt() * 2 + 12) / 252,
        )
    }

    // Status-bar insets are applied here, so the header and the grid both start below the status
    // bar.
    Column(
        modifier = modifier
            .fillMaxSize()
            .pageBackground()
            .windowInsetsPadding(WindowInsets.statusBars),
    ) {
        ExploreHeader()
        // Wide layouts let the grid fit as many columns of at least 240dp as the width allows,
        // while narrow ones use a single column. Bottom padding keeps the last items clear of the
        // bottom bar.
        LazyVerticalStaggeredGrid(
            columns = if (LocalWideLayout.current) StaggeredGridCells.Adaptive(240.dp) else StaggeredGridCells.Fixed(1),
            modifier = Modifier.fillMaxSize().contentWidth(MaxContentWidth),
            contentPadding = PaddingValues(
                start = pageHorizontalPadding(),
                end = pageHorizontalPadding(),
                bottom = bottomBarPadding(),
            ),
            verticalItemSpacing = 12.dp,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            exploreGridContent(
                section = section,
                resources = resources,
                browseMode = browseMode,
                store = store,
                controller = controller,
                navController = navController,
                sectionName = sectionName,
                exploreViewModel = exploreViewModel,
                expandedKey = expandedKey,
                columns = columns,
                query = query,
                browseModeName = browseModeName,
                scope = scope,
                childSelected = childSelected,
                onKind = { state.selectKnowledge(it) },
            )
        }
    }
}

/**
 * Draws a clickable resource card. The meta line joins the grade, subject and type labels that
 * resolve to non-null with a middle dot; an empty type skips its lookup. For example, with a grade
 * label and a subject label but an empty type, the line has two parts and one dot. The summary
 * falls back to the excerpt, then to an empty string, which hides it.
 */
@Composable
fun drawResourceItem(
    item: LearningResource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val subject = item.subjectCode
    val gradeLabel = SubjectNames.resolveName(item.grade)
    val subjectLabel = SubjectNames.getSubjectLabel(subject)
    val typeLabel = item.type.takeIf { it.isNotEmpty() }?.let { SubjectCatalog.typeLabel(it, subject) }
    val meta = listOfNotNull(gradeLabel, subjectLabel, typeLabel).joinToString(" \u00b7 ")
    val summary = item.summary ?: item.excerpt ?: ""

    Column(
        modifier = modifier
            .appClickable(onClick = onClick)
            .cardSurface(),
        verticalArrangement = Arrangement.spacedBy(11.dp),
    ) {
        // The cover is shown only for a non-empty URL. Coil loads it cropped into a 96dp-high
        // band, with a tinted rounded background behind it while it loads.
        val coverUrl = item.coverImage?.takeIf { it.isNotEmpty() }
        if (coverUrl != null) {
            RemoteImage(
                model = coverUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(96.dp)
                    .background(appColors().primary.copy(alpha = 0.14f), RoundedCornerShape(ImageCornerRadius)),
                contentScale = ContentScale.Crop,
            )
        }
        Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
            // The line height is set to 1.45 times the 14.5sp font size, about 21sp, and the title
            // is cut after three lines.
            Text(
                text = item.title,
                color = appColors().textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = TextStyles.textStyle(14.5f, ColorTokens.semiBold).copy(lineHeight = 14.5.sp * 1.45f),
            )
            if (summary.isNotEmpty()) {
                Text(
                    text = summary,
                    color = appColors().textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5,
                    style = TextStyles.textStyle(12f, FontWeight.Normal).copy(lineHeight = 12.sp * 1.6f),
                )
            }
            if (meta.isNotEmpty()) {
                Text(
                    text = meta,
                    modifier = Modifier.padding(top = 2.dp),
                    color = appColors().primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.textStyle(11f, ColorTokens.medium),
                )
            }
        }
    }
}

/**
 * Picks one state when there are no results, checked in this order: an error with a retry that
 * reloads, a search that found nothing with an action that calls onClear, an empty library when no
 * grade, subject or type is selected, and otherwise filters that matched nothing. The error check
 * comes first, so a failure hides all the empty states.
 */
@Composable
fun drawResourceResults(
    resources: LearningResourceViewModel,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scope = rememberCoroutineScope()
    val error = resources.errorMessage
    if (error != null) {
        ErrorState(
            onRetry = { scope.launch { resources.reload() } },
            modifier = modifier,
            message = error,
        )
    } else if (resources.query.isNotEmpty()) {
        EmptyState(
            icon = AppIcons.searchOff,
            title = "\u6ca1\u6709\u641c\u5230\u300c" + resources.query + "\u300d",
            message = "\u6362\u4e2a\u8bcd\u8bd5\u8bd5\uff0c\u77e5\u8bc6\u70b9\u6309\u540d\u79f0\u641c\uff0c\u53e4\u8bd7\u6587\u6309\u7bc7\u540d\u4e0e\u539f\u6587\u641c",
            actionLabel = "\u6e05\u9664\u641c\u7d22",
            onAction = onClear,
            modifier = modifier,
        )
    } else if (resources.selectedGrades.isEmpty() && resources.selectedSubject == null &&
        resources.selectedType == null && resources.query.isEmpty()
    ) {
        // nothing filtered and nothing found: the library is still empty
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            IllustrationIcon(AppIcons.library)
            Text(
                text = "\u5b66\u4e60\u8d44\u6599\u6b63\u5728\u51c6\u5907\u4e2d",
                color = appColors().textPrimary,
                style = TextStyles.textStyle(17f, ColorTokens.bold),
            )
            Text(
                text = "\u6309\u5e74\u7ea7\u79d1\u76ee\u6574\u7406\u7684\u77e5\u8bc6\u70b9\u3001\u5b57\u8bcd\u8868\u4e0e\u53e4\u8bd7\u6587\uff0c\u9646\u7eed\u4e0a\u67b6",
                color = appColors().textSecondary,
                textAlign = TextAlign.Center,
                style = TextStyles.textStyle(13f, FontWeight.Normal),
            )
        }
    } else {
        EmptyState(
            icon = AppIcons.filterOff,
            title = "\u6ca1\u6709\u7b26\u5408\u6761\u4ef6\u7684\u8d44\u6599",
            message = "\u6362\u4e2a\u5e74\u7ea7\u6216\u79d1\u76ee\u8bd5\u8bd5",
            actionLabel = "\u6e05\u9664\u7b5b\u9009",
            onAction = {
                onClear()
                scope.launch { resources.clearFilters() }
            },
            modifier = modifier,
        )
    }
}

/**
 * Builds three dropdowns whose options come from the facet cells. Each option list is remembered
 * with keys that leave out its own filter, so its counts reflect only the other two filters. Grade
 * and type changes go to the view model through coroutines in the given scope, while subject
 * changes go to the caller.
 */
@Composable
fun drawFilterSection(
    resources: LearningResourceViewModel,
    scope: CoroutineScope,
    onSubjectSelected: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    val gradeOptions = remember(resources.facetCells, resources.selectedSubject, resources.selectedType) {
        val countsByKey = LinkedHashMap<String, Int>()
        val countsByLevel = LinkedHashMap<GradeLevel, Int>()
        // Cells are counted in two maps. Grades that GradeLevel recognises add up per level, and
        // unrecognised grade codes add up under their own code. Cells with a null or empty grade
        // are skipped.
        resources.facetCells
            .filter { cell ->
                (resources.selectedSubject == null || cell.subjectCode == resources.selectedSubject) &&
                    (resources.selectedType == null || cell.type == resources.selectedType)
            }
            .forEach { cell ->
                val grade = cell.grade?.takeIf { it.isNotEmpty() } ?: return@forEach
                val level = GradeLevel.fromCode(grade)
                if (level != null) {
                    countsByLevel[level] = (countsByLevel[level] ?: 0) + cell.count
                } else {
                    countsByKey[grade] = (countsByKey[grade] ?: 0) + cell.count
                }
            }
        // counts of known grade levels are added to their stage
        for (stage in ChildSelection.entries) {
            // For example, if cells for two codes mapping to one level have counts 3 and 2, a
            // stage whose stage is that level gets 5 under its key. Every stage sharing that level
            // receives the same total.
            val count = countsByLevel[stage.stage]
            if (count != null) {
                countsByKey[stage.key] = (countsByKey[stage.key] ?: 0) + count
            }
        }
        // Every ChildSelection entry is listed, with count 0 if no cell matched, so the stage
        // options never disappear.
        val stageOptions = ChildSelection.entries.map { stage ->
            FilterOption(count = countsByKey[stage.key] ?: 0, code = stage.key, label = stage.label)
        }
        // The folded stage keys and any recognised level codes are dropped here. What remains are
        // unrecognised codes, sorted by string and labelled by resolveName or the raw code.
        val otherOptions = countsByKey.keys
            .filter { key ->
                val level = if (!key.isNullOrEmpty()) {
                    GradeLevel.fromCode(key) ?: ChildSelection.fromKey(key)?.stage
                } else {
                    null
                }
                level == null
            }
            .sorted()
            .map { key ->
                FilterOption(count = countsByKey[key] ?: 0, code = key, label = SubjectNames.resolveName(key) ?: key)
            }
        // Unrecognised grades come first, then the stages in their declared order.
        otherOptions + stageOptions
    }

    // Cells are filtered by the selected grades and type and counted per non-empty subject code.
    // Only subjects outside the guide list keep these counts; guide subjects are always listed,
    // each with a null count and its guide attached.
    val subjectOptions = remember(resources.facetCells, resources.selectedGrades, resources.selectedType) {
        val counts = LinkedHashMap<String, Int>()
        resources.facetCells
            .filter { cell ->
                LearningResourceFilter.matchesGrades(resources, cell) &&
                    (resources.selectedType == null || cell.type == resources.selectedType)
            }
            .forEach { cell ->
                val subject = cell.subjectCode?.takeIf { it.isNotEmpty() } ?: return@forEach
                counts[subject] = (counts[subject] ?: 0) + cell.count
            }
        val moduleKeys = SubjectCatalog.subjectGuides.map { it.code }.toSet()
        val extraOptions = counts.keys
            .filter { it !in moduleKeys }
            .map { key ->
                SubjectOption(key, SubjectNames.getSubjectLabel(key) ?: key, counts[key] ?: 0, null)
            }
        val moduleOptions = SubjectCatalog.subjectGuides.map { module ->
            SubjectOption(module.code, SubjectNames.getSubjectLabel(module.code) ?: module.code, null, module)
        }
        (moduleOptions + extraOptions).sortedWith(compareBy { it.panorama == null })
    }

    // With a subject chosen, the list is that subject's catalog types plus the general types,
    // whatever the cells hold. Without one, it is the types present in grade-matching cells: the
    // non-general ones sorted first, then the general ones in catalog order. For example, present
    // {b, a, g} with general [g] gives [a, b, g].
    val typeOptions = remember(resources.facetCells, resources.selectedGrades, resources.selectedSubject) {
        val subject = resources.selectedSubject
        if (subject != null) {
            (SubjectCatalog.subjectTypes[subject] ?: emptyList()) + SubjectCatalog.generalTypes
        } else {
            val present = resources.facetCells
                .filter { LearningResourceFilter.matchesGrades(resources, it) }
                .mapNotNull { cell -> cell.type?.takeIf { it.isNotEmpty() } }
                .toSet()
            val commonPresent = SubjectCatalog.generalTypes.filter { it in present }
            (present - SubjectCatalog.generalTypes.toSet()).sorted() + commonPresent
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val selectedGrades = resources.selectedGrades
        // Zero selected grades gives null. One gives its option label, or resolveName if no option
        // has that code. Two or more give the count followed by a fixed suffix, such as "2" plus
        // the suffix.
        val gradeValue = when (selectedGrades.size) {
            0 -> null
            1 -> gradeOptions.firstOrNull { it.code == selectedGrades[0] }?.label
                ?: SubjectNames.resolveName(selectedGrades[0])
            else -> "${selectedGrades.size} \u4e2a\u5e74\u7ea7"
        }
        FilterDropdown(
            label = "\u5e74\u7ea7",
            value = gradeValue,
            modifier = Modifier.weight(1f),
        ) {
            gradeOptions.forEach { option ->
                FilterMenuItem(
                    text = option.label,
                    selected = option.code in resources.selectedGrades,
                    onClick = { scope.launch { resources.toggleGrade(option.code) } },
                )
            }
        }
        FilterDropdown(
            label = "\u79d1\u76ee",
            value = SubjectNames.getSubjectLabel(resources.selectedSubject),
            modifier = Modifier.weight(1f),
        ) {
            subjectOptions.forEach { option ->
                FilterMenuItem(
                    text = option.label,
                    selected = option.code == resources.selectedSubject,
                    onClick = { onSubjectSelected(option.code) },
                )
            }
        }
        val typeValue = resources.selectedType?.let { SubjectCatalog.typeLabel(it, resources.selectedSubject) }
        FilterDropdown(
            label = "\u7c7b\u578b",
            value = typeValue,
            modifier = Modifier.weight(1f),
            enabled = typeOptions.isNotEmpty(),
        ) {
            typeOptions.forEach { type ->
                FilterMenuItem(
                    text = SubjectCatalog.typeLabel(type, resources.selectedSubject),
                    selected = type == resources.selectedType,
                    onClick = { scope.launch { resources.selectType(type) } },
                )
            }
        }
    }
}

package app.review.ui2

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.painterResource
import com.valvito.app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import api.ApiClient
import api.ApiException
import app.exam.MemoryCardStore
import app.login.LocalAuthStore
import app.login.LocalChildStore
import app.login.LocalDialogHost
import app.login.LocalPracticeState
import app.login.requestLogin
import app.memory.mascot.dueDateText
import app.memory.mascot.ratingOptions
import app.memory.mascot.reviewButton
import app.memory.mascot.reviewSummary
import app.memory.mascot.sectionTitle
import app.mistake.ui2.ReviewIntervalSection
import app.quota.QuotaGateHost
import app.quota.rememberQuotaGate
import app.study.AnswerResult
import images.readJpeg
import app.study.CardCategory
import app.study.CardReviewState
import app.study.ContentType
import app.study.ContentTypes
import app.study.cardDisplayName
import app.study.ReviewScheduleStep
import app.study.WordRow
import app.study.TextLineParser
import com.valvito.app.platform.rememberPdfExporter
import app.async.QuotaStateHolder
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.LocalContext
import app.study.formatDate
import app.study.isToday
import app.tag.model.ChildStateResolver
import app.tag.model.DictationRoute
import app.tag.model.OfChildState
import app.tag.model.PendingLogin
import app.ui2.AppCard
import app.ui2.AppIcons
import app.ui2.FontWeights
import app.ui2.PageTopBar
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import app.ui2.appColors
import app.ui2.appTextStyle
import app.ui2.pagePadding
import com.valvito.app.core.model.MemoryCard
import java.io.IOException
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import app.html.HtmlParser
import app.html.RenderHtml
import app.richtext.RichTextField
import kotlinx.coroutines.launch

/** The memory routes' arguments, by the spec number the route table gives each: ids, the mode, flags. */
class MemoryArgumentSpec(val kind: Int) : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        when (kind) {
            // fromReview: a flag that is off unless the route sets it
            8 -> {
                builder.type = NavType.BoolType
                builder.defaultValue = false
            }
            // the card id in the path of detail, flashcard and dictation
            11, 12, 15 -> builder.type = NavType.StringType
            // the optional query values: mode, the form's id and mode, the library group's view, card and source, the
            // dictation's comma-joined results
            else -> {
                builder.type = NavType.StringType
                builder.nullable = true
                builder.defaultValue = null
            }
        }
    }
}

/**
 * The memory routes' screens (the route table's content lambdas): 7 home, 0 card detail, 1 card form, 2 one card's
 * flashcards, 3 its dictation, 4 a word-book group's dictation, 5 the word-book dictation, 6 the review session. The route table passes the navController first for 7 and 5, the store first
 * for the others.
 */
class MemoryScreenContent private constructor(
    private val navController: NavHostController,
    private val store: MemoryCardStore,
    private val selector: Int,
    @Suppress("UNUSED_PARAMETER") order: Unit,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    constructor(navController: NavHostController, store: MemoryCardStore, selector: Int) : this(navController, store, selector, Unit)
    constructor(store: MemoryCardStore, navController: NavHostController, selector: Int) : this(navController, store, selector, Unit)

    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?) {
        val args: Bundle? = (entry as NavBackStackEntry).arguments
        when (selector) {
            7 -> MemoryHome(navController, store, args?.getString("mode"))
            0 -> CardDetail(navController, store, args?.getString("id").orEmpty(), args?.getBoolean("fromReview") == true)
            1 -> CardFormScreen(navController, store, args?.getString("id"), args?.getString("mode"))
            2 -> ReviewSession(navController, store, args?.getString("id"))
            3 -> DictationRoute(args?.getString("id").orEmpty(), store, { navController.popBackStack() }, Modifier, args?.getString("results").orEmpty().split(',').filter { it.isNotEmpty() }.toSet())
            4 -> LibraryGroupScreen(navController, store, args?.getString("view"), args?.getString("card"), args?.getString("source"))
            5 -> LibraryDictationScreen(navController, store)
            6 -> ReviewSession(navController, store, null)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/** Word cards (字词卡) are the text types; every other type is a knowledge card. */
fun MemoryCard.isWordCard(): Boolean = ContentTypes.isTextType(cardType)

private fun Instant?.dueBy(end: Instant) = this != null && isBefore(end)

/** The start of tomorrow in [zone]: what is due before it is due today. */
private fun endOfToday(zone: ZoneId = ZoneId.systemDefault()) = LocalDate.now(zone).plusDays(1).atStartOfDay(zone).toInstant()

/** Due today: reviews on, not mastered, and the card or one of its words due before tomorrow starts. */
fun MemoryCard.isDueToday(zone: ZoneId = ZoneId.systemDefault()): Boolean {
    val end = endOfToday(zone)
    if (!reviewEnabled || masteryStatus == CardCategory.Mastered.key) return false
    return if (items.isNullOrEmpty()) nextReviewAt.dueBy(end)
    else items!!.any { it.isDueBy(end) }
}

/** A word still in review: its reviews on and not mastered. */
private fun com.valvito.app.core.model.MemoryCardItem.inReview() = reviewEnabled && masteryStatus != CardCategory.Mastered.key

private fun com.valvito.app.core.model.MemoryCardItem.isDueBy(end: Instant) = inReview() && nextReviewAt.dueBy(end)


private fun plainText(html: String?): String = html.orEmpty().replace(Regex("<[^>]*>"), " ").replace("&nbsp;", " ").trim()

/** Loads the store for the current child (demo cards when signed out without children), once per child state. */
@Composable
internal fun LoadCards(store: MemoryCardStore): String? {
    val state = ChildStateResolver.resolve(LocalAuthStore.current, LocalChildStore.current)
    val childId = (state as? OfChildState)?.id
    LaunchedEffect(state) { runCatching { store.load(childId, state == DictationRoute) } }
    return childId
}

@Composable
private fun Chips(labels: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        labels.forEachIndexed { i, label -> FilterChip(i == selected, { onSelect(i) }, { Text(label) }) }
    }
}

@Composable
private fun EntryTile(title: String, count: Int, due: Int, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    AppCard(modifier) {
        Column(Modifier.fillMaxWidth().padding(4.dp)) {
            FilterChip(selected, onClick, { Text(title) })
            Text("$count 张", style = appTextStyle(20f, FontWeights.Emphasis), color = appColors().textPrimary)
            Text("今日待复习 $due", style = appTextStyle(12f, FontWeights.Body), color = appColors().textSecondary)
        }
    }
}

@Composable
private fun CardRow(card: MemoryCard, onClick: () -> Unit) {
    AppCard(Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth().padding(2.dp)) {
            FilterChip(false, onClick, { Text(card.cardDisplayName()) })
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(ContentTypes.toDisplayName(card.cardType), color = appColors().textSecondary, style = appTextStyle(12f, FontWeights.Body))
                Text(card.subject?.name.orEmpty(), color = appColors().textSecondary, style = appTextStyle(12f, FontWeights.Body))
                // A card with words is due at its earliest word still in review, as isDueToday reads it.
                if (card.isDueToday()) dueDateText(if (card.items.isNullOrEmpty()) card.nextReviewAt
                    else card.items!!.filter { it.inReview() }.mapNotNull { it.nextReviewAt }.minOrNull())
            }
        }
    }
}

/** The Review tab's root and memory/home: the word and knowledge card tiles with their counts, and the chosen list. */
@Composable
fun MemoryHome(navController: NavHostController, store: MemoryCardStore, mode: String?) {
    LoadCards(store)
    val practice = LocalPracticeState.current
    // memory/home?mode=word|knowledge opens on that list; the tab root follows the practice state (Home's 记忆卡 entry)
    var modeWords by remember(mode) { mutableStateOf(mode == "word") }
    val words = if (mode != null) modeWords else practice.knowledgeLevel.value == CardFace.Words
    val choose = { w: Boolean -> if (mode != null) modeWords = w else practice.knowledgeLevel.value = if (w) CardFace.Words else CardFace.Knowledge }
    val cards = store.cards
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).pagePadding(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageTopBar("记忆卡", if (mode != null) ({ navController.popBackStack(); Unit }) else null)
        val wordCards = cards.orEmpty().filter { it.isWordCard() }
        val otherCards = cards.orEmpty().filter { !it.isWordCard() }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            EntryTile("字词卡", wordCards.size, wordCards.count { it.isDueToday() }, words, Modifier.weight(1f)) { choose(true) }
            EntryTile("知识卡", otherCards.size, otherCards.count { it.isDueToday() }, !words, Modifier.weight(1f)) { choose(false) }
        }
        val due = cards.orEmpty().count { it.isDueToday() }
        // a word card reviewed today but still due for another word is counted among the due, not twice
        val reviewed = cards.orEmpty().count { it.lastReviewedAt?.isToday() == true && !it.isDueToday() }
        reviewSummary(reviewed, reviewed + due, "张", appColors().brand) { navController.navigate("memory/review") }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            SecondaryButton("录入记忆卡", { navController.navigate("memory/form?mode=" + if (words) "word" else "knowledge") }, Modifier.weight(1f))
            SecondaryButton("开始复习", { navController.navigate("memory/review") }, Modifier.weight(1f))
            SecondaryButton("词库听写", { navController.navigate("memory/library-dictation") }, Modifier.weight(1f))
        }
        val shown = if (words) wordCards else otherCards
        when {
            cards == null -> Text("加载中…", color = appColors().textSecondary)
            shown.isEmpty() -> Text(if (words) "还没有字词卡" else "还没有知识卡", color = appColors().textSecondary)
            else -> shown.forEach { card -> CardRow(card, MemoryCardNavigation(navController, card, 0)) }
        }
    }
}

/**
 * The Ebbinghaus rounds of a card: done rounds on their review dates, the due round on the next review date and
 * the later ones after it, by the review intervals.
 */
fun reviewSchedule(card: MemoryCard): List<ReviewScheduleStep> {
    val logs = card.reviewLogs.orEmpty().filter { it.itemId == null }.sortedBy { it.reviewedAt }
    var next = card.nextReviewAt
    // a mastered card has every round done, as scheduleSteps reads a mastered mistake's
    val mastered = card.masteryStatus == CardCategory.Mastered.key
    return ContentTypes.reviewIntervals.mapIndexed { i, days ->
        val round = i + 1
        when {
            mastered || round <= card.reviewCount -> ReviewScheduleStep(round, days, CardReviewState.Done, logs.getOrNull(i)?.reviewedAt)
            round == card.reviewCount + 1 -> ReviewScheduleStep(round, days, CardReviewState.Current, next)
            else -> {
                next = next?.plus(Duration.ofDays(days.toLong()))
                ReviewScheduleStep(round, days, CardReviewState.Upcoming, next)
            }
        }
    }
}

private fun resultLabel(code: String): String = when (code) {
    AnswerResult.Remembered.code -> "记住了"
    AnswerResult.Fuzzy.code -> "模糊"
    AnswerResult.Forgot.code -> "忘了"
    else -> code
}

/** memory/detail/{id}: the card, its round and schedule, the answer behind 显示答案, its tags and its actions. */
@Composable
fun CardDetail(navController: NavHostController, store: MemoryCardStore, id: String, fromReview: Boolean) {
    LoadCards(store)
    var card by remember(id) { mutableStateOf(store.cards?.firstOrNull { it.id == id }) }
    var error by remember(id) { mutableStateOf<String?>(null) }
    var revealed by remember(id) { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val exporter = rememberPdfExporter { error = it.message ?: "生成 PDF 失败" }
    LaunchedEffect(id) {
        // a demo card is the store's own (demo mode makes no request): the server knows it for no account
        if (ApiClient.demoMode) return@LaunchedEffect
        try {
            card = store.fetchCard(id)
        } catch (e: ApiException) {
            error = e.message
        } catch (e: IOException) {
            error = e.message
        }
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).pagePadding(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageTopBar(if (fromReview) "今日复习" else "卡片详情", { navController.popBackStack(); Unit })
        // the current child's list (loaded again when the child changes) holds it; the fetched one shows while it loads
        val cards = store.cards
        val c = if (cards != null) cards.firstOrNull { it.id == id } else card
        if (c == null) {
            Text(error ?: if (cards != null) "这张记忆卡不存在或已被删除" else "加载中…", color = appColors().textSecondary)
            return@Column
        }
        Text(c.cardDisplayName(), style = appTextStyle(20f, FontWeights.Emphasis), color = appColors().textPrimary)
        // the tags: type, subject, mastery and the knowledge sources
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            (listOf(ContentTypes.toDisplayName(c.cardType), c.subject?.name, CardCategory.entries.firstOrNull { it.key == c.masteryStatus }?.label) +
                c.contentSources.orEmpty().map { it.title })
                .filterNotNull().forEach { Text(it, color = appColors().textSecondary, style = appTextStyle(12f, FontWeights.Body)) }
        }
        // mastered is read first, as the review body reads a mistake's stage (ReviewCardContent)
        Text(if (c.masteryStatus == CardCategory.Mastered.key) CardCategory.Mastered.label else if (c.reviewEnabled) "第 ${c.reviewCount + 1} 轮" else "未开启复习",
            color = appColors().brand, style = appTextStyle(14f, FontWeights.Emphasis))
        if (revealed) {
            if (c.isWordCard()) c.items.orEmpty().forEach { item ->
                Text(listOfNotNull(item.front, item.phonetic, item.back).filter { it.isNotBlank() }.joinToString("  "), color = appColors().textPrimary)
            } else RenderHtml(c.back.orEmpty(), Modifier, 15f, appColors().textPrimary)
        } else {
            SecondaryButton(if (c.isWordCard()) "显示释义" else "显示答案", { revealed = true })
        }
        if (c.reviewEnabled) {
            sectionTitle("艾宾浩斯复习计划")
            reviewSchedule(c).forEach { step ->
                val state = when (step.status) { CardReviewState.Done -> "已完成"; CardReviewState.Current -> "待复习"; CardReviewState.Upcoming -> "未开始" }
                Text("第 ${step.round} 轮 · ${step.intervalDays} 天 · $state · " + (step.date?.let { formatDate(it) } ?: "—"),
                    color = if (step.status == CardReviewState.Current) appColors().brand else appColors().textSecondary)
            }
        } else {
            // reviews off: the detail tells where to turn them on in the schedule's place, as CardContentLambda does
            Text("在「编辑」里开启艾宾浩斯记忆后，会按遗忘曲线自动排期并提醒复习。", color = appColors().textSecondary, style = appTextStyle(12f, FontWeights.Body))
        }
        // as ReviewHistory: the 12 newest, and +N for the earlier ones
        val logs = c.reviewLogs.orEmpty().sortedByDescending { it.reviewedAt }
        val history = logs.take(12)
        if (history.isNotEmpty()) {
            sectionTitle("复习记录")
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                history.forEach { Text(resultLabel(it.result), color = appColors().textSecondary) }
                if (logs.size > 12) Text("+${logs.size - 12}", color = appColors().textSecondary)
            }
        }
        // 复习这张: CardShareAction kind 0 opens the card's flashcards (memory/flashcard/{id})
        reviewButton(AppIcons.Flash, CardShareAction(0, navController, c))
        // 听写: CardShareAction's dictation kind (memory/dictation/{id}?results=)
        if (c.isWordCard()) SecondaryButton("听写", CardShareAction(1, navController, c))
        // 打印 prints the card's PDF, 导出 PDF hands it to the share sheet; the exporter says 正在生成 PDF… meanwhile
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            SecondaryButton("打印", { PrintCardAction(0, exporter, c, context).invoke() }, Modifier.weight(1f))
            SecondaryButton("导出 PDF", { PrintCardAction(1, exporter, c, context).invoke() }, Modifier.weight(1f))
        }
        exporter.status.value?.let { Text(it, color = appColors().textSecondary) }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // 编辑: CardActionTask's edit kind, behind the login guard when signed out
            SecondaryButton("编辑", CardActionTask(1, PendingLogin(LocalAuthStore.current.currentUser == null, LocalDialogHost.current), navController, c), Modifier.weight(1f))
            SecondaryButton("删除", {
                scope.launch {
                    try {
                        store.deleteCard(c.id)
                        navController.popBackStack()
                    } catch (e: Exception) {
                        error = e.message
                    }
                }
            }, Modifier.weight(1f))
        }
        error?.let { Text(it, color = appColors().danger) }
    }
}

/** memory/form: create a card (mode word or knowledge picks the first type) or edit card [id]. */
@Composable
fun CardFormScreen(navController: NavHostController, store: MemoryCardStore, id: String?, mode: String?) {
    val childId = LoadCards(store)
    val dialogHost = LocalDialogHost.current
    val signedIn = LocalAuthStore.current.currentUser != null
    val quota = rememberQuotaGate()
    val scope = rememberCoroutineScope()
    val editing = id?.let { i -> store.cards?.firstOrNull { it.id == i } }
    var cardType by remember(editing) { mutableStateOf(editing?.cardType ?: if (mode == "word") ContentType.Word.key else ContentType.Knowledge.key) }
    var form by remember(editing) {
        mutableStateOf(MemoryCardForm("", "", editing?.subjectId.orEmpty(), editing?.front.orEmpty(), editing?.back.orEmpty(),
            editing?.items?.map { WordRow(id = it.id, front = it.front, phonetic = it.phonetic.orEmpty(), back = it.back.orEmpty()) }
                ?: emptyList(), editing?.reviewEnabled ?: true))
    }
    var error by remember { mutableStateOf<String?>(null) }
    var saving by remember { mutableStateOf(false) }
    var picking by remember { mutableStateOf(false) }
    var sources by remember(editing) { mutableStateOf(editing?.contentSourceIds.orEmpty()) }
    // counts the insertions, so that the editor takes each one, also a point inserted again
    var inserted by remember { mutableStateOf(0) }
    val wordCard = ContentTypes.isTextType(cardType)
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).pagePadding(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageTopBar(if (id == null) "录入记忆卡" else "编辑记忆卡", { navController.popBackStack(); Unit })
        sectionTitle("类型")
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            ContentTypes.allTypes.forEach { t -> FilterChip(t.key == cardType, { cardType = t.key }, { Text(t.label) }) }
        }
        if (!wordCard) {
            sectionTitle("学科")
            val subjects = store.subjects()
            Chips(subjects.map { it.name }, subjects.indexOfFirst { it.id == form.subjectId }) { form = form.copy(subjectId = subjects[it].id) }
        }
        OutlinedTextField(form.title, { form = form.copy(title = it) }, Modifier.fillMaxWidth(), label = { Text("标题") })
        if (wordCard) {
            WordListSection(store, cardType, form.rows, quota) { form = form.copy(rows = it) }
        } else {
            RichTextField(form.content, { form = form.copy(content = it) }, Modifier.fillMaxWidth(), hint = "内容", key = sources to inserted)
            if (picking) {
                KnowledgePointPicker({ hit, point ->
                    // the point's content goes to the end of the card content, and the point is kept as a knowledge source
                    form = form.copy(content = form.content + "<p><b>" + point.title + "</b></p>" + point.back)
                    sources = (sources + hit.id).distinct()
                    inserted++
                    picking = false
                }, { picking = false })
            } else {
                SecondaryButton("插入知识点", { picking = true })
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("开启艾宾浩斯记忆复习", color = appColors().textPrimary)
                Text("关掉就只留档，不排复习", color = appColors().textSecondary, style = appTextStyle(12f, FontWeights.Body))
            }
            Switch(form.reviewEnabled, { form = form.copy(reviewEnabled = it) })
        }
        if (form.reviewEnabled) ReviewIntervalSection()
        error?.let { Text(it, color = appColors().danger) }
        PrimaryButton(if (saving) "保存中…" else "保存", {
            if (childId == null && id == null) {
                // signed in, the account has no child yet: the top bar's 添加孩子 makes one
                if (signedIn) error = "先添加孩子" else dialogHost.requestLogin()
                return@PrimaryButton
            }
            val subjects = store.subjects()
            val body = try {
                // the subject goes as the chips show it: one they don't offer (the demo's, chosen before signing in) is none
                form.copy(subjectId = form.subjectId.takeIf { s -> subjects.any { it.id == s } }.orEmpty())
                    .toJson(wordCard, cardType, subjects, sources)
            } catch (e: IllegalArgumentException) {
                error = e.message
                return@PrimaryButton
            }
            error = null
            saving = true
            scope.launch {
                try {
                    val saved = quota.runGuarded { if (id == null) store.createCard(childId!!, body) else store.updateCard(id, body) }
                    if (saved != null) navController.popBackStack()
                } catch (e: Exception) {
                    error = e.message
                } finally {
                    saving = false
                }
            }
        }, enabled = !saving)
    }
    QuotaGateHost(quota) { navController.navigate("membership") }
}

/** One thing to recall in a session: a knowledge card, or one word of a word card. */
private data class Prompt(val card: MemoryCard, val itemId: String?, val front: String, val back: String) {
    /** A word's own status and latest result (as the Item face gives them), else the card's. */
    val status get() = card.items?.firstOrNull { it.id == itemId }?.masteryStatus ?: card.masteryStatus
    val lastResult get() = card.reviewLogs.orEmpty().filter { it.itemId == itemId }.maxByOrNull { it.reviewedAt }?.result
}

private fun prompts(card: MemoryCard): List<Prompt> =
    if (card.isWordCard() && !card.items.isNullOrEmpty()) card.items!!.map { Prompt(card, it.id, it.front, listOfNotNull(it.phonetic, it.back).joinToString("  ")) }
    else listOf(Prompt(card, null, card.cardDisplayName(), plainText(card.back)))

/**
 * memory/review (the cards due today) and memory/flashcard/{id} (one card): the filters, 开始复习 · N 项, then each
 * prompt is flipped and rated (the rating goes to the server), and the summary counts the ratings.
 */
@Composable
fun ReviewSession(navController: NavHostController, store: MemoryCardStore, cardId: String?) {
    val childId = LoadCards(store)
    val scope = rememberCoroutineScope()
    var type by remember { mutableStateOf(0) }
    // the subject chip is an index into the child's own subjects: another child's starts again at 全部学科
    var subject by remember(childId) { mutableStateOf(-1) }
    var mastery by remember { mutableStateOf(0) }
    var recent by remember { mutableStateOf(0) }
    var shuffle by remember { mutableStateOf(false) }
    // another child's review starts again from that child's cards, as does the demo's on signing in (no child either)
    var queue by remember(childId, LocalAuthStore.current.currentUser?.id) { mutableStateOf<List<Prompt>?>(null) }
    var index by remember { mutableStateOf(0) }
    var flipped by remember { mutableStateOf(false) }
    // a rating being sent: another tap meanwhile rates nothing (as ReviewContent keeps busy)
    var rating by remember { mutableStateOf(false) }
    var error by remember(childId) { mutableStateOf<String?>(null) }
    val results = remember { mutableStateOf(listOf<AnswerResult>()) }
    val all = store.cards
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).pagePadding(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageTopBar(if (cardId == null) "复习" else "闪卡", { navController.popBackStack(); Unit })
        val q = queue
        if (q == null) {
            // each subject once by id, by name, as the filter panel lists them (ReviewFilterPanels)
            val subjects = all.orEmpty().mapNotNull { it.subject }.associateBy { it.id }.values.sortedBy { it.name }
            val recentCodes = listOf(null, AnswerResult.Forgot.code, AnswerResult.Fuzzy.code, AnswerResult.Remembered.code)
            val chosen = if (cardId != null) all.orEmpty().filter { it.id == cardId } else all.orEmpty().filter { c ->
                c.isDueToday() &&
                    (type == 0 || (type == 1) == c.isWordCard()) &&
                    (subject < 0 || c.subjectId == subjects.getOrNull(subject)?.id)
            }
            if (cardId == null) {
                Chips(listOf("全部", "字词卡", "知识卡"), type) { type = it }
                Chips(listOf("全部学科") + subjects.map { it.name }, subject + 1) { subject = it - 1 }
                Chips(listOf("全部状态", "待复习", "复习中"), mastery) { mastery = it }
                Chips(listOf("全部结果", "上次忘了", "上次模糊", "上次记住了"), recent) { recent = it }
            }
            // today's review asks a word card's words that are due, by each word's status and result; a single card's flashcards ask them all
            val end = endOfToday()
            val items = chosen.flatMap { c -> prompts(c).filter { p -> cardId != null || c.items.orEmpty().none { it.id == p.itemId && !it.isDueBy(end) } &&
                (mastery == 0 || (mastery == 2) == (p.status == CardCategory.Reviewing.key)) &&
                (recent == 0 || p.lastResult == recentCodes[recent]) } }
            // as the card body: 本次组卡 N 项, the 随机顺序 switch and 开始复习 · N 项 (没有可组的卡片 when none);
            // cards not loaded (yet, or the load failed) are not none: 加载中… alone, as the Review tab says
            if (all == null) Text("加载中…", color = appColors().textSecondary)
            else AppCard(Modifier.fillMaxWidth()) {
                CardGroupContent(items.size, {
                    queue = if (shuffle) items.shuffled() else items
                    index = 0
                    flipped = false
                    results.value = emptyList()
                }, { shuffle = it }, shuffle).invoke(this)
            }
            return@Column
        }
        if (index >= q.size) {
            // the panda's mood follows the share remembered: 80 and above remembered, 50 to 79 fuzzy, else forgot
            val retention = if (q.isEmpty()) 0 else Math.round(results.value.count { it == AnswerResult.Remembered } * 100f / q.size)
            val mascot = when {
                retention >= 80 -> R.drawable.mascot_panda_remembered
                retention >= 50 -> R.drawable.mascot_panda_fuzzy
                else -> R.drawable.mascot_panda_forgot
            }
            Image(painterResource(mascot), "熊猫", Modifier.size(96.dp))
            Text("本轮复习完成", style = appTextStyle(20f, FontWeights.Emphasis), color = appColors().textPrimary)
            Text("记住率 $retention%", color = appColors().textSecondary)
            listOf(AnswerResult.Remembered, AnswerResult.Fuzzy, AnswerResult.Forgot).forEach { r ->
                Text(resultLabel(r.code) + " " + results.value.count { it == r }, color = appColors().textSecondary)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) { results.value.forEach { Text(resultLabel(it.code), color = appColors().textSecondary) } }
            PrimaryButton("完成", { navController.popBackStack() })
            return@Column
        }
        val prompt = q[index]
        Text("${index + 1} / ${q.size}", color = appColors().textSecondary)
        AppCard(Modifier.fillMaxWidth()) {
            Text(prompt.front, style = appTextStyle(22f, FontWeights.Emphasis), color = appColors().textPrimary)
            // a knowledge card's content shows as the detail shows it (entities, formulas, photos and mind maps)
            val html = prompt.card.back.orEmpty()
            if (flipped) if (prompt.itemId == null && HtmlParser.hasVisibleContent(html)) RenderHtml(html, Modifier, 15f, appColors().textPrimary)
                else Text(prompt.back.ifBlank { "（没有答案）" }, color = appColors().textPrimary)
        }
        if (!flipped) SecondaryButton("翻转", { flipped = true })
        else ratingOptions { result ->
            if (rating) return@ratingOptions
            rating = true
            error = null
            scope.launch {
                try {
                    store.submitReview(prompt.card.id, listOf(prompt.itemId to result))
                    results.value = results.value + result
                    index++
                    flipped = false
                } catch (e: Exception) {
                    // any failure is told as the review submit (ReviewSubmitContinuation) tells it
                    error = "提交失败，请稍后再试"
                } finally {
                    rating = false
                }
            }
        }
        error?.let { Text(it, color = appColors().danger) }
    }
}

/**
 * The word list of a word card (WordRowsEditor): add and edit words, AI 补全 of one word or of the list (50 at most a
 * time), paste a list to import, or read the words from a photo.
 */
@Composable
fun WordListSection(store: MemoryCardStore, cardType: String, rows: List<WordRow>, quota: QuotaStateHolder, onRowsChange: (List<WordRow>) -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val english = cardType in ContentTypes.englishTypes
    val placeholders = WordPlaceholders(if (english) "输入单词" else "输入字词", if (english) "音标" else "拼音", "释义")
    var editingKey by remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf<Any?>(false) }
    val busyKey = remember { mutableStateOf<Any?>(null) }
    val message = remember { mutableStateOf<Any?>(null) }
    val progress = remember { mutableStateOf<Any?>(null) }
    var importText by remember { mutableStateOf("") }
    val label = ContentTypes.toDisplayName(cardType)
    val complete = { keys: Set<String> -> CardComposables.runCorrection({}, scope, busy, message, busyKey, quota, onRowsChange, store, label, keys, rows) }
    val importRows = { parsed: List<WordRow> -> ParsedWordsHandler(rows, onRowsChange, progress, message, {}, scope, busy, busyKey, quota, store, label)(parsed) }
    val photo = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) scope.launch {
            progress.value = "正在识别照片…"
            try {
                // read upright (EXIF) and sent as JPEG, as recognizeWords sends its Bitmap encoded
                val bytes = readJpeg(context, uri)
                val parsed = bytes?.let { TextLineParser.parseLines(store.recognize(it)) }
                // a photo that gives no word says so, as recognizeWords (BackgroundTask kind 5) does
                if (parsed == null) message.value = "这张图片读不出来" else if (parsed.isEmpty()) message.value = "没识别到词，换张更清晰的图再试" else importRows(parsed)
            } catch (e: Exception) {
                message.value = e.message
            } finally {
                progress.value = null
            }
        }
    }
    sectionTitle("词表（${rows.count { it.front.isNotBlank() }} 个）")
    WordRowsEditor(rows, onRowsChange, cardType, editingKey, { editingKey = it }, busyKey.value as String?, busy.value == true, placeholders,
        { row -> complete(setOf(row.key)) })
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        SecondaryButton("添加一个词", {
            val row = WordRow(front = "")
            onRowsChange(rows + row)
            editingKey = row.key
        }, Modifier.weight(1f))
        SecondaryButton(if (busy.value == true) "补全中…" else "AI 补全", {
            // the words still without the phonetic or meaning their type takes (the list marks them), 50 a time, so the
            // next tap goes on past the 50th
            val open = rows.filter { it.front.isNotBlank() && lacksNote(it, cardType) }
            complete(open.map { it.key }.toSet())
            if (open.size > 50) message.value = "一次最多补全 50 个词，先补全前 50 个"
        }, Modifier.weight(1f), enabled = busy.value != true)
        SecondaryButton("拍照识词", { photo.launch("image/*") }, Modifier.weight(1f))
    }
    OutlinedTextField(importText, { importText = it }, Modifier.fillMaxWidth(), label = { Text("粘贴词表，一行一个") })
    SecondaryButton("导入", {
        importRows(TextLineParser.parseLines(importText))
        importText = ""
    }, enabled = importText.isNotBlank())
    (progress.value ?: message.value)?.let { Text(it.toString(), color = appColors().textSecondary) }
}

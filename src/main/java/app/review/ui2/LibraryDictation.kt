/*
 * Two screens for dictating a word card's words. LibraryDictationScreen lists the child's word
 * cards that have words, with their last result from LibraryDictationRepository.lastResults and
 * the child's records, and opens a card as memory/library-group with the card id as both card and
 * source. LibraryGroupScreen moves through phases 0 to 3: list the words, read them aloud one by
 * one with PlaybackSession, check them by a marked photo or by hand, then show the summary once
 * createSession succeeds. librarySpec turns the card into the group that createSession saves.
 * SessionRows draws and deletes records on both screens, each reloading its own list after a
 * delete.
 */
package app.review.ui2

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.exam.LibraryDictationRepository
import app.exam.LibraryGradedItem
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.memory.mascot.sectionTitle
import app.study.AnswerResult
import images.readJpeg
import app.study.ContentTypes
import app.study.cardDisplayName
import app.study.DictationItemType
import app.study.LibrarySpec
import app.study.LibraryWord
import app.ui2.AppCard
import app.ui2.FontWeights
import app.ui2.PageTopBar
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import app.ui2.ToastHost
import app.ui2.ToastState
import app.ui2.appColors
import app.ui2.appTextStyle
import app.ui2.pagePadding
import app.ui2.rememberToastState
import com.valvito.app.core.model.LibraryDictationSession
import com.valvito.app.core.model.MemoryCard
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A word card as a word-book group: its words, English or Chinese words/characters. */
private fun MemoryCard.librarySpec(childId: String): LibrarySpec {
    // English card types are checked first; otherwise a card whose every front is one code point
    // is characters, else words. Example: fronts 山 and 水 give Zi, but 山水 gives Ci. A card with no
    // items also gives Zi, because all() on an empty list is true.
    val kind = when {
        cardType in ContentTypes.englishTypes -> DictationItemType.En
        items.orEmpty().all { it.front.codePointCount(0, it.front.length) == 1 } -> DictationItemType.Zi
        else -> DictationItemType.Ci
    }
    val words = items.orEmpty().mapTo(ArrayList()) { LibraryWord(it.id, it.front, it.phonetic, it.back, it.front) }
    return LibrarySpec(childId, id, cardDisplayName(), kind, words, subjectId)
}

/** The records, each with 删除: as DeleteDictationSessionTask, a record stays until its delete succeeds, then [reload] runs. */
@Composable
private fun SessionRows(sessions: List<LibraryDictationSession>, scope: CoroutineScope, toast: ToastState, reload: suspend () -> Unit) {
    // Each row deletes on its own. A failed delete leaves the row in place and shows a toast, and
    // reload runs only after deleteSession returns.
    sessions.forEach { s ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("${s.sourceLabel}  对 ${s.rightCount} / ${s.itemCount}", Modifier.weight(1f), color = appColors().textPrimary)
            SecondaryButton("删除", {
                scope.launch {
                    try {
                        LibraryDictationRepository.deleteSession(s.id)
                        reload()
                    } catch (e: Exception) {
                        toast.showError("删除失败，请稍后再试")
                    }
                }
            })
        }
    }
}

/** memory/library-dictation: the word-book groups (the child's word cards) with their last result, and the records. */
@Composable
fun LibraryDictationScreen(navController: NavHostController, store: MemoryCardStore) {
    val childId = LoadCards(store)
    val scope = rememberCoroutineScope()
    val toast = rememberToastState()
    var sessions by remember { mutableStateOf<List<LibraryDictationSession>>(emptyList()) }
    // loadSummary runs even when there is no child. A failed record fetch leaves an empty list,
    // but a CancellationException is rethrown, so a run cancelled by a child change stops instead
    // of writing records.
    val reload = suspend {
        LibraryDictationRepository.loadSummary(childId)
        if (childId != null) sessions = runCatching { LibraryDictationRepository.fetchSession(childId, null, 20) }.getOrElse { if (it is CancellationException) throw it else emptyList() }
    }
    // Keyed on childId, so choosing another child cancels the running load and starts one for the
    // new child.
    LaunchedEffect(childId) { reload() }
    // a delete answered after another child was chosen reloads the records of the child chosen
    val currentReload by rememberUpdatedState(reload)
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).pagePadding(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageTopBar("词库听写", { navController.popBackStack(); Unit })
        sectionTitle("选择词组")
        // Only word cards with at least one word are shown, since a group with no words has
        // nothing to read.
        val groups = store.cards.orEmpty().filter { it.isWordCard() && !it.items.isNullOrEmpty() }
        // cards not loaded (yet, or the load failed) are not none: 加载中…, as the Review tab and a group's page say
        if (store.cards == null) Text("加载中…", color = appColors().textSecondary)
        else if (groups.isEmpty()) Text("还没有字词卡，先录入一张", color = appColors().textSecondary)
        // Results are keyed by card id; a card with 8 right of 10 gets the suffix " · 上次 8/10".
        val last = LibraryDictationRepository.lastResults.value
        groups.forEach { card ->
            val result = last[card.id]?.let { " · 上次 ${it.rightCount}/${it.itemCount}" }.orEmpty()
            // The group screen finds the card by card, and lists that group's earlier records by
            // source.
            FilterChip(false, { navController.navigate("memory/library-group?card=" + card.id + "&source=" + card.id) }, { Text(card.cardDisplayName() + result) })
        }
        if (sessions.isNotEmpty()) {
            sectionTitle("听写记录")
            SessionRows(sessions, scope, toast) { currentReload() }
        }
        ToastHost(toast)
    }
}

/**
 * memory/library-group?card=…: one group's dictation. 开始听写 reads the words (PlaybackSession); 写完了 opens the
 * check: a photo of the writing (从相册选) is marked by library-dictation/assess, each word can be set right or wrong
 * by hand, and 保存结果 keeps the session and shows the summary. ?source= shows that group's earlier records.
 */
@Composable
fun LibraryGroupScreen(navController: NavHostController, store: MemoryCardStore, view: String?, cardId: String?, source: String?) {
    val childId = LoadCards(store)
    val scope = rememberCoroutineScope()
    val toast = rememberToastState()
    val context = LocalContext.current
    val card = store.cards?.firstOrNull { it.id == (cardId ?: source) }
    // A new session is made when the card type changes, since the language tag comes from the
    // type. The DisposableEffect then stops the old session, and stops the current one when the
    // screen leaves.
    val session = remember(card?.cardType) { PlaybackSession(card?.let { ContentTypes.languageTagFor(it.cardType) }, scope) }
    DisposableEffect(session) { onDispose { session.stop() } }
    // ready, playing, check, done; view=check opens on the check
    var phase by remember { mutableStateOf(if (view == "check") 2 else 0) }
    // Every word starts as right until a marked photo or a tap says otherwise; this resets when
    // the card changes.
    var right by remember(card) { mutableStateOf(card?.items.orEmpty().map { it.id }.toSet()) }
    var recognized by remember(card) { mutableStateOf<Map<String, String>>(emptyMap()) }
    // Each uploaded photo URL is added to the list, and all of them are saved with the session,
    // while a later photo's verdicts replace the earlier ones.
    var images by remember { mutableStateOf<List<String>>(emptyList()) }
    var message by remember { mutableStateOf<String?>(null) }
    var history by remember { mutableStateOf<List<LibraryDictationSession>>(emptyList()) }
    // Needs both a source and a child; a failed fetch shows no records.
    val loadHistory = suspend {
        if (source != null && childId != null) history = runCatching { LibraryDictationRepository.fetchSession(childId, source, 5) }.getOrDefault(emptyList())
    }
    LaunchedEffect(source, childId) { loadHistory() }
    val photo = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val c = card
        // A closed picker gives a null uri and does nothing.
        if (uri != null && c != null) scope.launch {
            message = "正在批改…"
            try {
                // read upright (EXIF) and sent as JPEG, as the other photo uploads do
                val bytes = readJpeg(context, uri)
                // Leaves the message on screen in place of 正在批改….
                if (bytes == null) { message = "这张图片读不出来"; return@launch }
                val url = MistakeRepository().uploadImage(bytes)
                images = images + url
                val verdicts = LibraryDictationRepository.assessDictation(url, c.items.orEmpty().mapTo(ArrayList()) { it.id to it.front })
                // The verdicts replace the whole right set, so a word with no "right" verdict
                // becomes wrong. Example: five words, with verdicts for three of which two are
                // "right", gives 2 right.
                right = verdicts.filter { it.verdict == "right" }.map { it.itemId }.toSet()
                recognized = verdicts.associate { it.itemId to it.recognized }
                message = null
            } catch (e: Exception) {
                // An exception with no message clears the progress line.
                message = e.message
            }
        }
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).pagePadding(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageTopBar(card?.cardDisplayName() ?: "词组", { navController.popBackStack(); Unit })
        // Until the card is found, only the title bar and this line are drawn.
        if (card == null) {
            // the current child's cards (loaded again when the child changes) hold it, as the card detail reads them
            Text(if (store.cards == null) "加载中…" else "这张记忆卡不存在或已被删除", color = appColors().textSecondary)
            return@Column
        }
        val words = card.items.orEmpty()
        when (phase) {
            0 -> {
                Text(words.joinToString("、") { it.front }, color = appColors().textSecondary)
                PrimaryButton("开始听写 · ${words.size} 个", {
                    // The word list is handed over only here, starting at index 0; 下一个 passes the
                    // next index with null.
                    session.start(0, words.mapTo(ArrayList()) { it.front })
                    phase = 1
                })
                if (history.isNotEmpty()) {
                    sectionTitle("这一组的记录")
                    // the five newest are asked for again, so the next earlier record comes up in place of the one deleted
                    SessionRows(history, scope, toast) { loadHistory() }
                }
                // Shows the toast of a failed record delete; only this phase draws the record
                // rows.
                ToastHost(toast)
            }
            1 -> {
                AppCard(Modifier.fillMaxWidth()) {
                    // progress is 0-based, so progress 2 of 10 words shows 第 3 / 10 个.
                    Text("第 ${session.progress.intValue + 1} / ${words.size} 个", style = appTextStyle(20f, FontWeights.Emphasis), color = appColors().textPrimary)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // With 10 words the button turns off at progress 9, the last word.
                    SecondaryButton("下一个", { session.start(session.progress.intValue + 1, null) }, Modifier.weight(1f),
                        enabled = session.progress.intValue < words.size - 1)
                    SecondaryButton("写完了", {
                        // Reading stops before the check opens.
                        session.stop()
                        phase = 2
                    }, Modifier.weight(1f))
                }
            }
            2 -> {
                sectionTitle("批改：拍下写的词，或逐个点对错")
                SecondaryButton("从相册选", { photo.launch("image/*") })
                message?.let { Text(it, color = appColors().textSecondary) }
                words.forEach { w ->
                    val ok = w.id in right
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The written text is shown only when the assessment returned a non-empty
                        // one for that word.
                        Text(w.front + (recognized[w.id]?.takeIf { it.isNotEmpty() }?.let { "（写的是 $it）" } ?: ""), Modifier.weight(1f), color = appColors().textPrimary)
                        // A tap flips the word: a right word is removed from the set, a wrong one
                        // is added.
                        FilterChip(ok, { right = if (ok) right - w.id else right + w.id }, { Text(if (ok) "对" else "错") })
                    }
                }
                PrimaryButton("保存结果", {
                    // Every word is graded in card order as Remembered or Forgot, with no Fuzzy.
                    // Its recognized text is null when no photo marked it.
                    val graded = words.mapTo(ArrayList()) {
                        LibraryGradedItem(it.id, it.front, it.phonetic, it.back, if (it.id in right) AnswerResult.Remembered else AnswerResult.Forgot, recognized[it.id])
                    }
                    scope.launch {
                        try {
                            // phase 3 follows only a successful save; a failure shows the message
                            // and stays on the check, so saving can be tried again.
                            LibraryDictationRepository.createSession(card.librarySpec(childId.orEmpty()), graded, images)
                            phase = 3
                        } catch (e: Exception) {
                            message = e.message
                        }
                    }
                })
            }
            else -> {
                Text("听写完成", style = appTextStyle(20f, FontWeights.Emphasis), color = appColors().textPrimary)
                Text("对 ${right.size} / ${words.size}", color = appColors().textPrimary)
                // The words not marked right, in card order, are listed for more practice.
                val wrong = words.filter { it.id !in right }
                if (wrong.isNotEmpty()) Text("要再练：" + wrong.joinToString("、") { it.front }, color = appColors().danger)
                PrimaryButton("完成", { navController.popBackStack() })
            }
        }
    }
}

package app.review.ui2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.exam.MembershipStore
import app.exam.MemoryCardStore
import app.exam.StudyRepository
import app.login.ApplicationAccess
import app.memory.mascot.sectionTitle
import app.study.ContentTypes
import app.ui2.AppCard
import app.ui2.FontWeights
import app.ui2.PageTopBar
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import app.ui2.ToastHost
import app.ui2.appColors
import app.ui2.appTextStyle
import app.ui2.noRippleClickable
import app.ui2.pagePadding
import app.ui2.rememberToastState
import com.valvito.app.core.data.TtsVoice
import kotlinx.coroutines.launch

/** The stored dictation settings: the voice of each language (voice_zh, voice_en) and the shuffle switch. */
private fun dictationPrefs(context: Context) = context.applicationContext.getSharedPreferences("dictation_prefs", Context.MODE_PRIVATE)

/** The server's language of a language tag: en for en-US, zh for the rest. */
private fun ttsLang(tag: String?) = if (tag.orEmpty().startsWith("en")) "en" else "zh"

/** The cached audio of [text] in the session's language and chosen voice (GET tts); null sends the word to TTS. */
suspend fun fetchAudio(text: String, session: PlaybackSession): String? {
    val lang = ttsLang(session.sessionId)
    val voice = dictationPrefs(ApplicationAccess.getApplication()).getString("voice_$lang", null)
    return try {
        StudyRepository.fetchTtsAudioUrl(text, lang, voice)
    } catch (e: Exception) {
        null
    }
}

/** The voice picker: the voices of [lang] from tts/voices; a tap keeps the voice and plays its preview. */
@Composable
fun VoicePicker(lang: String, session: PlaybackSession) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var voices by remember(lang) { mutableStateOf<List<TtsVoice>>(emptyList()) }
    var selected by remember(lang) { mutableStateOf(dictationPrefs(context).getString("voice_$lang", null)) }
    val player = remember { AudioPlayer(scope) }
    LaunchedEffect(lang) { voices = StudyRepository.fetchTtsVoices()?.let { if (lang == "en") it.en else it.zh }.orEmpty() }
    // as the voice card: 播报音色, a chip a voice (a tap keeps it and plays it), 点一下即可试听
    Column {
        TtsVoiceCard(voices, selected) { voice ->
            selected = voice.id
            dictationPrefs(context).edit().putString("voice_$lang", voice.id).apply()
            scope.launch { speakText(player, voice, lang) }
        }
    }
}

/**
 * memory/dictation/{id}: picks the card's words (at most the plan's count a time), then reads them one by one —
 * cached audio, else the device's TTS — with the chosen pause between words; previous, next and pause; the screen
 * stays on meanwhile. ?results= carries the comma-joined ids of the card's words to choose first (empty: the first ones).
 */
@Composable
fun DictationRoute(cardId: String, store: MemoryCardStore, onBack: () -> Unit, modifier: Modifier, results: Set<String>) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val toast = rememberToastState()
    LoadCards(store)
    var card by remember(cardId) { mutableStateOf(store.cards?.firstOrNull { it.id == cardId }) }
    LaunchedEffect(cardId) { runCatching { card = store.fetchCard(cardId) } }
    // the current child's list (loaded again when the child changes) holds it; the fetched one shows while it loads
    val cards = store.cards
    val c = if (cards != null) cards.firstOrNull { it.id == cardId } else card
    val session = remember(c?.cardType) { PlaybackSession(c?.let { ContentTypes.languageTagFor(it.cardType) }, scope) }
    DisposableEffect(session) { onDispose { session.stop() } }
    val view = LocalView.current
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }
    val items = c?.items.orEmpty().filter { it.front.isNotBlank() }
    val words = items.map { it.front }
    val resultIds = items.filter { it.id in results }.map { it.id }
    // the basic plan's per-card word count caps one dictation; members are capped at 100
    val fit = MembershipStore.status.value.wordItemsPerCard
    val cap = fit ?: 100
    // the ids of the chosen words, in the list that UiStateLambda's selection mode keeps
    val chosenState = remember(words) { mutableStateOf<Any?>(ArrayList(resultIds.ifEmpty { items.map { it.id } }.take(cap))) }
    @Suppress("UNCHECKED_CAST")
    val chosen = (chosenState.value as ArrayList<String>).toSet()
    val shuffleState = remember { mutableStateOf<Any?>(dictationPrefs(context).getBoolean("shuffle", false)) }
    val shuffle = shuffleState.value as Boolean
    var playing by remember { mutableStateOf<List<String>?>(null) }
    var showAnswers by remember { mutableStateOf(false) }
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).pagePadding(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageTopBar("听写", onBack)
        if (c == null) {
            Text(if (cards != null) "这张记忆卡不存在或已被删除" else "加载中…", color = appColors().textSecondary)
            return@Column
        }
        val list = playing
        if (list == null || showAnswers) {
            if (showAnswers) {
                sectionTitle("核对答案")
                (list ?: words).forEachIndexed { i, w -> Text("${i + 1}. $w", color = appColors().textPrimary) }
                PrimaryButton("再听一遍", { showAnswers = false; playing = null })
                return@Column
            }
            sectionTitle("选择要听写的词（${chosen.size}/${words.size}）")
            items.forEach { w ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // as the toggle: a chosen word goes, another joins up to the cap (基础版每次最多听写 N 个)
                    Checkbox(w.id in chosen, { UiStateLambda(chosen, cap, toast, fit, chosenState).invoke(w.id) })
                    Text(w.front, color = appColors().textPrimary)
                }
            }
            sectionTitle("每个词之间停顿")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf(3, 6, 10, 15).forEach { s -> FilterChip(session.pauseTimer.intValue == s, { session.pauseTimer.intValue = s }, { Text("$s 秒") }) }
            }
            val setShuffle = ShuffleSettingAction(0, context, shuffleState)
            Row(Modifier.noRippleClickable { setShuffle(!shuffle) }, verticalAlignment = Alignment.CenterVertically) {
                Text("打乱顺序", Modifier.weight(1f), color = appColors().textPrimary)
                Switch(shuffle, setShuffle)
            }
            VoicePicker(ttsLang(session.sessionId), session)
            PrimaryButton("开始听写 · ${chosen.size} 个", {
                val ordered = items.filter { it.id in chosen }.map { it.front }.let { if (shuffle) it.shuffled() else it }
                playing = ordered
                session.start(0, ArrayList(ordered))
            }, enabled = chosen.isNotEmpty())
            ToastHost(toast)
            return@Column
        }
        val index = session.progress.intValue
        AppCard(Modifier.fillMaxWidth()) {
            Text("第 ${index + 1} / ${list.size} 个", style = appTextStyle(20f, FontWeights.Emphasis), color = appColors().textPrimary)
            Text(
                when {
                    session.state.value == PlaybackState.Done -> "听写完成"
                    session.busy.value -> "正在朗读…"
                    else -> "请写下听到的词"
                },
                color = appColors().textSecondary,
            )
        }
        var paused by remember { mutableStateOf(false) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            SecondaryButton("上一个", { paused = false; session.start(index - 1, null) }, Modifier.weight(1f), enabled = index > 0)
            SecondaryButton(if (paused) "继续" else "暂停", {
                paused = !paused
                session.active = paused
            }, Modifier.weight(1f))
            SecondaryButton("下一个", { paused = false; session.start(index + 1, null) }, Modifier.weight(1f), enabled = index < list.size - 1)
        }
        PrimaryButton("核对答案", {
            session.stop()
            showAnswers = true
        })
    }
}

package com.valvito.app.feature.print

import blocks.addIfNotNull as addBlock
import blocks.createSection as appendTextParts
import cards.cardLabel
import cards.isItemCard
import com.valvito.app.core.model.MemoryCard
import layout.PrintLayout
import android.app.Activity
import app.feed.h1_2
import app.feed.o1_2
import com.alipay.sdk.app.PayTask
import com.valvito.app.core.model.MistakeGroup
import com.valvito.app.core.model.WeakPoint
import app.login.DeepLinkViewModel
import java.util.concurrent.CancellationException
import kotlin.math.max
import api.JsonValues
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.serialization.DeserializationStrategy
/* The imports of the coroutine bodies below that stay in a comment:
import android.content.Context
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.app.NotificationManagerCompat
import androidx.glance.session.SessionWorker
import app.feed.n1_2
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.notification.ReviewReminderScheduler
import editor.EditorUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import app.mindmap.MindmapDoc
import mindmap.renderMindMapPng
import render.CardRenderer
import app.html.HtmlParser
import settings.DisplayMode
import study.MistakeViewModel
import study.StateStore
import study.StudyPlanViewModel
*/

/**
 * Bodies of coroutines started by the print screen and several other screens.
 */
object PrintCoroutineBlockSupport {
    /**
     * Output order is the label block, then either item rows or front and back text; the whole
     * list is laid out with PrintLayout.layoutOf.
     */
    suspend fun buildPrintBlocks(card: MemoryCard, assets: PrintAssets) = buildList<PrintBlock> {
        addBlock(PrintLayoutBuilder.createTitleBlock(6, cardLabel(card)))
        if (isItemCard(card)) {
            // Items are printed two per row; a row is dropped when its left item yields no block.
            val items = card.items.orEmpty()
            // Five items give rows (1,2), (3,4), (5); the last row has a null right side.
            items.chunked(2).forEach { pair ->
                val leftItem = PrintLayoutBuilder.createCardLayout(pair[0]) ?: return@forEach
                val rightItem = pair.getOrNull(1)?.let { PrintLayoutBuilder.createCardLayout(it) }
                add(PairBlock(leftItem, rightItem))
            }
        } else {
            appendTextParts(null, card.front, 15f, assets)
            appendTextParts(null, card.back, 14f, assets)
        }
    }.let { PrintLayout.layoutOf(it, 1) }

    suspend fun disposeSubscription(deepLinkViewModel: DeepLinkViewModel, nav: i5.a0_2) {
        val pending = deepLinkViewModel.membershipPending.value
        if (pending) {
            // The flag is cleared before navigating, so a repeated run does not navigate again.
            deepLinkViewModel.setMembershipPending(false)
            i5.a0_2.a(nav, "membership")
        }
    }

    suspend fun payOrder(activity: Activity, orderString: String): Map<String, String>? =
        try {
            PayTask(activity).payV2(orderString, true)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }

    suspend fun updateGroupCount(count: o1_2, groups: List<MistakeGroup>) {
        // The count never drops while groups exist: h() 5 with 3 groups stays 5, with 7 groups
        // becomes 7; no groups resets it to 0.
        count.i(if (groups.isNotEmpty()) max(count.h(), groups.size) else 0)
    }

    suspend fun setWeakPoint(target: h1_2<WeakPoint>, point: WeakPoint?) {
        point?.let { target.value = it }
    }

    suspend fun fetchWordLibrary(word: String, deserializer: DeserializationStrategy<Any?>): Any? {
        val urlStr = "${"https://studyapp.example".trimEnd('/')}/word-library/${URLEncoder.encode(word, "UTF-8").replace("+", "%20")}"
        val conn = (URL(urlStr).openConnection() as HttpURLConnection).apply {
            // Connecting gives up after 10 s, reading after 20 s.
            connectTimeout = 10_000
            readTimeout = 20_000
        }
        try {
            // Any status but 200 becomes an IOException naming the word and code; disconnect runs
            // on every path.
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("word-library/$word ${conn.responseCode}")
            }
            val body = conn.inputStream.bufferedReader(Charsets.UTF_8).readText()
            return JsonValues.json.decodeFromString(deserializer, body)
        } finally {
            conn.disconnect()
        }
    }

    /* The other coroutine bodies: no file calls them, and they stand on names that exist nowhere in
       the tree (MindmapDoc.parse, renderMindMapPng, settings.DisplayMode, m4, p0.g_2, editor.EditorUiState,
       study.*, x1.u_2.a, n1_2.i, ReviewReminderScheduler.schedule, y4, SessionWorker, q5.e_2).
    suspend fun loadMindmapBitmap(diagramJson: String, ctx: Context): Pair<ImageBitmap, Float>? {
        val diagram = MindmapDoc.parse(diagramJson) ?: return null
        val rendered = renderMindMapPng(diagram, ctx) ?: return null
        val bmp = BitmapFactory.decodeByteArray(rendered.bytes, 0, rendered.bytes.size) ?: return null
        return Pair(bmp.asImageBitmap(), rendered.aspectRatio)
    }

    suspend fun renderMindmap(diagram: MindmapDoc, ctx: Context) = renderMindMapPng(diagram, ctx)

    suspend fun setModeFromState(sp: SharedPreferences, mode: h1_2<DisplayMode>) {
        // Stores the enum name, so renaming a DisplayMode constant changes what is written under
        // this key; apply() writes asynchronously.
        sp.edit().putString("mode_v1", mode.value.name).apply()
    }

    /**
     * Compares by reference, not equals; an expected of type m4.b_2 or m4.f_2 gives false even
     * when identical.
     */
    suspend fun compareSameNotNull(current: m4.z_2, expected: m4.z_2): Boolean =
        expected !is m4.b_2 && expected !is m4.f_2 && current === expected

    suspend fun startOnce(scope: CoroutineScope, holder: p0.g_2): Boolean {
        // The old job is cancelled and joined inside the new job, so this caller does not wait for
        // it.
        val old = holder.b.getAndSet(null)
        val job = scope.launch {
            old?.cancelAndJoin()
        }
        // Publish the new job unless another one was stored in the meantime.
        while (!holder.b.compareAndSet(null, job)) {
            // Returns false when a different job took the slot after the swap.
            if (holder.b.get() != null) return false
        }
        return true
    }

    suspend fun pruneInvalidAlignment(state: h1_2<List<*>>, editor: h1_2<EditorUiState>) {
        // Alignment entries are kept only while the content still has an image; the emptiness
        // check skips a redundant write.
        if (state.value.isNotEmpty() && !HtmlParser.containsImage(editor.value.content)) {
            state.value = emptyList<Any?>()
        }
    }

    suspend fun resetFilterIfMissing(filter: h1_2<String>, mistakeGroups: MistakeViewModel) {
        // These two are sentinel values, not group ids, so they are never reset.
        if (filter.value == "all" || filter.value == "none") return
        val current = mistakeGroups.mistakeGroups()
        // Fall back to all groups when the selected group no longer exists.
        if (current.none { it.id == filter.value }) {
            filter.value = "all"
        }
    }

    suspend fun closeQuietly(target: x1.u_2) {
        runCatching { x1.u_2.a(target) }
    }

    suspend fun resetProgress(progress: n1_2, offset: h1_2<y1.b_2>) {
        progress.i(1f)
        offset.value = y1.b_2(0L)
    }

    suspend fun refreshPlan(store: StudyPlanViewModel, applyPlan: (StudyPlan) -> Unit) {
        store.currentPlan()?.let(applyPlan)
    }

    suspend fun notifyPermission(granted: h1_2<Boolean>, ctx: Context) {
        val enabled = ctx.let { NotificationManagerCompat.from(it).areNotificationsEnabled() }
        granted.value = enabled
        // Scheduling runs whether or not notifications are enabled.
        ReviewReminderScheduler.schedule(ctx)
    }

    /**
     * Throws ClassCastException when scope is not y4.m_2.
     */
    suspend fun lookupScreen(scope: y4.p_2, saved: SessionWorker): y4.h_2? =
        (scope as y4.m_2).a[saved.m] as y4.h_2?

    suspend fun saveState(key: String, jsonText: String) {
        StateStore.save(key, jsonText)
    }

    /**
     * Cancellation interrupts the thread running block.
     */
    suspend fun runInterruptibly(scope: CoroutineScope, block: q5.e_2): Any? =
        runInterruptible(scope.coroutineContext) { block.invoke() }
    */
}

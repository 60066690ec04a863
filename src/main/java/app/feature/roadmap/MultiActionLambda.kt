/*
 * Wraps a no-argument callback around a kind code, a receiver and an argument, so unrelated call
 * sites can share one class. invoke casts receiver and argument to the types their kind expects
 * and runs that action: toggling or expanding plan entries, forwarding a value to a callback, a
 * regex search, saving the theme, opening a mail app, and HTTP/2 stream and settings handling.
 * Most kinds return Unit; kinds 6, 7, 11, 16 and 17 return a value. Kind 14 queues a kind 15
 * instance to notify the listener after the settings change.
 */
package app.feature.roadmap

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.model.PlanEntryState
import app.model.PlanFilter
import app.model.PlanItem
import app.model.PlanTag
import app.model.PlanTask
import app.network.ConnectionReader
import app.review.ReviewEntry
import app.settings.ThemePreference
import app.settings.ThemeRepository
import app.viewmodel.MistakeListViewModel
import app.viewmodel.StudyPlanViewModel
import app.viewmodel.TagListViewModel
import com.valvito.app.core.model.LearningResource
import com.valvito.app.core.model.StudyPlan
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform

/**
 * No-argument callback shared by several call sites; [kind] selects which action runs.
 */
class MultiActionLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : () -> Any? {

    /**
     * Builds a kind 2 callback, with expandedId stored as receiver and entry as argument.
     */
    constructor(entry: PlanEntryState, expandedId: MutableState<*>) : this(2, expandedId, entry)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                (receiver as (Any?) -> Any?).invoke(!(argument as PlanEntryState).item.checked)
                Unit
            }
            1 -> {
                val onChange = receiver as (Any?, Any?) -> Any?
                val entry = argument as PlanEntryState
                // Unlike kind 0, the callback also gets the entry, so one handler can serve many
                // rows.
                onChange.invoke(entry, !entry.item.checked)
                Unit
            }
            2 -> {
                val entry = argument as PlanEntryState
                val expandedId = receiver as MutableState<Any?>
                // Tapping the open entry again collapses it
                expandedId.value = if (expandedId.value != entry.item.id) entry.item.id else null
                Unit
            }
            3 -> {
                val viewModel = receiver as StudyPlanViewModel
                val plan = argument as StudyPlan
                viewModel.selectedPlan.value = plan
                Unit
            }
            4 -> {
                (receiver as (Any?) -> Any?).invoke((argument as PlanTag).id)
                Unit
            }
            5 -> {
                (receiver as (Any?) -> Any?).invoke(argument as PlanItem)
                Unit
            }
            6 -> {
                val regex = receiver as Regex
                val input = argument as CharSequence
                // Searches from the start of the input and returns the first match, or null when
                // there is none.
                regex.find(input, 0)
            }
            7 -> {
                val sheetState = receiver as SheetState
                val scope = argument as CoroutineScope
                // The coroutine is launched only when the draggable state accepts the partially
                // expanded value; true is returned either way.
                if (sheetState.anchoredDraggableState.confirmValueChange(SheetValue.PartiallyExpanded)) {
                    scope.launch(block = x0.c3_2(sheetState, null, 7))
                }
                true
            }
            8 -> {
                val repository = receiver as ThemeRepository
                val preference = argument as ThemePreference
                val theme = repository.theme
                // Nothing happens when the preference is unchanged, so no redundant write is made.
                if (preference != theme.value) {
                    theme.value = preference
                    // The in-memory theme is already updated at this point; a failed write is
                    // swallowed, so the stored value can lag behind it.
                    runCatching {
                        repository.context.getSharedPreferences("appearance", 0).edit()
                            .putString("theme_preference", preference.key)
                            .apply()
                    }
                }
                Unit
            }
            9 -> {
                val filter = receiver as PlanFilter
                (argument as MutableState<Any?>).value = filter
                Unit
            }
            10 -> {
                val context = receiver as Context
                val intent = Intent("android.intent.action.VIEW", Uri.parse("mailto:support@studyapp.example"))
                    .addFlags(268435456)
                // runCatching swallows the exception thrown when no activity can handle the
                // intent, so the tap then does nothing.
                runCatching {
                    context.startActivity(intent)
                }
                Unit
            }
            11 -> {
                val mistakes = (receiver as MistakeListViewModel).items()
                val tags = (argument as TagListViewModel).items()
                // Both lists are read at call time and returned together as one pair.
                Pair(mistakes, tags)
            }
            12 -> {
                (receiver as (Any?) -> Any?).invoke(argument as ReviewEntry)
                Unit
            }
            13 -> {
                val connection = receiver as Http2Connection
                val stream = argument as Http2Stream
                try {
                    // A listener IOException is logged and the stream is closed with
                    // PROTOCOL_ERROR; an error from that close is ignored.
                    connection.listener.onStream(stream)
                } catch (e: IOException) {
                    Platform.get().log("Http2Connection.Listener failure for ${connection.connectionName}", 4, e)
                    try {
                        stream.close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                Unit
            }
            14 -> {
                val reader = receiver as ConnectionReader
                val settings = argument as Settings
                val newPeerSettings = Ref.ObjectRef<Settings>()
                val connection = reader.connection
                val delta: Long
                var streamsToNotify: Array<Http2Stream>? = null
                // Locks are taken writer first, then connection, so reading, merging and storing
                // the peer settings happen as one step.
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val previousPeerSettings = connection.peerSettings
                        val merged = Settings()
                        // Previous settings are merged first and the received ones second, so
                        // values present in the new frame override the old ones.
                        merged.merge(previousPeerSettings)
                        merged.merge(settings)
                        newPeerSettings.element = merged
                        // Example: an old initial window of 65535 and a new one of 100000 give a
                        // delta of 34465, which is later added to each open stream's
                        // writeBytesMaximum.
                        delta = merged.initialWindowSize.toLong() - previousPeerSettings.initialWindowSize
                        // The stream snapshot is taken only when the window actually changed and
                        // streams exist; otherwise the loop below is skipped.
                        if (delta != 0L && !connection.streams.isEmpty()) {
                            streamsToNotify = connection.streams.values.toTypedArray()
                        }
                        connection.peerSettings = newPeerSettings.element
                        // The listener call is queued, not run here; the ObjectRef lets the queued
                        // kind 15 instance read the merged settings.
                        connection.settingsListenerQueue.execute(
                            "${connection.connectionName} onSettings",
                            block = MultiActionLambda(15, connection, newPeerSettings)::invoke,
                        )
                    }
                    try {
                        // A failure to apply and acknowledge the settings closes the whole
                        // connection with PROTOCOL_ERROR.
                        connection.writer.applyAndAckSettings(newPeerSettings.element)
                    } catch (e: IOException) {
                        val errorCode = ErrorCode.PROTOCOL_ERROR
                        connection.close(errorCode, errorCode, e)
                    }
                }
                // Stream windows are adjusted after the connection lock is released, each under
                // the stream's own monitor.
                val streams = streamsToNotify
                if (streams != null) {
                    for (stream in streams) {
                        synchronized(stream) {
                            stream.writeBytesMaximum += delta
                            // Only a grown window wakes waiting writers; a negative delta lowers
                            // the limit without notifying.
                            if (delta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                Unit
            }
            15 -> {
                val connection = receiver as Http2Connection
                val newPeerSettings = argument as Ref.ObjectRef<Settings>
                connection.listener.onSettings(connection, newPeerSettings.element)
                Unit
            }
            16 -> {
                val scope = receiver as CoroutineScope
                val hostState = argument as x0.s6
                scope.launch(block = y0.r_2(hostState, null, 0))
                // Returns true once the coroutine has been launched.
                true
            }
            17 -> {
                val latestContent = receiver as State<*>
                val state = argument as z.v_2
                // The content is read from the State when invoked, not when this instance was
                // built.
                val content = latestContent.value as z.h_2
                val keyIndexMap = a0.v1_2(state.d.f.value as ta.g_2, content)
                z.i_2(state, content, keyIndexMap)
            }
            // Kind 18, and every kind not handled above, just forwards the argument to the
            // receiver and discards its result.
            18 -> {
                (receiver as z.k_2).invoke(argument as PlanTask)
                Unit
            }
            else -> {
                (receiver as (Any?) -> Any?).invoke(argument as LearningResource)
                Unit
            }
        }
}

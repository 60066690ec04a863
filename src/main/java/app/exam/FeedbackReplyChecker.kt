/*
 * Keeps only a yes/no flag for whether the feedback list holds a reply newer than the last-seen
 * reply time stored per account in SharedPreferences. refreshReplies records the current session
 * key, limits fetches to one per 60 seconds for that key unless forced, and passes the fetched
 * list to updateUnreadState. updateUnreadState builds its preference key from whichever session
 * refreshReplies last recorded, so it reads that account's seen time.
 */
package app.exam

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import api.ApiClient
import com.valvito.app.app.ValviToApplication
import com.valvito.app.core.model.Feedback
import java.time.Instant
import java.util.concurrent.CancellationException

/**
 * 反馈回复站内 inbox 轻量检测，只负责“有没有新回复”的状态，不存回复正文。
 */
object FeedbackReplyChecker {

    private val hasUnreadReplies = mutableStateOf(false)
    private var latestReplyTime: Instant? = null
    private var lastFeedbackKey: String? = null
    private var lastCheckMillis: Long = 0L

    /** 有未读回复时为 true。 */
    fun getHasUnreadReplies(): Boolean = hasUnreadReplies.value

    /**
     * Takes the newest repliedAt among items with a non-empty reply, skipping items without
     * repliedAt. The flag is false when there is no such reply and true when no seen time is
     * stored for this account. Otherwise it is set only if the newest reply is strictly later: a
     * reply at 10:05 against a seen time of 10:00 gives true, and equal times give false.
     */
    fun updateUnreadState(items: List<Feedback>) {
        val newest = items
            .filter { !it.reply.isNullOrEmpty() }
            .mapNotNull { it.repliedAt }
            .maxOrNull()

        latestReplyTime = newest

        // A null key means no session has been recorded yet, so no preference is read and any
        // reply counts as unread.
        val key = lastFeedbackKey
        val storedKey = if (key != null) "$LAST_SEEN_REPLY_AT_KEY_PREFIX:$key" else null
        val lastSeen = if (storedKey != null) {
            val prefs = ValviToApplication.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // contains tells a missing entry apart from a stored value of 0, which getLong would
            // also return for a missing key.
            if (prefs.contains(storedKey)) {
                val millis = prefs.getLong(storedKey, 0L)
                Instant.ofEpochMilli(millis)
            } else {
                null
            }
        } else {
            null
        }

        hasUnreadReplies.value = if (newest == null) {
            false
        } else if (lastSeen == null) {
            true
        } else {
            newest.isAfter(lastSeen)
        }
    }

    /**
     * 轻量拉取反馈列表，只更新未读角标。
     * @param sessionID 账号标识，用于分账号记录已读时间。
     * @param force 强制绕过 60 秒节流。
     */
    suspend fun refreshReplies(sessionID: String?, force: Boolean = false) {
        // Switching accounts resets the throttle so the new account is fetched at once.
        if (sessionID != lastFeedbackKey) {
            lastFeedbackKey = sessionID
            lastCheckMillis = 0L
        }

        // With no session, the badge is cleared without a request.
        if (sessionID == null) {
            latestReplyTime = null
            hasUnreadReplies.value = false
            return
        }

        val now = System.currentTimeMillis()
        // Example: if the last check was at 100_000 ms and now is 150_000 ms, 50_000 < 60_000, so
        // the call returns unless forced. The time is recorded before the request, so a failed
        // request also starts the wait.
        if (!force && now - lastCheckMillis < MIN_CHECK_INTERVAL_MS) return
        lastCheckMillis = now

        val items = try {
            ApiClient.request<List<Feedback>>("GET", "feedback")
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // 网络/解析失败时静默忽略。
            return
        }
        // If another session was recorded while the request ran, this account's result is dropped.
        if (lastFeedbackKey != sessionID) return
        updateUnreadState(items)
    }

    private const val PREFS_NAME = "valvito_prefs"
    private const val LAST_SEEN_REPLY_AT_KEY_PREFIX = "feedback_replies_seen_at"
    private const val MIN_CHECK_INTERVAL_MS = 60_000L
}

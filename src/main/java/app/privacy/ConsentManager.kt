/*
 * Keeps one consent record in the private "consent" preferences under "record". It is decoded once
 * at construction into a Compose state, and accept and revoke rewrite it through write, which
 * stages the preference edit before updating the state, so the state observers see matches what is
 * being stored.
 */
package app.privacy

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.valvito.app.core.consent.ConsentRecord
import kotlinx.serialization.json.Json

typealias ConsentManager = LegacyConsentStore

/**
 * 持有已保存的同意记录：创建时从 SharedPreferences 读取，读不到或解析失败时为 null。
 */
class LegacyConsentStore(context: Context) {
    val context: Context = context.applicationContext

    /**
     * A missing key and a decode failure both give null, so needsConsent treats an unreadable
     * record as no record.
     */
    val consentState: MutableState<ConsentRecord?> = mutableStateOf(
        this.context.getSharedPreferences("consent", Context.MODE_PRIVATE)
            .getString("record", null)
            ?.let { raw ->
                runCatching { json.decodeFromString(ConsentRecord.serializer(), raw) }
                    .getOrNull()
            }
    )

    /**
     * Both getters return the consentState object itself, so all three names share one state.
     */
    val recordState get() = consentState
    val record get() = consentState

    /** 没有记录或记录的版本比当前旧时要先征得同意 */
    fun needsConsent(record: ConsentRecord?): Boolean = record == null || record.version < 1

    fun accept() = write(ConsentRecord(System.currentTimeMillis()))

    fun revoke() = write(null)

    private fun write(record: ConsentRecord?) {
        context.getSharedPreferences("consent", Context.MODE_PRIVATE).edit().apply {
            // Null removes the key instead of storing anything, so a later construction reads null
            // again.
            if (record == null) remove("record") else putString("record", json.encodeToString(ConsentRecord.serializer(), record))
        }.apply()
        consentState.value = record
    }

    private companion object {
        /** 解析同意记录所用的 Json 实例。 */
        val json: Json = Json { ignoreUnknownKeys = true }
    }
}

package app.exam

import androidx.compose.runtime.mutableStateOf
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import app.study.AnswerResult
import app.study.CardCategory
import app.study.LibrarySpec
import app.tag.model.DemoData
import com.valvito.app.core.data.AiWord
import com.valvito.app.core.data.AiWordAssistResult
import com.valvito.app.core.data.DeletedId
import com.valvito.app.core.data.OcrTextResult
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Subject
import com.valvito.app.core.net.ApiResponse
import kotlinx.serialization.json.JsonObject

/**
 * The current child's memory cards (knowledge and word cards) as Compose state, and the calls that
 * change them. A null card list means not loaded yet, which is different from an empty list.
 */
class MemoryCardStore {
    private val cardsState = mutableStateOf<List<MemoryCard>?>(null)
    private val subjectsState = mutableStateOf<List<Subject>>(emptyList())
    private var childId: String? = null
    // the demo's cards are held under no child too, but they are not an account's cards of no child
    private var demo = false

    val cards: List<MemoryCard>? get() = cardsState.value
    val items: List<MemoryCard>? get() = cards

    /** The word library a dictation is started from. */
    var spec: LibrarySpec? = null

    fun subjects(): List<Subject> = subjectsState.value

    /** Loads the cards of [childId]; without a child the list is empty. Demo mode shows the demo cards and makes no request. */
    suspend fun load(childId: String?, demo: Boolean = false) {
        this.demo = demo
        if (demo) {
            this.childId = null
            cardsState.value = DemoData.buildMemoryCards()
            subjectsState.value = DemoData.subjects
            return
        }
        if (this.childId != childId) cardsState.value = null
        this.childId = childId
        if (childId == null) cardsState.value = emptyList() else loadCards()
    }

    suspend fun checkSource(childId: String?, demo: Boolean) = load(childId, demo)

    /** Same child with cards already loaded: nothing is fetched unless [forceRefresh]. */
    suspend fun refreshCards(childId: String?, forceRefresh: Boolean) {
        if (!forceRefresh && !demo && childId == this.childId && cards != null) return
        load(childId)
    }

    suspend fun loadCards() {
        val childId = childId ?: return
        cardsState.value = ApiClient.api<List<MemoryCard>>("GET", "memory-cards", listOf("childId" to childId))
        subjectsState.value = ApiClient.api("GET", "subjects")
    }

    suspend fun reload() = loadCards()

    suspend fun fetchCard(id: String): MemoryCard = ApiClient.api<MemoryCard>("GET", "memory-cards/$id").also { replace(it) }

    suspend fun reloadCard(id: String): MemoryCard = fetchCard(id)

    /** [input] is the card as MemoryCardForm.toJson builds it. */
    suspend fun createCard(childId: String, input: JsonObject): MemoryCard {
        val card = ApiClient.api<MemoryCard>("POST", "memory-cards", body = JsonObject(input + ("childId" to JsonValues.toJsonElement(childId))))
        if (childId == this.childId) cardsState.value = listOf(card) + cards.orEmpty()
        return card
    }

    /** Sent items replace the card's words; a word keeps its progress when its id is sent back. */
    suspend fun updateCard(id: String, input: JsonObject): MemoryCard =
        ApiClient.api<MemoryCard>("PATCH", "memory-cards/$id", body = input).also { replace(it) }

    /** Sets how far the card is learnt. */
    suspend fun updateCard(id: String, status: CardCategory): MemoryCard = updateCard(id, JsonValues.jsonObjectOf("masteryStatus" to status.key))

    suspend fun deleteCard(id: String) {
        ApiClient.api<DeletedId>("DELETE", "memory-cards/$id")
        cardsState.value = cards?.filter { it.id != id }
    }

    /** Submits one result per word (itemId, result; a null itemId rates the card itself) in order and returns the card after the last one. */
    suspend fun submitReview(cardId: String, results: List<Pair<String?, AnswerResult>>): MemoryCard {
        var card: MemoryCard? = null
        for ((itemId, result) in results) {
            card = ApiClient.api<MemoryCard>("POST", "memory-cards/$cardId/review",
                body = JsonValues.jsonObjectOf("result" to result.code, "itemId" to itemId))
        }
        return (card ?: fetchCard(cardId)).also { replace(it) }
    }

    /** The text of a photo (JPEG bytes). */
    suspend fun recognize(image: ByteArray): String {
        val raw = ApiClient.upload("ocr/recognize", image, "image.jpg", "image/jpeg").toString(Charsets.UTF_8)
        val parsed = try {
            JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(OcrTextResult.serializer()), raw)
        } catch (e: Exception) {
            throw ApiParseException(e)
        }
        val data = parsed.data
        if (!parsed.success || data == null) throw MessageApiError(ApiClient.extractErrorMessage(null, raw))
        return data.text
    }

    /** Word completion: the phonetic and meaning of each word. */
    suspend fun runCorrection(words: List<String>): List<AiWord> =
        ApiClient.api<AiWordAssistResult>("POST", "memory-cards/word-assist", body = JsonValues.jsonObjectOf("words" to words)).items

    private fun replace(card: MemoryCard) {
        cardsState.value = cards?.map { if (it.id == card.id) card else it }
    }
}

/*
 * Loads the feedback history from the server and submits new feedback, exposing the results
 * through three state flows: the history, an error message and a submitting flag. Each request
 * goes through ApiClient and decodes the raw JSON into an ApiResponse wrapper. A decode failure
 * becomes ApiParseException, and a response without success or data becomes MessageApiError
 * carrying the server's message. submit uploads an optional screenshot first to get its URL, then
 * submitFeedback posts the feedback and, once that succeeds, reloads the history.
 */
package app.exam

import android.os.Build
import api.ApiClient
import api.ApiParseException
import api.JsonValues
import api.MessageApiError
import kotlinx.coroutines.flow.MutableStateFlow
import app.study.FeedbackType
import com.valvito.app.core.data.UploadResult
import com.valvito.app.core.model.Feedback
import com.valvito.app.core.net.ApiResponse
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.builtins.ListSerializer

class FeedbackViewModel {
    /**
     * Null means not yet loaded; a failed load sets an empty list instead, so the two cases stay
     * distinguishable.
     */
    val _feedbackHistory = MutableStateFlow<List<Feedback>?>(null)
    val _errorMessage = MutableStateFlow<String?>(null)
    val _isSubmitting = MutableStateFlow(false)

    suspend fun loadFeedbacks() {
        // Clears any earlier error so a successful reload leaves none showing.
        _errorMessage.value = null
        try {
            val rawResp = ApiClient.sendRequest("GET", "feedback", emptyList(), null)
            val response = try { JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(ListSerializer(Feedback.serializer())), rawResp) } catch (e: Exception) { throw ApiParseException(e) }
            val data = response.data
            if (!response.success || data == null) {
                throw MessageApiError(ApiClient.extractErrorMessage(null, rawResp))
            }
            _feedbackHistory.value = data
            // Reached only after a successful decode, with the same list just stored.
            FeedbackReplyChecker.updateUnreadState(data)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of being shown as an error
            // message.
            throw e
        } catch (e: Exception) {
            _errorMessage.value = e.message
            _feedbackHistory.value = emptyList()
        }
    }

    suspend fun submitFeedback(type: FeedbackType, content: String, contact: String, images: List<String>) {
        _isSubmitting.value = true
        try {
            val params = mutableMapOf<String, Any?>()
            params["type"] = type.value
            params["content"] = content
            // Device and app description sent with every feedback.
            params["clientInfo"] = "Android ${Build.VERSION.RELEASE} · ${Build.MANUFACTURER} ${Build.MODEL} · v2.2.1(27)"
            val trimmedContact = contact.trim()
            // A blank or whitespace-only contact is left out of the request entirely.
            if (trimmedContact.isNotEmpty()) {
                params["contact"] = trimmedContact
            }
            if (images.isNotEmpty()) {
                params["images"] = images
            }
            val body = ApiClient.toRequestBody(JsonValues.toJsonObject(params))
            val rawResp = ApiClient.sendRequest("POST", "feedback", emptyList(), body)
            val response = try { JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(Feedback.serializer()), rawResp) } catch (e: Exception) { throw ApiParseException(e) }
            val data = response.data
            if (!response.success || data == null) {
                throw MessageApiError(ApiClient.extractErrorMessage(null, rawResp))
            }
        } finally {
            // Clears the flag whether the post succeeds or throws; errors from the post are not
            // caught here and reach the caller.
            _isSubmitting.value = false
        }
        // Runs only after a successful post. Errors while reloading land in _errorMessage rather
        // than being thrown.
        loadFeedbacks()
    }

    /** 反馈弹窗的提交：有截图先上传，再按类型代码提交。 */
    suspend fun submit(type: String, content: String, image: ByteArray?) =
        submitFeedback(FeedbackType.entries.first { it.value == type }, content, "", listOfNotNull(image?.let { uploadImage(it) }))

    /**
     * Uploads a JPEG and returns the URL from the upload result; the response bytes are read as
     * UTF-8 text before decoding.
     */
    suspend fun uploadImage(imageBytes: ByteArray): String {
        val rawResp = ApiClient.upload("oss/upload", imageBytes, "feedback.jpg", "image/jpeg")
        val rawText = String(rawResp, kotlin.text.Charsets.UTF_8)
        val response = try { JsonValues.jsonFormat.decodeFromString(ApiResponse.serializer(UploadResult.serializer()), rawText) } catch (e: Exception) { throw ApiParseException(e) }
        val data = response.data
        if (!response.success || data == null) {
            throw MessageApiError(ApiClient.extractErrorMessage(null, rawText))
        }
        return data.url
    }
}

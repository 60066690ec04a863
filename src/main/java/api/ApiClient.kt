/*
 * Sends the app's HTTP calls and turns their replies into values or exceptions. URLs come from
 * buildUrl, and the bearer token and platform header are attached to every request. OkHttp runs
 * each call synchronously on the IO dispatcher. A non-2xx reply becomes an ApiException through
 * parseApiError, which yields a QuotaException for structured 403 quota blocks and a
 * MessageApiError otherwise. api() then unwraps the success/data envelope. authToken and demoMode
 * are shared mutable state read when each request is built, and checkDemoWrite always runs before
 * anything reaches the network.
 */
package api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.async.QuotaBlock
import app.async.QuotaKind
import app.exam.ChildDataFetcher
import com.valvito.app.core.model.StudyRoadmap
import com.valvito.app.core.net.ApiResponse

/**
 * 后端 API 客户端：拼接请求地址、附加认证标头、解析错误响应。
 */
object ApiClient {
    /**
     * Volatile so a token set on one thread is seen by the IO threads building requests; while
     * null, no Authorization header is sent.
     */
    @Volatile
    var authToken: String? = null

    @JvmField @Volatile
    var demoMode: Boolean = false

    // HTTP 客户端，首次使用时创建
    private val lazyClient = lazy { OkHttpClient() }
    /**
     * Shares the same lazily created instance that sendRequest and upload use, so reading it first
     * also creates it.
     */
    val client: OkHttpClient get() = lazyClient.value
    val instance get() = this

    /** 把登录令牌和平台标头加到请求上 */
    fun applyHeaders(builder: Request.Builder) {
        // header() replaces any earlier value with the same name rather than adding a second one.
        authToken?.let { builder.header("Authorization", "Bearer $it") }
        builder.header("X-Client-Platform", platformHeader)
    }

    // 随每个请求发送的平台标识
    private val platformHeader by lazy { "android" }

    // 系统属性 valvito.api.base 把请求指向本机的替身服务器
    private val baseUrl get() = (System.getProperty("valvito.api.base") ?: "https://backend.example/api").trimEnd('/')

    /**
     * Empty segments are dropped, so "/children//42/" and "children/42" give the same URL, and
     * each segment is percent-encoded. Null query values are skipped, so [("page","1"),("q",null)]
     * gives ".../children/42?page=1".
     */
    fun buildUrl(path: String, query: List<Pair<String, String?>>): String {
        // baseUrl is a getter, so the system property is re-read and trailing slashes trimmed on
        // every call; an invalid base makes toHttpUrl throw IllegalArgumentException.
        val builder = "$baseUrl".toHttpUrl().newBuilder()
        path.split('/').filter { it.isNotEmpty() }.forEach { builder.addPathSegment(it) }
        query.forEach { (name, value) -> if (value != null) builder.addQueryParameter(name, value) }
        return builder.build().toString()
    }

    /** 演示模式下拦截除 GET、auth/、resources/ 以外的写请求 */
    fun checkDemoWrite(method: String, path: String) {
        // Comparisons are case-sensitive and anchored at the start, so "get" counts as a write and
        // "/auth/login" is not exempt, while "auth/login" is.
        if (demoMode && method != "GET" && !path.startsWith("auth/") && !path.startsWith("resources/")) {
            // Thrown inside sendRequest or upload before the request exists, so a blocked write
            // never produces network traffic.
            throw ApiParseException("这是演示数据，登录后就能记录你自己的内容了", null)
        }
    }

    /** 从错误响应体里取出可读的错误信息，取不到时退回状态码 */
    fun extractErrorMessage(code: Int? = null, body: String): String {
        // The status code as text, or "" when code is null, which is what api() gets if the body
        // holds no message.
        val fallback = code?.let { "$it" }.orEmpty()
        // Bodies that are not JSON or not an object, such as HTML or an array, skip straight to
        // the fallback.
        val root = runCatching { JsonValues.jsonFormat.parseToJsonElement(body).jsonObject }.getOrNull()
            ?: return fallback
        // Lookup order is error.message as a string, then error.message as an array joined with no
        // separator (["a","b"] gives "ab"), then error as a string, then top-level message, then
        // the fallback.
        val error = root["error"] as? JsonObject
        // message 也可能是字符串数组，拼成一句
        when (val message = error?.get("message")) {
            is JsonPrimitive -> if (message.isString) return message.content
            is JsonArray ->
                message.mapNotNull { (it as? JsonPrimitive)?.content }
                    .filter { it.isNotEmpty() }.joinToString("").takeIf { it.isNotEmpty() }
                    ?.let { return it }
            else -> Unit
        }
        (root["error"] as? JsonPrimitive)?.let { if (it.isString) return it.content }
        (root["message"] as? JsonPrimitive)?.let { if (it.isString) return it.content }
        // Reached when no candidate is a non-empty string, or when error.message is a number.
        return fallback
    }

    /** 把 HTTP 403 的结构化配额块还原成 [QuotaException]；不是配额块就按常规错误处理 */
    fun parseApiError(code: Int?, body: String): ApiException {
        // root is null for non-object bodies, which leaves error null and goes straight to the
        // generic path.
        val root = runCatching { JsonValues.jsonFormat.parseToJsonElement(body).jsonObject }.getOrNull()
        val error = root?.get("error") as? JsonObject
        // Only status 403 with an object-valued error can yield a quota block; the same codes
        // under any other status become plain messages.
        if (code == 403 && error != null) {
            // Missing or non-string planName gives "", so the block texts start without a plan
            // name.
            val plan = readString(error, "planName", "")
            // Chosen by error.code; an unknown code yields null and falls through to the message
            // path below.
            val block =
                when (readString(error, "code", "")) {
                    "CHILD_QUOTA_EXCEEDED" -> QuotaBlock.buildChildBlock(readInt(error, "current"), readInt(error, "max"), plan, readBoolean(error, "upgradable"))
                    "ERASE_QUOTA_EXCEEDED" -> {
                        // Maps lifetime to isTrial, memberOnly to isMemberOnly and memberUnlimited
                        // to isUnlimitedMember.
                        QuotaBlock.buildLimitBlock(
                            readString(error, "label", ""),
                            readInt(error, "max"),
                            plan,
                            readBoolean(error, "upgradable"),
                            isTrial = readBoolean(error, "lifetime"),
                            isMemberOnly = readBoolean(error, "memberOnly"),
                            isUnlimitedMember = readBoolean(error, "memberUnlimited"),
                        )
                    }
                    "CONTENT_QUOTA_EXCEEDED" -> {
                        // The word_item kind builds its block directly with fixed texts. With plan
                        // "Basic" and max 50, the second text reads "Basic每张字词卡最多 50".
                        if (readString(error, "kind", "") == "word_item") {
                            // A missing or non-numeric max becomes 0 and is shown as such.
                            val max = readInt(error, "max")
                            QuotaBlock(
                                QuotaKind.WORD_ITEM,
                                "这张卡的词太多了",
                                "${plan}每张字词卡最多 $max",
                                "开通会员后一张卡想录多少词都行，听写、默写也不限次数。",
                                "",
                            )
                        } else {
                            // Every other kind, including a missing kind, goes through
                            // buildContentBlock with current, max, label, unit and plan.
                            QuotaBlock.buildContentBlock(
                                readInt(error, "current"),
                                readInt(error, "max"),
                                readString(error, "label", ""),
                                readString(error, "unit", ""),
                                plan,
                            )
                        }
                    }
                    else -> null
                }
            // Returned, not thrown: the callers in sendRequest and upload do the throwing.
            if (block != null) return QuotaException(block)
        }
        // Parses the body a second time inside extractErrorMessage to find a readable message.
        return MessageApiError(extractErrorMessage(code, body))
    }

    /**
     * Numbers, booleans and JSON null are not strings, so they all give the fallback.
     */
    private fun readString(root: JsonObject, name: String, fallback: String): String =
        (root[name] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: fallback

    /**
     * Uses the primitive's content, so both 12 and "12" give 12; "12.5", values outside the Int
     * range, null or a missing key give 0.
     */
    private fun readInt(root: JsonObject, name: String): Int = (root[name] as? JsonPrimitive)?.content?.toIntOrNull() ?: 0

    /**
     * Only the exact lowercase content "true" or "false" counts, quoted or not; anything else is
     * false.
     */
    private fun readBoolean(root: JsonObject, name: String): Boolean = (root[name] as? JsonPrimitive)?.content?.toBooleanStrictOrNull() ?: false

    /**
     * Blocks an IO thread on execute(). It returns the body text for a 2xx reply, throws the
     * parsed ApiException otherwise, and lets OkHttp's IOExceptions propagate.
     */
    suspend fun sendRequest(method: String, path: String, query: List<Pair<String, String?>> = emptyList(), body: RequestBody? = null): String =
        withContext(Dispatchers.IO) {
            checkDemoWrite(method, path)
            val request =
                Request.Builder()
                    .url(buildUrl(path, query))
                    // 需要请求体的方法没给时发空 JSON 体
                    .method(method, body ?: if (method in listOf("GET", "HEAD", "DELETE")) null else ByteArray(0).toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .apply {
                        authToken?.let { header("Authorization", "Bearer $it") }
                        header("X-Client-Platform", platformHeader)
                    }
                    .build()
            // use closes the response; the body is read in full before the status check so
            // parseApiError can see the error text.
            lazyClient.value.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // isSuccessful covers codes 200 to 299 only.
                if (!response.isSuccessful) throw parseApiError(response.code, text)
                text
            }
        }

    /**
     * The reply text is discarded; failures still throw as in sendRequest.
     */
    suspend fun deleteRequest(path: String) {
        sendRequest("DELETE", path, emptyList(), null)
    }

    /** 上传字节数据 */
    suspend fun upload(
        path: String,
        bytes: ByteArray,
        fileName: String,
        mimeType: String,
    ): ByteArray =
        withContext(Dispatchers.IO) {
            // Uploads count as POST for the demo check, so they are blocked unless the path is
            // exempt.
            checkDemoWrite("POST", path)
            // A single form part named "file"; a malformed mimeType makes toMediaType throw
            // IllegalArgumentException.
            val body =
                MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", fileName, bytes.toRequestBody(mimeType.toMediaType()))
                    .build()
            val request =
                Request.Builder()
                    .url(buildUrl(path, emptyList()))
                    .post(body)
                    .apply {
                        authToken?.let { header("Authorization", "Bearer $it") }
                        header("X-Client-Platform", platformHeader)
                    }
                    .build()
            // Returns the raw reply bytes, and decodes them as UTF-8 only to build the error on
            // failure.
            lazyClient.value.newCall(request).execute().use { response ->
                val data = response.body?.bytes() ?: ByteArray(0)
                if (!response.isSuccessful) throw parseApiError(response.code, String(data, Charsets.UTF_8))
                data
            }
        }

    /**
     * Uses the shared jsonFormat, so its settings apply to every JSON body sent.
     */
    fun toRequestBody(json: JsonObject): RequestBody = JsonValues.jsonFormat.encodeToString(JsonObject.serializer(), json).toRequestBody("application/json; charset=utf-8".toMediaType())

    // 调用方沿用的别名
    suspend fun sendRequest(method: String, path: String, query: Map<String, String?>, body: RequestBody?) = sendRequest(method, path, query.toList(), body)
    /**
     * These aliases forward their arguments unchanged; errorMessage and describeError give
     * identical results.
     */
    suspend fun request(method: String, path: String, query: List<Pair<String, String?>>, body: RequestBody?) = sendRequest(method, path, query, body)
    suspend fun delete(path: String) = deleteRequest(path)
    suspend fun postImage(path: String, imageBytes: ByteArray, imageName: String, imageMime: String) = upload(path, imageBytes, imageName, imageMime)
    fun jsonBody(json: JsonObject) = toRequestBody(json)
    fun errorMessage(code: Int?, body: String) = extractErrorMessage(code, body)
    fun describeError(code: Int?, body: String) = extractErrorMessage(code, body)
    fun httpError(code: Int?, body: String) = parseApiError(code, body)

    /** 解开 `{success, data}` 信封：解析失败抛 [ApiParseException]，success 为 false 或没有 data 抛 [MessageApiError] */
    suspend inline fun <reified T> api(method: String, path: String, query: List<Pair<String, String?>> = emptyList(), body: JsonObject? = null): T {
        // A null body leaves the choice to sendRequest: none for GET, HEAD and DELETE, an empty
        // JSON body for other methods.
        val raw = sendRequest(method, path, query, body?.let { toRequestBody(it) })
        // Any decode failure, including data that doesn't fit T, becomes ApiParseException; HTTP
        // errors from sendRequest are thrown before this and are not wrapped.
        val response = try { JsonValues.jsonFormat.decodeFromString<ApiResponse<T>>(raw) } catch (e: Exception) { throw ApiParseException(e) }
        // Returns data only when success is true and data is non-null, even if T is nullable. For
        // {"success":false,"error":{"message":"x"}} it throws MessageApiError("x").
        return response.data.takeIf { response.success } ?: throw MessageApiError(extractErrorMessage(null, raw))
    }
    /**
     * Sends no body.
     */
    suspend inline fun <reified T> request(method: String, path: String, query: List<Pair<String, String?>> = emptyList()): T = api(method, path, query)

    class StudyRoadmapService {
        // The fetched value is cast to StudyRoadmap; any other type throws ClassCastException.
        suspend fun getCurrentRoadmap(childId: String) = ChildDataFetcher(2, childId).fetch() as StudyRoadmap
    }
}

// Stand-in for the app's backend server (the real one can't be had). It runs on 127.0.0.1 on okhttp's
// mockwebserver3, keeps its data in memory and does each endpoint's work inside the envelope
// {"success":true,"data":...}; errors are {"success":false,"error":{"code","message",...}} with an HTTP status.
// Tests and the start command use start()/stop() and the hooks below; start() sets the system property
// valvito.api.base, which ApiClient reads where it builds its base URL.
package server

import java.net.InetAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okio.Buffer

object StandInServer {
    private var web: MockWebServer? = null
    internal var store = Store()

    /** Starts the server (fresh, empty data) and returns its base URL `http://127.0.0.1:<port>/api`. */
    @Synchronized
    fun start(): String {
        web?.let { return store.baseUrl }
        store = Store()
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(StandInServer) { handle(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        web = server
        store.baseUrl = "http://127.0.0.1:${server.port}/api"
        System.setProperty("valvito.api.base", store.baseUrl)
        System.setProperty("valvito.web.base", "http://127.0.0.1:${server.port}")
        return store.baseUrl
    }

    /** Stops the server; the lock is not held while it closes, so a request in flight can finish. */
    fun stop() {
        val server = synchronized(this) { web.also { web = null } }
        server?.close()
        System.clearProperty("valvito.api.base")
        System.clearProperty("valvito.web.base")
    }

    /** The last SMS code made for [phone], as the phone would receive it. */
    @Synchronized
    fun lastCode(phone: String): String? = store.codes[phone]

    /** Marks an order paid (only a test's own call does this) and grants what it bought. */
    @Synchronized
    fun markPaid(orderNo: String): Boolean = store.markPaid(orderNo)

    /** Answers a feedback as the support staff would. */
    @Synchronized
    fun replyFeedback(feedbackId: String, reply: String): Boolean {
        val t = store.table("feedback")
        val fb = t[feedbackId] ?: return false
        t[feedbackId] = fb.with("reply" to reply, "repliedAt" to now(), "status" to "replied")
        return true
    }

    /** Publishes an app release that app-release/latest then reports, and its package that files/ then serves. */
    @Synchronized
    fun publishRelease(versionName: String, versionCode: Int, minSupportedVersionCode: Int = 0, notes: String = "") {
        store.files["release-$versionCode.apk"] = "application/vnd.android.package-archive" to "ValviTo $versionName".toByteArray()
        store.save("releases", obj("id" to store.newId("rel"), "versionName" to versionName, "versionCode" to versionCode,
            "minSupportedVersionCode" to minSupportedVersionCode, "releaseNotes" to notes,
            "downloadUrl" to "${store.baseUrl}/files/release-$versionCode.apk", "platform" to "android"))
    }

    private fun handle(request: RecordedRequest): MockResponse {
        if (request.url.pathSegments.firstOrNull() != "api") return webPage(request) ?: MockResponse.Builder().code(404).build()
        val segs = request.url.pathSegments.filter { it.isNotEmpty() }.drop(1) // after "api"
        val path = segs.joinToString("/")
        val candidates = ROUTES.mapNotNull { r -> r.match(request.method ?: "", segs)?.let { r to it } }
        val (route, params) = candidates.minByOrNull { it.second.size }
            ?: return error(ApiError(404, "NOT_FOUND", "没有这个接口: ${request.method} $path"))
        return try {
            val token = request.headers["Authorization"]?.removePrefix("Bearer ")?.trim()
            val user = token?.let { store.tokens[it] }?.let { store.table("users")[it] }
            if (user == null && !route.open) throw ApiError(401, "UNAUTHORIZED", "请先登录")
            when (val data = Ctx(store, request, params, user).(route.run)()) {
                is MockResponse -> data
                else -> json(200, obj("success" to true, "data" to data))
            }
        } catch (e: ApiError) {
            error(e)
        } catch (e: Exception) {
            error(ApiError(500, "INTERNAL_ERROR", "服务出错了: $e"))
        }
    }

    private fun error(e: ApiError) =
        json(e.status, obj("success" to false, "error" to JsonObject(mapOf("code" to j(e.code), "message" to j(e.message)) + e.extra.mapValues { j(it.value) })))

    private fun json(status: Int, body: JsonObject) =
        MockResponse.Builder().code(status).setHeader("Content-Type", "application/json; charset=utf-8")
            .body(Json.encodeToString(JsonElement.serializer(), strip(body))).build()

    /** Fields whose names start with "_" are the server's own and never leave it. */
    private fun strip(e: JsonElement): JsonElement = when (e) {
        is JsonObject -> JsonObject(e.filterKeys { !it.startsWith("_") }.mapValues { strip(it.value) })
        is JsonArray -> JsonArray(e.map { strip(it) })
        else -> e
    }
}

/** The server's memory: SMS codes, tokens, uploaded files and one table of JSON records per collection. */
internal class Store {
    var baseUrl = ""
    val codes = HashMap<String, String>()
    val tokens = HashMap<String, String>()
    val files = HashMap<String, Pair<String, ByteArray>>()
    private val tables = HashMap<String, LinkedHashMap<String, JsonObject>>()
    val random = SecureRandom()

    fun newId(prefix: String) = "$prefix${seq.incrementAndGet()}"
    fun table(name: String) = tables.getOrPut(name) { LinkedHashMap() }
    fun save(table: String, rec: JsonObject): JsonObject = rec.also { table(table)[it.str("id")!!] = it }
    fun saveFile(mime: String, bytes: ByteArray): String = newId("f").also { files[it] = mime to bytes }.let { "$baseUrl/files/$it" }

    private companion object {
        /** Ids are never given twice, not even by a server started again in the same process (the app keeps some by id). */
        val seq = java.util.concurrent.atomic.AtomicLong()
    }
}

internal class ApiError(val status: Int, val code: String, message: String, val extra: Map<String, Any?> = emptyMap()) : Exception(message) {
    override val message: String get() = super.message!!
}

internal fun bad(message: String, code: String = "BAD_REQUEST") = ApiError(400, code, message)
internal fun notFound(what: String) = ApiError(404, "NOT_FOUND", "${what}不存在")

internal class Route(val method: String, private val parts: List<String>, val open: Boolean, val run: Ctx.() -> Any?) {
    fun match(method: String, segs: List<String>): Map<String, String>? {
        if (method != this.method || segs.size != parts.size) return null
        val params = HashMap<String, String>()
        for ((part, seg) in parts.zip(segs)) {
            if (part.startsWith("{")) params[part.trim('{', '}')] = seg else if (part != seg) return null
        }
        return params
    }
}

internal val ROUTES: List<Route> by lazy {
    ArrayList<Route>().apply {
        accountRoutes(this)
        billingRoutes(this)
        studyRoutes(this)
        planRoutes(this)
        mediaRoutes(this)
    }
}

internal fun MutableList<Route>.on(method: String, pattern: String, open: Boolean = false, run: Ctx.() -> Any?) {
    add(Route(method, pattern.split('/'), open, run))
}

/** One request: its params, query and JSON body, the signed-in user and their family's records. */
internal class Ctx(val s: Store, val req: RecordedRequest, val params: Map<String, String>, val user: JsonObject?) {
    val body: JsonObject by lazy {
        val text = req.body?.utf8().orEmpty()
        if (req.headers["Content-Type"]?.startsWith("application/json") == true && text.isNotBlank()) {
            runCatching { Json.parseToJsonElement(text) }.getOrNull() as? JsonObject ?: throw bad("请求体不是 JSON 对象")
        } else JsonObject(emptyMap())
    }
    val me: JsonObject get() = user ?: throw ApiError(401, "UNAUTHORIZED", "请先登录")
    val uid: String get() = me.str("id")!!
    val fid: String get() = me.str("familyId")!!

    fun p(name: String) = params.getValue(name)
    fun q(name: String): String? = req.url.queryParameter(name)?.takeIf { it.isNotEmpty() }
    fun need(name: String): String = body.str(name)?.trim()?.takeIf { it.isNotEmpty() } ?: throw bad("缺少${FIELD_WORDS.getValue(name)}")

    /** The family's records of [table], in the order they were made. */
    fun all(table: String) = s.table(table).values.filter { it.str("_family") == fid }
    fun find(table: String, id: String, what: String) = s.table(table)[id]?.takeIf { it.str("_family") == fid } ?: throw notFound(what)
    fun create(table: String, prefix: String, fields: JsonObject): JsonObject {
        val t = now()
        return s.save(table, dates(fields).with("id" to s.newId(prefix), "_family" to fid, "createdAt" to t, "updatedAt" to t))
    }
    fun update(table: String, id: String, fields: JsonObject, what: String): JsonObject {
        val old = find(table, id, what)
        return s.save(table, old.with(dates(JsonObject(fields - "id" - "_family")), "updatedAt" to now()))
    }
    fun remove(table: String, id: String, what: String): JsonObject {
        find(table, id, what)
        s.table(table).remove(id)
        return obj("id" to id)
    }
    fun child(id: String?) = find("children", id ?: throw bad("缺少 childId"), "孩子")

    /** Keeps the records whose fields equal every query parameter given (other than paging and [skip]). */
    fun filtered(list: List<JsonObject>, vararg skip: String) = list.filter { rec ->
        req.url.queryParameterNames.filter { it !in PAGING && it !in skip && q(it) != null }.all { k -> rec.str(k) == q(k) }
    }
}

// ---- JSON and time helpers ----

internal fun now(): Instant = Instant.now().truncatedTo(ChronoUnit.MILLIS)

internal fun j(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to j(it.value) })
    is Iterable<*> -> JsonArray(v.map { j(it) })
    else -> JsonPrimitive(v.toString())
}

internal fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { it.first to j(it.second) })
internal fun JsonObject.with(vararg pairs: Pair<String, Any?>) = JsonObject(this + pairs.associate { it.first to j(it.second) })
internal fun JsonObject.with(other: JsonObject, vararg pairs: Pair<String, Any?>) = JsonObject(this + other).with(*pairs)
internal fun JsonObject.str(k: String): String? = (this[k] as? JsonPrimitive)?.contentOrNull
internal fun JsonObject.int(k: String): Int? = (this[k] as? JsonPrimitive)?.intOrNull

/** One past the highest [field] of these records (1 for none): a new record comes after all there are, also after deletes. */
internal fun List<JsonObject>.nextOrder(field: String = "sortOrder"): Int = (maxOfOrNull { it.int(field) ?: 0 } ?: 0) + 1
internal fun JsonObject.num(k: String): Double? = (this[k] as? JsonPrimitive)?.doubleOrNull
internal fun JsonObject.bool(k: String): Boolean? = (this[k] as? JsonPrimitive)?.booleanOrNull
internal fun JsonObject.objs(k: String): List<JsonObject> = (this[k] as? JsonArray)?.mapNotNull { it as? JsonObject }.orEmpty()
internal fun JsonObject.strs(k: String): List<String> = (this[k] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty()

/** Reads an instant, an offset date-time or a plain date (the start of that day in UTC, as the app reads dates back). */
internal fun instantOf(s: String?): Instant? = s?.let {
    runCatching { Instant.parse(it) }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(it).toInstant() }.getOrNull()
        ?: runCatching { LocalDate.parse(it.take(10)).atStartOfDay(ZoneOffset.UTC).toInstant() }.getOrNull()
}

private val PAGING = setOf("page", "limit", "offset", "sort", "order", "keyword")

/** The user's word for each body field that a route requires ([Ctx.need]). */
private val FIELD_WORDS = mapOf("name" to "名字", "title" to "标题", "code" to "兑换码", "phone" to "手机号", "relation" to "关系",
    "date" to "日期", "startDate" to "开始日期", "endDate" to "结束日期", "periodType" to "周期", "examDate" to "考试日期",
    "examType" to "考试类型", "result" to "复习结果", "note" to "笔记", "label" to "名称", "sourceId" to "听写内容",
    "imageUrl" to "图片", "orderNo" to "订单号")

private val DATE_FIELDS = setOf("examDate", "startDate", "endDate", "dueDate", "targetDate", "occurredAt", "date", "weekStart")

/** Date fields the app sends as `yyyy-MM-dd` are kept as instants, the form the app decodes. */
internal fun dates(fields: JsonObject) = JsonObject(fields.mapValues { (k, v) ->
    if (k in DATE_FIELDS && v is JsonPrimitive && v.isString) j(instantOf(v.content) ?: throw bad("日期格式不对: ${v.content}")) else v
})

internal fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

internal fun bytesResponse(mime: String, bytes: ByteArray) =
    MockResponse.Builder().code(200).setHeader("Content-Type", mime).body(Buffer().write(bytes)).build()

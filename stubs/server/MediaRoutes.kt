// Stand-in for the app's backend server: uploads, text recognition, handwriting erase, speech, and the
// learning-resource library. Recognition reads the text an image carries as QR codes (top to bottom);
// handwriting erase whitens the image's dark strokes; speech is a WAV with one tone per character.
// See StandInServer.kt.
package server

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin
import okhttp3.MultipartReader
import okio.Buffer

private fun voice(id: String, name: String, desc: String) = obj("id" to id, "name" to name, "desc" to desc, "previewUrl" to null)

private val VOICES = mapOf(
    "zh" to listOf(voice("zh_female_gentle", "温柔女声", "适合听写、朗读"), voice("zh_male_calm", "沉稳男声", "语速稍慢，吐字清楚")),
    "en" to listOf(voice("en_female_us", "Emma", "American English"), voice("en_male_uk", "Oliver", "British English")),
)

private fun res(id: String, title: String, summary: String, grade: String, subject: String, type: String) =
    obj("id" to id, "slug" to id, "title" to title, "summary" to summary, "grade" to grade, "subjectCode" to subject, "type" to type,
        "excerpt" to summary, "externalPath" to "/resources/$id")

// types are the app's resource types (SubjectCatalog: a subject's own types and knowledge / mindmap / exam)
internal val RESOURCES = listOf(
    res("r-plant-trees", "植树问题三种栽法", "两端都栽、只栽一端、两端都不栽：棵数与段数的关系", "primary_5", "math", "method"),
    res("r-unit-one", "找准单位「1」", "分数应用题里先圈出「比谁」，它就是单位「1」", "primary_6", "math", "concept"),
    res("r-fraction-sheet", "分数乘法练习", "求一个数的几分之几，20 道分层练习", "primary_6", "math", "exam"),
    res("r-sick-sentence", "病句修改六类", "成分残缺、搭配不当、语序不当等常见病句", "primary_5", "chinese", "knowledge"),
    res("r-diary", "怎样写好周记", "从一件小事写起，写清时间、地点和感受", "primary_4", "chinese", "writing"),
    res("r-third-person", "一般现在时第三人称单数", "动词三单变化四条规则与练习", "primary_5", "english", "grammar"),
    res("r-light-reflection", "光的反射", "入射角、反射角与法线：先画法线再量角", "junior_2", "physics", "concept"),
    res("r-copybook-yong", "楷书字帖：永字八法", "一个「永」字练全八种基本笔画", "primary_3", "chinese", "word")
        .with("externalPath" to "/copybook?text=永"),
)

private fun kp(id: String, title: String, summary: String, subject: String, vararg grades: String) =
    obj("id" to id, "kind" to "knowledge", "title" to title, "scope" to subject, "summary" to summary, "subjectCode" to subject,
        "grades" to grades.toList(), "href" to "/knowledge/$id")

internal val KNOWLEDGE = listOf(
    kp("kp-interval", "间隔数与棵数", "两端都栽：棵数 = 段数 + 1；只栽一端：棵数 = 段数；两端都不栽：棵数 = 段数 - 1", "math", "primary_5"),
    kp("kp-unit-one", "单位「1」", "「比」「占」「是」后面的量通常是单位「1」", "math", "primary_6"),
    kp("kp-fraction-multiply", "分数乘法", "求一个数的几分之几用乘法：整体 × 分率", "math", "primary_6"),
    kp("kp-missing-subject", "成分残缺", "「通过……使……」连用会让句子缺主语，删去其一", "chinese", "primary_5", "primary_6"),
    kp("kp-third-person", "第三人称单数", "主语是第三人称单数时，一般现在时的动词加 -s / -es", "english", "primary_5"),
    kp("kp-reflection", "光的反射定律", "反射角等于入射角，两角都从法线量起", "physics", "junior_2"),
)

/** The file part of a multipart upload, or the raw body. */
internal fun Ctx.upload(): Pair<String, ByteArray> {
    val type = req.headers["Content-Type"].orEmpty()
    val body = req.body?.takeIf { it.size > 0 } ?: throw bad("没有上传文件")
    if (!type.startsWith("multipart/")) return type to body.toByteArray()
    MultipartReader(Buffer().write(body), type.substringAfter("boundary=").trim('"')).use { reader ->
        while (true) {
            val part = reader.nextPart() ?: break
            if ("filename=" in part.headers["Content-Disposition"].orEmpty()) {
                return (part.headers["Content-Type"] ?: "application/octet-stream") to part.body.readByteArray()
            }
        }
    }
    throw bad("没有上传文件")
}

/** The bytes of a file uploaded here earlier, by its URL. */
internal fun Ctx.uploaded(url: String): ByteArray =
    s.files[url.substringAfterLast("/files/", "")]?.second ?: throw bad("图片不是从这里上传的")

private fun image(bytes: ByteArray): BufferedImage = ImageIO.read(ByteArrayInputStream(bytes)) ?: throw bad("读不出这张图片")

/** The text of the QR codes in the image, top to bottom; "" when it has none. */
internal fun ocrText(bytes: ByteArray): String {
    val img = image(bytes)
    val pixels = img.getRGB(0, 0, img.width, img.height, null, 0, img.width)
    val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(img.width, img.height, pixels)))
    val results = try {
        QRCodeMultiReader().decodeMultiple(bitmap, mapOf(DecodeHintType.TRY_HARDER to true))
    } catch (e: NotFoundException) {
        return ""
    }
    return results.sortedBy { it.resultPoints.minOf { p -> p.y } }.joinToString("\n") { it.text }
}

/** The image with its dark strokes (luminance under half) turned white, in the format it came in. */
private fun erased(bytes: ByteArray, mime: String): ByteArray {
    val img = image(bytes)
    val out = BufferedImage(img.width, img.height, BufferedImage.TYPE_INT_RGB)
    for (y in 0 until img.height) for (x in 0 until img.width) {
        val rgb = img.getRGB(x, y)
        val lum = (299 * (rgb shr 16 and 0xFF) + 587 * (rgb shr 8 and 0xFF) + 114 * (rgb and 0xFF)) / 1000
        out.setRGB(x, y, if (lum < 128) 0xFFFFFF else rgb and 0xFFFFFF)
    }
    return ByteArrayOutputStream().also { ImageIO.write(out, if ("png" in mime) "png" else "jpeg", it) }.toByteArray()
}

/** 8 kHz 16-bit mono WAV: a 120 ms tone per character (pitch from the character) and 30 ms of silence. */
private fun speech(text: String): ByteArray {
    val rate = 8000
    val pcm = ByteBuffer.allocate(text.length * (rate * 150 / 1000) * 2).order(ByteOrder.LITTLE_ENDIAN)
    for (ch in text) {
        val freq = 220.0 + (ch.code % 60) * 10
        repeat(rate * 120 / 1000) { pcm.putShort((sin(2 * PI * freq * it / rate) * 8000).toInt().toShort()) }
        repeat(rate * 30 / 1000) { pcm.putShort(0) }
    }
    val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        .put("RIFF".toByteArray()).putInt(36 + pcm.capacity()).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
        .putInt(rate).putInt(rate * 2).putShort(2).putShort(16).put("data".toByteArray()).putInt(pcm.capacity())
    return header.array() + pcm.array()
}

/** One page of [list] as {items, meta}. */
private fun Ctx.page(list: List<Any>): Any {
    val page = q("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
    val limit = q("limit")?.toIntOrNull()?.coerceIn(1, 100) ?: 20
    return obj("items" to list.drop((page - 1) * limit).take(limit), "meta" to obj("total" to list.size, "page" to page, "limit" to limit))
}

private fun Ctx.matches(rec: kotlinx.serialization.json.JsonObject) =
    q("keyword")?.let { k -> listOf("title", "summary").any { rec.str(it)?.contains(k, ignoreCase = true) == true } } ?: true

internal fun mediaRoutes(r: MutableList<Route>) = with(r) {
    on("POST", "oss/upload") {
        val (mime, bytes) = upload()
        obj("url" to s.saveFile(mime, bytes))
    }
    on("GET", "files/{id}", open = true) {
        val (mime, bytes) = s.files[p("id")] ?: throw notFound("文件")
        bytesResponse(mime, bytes)
    }
    on("POST", "ocr/recognize") {
        obj("text" to ocrText(body.str("imageUrl")?.let { uploaded(it) } ?: upload().second))
    }
    on("POST", "image-edit/erase-handwriting") {
        val (mime, bytes) = upload()
        val result = erased(bytes, mime)
        useFeature("erase_handwriting")
        bytesResponse(if ("png" in mime) "image/png" else "image/jpeg", result)
    }
    on("GET", "tts/voices") { obj("zh" to VOICES["zh"], "en" to VOICES["en"]) }
    on("GET", "tts") {
        val text = q("text")?.trim()?.takeIf { it.isNotEmpty() } ?: throw bad("缺少要朗读的文字")
        val lang = q("lang")?.takeIf { it in VOICES } ?: throw bad("只支持 zh / en")
        q("voice")?.let { v -> if (VOICES.getValue(lang).none { it.str("id") == v }) throw bad("没有这个音色") }
        obj("url" to s.saveFile("audio/wav", speech(text.take(500))))
    }

    // ---- learning resources (open) ----
    // grade: the chosen grades, comma-joined; a resource of any of them is kept
    on("GET", "resources", open = true) {
        page(filtered(RESOURCES, "grade").filter { r -> matches(r) && q("grade")?.split(',')?.contains(r.str("grade")) != false })
    }
    on("GET", "resources/facets", open = true) {
        obj("cells" to RESOURCES.groupBy { Triple(it.str("grade"), it.str("subjectCode"), it.str("type")) }.map { (k, v) ->
            obj("grade" to k.first, "subjectCode" to k.second, "type" to k.third, "count" to v.size)
        }, "knowledge" to obj("total" to KNOWLEDGE.size, "subjects" to KNOWLEDGE.groupingBy { it.str("subjectCode") }.eachCount()))
    }
    on("GET", "resources/knowledge-points", open = true) {
        val prefer = q("preferGrades")?.split(',').orEmpty()
        // href: the point's page on the web site, at the base start() sets
        page(filtered(KNOWLEDGE, "preferGrades").filter { matches(it) }
            .sortedByDescending { kp -> kp.strs("grades").any { it in prefer } }
            .map { it.with("href" to System.getProperty("valvito.web.base") + it.str("href")) })
    }
    on("GET", "resources/knowledge-points/card", open = true) {
        val kp = KNOWLEDGE.firstOrNull { it.str("id") == q("id") } ?: throw notFound("知识点")
        obj("id" to kp.str("id"), "kind" to kp.str("kind"), "title" to kp.str("title"), "scope" to kp.str("scope"),
            "subjectCode" to kp.str("subjectCode"), "cardType" to "concept", "back" to kp.str("summary"))
    }
    on("GET", "resources/{id}", open = true) { RESOURCES.firstOrNull { it.str("id") == p("id") } ?: throw notFound("资料") }
}

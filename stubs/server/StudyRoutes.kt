// Stand-in for the app's backend server: subjects, mistakes (groups, reasons, reviews, occurrences, notes,
// practice), weak points, exams, memory cards and library dictation. See StandInServer.kt.
package server

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.json.JsonObject

internal val SUBJECTS = listOf(
    "chinese" to "语文", "math" to "数学", "english" to "英语", "science" to "科学", "physics" to "物理", "chemistry" to "化学",
    "biology" to "生物", "history" to "历史", "geography" to "地理", "politics" to "思想政治", "morality" to "道德与法治",
).mapIndexed { i, (code, name) -> obj("id" to "sub-$code", "name" to name, "code" to code, "sortOrder" to i + 1) }

private val PRESET_REASONS = listOf(
    "concept" to "概念不清", "misread" to "审题不清", "careless" to "粗心马虎", "calculation" to "计算出错", "memory" to "公式记混",
    "skill" to "方法不会", "format" to "少了一步",
).mapIndexed { i, (key, label) -> obj("id" to "reason-$key", "label" to label, "category" to key, "sortOrder" to i + 1, "isPreset" to true) }

internal fun subject(id: String?) = SUBJECTS.firstOrNull { it.str("id") == id }
private fun needSubject(id: String?) = subject(id) ?: throw bad("没有这个学科")

/** Fields that the server keeps itself; what the app sends for them is ignored. */
private val MISTAKE_OWN = setOf("id", "reviewLogs", "occurrences", "reviewCount", "nextReviewAt", "lastReviewedAt", "createdAt",
    "updatedAt", "subject", "groups", "weakPointIds", "wrongCount", "groupIds")
/** What a card item sent again keeps of its stored self: its review progress (its words are the ones sent). */
private val ITEM_PROGRESS = setOf("id", "reviewEnabled", "reviewCount", "masteryStatus", "nextReviewAt", "lastReviewedAt", "_stage")
private val CARD_OWN = setOf("id", "items", "reviewLogs", "reviewCount", "nextReviewAt", "lastReviewedAt", "createdAt", "subject")
private val RESULTS = listOf("remembered", "fuzzy", "forgot")
private val INTERVALS = longArrayOf(1, 2, 4, 7, 15, 30)

/**
 * Spaced review of a mistake, card or card item: the first review is a day after it is made (round 1's interval),
 * "remembered" puts the next one the next round's interval (2, 4, 7, 15, 30 days) out by stage, and the sixth round
 * remembered masters it (the app's 六档, 走完全程才算掌握); "fuzzy" keeps the stage and "forgot" restarts it, both due
 * again tomorrow.
 */
private fun scheduled(rec: JsonObject, result: String): JsonObject {
    if (result !in RESULTS) throw bad("复习结果只能是 remembered / fuzzy / forgot")
    val stage = when (result) {
        "remembered" -> (rec.int("_stage") ?: 0) + 1
        "fuzzy" -> rec.int("_stage") ?: 0
        else -> 0
    }
    val t = now()
    val days = if (result == "remembered") INTERVALS[minOf(stage, INTERVALS.size - 1)] else 1
    val mastered = stage >= INTERVALS.size
    return rec.with("_stage" to stage, "reviewCount" to (rec.int("reviewCount") ?: 0) + 1, "lastReviewedAt" to t,
        "masteryStatus" to if (mastered) "mastered" else "reviewing",
        "nextReviewAt" to if (mastered) null else t.plus(Duration.ofDays(days)))
}

private fun endOfToday(): Instant = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant()

/** Still in review: its reviews on and not mastered. */
private fun inReview(rec: JsonObject) = rec.bool("reviewEnabled") != false && rec.str("masteryStatus") != "mastered"

/** A word card's next review: when its earliest word still in review is next due. */
private fun nextDue(items: List<JsonObject>): Instant? = items.filter { inReview(it) }.mapNotNull { instantOf(it.str("nextReviewAt")) }.minOrNull()

private fun due(rec: JsonObject) = inReview(rec) &&
    (instantOf(rec.str("nextReviewAt"))?.let { it < endOfToday() } ?: false)

/** Numbers in the text (not inside HTML tags) moved up by [by]: a same-shaped question with other data. */
private fun shiftNumbers(html: String, by: Int): String {
    val number = Regex("\\d+")
    val parts = Regex("<[^>]*>").split(html)
    val tags = Regex("<[^>]*>").findAll(html).map { it.value }.toList()
    return parts.mapIndexed { i, text -> number.replace(text) { (it.value.toBigInteger() + by.toBigInteger()).toString() } + tags.getOrElse(i) { "" } }.joinToString("")
}

// ---- mistakes ----

private fun Ctx.mistakeView(m: JsonObject) = m.with(
    "subject" to subject(m.str("subjectId")),
    "groups" to all("groups").filter { it.str("id") in m.strs("_groupIds") },
    "weakPointIds" to all("weakPoints").filter { m.str("id") in it.strs("mistakeIds") }.map { it.str("id") },
    "wrongCount" to 1 + m.objs("occurrences").size,
    // the mistake's reason category (reasonType): its first preset reason ("cat:<category>")
    "reasonType" to (m.strs("reasonTags").firstOrNull { it.startsWith("cat:") }?.removePrefix("cat:") ?: "unknown"),
    // every reason by its label (a preset "cat:<category>" by the preset's), as the stats list them beside reasonType
    "reasonTags" to m.strs("reasonTags").map { t ->
        PRESET_REASONS.firstOrNull { "cat:" + it.str("category") == t }?.str("label") ?: t.removePrefix("tag:") },
)

private fun Ctx.mistakeFields(partial: Boolean): JsonObject {
    if (!partial || "childId" in body) child(body.str("childId"))
    if (!partial || "subjectId" in body) needSubject(body.str("subjectId"))
    var f = JsonObject(body - MISTAKE_OWN)
    if ("groupIds" in body) f = f.with("_groupIds" to body.strs("groupIds").filter { g -> all("groups").any { it.str("id") == g } })
    when (body.str("masteryStatus")) {
        // mastered as the six rounds make it, so a review remembered after stays mastered
        "mastered" -> f = f.with("nextReviewAt" to null, "_stage" to INTERVALS.size)
        "pending", "reviewing" -> {
            // back in review: one that had left it (mastered, so no next review) starts again at round 1, due now
            if (partial && mistake(p("id")).str("nextReviewAt") == null) f = f.with("nextReviewAt" to now(), "_stage" to 0)
        }
    }
    return f
}

private fun Ctx.mistake(id: String) = find("mistakes", id, "错题")

/** A group's name is its own: another group ([id] aside) of that name is a conflict. */
private fun Ctx.checkGroupName(name: String?, id: String?) {
    if (all("groups").any { it.str("name") == name && it.str("id") != id }) throw ApiError(409, "CONFLICT", "已经有叫「$name」的分组了")
}
private fun Ctx.saveMistake(m: JsonObject) = mistakeView(s.save("mistakes", m.with("updatedAt" to now())))

private fun Ctx.occurrence(fields: JsonObject, old: JsonObject?): JsonObject {
    val exam = (fields.str("examId") ?: old?.str("examId"))?.let { find("exams", it, "考试") }
    return (old ?: obj("id" to s.newId("occ"), "occurredAt" to now(), "source" to "exam", "createdAt" to now()))
        .with(dates(JsonObject(fields - "id")), "exam" to exam?.let {
            obj("id" to it.str("id"), "name" to it.str("name"), "examType" to it.str("examType"), "examDate" to it.str("examDate"))
        })
}

// ---- exams and cards ----

private fun Ctx.examFields(partial: Boolean): JsonObject {
    if (!partial) {
        child(body.str("childId"))
        need("name"); need("examType"); need("examDate")
    }
    var f = JsonObject(body - "id" - "childId" - "scores")
    // a new exam is of the grade the child is in when it is recorded (as a new mistake is), unless the app sends one
    if (!partial) f = obj("grade" to child(body.str("childId")).str("grade")).with(f, "childId" to body.str("childId"))
    if ("scores" in body) {
        f = f.with("scores" to body.objs("scores").map { sc ->
            needSubject(sc.str("subjectId"))
            sc.with("id" to s.newId("sc"), "score" to (sc.num("score") ?: throw bad("缺少分数")), "fullScore" to (sc.num("fullScore") ?: 100.0))
        })
    }
    return f
}

private fun Ctx.examView(e: JsonObject): JsonObject {
    val child = s.table("children")[e.str("childId")]
    return e.with("grade" to (e.str("grade") ?: child?.str("grade")), "child" to child,
        "scores" to e.objs("scores").map { it.with("examId" to e.str("id"), "subject" to subject(it.str("subjectId"))) })
}

/**
 * The card's items as sent; an item whose id the card already has keeps its review progress. The card's reviews sent
 * on or off (开启艾宾浩斯记忆复习) are its words' too, as the reminder plan reads a word card's by its words.
 */
private fun Ctx.cardItems(cardId: String, old: List<JsonObject>): List<JsonObject> {
    val items = body.objs("items")
    return items.mapIndexed { i, item ->
        val kept = old.firstOrNull { it.str("id") == item.str("id") }?.let { k -> JsonObject(k.filterKeys { it in ITEM_PROGRESS }) }
        (kept ?: obj("id" to s.newId("ci"), "reviewEnabled" to true, "reviewCount" to 0, "masteryStatus" to "pending",
            "nextReviewAt" to now().plus(Duration.ofDays(1))))
            .with(JsonObject(item - "id"), "cardId" to cardId, "sortOrder" to i, "front" to (item.str("front") ?: throw bad("缺少 front")))
            .let { if ("reviewEnabled" in body) it.with("reviewEnabled" to body.bool("reviewEnabled")) else it }
    }
}

private fun Ctx.cardFields(partial: Boolean): JsonObject {
    if (!partial || "childId" in body) child(body.str("childId"))
    body.str("subjectId")?.let { needSubject(it) }
    checkContent("word_item", body.objs("items").size)
    return JsonObject(body - CARD_OWN)
}

// the knowledge points its content came from (插入知识点), as the detail tags them
private fun Ctx.cardView(c: JsonObject) = c.with("subject" to subject(c.str("subjectId")),
    "contentSources" to c.strs("contentSourceIds").mapNotNull { id -> KNOWLEDGE.firstOrNull { it.str("id") == id } })

internal fun studyRoutes(r: MutableList<Route>) = with(r) {
    on("GET", "subjects") { SUBJECTS }

    // ---- mistakes ----
    on("GET", "mistakes") {
        val keyword = q("keyword")
        filtered(all("mistakes"), "groupId").reversed()
            .filter { m -> q("groupId")?.let { it in m.strs("_groupIds") } ?: true }
            .filter { m -> keyword == null || listOf("title", "questionText").any { m.str(it)?.contains(keyword) == true } }
            .map { mistakeView(it) }
    }
    on("GET", "mistakes/review") { filtered(all("mistakes")).filter { due(it) }.map { mistakeView(it) } }
    on("GET", "mistakes/{id}") { mistakeView(mistake(p("id"))) }
    on("POST", "mistakes") {
        val fields = mistakeFields(false)
        checkContent("mistake")
        val child = child(body.str("childId"))
        mistakeView(create("mistakes", "m", obj("grade" to child.str("grade"), "masteryStatus" to "pending", "reviewEnabled" to true,
            "reviewCount" to 0, "nextReviewAt" to now().plus(Duration.ofDays(1)), "reviewLogs" to emptyList<Any>(),
            "occurrences" to emptyList<Any>()).with(fields)))
    }
    on("PATCH", "mistakes/{id}") { mistakeView(update("mistakes", p("id"), mistakeFields(true), "错题")) }
    on("DELETE", "mistakes/{id}") {
        all("weakPoints").filter { p("id") in it.strs("mistakeIds") }
            .forEach { s.save("weakPoints", it.with("mistakeIds" to it.strs("mistakeIds") - p("id"))) }
        remove("mistakes", p("id"), "错题")
    }
    on("POST", "mistakes/{id}/review") {
        val m = mistake(p("id"))
        val result = need("result")
        saveMistake(scheduled(m, result).with("reviewLogs" to m.objs("reviewLogs") +
            obj("id" to s.newId("rl"), "result" to result, "note" to body.str("note"), "reviewedAt" to now())))
    }
    on("POST", "mistakes/{id}/notes") {
        val m = mistake(p("id"))
        saveMistake(m.with("reviewLogs" to m.objs("reviewLogs") +
            obj("id" to s.newId("rl"), "result" to "note", "note" to need("note"), "color" to body.str("color"), "reviewedAt" to now())))
    }
    on("DELETE", "mistakes/{id}/notes/{noteId}") {
        val m = mistake(p("id"))
        if (m.objs("reviewLogs").none { it.str("id") == p("noteId") }) throw notFound("笔记")
        saveMistake(m.with("reviewLogs" to m.objs("reviewLogs").filter { it.str("id") != p("noteId") }))
    }
    on("POST", "mistakes/{id}/occurrences") {
        val m = mistake(p("id"))
        saveMistake(m.with("occurrences" to m.objs("occurrences") + occurrence(body, null)))
    }
    on("PATCH", "mistakes/{id}/occurrences/{occId}") {
        val m = mistake(p("id"))
        val old = m.objs("occurrences").firstOrNull { it.str("id") == p("occId") } ?: throw notFound("错误记录")
        saveMistake(m.with("occurrences" to m.objs("occurrences").map { if (it === old) occurrence(body, old) else it }))
    }
    on("DELETE", "mistakes/{id}/occurrences/{occId}") {
        val m = mistake(p("id"))
        if (m.objs("occurrences").none { it.str("id") == p("occId") }) throw notFound("错误记录")
        saveMistake(m.with("occurrences" to m.objs("occurrences").filter { it.str("id") != p("occId") }))
    }
    on("POST", "mistakes/{id}/practice") {
        val m = mistake(p("id"))
        useFeature("mistake_practice")
        val question = m.str("questionText").orEmpty()
        // each further set of the mistake moves its numbers on past the sets it has (one past the highest, also after deletes)
        val set = all("practices").filter { it.str("mistakeId") == m.str("id") }.nextOrder("_set")
        create("practices", "pr", obj("mistakeId" to m.str("id"), "model" to "stand-in", "_set" to set,
            "items" to (1..3).map { obj("question" to shiftNumbers(question, 3 * (set - 1) + it), "answer" to "", "analysis" to m.str("analysis").orEmpty()) }))
    }
    on("GET", "mistakes/{id}/practice") { mistake(p("id")); all("practices").filter { it.str("mistakeId") == p("id") } }
    on("DELETE", "mistakes/{id}/practice/{practiceId}") { remove("practices", p("practiceId"), "练习") }

    // ---- mistake groups and reasons ----
    on("GET", "mistake-groups") { all("groups").sortedBy { it.int("sortOrder") } }
    on("POST", "mistake-groups") {
        val name = need("name")
        checkGroupName(name, null)
        create("groups", "g", obj("name" to name, "color" to body.str("color"),
            "sortOrder" to all("groups").nextOrder(), "isPreset" to false))
    }
    on("PATCH", "mistake-groups/{id}") {
        checkGroupName(body.str("name"), p("id"))
        update("groups", p("id"), JsonObject(body.filterKeys { it in setOf("name", "color", "sortOrder") }), "分组")
    }
    on("DELETE", "mistake-groups/{id}") {
        val id = p("id")
        find("groups", id, "分组")
        // The group's mistakes leave it; with deleteMistakes=true they are deleted with it.
        all("mistakes").filter { id in it.strs("_groupIds") }.forEach {
            if (q("deleteMistakes") == "true") s.table("mistakes").remove(it.str("id"))
            else s.save("mistakes", it.with("_groupIds" to it.strs("_groupIds") - id))
        }
        remove("groups", id, "分组")
    }
    on("GET", "mistake-reasons") { PRESET_REASONS + all("reasons") }
    on("POST", "mistake-reasons") {
        create("reasons", "reason", obj("label" to need("label"), "category" to (body.str("category") ?: "custom"),
            "subjectCode" to body.str("subjectCode").orEmpty(), "sortOrder" to PRESET_REASONS.size + all("reasons").size + 1, "isPreset" to false))
    }
    on("DELETE", "mistake-reasons/{id}") { remove("reasons", p("id"), "错因") }

    // ---- weak points ----
    fun Ctx.mistakeIds(): List<String> = body.strs("mistakeIds").onEach { mistake(it) }
    on("GET", "weak-points") { filtered(all("weakPoints")).sortedBy { it.int("sortOrder") } }
    on("POST", "weak-points") {
        child(body.str("childId"))
        needSubject(body.str("subjectId"))
        create("weakPoints", "wp", obj("familyId" to fid, "childId" to body.str("childId"), "subjectId" to body.str("subjectId"),
            "title" to need("title"), "note" to body.str("note"), "status" to "active", "mistakeIds" to mistakeIds().distinct(),
            "sortOrder" to all("weakPoints").nextOrder()))
    }
    on("PATCH", "weak-points/{id}") {
        val status = body.str("status")
        if (status != null && status !in listOf("active", "improved")) throw bad("状态只能是 active / improved")
        var f = JsonObject(body.filterKeys { it in setOf("title", "note", "status", "sortOrder") })
        if (status != null) f = f.with("improvedAt" to if (status == "improved") now() else null)
        update("weakPoints", p("id"), f, "薄弱点")
    }
    on("DELETE", "weak-points/{id}") { remove("weakPoints", p("id"), "薄弱点") }
    on("GET", "weak-points/{id}/mistakes") {
        val wp = find("weakPoints", p("id"), "薄弱点")
        wp.strs("mistakeIds").mapNotNull { s.table("mistakes")[it] }.map { mistakeView(it) }
    }
    on("POST", "weak-points/{id}/mistakes") {
        val wp = find("weakPoints", p("id"), "薄弱点")
        update("weakPoints", p("id"), obj("mistakeIds" to (wp.strs("mistakeIds") + mistakeIds()).distinct()), "薄弱点")
    }
    on("DELETE", "weak-points/{id}/mistakes/{mistakeId}") {
        val wp = find("weakPoints", p("id"), "薄弱点")
        update("weakPoints", p("id"), obj("mistakeIds" to wp.strs("mistakeIds") - p("mistakeId")), "薄弱点")
    }

    // ---- exams ----
    on("GET", "exams") { filtered(all("exams")).sortedByDescending { instantOf(it.str("examDate")) }.map { examView(it) } }
    on("GET", "exams/{id}") { examView(find("exams", p("id"), "考试")) }
    on("POST", "exams") { examView(create("exams", "e", examFields(false))) }
    on("PATCH", "exams/{id}") { examView(update("exams", p("id"), examFields(true), "考试")) }
    on("DELETE", "exams/{id}") { remove("exams", p("id"), "考试") }

    // ---- memory cards ----
    on("GET", "memory-cards") {
        val keyword = q("keyword")
        filtered(all("cards")).reversed()
            .filter { c -> keyword == null || c.str("front")?.contains(keyword) == true || c.objs("items").any { it.str("front")?.contains(keyword) == true } }
            .map { cardView(it) }
    }
    on("GET", "memory-cards/review") { filtered(all("cards")).filter { c -> due(c) || c.objs("items").any { due(it) } }.map { cardView(it) } }
    on("GET", "memory-cards/{id}") { cardView(find("cards", p("id"), "卡片")) }
    on("POST", "memory-cards") {
        val fields = cardFields(false)
        checkContent(if ((body.str("cardType") ?: "word") in WORD_CARD_TYPES) "card" else "knowledge")
        val card = create("cards", "card", obj("cardType" to "word", "reviewEnabled" to true, "reviewCount" to 0,
            "masteryStatus" to "pending", "nextReviewAt" to now().plus(Duration.ofDays(1)), "reviewLogs" to emptyList<Any>()).with(fields))
        cardView(s.save("cards", card.with("items" to cardItems(card.str("id")!!, emptyList()))))
    }
    on("PATCH", "memory-cards/{id}") {
        val old = find("cards", p("id"), "卡片")
        // sent as a word card (true) or a knowledge card (false); null when the type isn't sent
        val toWord = body.str("cardType")?.let { it in WORD_CARD_TYPES }
        val wasWord = old.str("cardType") in WORD_CARD_TYPES
        // made the other kind (知识卡 ↔ 字词卡): it counts toward that kind's free limit, as a new card of it does
        if (toWord != null && toWord != wasWord) checkContent(if (toWord) "card" else "knowledge")
        // sent words: the card is next due when its earliest word still in review is (as a word's review sets it)
        val f = cardFields(true).let { if ("items" in body) cardItems(p("id"), old.objs("items")).let { items -> it.with("items" to items,
            "nextReviewAt" to nextDue(items)) } else it }
            // made a knowledge card (sent without words): its old words go, as the app takes a card with words for a word card
            .let { if (toWord == false) it.with("items" to emptyList<Any>()) else it }
            // made so from a word card whose words left it no next review (their reviews off): due in a day, as a new card is
            .let { if (toWord == false && wasWord && old.str("nextReviewAt") == null) it.with("nextReviewAt" to now().plus(Duration.ofDays(1))) else it }
            // made a word card (sent without content): its knowledge content and the points it came from go, as a new word card has none
            .let { if (toWord == true) it.with("back" to null, "contentSourceIds" to emptyList<Any>()) else it }
            // made so from a knowledge card: its own review progress goes too, as a new word card's (it is due by its words)
            .let { if (toWord == true && !wasWord) it.with("masteryStatus" to "pending", "reviewCount" to 0, "_stage" to 0) else it }
        cardView(update("cards", p("id"), f, "卡片"))
    }
    on("DELETE", "memory-cards/{id}") { remove("cards", p("id"), "卡片") }
    on("POST", "memory-cards/{id}/review") {
        val card = find("cards", p("id"), "卡片")
        val result = need("result")
        val itemId = body.str("itemId")
        val next = if (itemId == null) scheduled(card, result) else {
            if (card.objs("items").none { it.str("id") == itemId }) throw notFound("词条")
            // a word's review is the card's latest review too (the card's lastReviewedAt, as the Review tab counts today's),
            // and the card is next due when its earliest word still in review is (as its row and isDueToday read it)
            val items = card.objs("items").map { if (it.str("id") == itemId) scheduled(it, result) else it }
            card.with("items" to items, "lastReviewedAt" to now(), "nextReviewAt" to nextDue(items))
        }
        cardView(s.save("cards", next.with("reviewLogs" to card.objs("reviewLogs") +
            obj("id" to s.newId("rl"), "cardId" to card.str("id"), "itemId" to itemId, "result" to result, "reviewedAt" to now()))))
    }
    // Word completion: phonetic and meaning of each word, taken from the family's cards that already have them.
    on("POST", "memory-cards/word-assist") {
        val known = all("cards").flatMap { listOf(it) + it.objs("items") }.filter { !it.str("back").isNullOrEmpty() || !it.str("phonetic").isNullOrEmpty() }
        val words = body.strs("words").ifEmpty { body.objs("items").mapNotNull { it.str("front") } }
        obj("items" to words.map { w ->
            val hit = known.lastOrNull { it.str("front").equals(w.trim(), ignoreCase = true) }
            obj("front" to w, "phonetic" to hit?.str("phonetic").orEmpty(), "back" to hit?.str("back").orEmpty())
        })
    }

    // ---- library dictation ----
    on("POST", "memory-cards/library-dictation/sessions") {
        child(body.str("childId"))
        val items = body.objs("items")
        // The app sends its answer results (AnswerResult): remembered counts as right, the others as wrong.
        if (items.any { it.str("result") !in listOf("right", "wrong", "remembered", "fuzzy", "forgot") }) throw bad("每个词的结果只能是 right / wrong")
        val right = items.count { it.str("result") in listOf("right", "remembered") }
        create("dictations", "ds", obj("childId" to body.str("childId"), "sourceId" to need("sourceId"),
            "sourceLabel" to body.str("sourceLabel").orEmpty(), "kind" to body.str("kind").orEmpty(), "items" to items,
            "images" to (body["images"] ?: j(emptyList<String>())), "itemCount" to items.size, "rightCount" to right,
            "wrongCount" to items.size - right))
    }
    on("GET", "memory-cards/library-dictation/sessions") {
        filtered(all("dictations")).reversed().take(q("limit")?.toIntOrNull() ?: Int.MAX_VALUE)
    }
    on("DELETE", "memory-cards/library-dictation/sessions/{id}") { remove("dictations", p("id"), "听写记录") }
    on("GET", "memory-cards/library-dictation/summary") {
        filtered(all("dictations")).reversed().distinctBy { it.str("sourceId") }.map {
            obj("sourceId" to it.str("sourceId"), "rightCount" to it.int("rightCount"), "itemCount" to it.int("itemCount"), "createdAt" to it.str("createdAt"))
        }
    }
    // Marks each word against the words read (in order) from the photo of the child's writing; a word may hold spaces (ice cream).
    on("POST", "memory-cards/library-dictation/assess") {
        val written = ocrText(uploaded(need("imageUrl"))).split(Regex("[\\r\\n,，、;；]+")).map { it.trim() }.filter { it.isNotEmpty() }
        obj("items" to body.objs("items").mapIndexed { i, item ->
            val recognized = written.getOrElse(i) { "" }
            obj("itemId" to item.str("id"), "front" to item.str("front"), "recognized" to recognized,
                "verdict" to if (recognized.isNotEmpty() && recognized.equals(item.str("front")?.trim(), ignoreCase = true)) "right" else "wrong")
        })
    }
}

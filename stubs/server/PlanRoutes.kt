// Stand-in for the app's backend server: study plans (subjects, items, check-ins, schedules) and study
// roadmaps (goals, skeleton). See StandInServer.kt.
package server

import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.json.JsonObject

private val PLAN_FIELDS = setOf("title", "goal", "periodType", "startDate", "endDate", "status", "pinned")
private val PLAN_STATUSES = setOf("active", "done", "archived", "paused")
private val GRADE_KEYS = (1..6).map { "primary_$it" } + (1..3).map { "junior_$it" } + (1..3).map { "senior_$it" }

/** Check-in count and how many reached the item's target (all of them when it has none). */
private fun itemView(item: JsonObject): JsonObject {
    val target = item.num("targetValue")
    val checkIns = item.objs("checkIns")
    return item.with("checkInCount" to checkIns.size,
        "qualifiedCount" to checkIns.count { c -> target == null || (c.num("value") ?: 0.0) >= target })
}

private fun Ctx.planView(plan: JsonObject) = plan.with("child" to s.table("children")[plan.str("childId")],
    "items" to plan.objs("items").map { itemView(it) })

private fun Ctx.plan(id: String) = find("plans", id, "学习规划")
private fun Ctx.savePlan(plan: JsonObject): JsonObject {
    if (instantOf(plan.str("startDate"))!! > instantOf(plan.str("endDate"))!!) throw bad("开始日期不能晚于结束日期")
    return planView(s.save("plans", plan.with("updatedAt" to now())))
}

/** The subject's items as sent; one whose id is already in the plan keeps its check-ins, done flag and schedules. */
private fun Ctx.planItems(planId: String, subjectId: String, sent: List<JsonObject>, old: List<JsonObject>) = sent.mapIndexed { i, item ->
    if (item.str("title").isNullOrBlank()) throw bad("项目还没有名字")
    val kept = old.firstOrNull { it.str("id") == item.str("id") }
    (kept ?: obj("id" to s.newId("pi"), "done" to false, "checkIns" to emptyList<Any>()))
        .with(dates(JsonObject(item - "id")), "planId" to planId, "subjectId" to subjectId, "sortOrder" to i + 1)
}

private fun Ctx.addSubject(plan: JsonObject, subjectId: String?, goal: String?, items: List<JsonObject>): JsonObject {
    val sid = subject(subjectId)?.str("id") ?: throw bad("没有这个学科")
    if (plan.objs("subjects").any { it.str("subjectId") == sid }) throw bad("同一学科只能出现一次")
    val planId = plan.str("id")!!
    return plan.with(
        "subjects" to plan.objs("subjects") + obj("id" to s.newId("ps"), "planId" to planId, "subjectId" to sid, "goal" to goal,
            "sortOrder" to plan.objs("subjects").size + 1),
        "items" to plan.objs("items") + planItems(planId, sid, items, emptyList()),
    )
}

private fun Ctx.withItem(planId: String, itemId: String, change: (JsonObject) -> JsonObject): JsonObject {
    val plan = plan(planId)
    if (plan.objs("items").none { it.str("id") == itemId }) throw notFound("项目")
    return savePlan(plan.with("items" to plan.objs("items").map { if (it.str("id") == itemId) change(it) else it }))
}

// ---- roadmaps ----

private fun schoolYear(date: LocalDate) = if (date.monthValue >= 9) date.year else date.year - 1

private fun Ctx.roadmap(id: String) = find("roadmaps", id, "路线图")

/** A child moved to another grade: its roadmap's entry year moves with it, so that this school year is that grade. */
internal fun Ctx.roadmapFollowsGrade(child: JsonObject) {
    val rm = all("roadmaps").firstOrNull { it.str("childId") == child.str("id") } ?: return
    val index = GRADE_KEYS.indexOf(child.str("grade")).takeIf { it >= 0 } ?: return
    update("roadmaps", rm.str("id")!!, obj("entryYear" to schoolYear(LocalDate.now(ZoneId.systemDefault())) - index), "路线图")
}

private fun Ctx.withNodes(roadmap: JsonObject, nodes: List<JsonObject>) =
    s.save("roadmaps", roadmap.with("nodes" to nodes, "updatedAt" to now()))

/** The anchor node (stage / grade / term) of [key], made when first needed. */
private fun Ctx.anchor(roadmap: JsonObject, key: String): Pair<JsonObject, List<JsonObject>> {
    roadmap.objs("nodes").firstOrNull { it.str("kind") != "goal" && it.str("key") == key }?.let { return it to roadmap.objs("nodes") }
    val node = obj("id" to s.newId("rn"), "roadmapId" to roadmap.str("id"), "kind" to "skeleton", "key" to key, "title" to "",
        "done" to false, "sortOrder" to roadmap.objs("nodes").size, "createdAt" to now())
    return node to roadmap.objs("nodes") + node
}

private fun Ctx.goal(roadmap: JsonObject, key: String) =
    roadmap.objs("nodes").firstOrNull { it.str("kind") == "goal" && (it.str("id") == key || it.str("key") == key) } ?: throw notFound("目标")

internal fun planRoutes(r: MutableList<Route>) = with(r) {
    on("GET", "study-plans") {
        filtered(all("plans")).reversed().sortedByDescending { it.bool("pinned") == true }.map { planView(it) }
    }
    on("GET", "study-plans/{id}") { planView(plan(p("id"))) }
    on("POST", "study-plans") {
        child(body.str("childId"))
        val base = obj("childId" to body.str("childId"), "title" to need("title"), "goal" to body.str("goal"),
            "periodType" to need("periodType"), "startDate" to need("startDate"), "endDate" to need("endDate"), "status" to "active",
            "pinned" to false, "subjects" to emptyList<Any>(), "items" to emptyList<Any>())
        var plan = create("plans", "p", base)
        try {
            body.objs("subjects").forEach { plan = addSubject(plan, it.str("subjectId"), it.str("goal"), it.objs("items")) }
            savePlan(plan)
        } catch (e: ApiError) {
            s.table("plans").remove(plan.str("id"))
            throw e
        }
    }
    on("PATCH", "study-plans/{id}") {
        body.str("status")?.let { if (it !in PLAN_STATUSES) throw bad("没有这个状态: $it") }
        if ("title" in body) need("title")
        savePlan(plan(p("id")).with(dates(JsonObject(body.filterKeys { it in PLAN_FIELDS }))))
    }
    on("DELETE", "study-plans/{id}") { remove("plans", p("id"), "学习规划") }
    on("POST", "study-plans/{id}/subjects") {
        savePlan(addSubject(plan(p("id")), body.str("subjectId"), body.str("goal"), body.objs("items")))
    }
    on("DELETE", "study-plans/{id}/subjects/{subjectId}") {
        val plan = plan(p("id"))
        val sub = plan.objs("subjects").firstOrNull { it.str("subjectId") == p("subjectId") || it.str("id") == p("subjectId") }
            ?: throw notFound("学科")
        savePlan(plan.with("subjects" to plan.objs("subjects").filter { it !== sub },
            "items" to plan.objs("items").filter { it.str("subjectId") != sub.str("subjectId") }))
    }
    on("PUT", "study-plans/{id}/subjects/{subjectId}/items") {
        val plan = plan(p("id"))
        val sid = plan.objs("subjects").firstOrNull { it.str("subjectId") == p("subjectId") || it.str("id") == p("subjectId") }
            ?.str("subjectId") ?: throw notFound("学科")
        val (mine, others) = plan.objs("items").partition { it.str("subjectId") == sid }
        savePlan(plan.with("items" to others + planItems(plan.str("id")!!, sid, body.objs("items"), mine)))
    }
    on("PATCH", "study-plans/{id}/items/{itemId}") {
        withItem(p("id"), p("itemId")) { it.with(dates(JsonObject(body - "id" - "checkIns" - "planId"))) }
    }
    // One check-in per day: checking in again on a date replaces that day's value.
    on("POST", "study-plans/{id}/items/{itemId}/check-ins") {
        val date = instantOf(need("date")) ?: throw bad("日期格式不对")
        withItem(p("id"), p("itemId")) { item ->
            item.with("checkIns" to item.objs("checkIns").filter { instantOf(it.str("date")) != date } +
                obj("id" to s.newId("ck"), "date" to date, "value" to body.num("value")))
        }
    }
    on("DELETE", "study-plans/{id}/items/{itemId}/check-ins/{date}") {
        val date = instantOf(p("date")) ?: throw bad("日期格式不对")
        withItem(p("id"), p("itemId")) { item ->
            if (item.objs("checkIns").none { instantOf(it.str("date")) == date }) throw notFound("打卡")
            item.with("checkIns" to item.objs("checkIns").filter { instantOf(it.str("date")) != date })
        }
    }
    on("PUT", "study-plans/{id}/items/{itemId}/schedules/{scheduleId}") {
        val weekdays = body.strs("weekdays").map { it.toIntOrNull()?.takeIf { d -> d in 1..7 } ?: throw bad("星期只能是 1 到 7") }
        withItem(p("id"), p("itemId")) { item ->
            val id = p("scheduleId")
            val old = item.objs("schedules").firstOrNull { it.str("id") == id }
            val schedule = (old ?: obj("id" to id, "weekStart" to (instantOf(id) ?: now()))).with("weekdays" to weekdays.distinct().sorted())
            item.with("schedules" to item.objs("schedules").filter { it !== old } + schedule)
        }
    }

    // ---- roadmaps: one per child, made on first read ----
    on("GET", "study-roadmaps") {
        val child = child(q("childId"))
        all("roadmaps").firstOrNull { it.str("childId") == child.str("id") } ?: run {
            val today = LocalDate.now(ZoneId.systemDefault())
            val entryYear = schoolYear(today) - GRADE_KEYS.indexOf(child.str("grade")).coerceAtLeast(0)
            create("roadmaps", "rm", obj("familyId" to fid, "childId" to child.str("id"), "entryYear" to entryYear, "nodes" to emptyList<Any>()))
        }
    }
    on("GET", "study-roadmaps/{id}") { roadmap(p("id")) }
    on("PATCH", "study-roadmaps/{id}") {
        val year = body.int("entryYear") ?: throw bad("缺少 entryYear")
        update("roadmaps", p("id"), obj("entryYear" to year), "路线图")
    }
    on("POST", "study-roadmaps/{id}/goals") {
        val rm = roadmap(p("id"))
        val parentId = body.str("parentId")
        val (parent, nodes) = if (parentId != null) {
            (rm.objs("nodes").firstOrNull { it.str("id") == parentId } ?: throw notFound("上级节点")) to rm.objs("nodes")
        } else anchor(rm, body.str("parentKey") ?: throw bad("缺少 parentId 或 parentKey"))
        val goal = obj("id" to s.newId("rn"), "roadmapId" to rm.str("id"), "parentId" to parent.str("id"), "kind" to "goal",
            "title" to need("title"), "priority" to body.str("priority"), "done" to false,
            // after every node there is, also when nodes were deleted (the count of nodes left can be a goal's order already)
            "sortOrder" to nodes.nextOrder(), "createdAt" to now())
        withNodes(rm, nodes + dates(goal.with(JsonObject(body.filterKeys { it == "targetDate" }))))
    }
    on("PATCH", "study-roadmaps/{id}/goals/{key}") {
        val rm = roadmap(p("id"))
        val goal = goal(rm, p("key"))
        if ("title" in body) need("title")
        val change = dates(JsonObject(body.filterKeys { it in setOf("title", "detail", "targetDate", "done", "priority", "sortOrder") }))
        withNodes(rm, rm.objs("nodes").map { if (it === goal) it.with(change) else it })
    }
    on("DELETE", "study-roadmaps/{id}/goals/{key}") {
        val rm = roadmap(p("id"))
        val gone = mutableSetOf(goal(rm, p("key")).str("id"))
        // The goal goes with the goals under it.
        while (rm.objs("nodes").any { it.str("parentId") in gone && it.str("id") !in gone }) {
            gone += rm.objs("nodes").filter { it.str("parentId") in gone }.map { it.str("id") }
        }
        withNodes(rm, rm.objs("nodes").filter { it.str("id") !in gone })
    }
    on("PUT", "study-roadmaps/{id}/skeleton/{key}") {
        val rm = roadmap(p("id"))
        val (node, nodes) = anchor(rm, p("key"))
        withNodes(rm, nodes.map { if (it.str("id") == node.str("id")) it.with("title" to body.str("title").orEmpty(), "detail" to body.str("detail")) else it })
    }
}

// Stand-in for the app's public web site beside the API (the base the system property valvito.web.base
// names): the explore topic list (explore/index.json), the embedded resource, explore and copybook
// pages and the knowledge points' pages, each a small HTML page whose print portal the app's page reports as printable. See StandInServer.kt.
package server

import kotlinx.serialization.json.JsonObject
import mockwebserver3.MockResponse
import mockwebserver3.RecordedRequest

private fun topic(order: Int, key: String, title: String, brief: String, subject: String) =
    obj("order" to order, "key" to key, "title" to title, "brief" to brief, "subject" to subject,
        "image" to "/images/explore-$key/cover.webp", "path" to "/explore/$key")

internal val EXPLORE = listOf(
    topic(1, "volcano", "火山是怎样喷发的", "岩浆在地下积聚，压力冲破地壳就成了火山喷发。看剖面图认识岩浆房、火山通道和火山口。", "geography"),
    topic(2, "water-cycle", "水的旅行", "蒸发、凝结、降水、径流：跟着一滴水走完一圈。", "science"),
    topic(3, "lever", "杠杆的秘密", "支点、动力臂和阻力臂：为什么撬棍能撬起大石头。", "physics"),
)

private fun html(title: String, body: String) = MockResponse.Builder().code(200).setHeader("Content-Type", "text/html; charset=utf-8")
    .body("<!doctype html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>" +
        "<div class=\"print-portal\">$body</div></body></html>").build()

/** The web site's answer for a path outside /api, or null when there is no such page. */
internal fun webPage(request: RecordedRequest): MockResponse? {
    val segs = request.url.pathSegments.filter { it.isNotEmpty() }
    if (request.method != "GET") return null
    return when {
        segs == listOf("explore", "index.json") -> MockResponse.Builder().code(200).setHeader("Content-Type", "application/json; charset=utf-8")
            .body(JsonObject(mapOf("articles" to kotlinx.serialization.json.JsonArray(EXPLORE))).toString()).build()
        segs.size == 3 && segs[0] == "embed" && segs[1] == "resources" ->
            RESOURCES.firstOrNull { it.str("id") == segs[2] }?.let { html(it.str("title")!!, it.str("summary").orEmpty()) }
        segs.size == 3 && segs[0] == "embed" && segs[1] == "explore" ->
            EXPLORE.firstOrNull { it.str("key") == segs[2] }?.let { html(it.str("title")!!, it.str("brief").orEmpty()) }
        segs.size == 2 && segs[0] == "knowledge" ->
            KNOWLEDGE.firstOrNull { it.str("id") == segs[1] }?.let { html(it.str("title")!!, it.str("summary").orEmpty()) }
        segs.size >= 2 && segs[0] == "embed" && segs[1] == "copybook" ->
            html("字帖", (request.url.queryParameter("text") ?: "永").map { "<span class=\"grid\">$it</span>" }.joinToString(""))
        else -> null
    }
}

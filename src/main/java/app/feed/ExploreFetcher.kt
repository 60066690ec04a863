package app.feed

import app.explore.ExploreArticle
/* The import of kinds 0 and 1 below, which stay in a comment:
import app.flow.LoadState
*/
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class ExploreFetcher(private val workerType: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Modes 0 and 1 are Boolean predicates; any other mode fetches the article list.
        return when (workerType) {
            /* Kinds 0 and 1 are merged library predicates that no file constructs (fetchTopics builds
               kind 2); ServiceState and app.flow.LoadState exist nowhere in the tree.
            0 -> value == ServiceState.ShutDown
            1 -> value != LoadState.START
            */
            0, 1 -> throw NoWhenBranchMatchedException()
            else -> runCatching {
                val conn = URL(webBase + "/explore/index.json").openConnection() as HttpURLConnection
                conn.connectTimeout = 8000
                conn.readTimeout = 8000
                try {
                    // A non-200 response returns null straight from invoke, and the finally block
                    // still disconnects.
                    if (conn.responseCode != 200) return null
                    val json = conn.inputStream.bufferedReader().readText()
                    val arr = JSONObject(json).getJSONArray("articles")
                    (0 until arr.length()).map { i ->
                        val article = arr.getJSONObject(i)
                        ExploreArticle(
                            order = article.getInt("order"),
                            key = article.getString("key"),
                            title = article.getString("title"),
                            brief = article.getString("brief"),
                            subject = article.getString("subject"),
                            image = article.getString("image"),
                            path = article.getString("path")
                        )
                    }
                } finally {
                    conn.disconnect()
                }
            }.getOrNull()
        }
    }
}

// 系统属性 valvito.web.base 把网页与话题列表指向本机的替身服务器
internal val webBase get() = (System.getProperty("valvito.web.base") ?: "https://app.example").trimEnd('/')

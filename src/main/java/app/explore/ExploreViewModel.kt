/*
 * Keeps the explore topic list as Compose state for the UI to read. The state starts with the
 * twelve entries hard-coded in the companion object, so there is something to show before any
 * network work. A caller's coroutine calls loadTopics, which runs fetchTopics on the IO dispatcher
 * at most once per instance. The state changes only when that fetch returns a list that is neither
 * null nor empty. fetchTopics builds an app.feed.ExploreFetcher with 2, invokes it with null and
 * casts whatever comes back to a nullable article list.
 */
package app.explore

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 探索话题列表。先展示内置列表，再在 IO 线程加载一次，结果非空时替换。 */
internal class ExploreViewModel {

    /**
     * Observable holder for the list on screen, so Compose readers recompose when loadTopics
     * assigns a new list. It starts as the companion's built-in list, so before loading, or when
     * loading yields nothing usable, it still holds those twelve entries. mutableStateOf's default
     * policy compares values with equals, so assigning a list equal to the current one causes no
     * recomposition.
     */
    val topicsState = mutableStateOf(topics)

    /**
     * Set once per instance, before the fetch starts, and never cleared, so only a new instance
     * can fetch again.
     */
    private var loaded = false

    /**
     * A repeat call returns at once. Otherwise the blocking fetch runs on Dispatchers.IO and its
     * value comes back to the caller's context, where the state is written. A null result leaves
     * the built-in list. An empty list also leaves it, since takeIf turns it into null. A list of,
     * say, 5 articles replaces all 12 built-ins with those 5. An exception from fetchTopics
     * propagates out of withContext to the caller and leaves the state unchanged.
     */
    suspend fun loadTopics() {
        // Stops the second and later calls, including one made while the first call is still
        // suspended inside withContext, because by then the flag is already true.
        if (loaded) return
        // The flag is flipped before suspending, not after the fetch, so overlapping calls can't
        // start a second fetch. As a result, a failed or empty fetch is never retried on this
        // instance.
        loaded = true
        // withContext hands back fetchTopics' value, and the safe-call chain after it runs on the
        // caller's dispatcher, so topicsState is assigned there rather than on an IO thread.
        withContext(Dispatchers.IO) { fetchTopics() }
            ?.takeIf { it.isNotEmpty() }
            ?.let { topicsState.value = it }
    }

    /**
     * Data shared by all instances; topicsState's initializer reads it each time an
     * ExploreViewModel is created.
     */
    companion object {
        /**
         * Built-in list, passed positionally to ExploreArticle: an Int id, an ASCII slug, three
         * escaped text strings, an image URL and a site path. Ids run 1 to 12 in list order. Each
         * path is /explore/ followed by the slug, and each image sits in an explore-<slug> folder
         * on the same static host. For example, id 10 has slug ant and path /explore/ant. A remote
         * result replaces this whole list; nothing is merged.
         */
        val topics = listOf(
            ExploreArticle(
                1,
                "grasshopper",
                "\u8682\u86b1\u7684\u4e00\u751f",
                "\u8757\u866b\uff08\u4fd7\u79f0\u8682\u86b1\uff09\u4ece\u4e00\u7c92\u5375\u957f\u6210\u4f1a\u98de\u7684\u6210\u866b\uff0c\u8981\u7ecf\u8fc7\u5375\u3001\u82e5\u866b\u3001\u6210\u866b\u4e09\u4e2a\u9636\u6bb5\u3002\u70b9\u51fb\u7ed3\u6784\u56fe\uff0c\u770b\u770b\u5b83\u7684\u6bcf\u4e2a\u90e8\u4f4d\u53eb\u4ec0\u4e48\u3001\u6709\u4ec0\u4e48\u4f5c\u7528\u3002",
                "\u751f\u7269 \u00b7 \u6606\u866b",
                "https://static.content.example/app-web/public/images/explore-grasshopper/gh-hero2b-v1.webp",
                "/explore/grasshopper",
            ),
            ExploreArticle(
                2,
                "silkworm",
                "\u8695\u7684\u4e00\u751f",
                "\u4e00\u7c92\u829d\u9ebb\u5927\u7684\u8695\u5375\uff0c\u600e\u6837\u957f\u6210\u5410\u4e1d\u7ed3\u8327\u7684\u8695\uff0c\u518d\u53d8\u6210\u8695\u86fe\uff1f\u4e86\u89e3\u5bb6\u8695\u7684\u56db\u4e2a\u53d1\u80b2\u9636\u6bb5\uff0c\u770b\u770b\u5b83\u8eab\u4f53\u91cc\u9020\u4e1d\u7684\u300c\u4e1d\u817a\u300d\u3002",
                "\u751f\u7269 \u00b7 \u6606\u866b",
                "https://static.content.example/app-web/public/images/explore-silkworm/sk-hero-v1.webp",
                "/explore/silkworm",
            ),
            ExploreArticle(
                3,
                "crude-oil",
                "\u4e00\u6ef4\u77f3\u6cb9\u7684\u65c5\u7a0b",
                "\u8fdc\u53e4\u6d77\u6d0b\u91cc\u7684\u5fae\u5c0f\u751f\u7269\uff0c\u600e\u6837\u53d8\u6210\u5730\u4e0b\u7684\u77f3\u6cb9\uff0c\u53c8\u600e\u6837\u5728\u70bc\u6cb9\u5382\u91cc\u53d8\u6210\u52a0\u8fdb\u6c7d\u8f66\u7684\u6c7d\u6cb9\uff1f\u8ddf\u7740\u516d\u4e2a\u73af\u8282\u8d70\u4e00\u904d\uff0c\u518d\u770b\u770b\u62bd\u6cb9\u673a\u548c\u5206\u998f\u5854\u7684\u6784\u9020\u3002",
                "\u5316\u5b66 \u00b7 \u80fd\u6e90",
                "https://static.content.example/app-web/public/images/explore-crude-oil/oil-hero-v1.webp",
                "/explore/crude-oil",
            ),
            ExploreArticle(
                4,
                "silicon-chip",
                "\u4ece\u4e00\u7c92\u6c99\u5b50\u5230\u4e00\u5757\u82af\u7247",
                "\u77f3\u82f1\u91cc\u7684\u7845\uff0c\u8981\u63d0\u7eaf\u5230\u300c11 \u4e2a 9\u300d\uff0c\u62c9\u6210\u5355\u6676\u3001\u5207\u6210\u6676\u5706\uff0c\u518d\u7528\u5149\u523b\u673a\u523b\u51fa\u7535\u8def\uff0c\u624d\u80fd\u53d8\u6210\u624b\u673a\u548c\u7535\u8111\u91cc\u7684\u82af\u7247\u3002\u770b\u770b\u8fd9\u4e00\u8def\u4e0a\u7684\u516d\u4e2a\u73af\u8282\u3002",
                "\u4fe1\u606f\u79d1\u6280 \u00b7 \u6750\u6599",
                "https://static.content.example/app-web/public/images/explore-silicon-chip/si-hero-v1.webp",
                "/explore/silicon-chip",
            ),
            ExploreArticle(
                5,
                "movable-type",
                "\u6d3b\u5b57\u5370\u5237\u7684\u5168\u8fc7\u7a0b",
                "\u8ddf\u7740\u6bd5\u6607\uff0c\u7528\u6ce5\u6d3b\u5b57\u5370\u4e00\u5f20\u4e66\u9875\uff1a\u523b\u5b57\u3001\u70e7\u786c\u3001\u6392\u7248\u3001\u5237\u5370\u3001\u62c6\u7248\u3002\u8fd8\u53ef\u4ee5\u52a8\u624b\u6392\u4e00\u7248\u5b57\uff0c\u8bfb\u4e00\u8bfb\u6c88\u62ec\u7684\u300a\u6d3b\u677f\u300b\u3002",
                "\u5386\u53f2 \u00b7 \u8bed\u6587",
                "https://static.content.example/app-web/public/images/explore-movable-type/mt-hero-v1.webp",
                "/explore/movable-type",
            ),
            ExploreArticle(
                6,
                "electricity",
                "\u4e00\u5ea6\u7535\u7684\u65c5\u7a0b",
                "\u4ece\u7535\u5382\u7684\u53d1\u7535\u673a\u51fa\u53d1\uff0c\u5347\u5230\u51e0\u5341\u4e07\u4f0f\u7684\u9ad8\u538b\uff0c\u7ffb\u5c71\u8d8a\u5cad\uff0c\u518d\u4e00\u7ea7\u4e00\u7ea7\u964d\u538b\uff0c\u6700\u540e\u6765\u5230\u5899\u4e0a\u7684\u63d2\u5ea7\u3002\u52a8\u624b\u8bd5\u4e00\u8bd5\uff0c\u4e3a\u4ec0\u4e48\u8f93\u7535\u8981\u7528\u9ad8\u538b\u3002",
                "\u7269\u7406 \u00b7 \u7535\u80fd",
                "https://static.content.example/app-web/public/images/explore-electricity/el-hero2-v1.webp",
                "/explore/electricity",
            ),
            ExploreArticle(
                7,
                "typhoon",
                "\u53f0\u98ce\u4ece\u751f\u6210\u5230\u6d88\u6563",
                "\u53f0\u98ce\u5728\u6e29\u6696\u7684\u6d77\u9762\u4e0a\u8bde\u751f\uff0c\u8d8a\u8f6c\u8d8a\u5f3a\uff0c\u767b\u9646\u540e\u53c8\u6162\u6162\u6d88\u6563\u3002\u770b\u770b\u53f0\u98ce\u773c\u548c\u773c\u5899\u7684\u7ed3\u6784\uff0c\u62d6\u52a8\u98ce\u901f\u8ba4\u4e00\u8ba4\u70ed\u5e26\u6c14\u65cb\u7684\u516d\u4e2a\u7b49\u7ea7\u3002",
                "\u5730\u7406 \u00b7 \u5929\u6c14",
                "https://static.content.example/app-web/public/images/explore-typhoon/ty-hero-v1.webp",
                "/explore/typhoon",
            ),
            ExploreArticle(
                8,
                "li-bai",
                "\u674e\u767d\u7684\u4e00\u751f\u884c\u65c5",
                "\u4ece\u8700\u4e2d\u51fa\u53d1\uff0c\u987a\u957f\u6c5f\u4e1c\u4e0b\uff0c\u5230\u957f\u5b89\u4f9b\u5949\u7ff0\u6797\uff0c\u4e0e\u675c\u752b\u540c\u6e38\uff0c\u665a\u5e74\u9047\u8d66\u4e1c\u5f52\u3002\u6cbf\u7740\u4e00\u5f20\u884c\u65c5\u5730\u56fe\uff0c\u770b\u770b\u8bfe\u672c\u91cc\u7684\u674e\u767d\u8bd7\u5199\u4e8e\u4f55\u65f6\u4f55\u5730\u3002",
                "\u8bed\u6587 \u00b7 \u5386\u53f2",
                "https://static.content.example/app-web/public/images/explore-li-bai/lb-hero-v1.webp",
                "/explore/li-bai",
            ),
            ExploreArticle(
                9,
                "iron-steel",
                "\u4ece\u4e00\u5757\u94c1\u77ff\u77f3\u5230\u4e00\u6839\u94a2\u7b4b",
                "\u94c1\u77ff\u77f3\u8981\u5728\u9ad8\u7089\u91cc\u70bc\u6210\u751f\u94c1\uff0c\u5728\u8f6c\u7089\u91cc\u70bc\u6210\u94a2\uff0c\u518d\u94f8\u6210\u94a2\u576f\u3001\u8f67\u6210\u94a2\u7b4b\u3002\u62c6\u5f00\u9ad8\u7089\u770b\u770b\u6bcf\u4e00\u6bb5\u7684\u6e29\u5ea6\u548c\u53cd\u5e94\uff0c\u62d6\u52a8\u542b\u78b3\u91cf\u8ba4\u4e00\u8ba4\u751f\u94c1\u548c\u94a2\u3002",
                "\u5316\u5b66 \u00b7 \u6750\u6599",
                "https://static.content.example/app-web/public/images/explore-iron-steel/st-hero-v1.webp",
                "/explore/iron-steel",
            ),
            ExploreArticle(
                10,
                "ant",
                "\u4ece\u4e00\u53ea\u8681\u540e\u5230\u4e00\u4e2a\u8682\u8681\u738b\u56fd",
                "\u4e00\u4e2a\u70ed\u95f9\u7684\u8682\u8681\u738b\u56fd\uff0c\u6700\u521d\u53ea\u662f\u4e00\u53ea\u8681\u540e\u6316\u51fa\u7684\u5c0f\u6d1e\u3002\u770b\u770b\u738b\u56fd\u600e\u6837\u4e00\u6b65\u6b65\u58ee\u5927\uff0c\u62c6\u5f00\u8681\u5de2\u770b\u770b\u6bcf\u4e2a\u623f\u95f4\uff0c\u8ba4\u8bc6\u8681\u540e\u3001\u5de5\u8681\u3001\u5175\u8681\u548c\u96c4\u8681\u7684\u5206\u5de5\u3002",
                "\u751f\u7269 \u00b7 \u6606\u866b",
                "https://static.content.example/app-web/public/images/explore-ant/an-hero-v1.webp",
                "/explore/ant",
            ),
            ExploreArticle(
                11,
                "frog",
                "\u9752\u86d9\u7684\u4e00\u751f",
                "\u4e00\u56e2\u6d6e\u5728\u6c34\u91cc\u7684\u5375\uff0c\u5b75\u51fa\u50cf\u5c0f\u9c7c\u4e00\u6837\u7684\u874c\u86aa\uff0c\u5148\u957f\u540e\u817f\u3001\u518d\u957f\u524d\u817f\uff0c\u5c3e\u5df4\u6162\u6162\u6d88\u5931\uff0c\u6700\u540e\u8df3\u4e0a\u4e86\u5cb8\u3002\u62d6\u52a8\u8fdb\u5ea6\uff0c\u770b\u9752\u86d9\u600e\u6837\u4ece\u7528\u9cc3\u547c\u5438\u53d8\u6210\u7528\u80ba\u547c\u5438\u3002",
                "\u751f\u7269 \u00b7 \u4e24\u6816\u52a8\u7269",
                "https://static.content.example/app-web/public/images/explore-frog/fg-hero-v1.webp",
                "/explore/frog",
            ),
            ExploreArticle(
                12,
                "rainbow",
                "\u4e00\u9053\u5f69\u8679\u7684\u5f62\u6210\u8fc7\u7a0b",
                "\u9633\u5149\u5c04\u8fdb\u96e8\u6ef4\uff0c\u6298\u5c04\u3001\u53cd\u5c04\u3001\u518d\u6298\u5c04\uff0c\u4e03\u79cd\u8272\u5149\u5728\u4e0d\u540c\u7684\u89d2\u5ea6\u5c04\u51fa\u3002\u52a8\u624b\u6a21\u62df\u4e00\u6ef4\u96e8\u91cc\u7684\u5149\u8def\uff0c\u62d6\u52a8\u592a\u9633\u9ad8\u5ea6\uff0c\u770b\u770b\u5f69\u8679\u4e3a\u4ec0\u4e48\u603b\u51fa\u73b0\u5728\u7ea6 42\u00b0 \u7684\u5730\u65b9\u3002",
                "\u7269\u7406 \u00b7 \u5149",
                "https://static.content.example/app-web/public/images/explore-rainbow/rb-hero-v1.webp",
                "/explore/rainbow",
            ),
        )
    }
}

/** The remote topic list ([app.feed.ExploreFetcher]'s fetch); null when it can't be had. */
@Suppress("UNCHECKED_CAST")
internal fun fetchTopics(): List<ExploreArticle>? = app.feed.ExploreFetcher(2).invoke(null) as List<ExploreArticle>?

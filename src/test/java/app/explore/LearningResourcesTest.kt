/*
 * Drives the Print tab of MainActivity against StandInServer, which each test starts and stops and
 * whose data fills the lists. printTab builds the activity and opens the tab; each test then
 * clicks and types by visible text and reads the Compose view's text dump. waitFor polls until a
 * text appears or, with present = false, disappears, and returns the dump it saw. The tests cover
 * search and remembered keywords, the explore section, a resource's web page and printing, the
 * grade, subject and type filters, and failed loads.
 */
package app.explore

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import testing.waitFor

/** The Print tab's learning resources, from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LearningResourcesTest {
    @Before
    fun start() {
        StandInServer.start()
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
    }

    @After
    fun stop() {
        StandInServer.stop()
    }

    /**
     * Launches MainActivity, waits for composition to settle and clicks 打印, failing the test if no
     * clickable node carries that text.
     */
    private fun printTab(): ComposeView {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("打印"))
        return view
    }

    /** The loads run on the server's threads, which awaitIdle does not see. */
    @Test
    fun searchingFindsTheResourcesAndRemembersTheKeywordButNotABlankOne() {
        val view = printTab()
        // The unfiltered list, the first resources and the empty-search hint 试试搜 all show before
        // any search is typed.
        var screen = view.waitFor("植树问题三种栽法")
        assertTrue(screen, screen.contains("找准单位「1」") && screen.contains("试试搜"))

        assertTrue(view.typeText("搜索知识点、字词、古诗文", "单位"))
        // Waiting for 植树问题三种栽法 to leave marks the filtered results as loaded; the finished search
        // is then listed under 最近搜过.
        screen = view.waitFor("植树问题三种栽法", present = false)
        assertTrue(screen, screen.contains("找准单位「1」") && screen.contains("最近搜过"))

        // a blank search finds everything again and is not remembered
        assertTrue(view.typeText("单位", "   "))
        // The field is found by its current text this time. A blank query brings 植树问题三种栽法 back,
        // and the recent list still holds only 单位 followed by 清除.
        screen = view.waitFor("植树问题三种栽法")
        assertTrue(screen, Regex("Text \"最近搜过\"\\s+\\[click] Text \"单位\"\\s+\\[click] Text \"清除\"").containsMatchIn(screen))
        // The keyword is also kept in shared preferences, and that entry must hold exactly 单位,
        // with nothing added for the blank search.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("valvito_prefs", 0)
            .getString("learning_resource_recent_keywords_v1", null) == "单位")
    }

    @Test
    fun exploreShowsTheServersTopicsInPlaceOfTheBuiltInOnes() {
        val view = printTab()
        view.waitFor("植树问题三种栽法")
        assertTrue(view.clickText("探索"))
        val screen = view.waitFor("火山是怎样喷发的")
        // The server's topic 水的旅行 is shown, and 蚂蚱的一生 must be absent once the server has answered.
        assertTrue(screen, screen.contains("水的旅行") && !screen.contains("蚂蚱的一生"))
    }

    /** The section is kept (rememberSaveable) while a page is open over it, as a back-stack entry's state is. */
    @Test
    fun backFromAnExploreTopicShowsExploreAgain() {
        val view = printTab()
        view.waitFor("植树问题三种栽法")
        assertTrue(view.clickText("探索"))
        view.waitFor("火山是怎样喷发的")
        assertTrue(view.clickText("火山是怎样喷发的"))
        view.awaitIdle()
        assertTrue(view.clickText("返回"))
        val screen = view.waitFor("火山是怎样喷发的")
        // Back lands on the explore section rather than on the default list, so 植树问题三种栽法 must be
        // absent.
        assertTrue(screen, screen.contains("火山是怎样喷发的") && !screen.contains("植树问题三种栽法"))
    }

    @Test
    fun aResourceOpensItsWebPageWhosePrintWaitsForTheLoad() {
        val view = printTab()
        view.waitFor("植树问题三种栽法")
        assertTrue(view.clickText("植树问题三种栽法"))
        view.awaitIdle()
        var screen = view.dump()
        // The resource opens on a page with its description line, a WebView and a 返回 button.
        assertTrue(screen, screen.contains("两端都栽、只栽一端、两端都不栽：棵数与段数的关系") && screen.contains("WebView") && screen.contains("返回"))
        // the page has not finished loading: printing is refused with a word why
        assertTrue(view.clickText("打印"))
        screen = view.waitFor("这一页还没加载完，等一下再试")
        assertTrue(screen, screen.contains("这一页还没加载完，等一下再试"))
        assertTrue(view.clickText("返回"))
        // 返回 closes the web page, and the resource list shows again.
        assertTrue(view.waitFor("找准单位「1」").contains("找准单位「1」"))
    }

    @Test
    fun printingACopybookSignedOutAsksForLoginFirst() {
        val view = printTab()
        view.waitFor("楷书字帖：永字八法")
        assertTrue(view.clickText("楷书字帖：永字八法"))
        view.awaitIdle()
        assertTrue(view.clickText("打印"))
        val screen = view.waitFor("请输入手机号")
        // Signed out, the login prompt appears and the not-loaded message does not, so for this
        // copybook the sign-in check comes first.
        assertTrue(screen, screen.contains("请输入手机号") && !screen.contains("这一页还没加载完"))
    }

    @Test
    fun aGradeFilterKeepsOnlyThatGradesResources() {
        val view = printTab()
        view.waitFor("植树问题三种栽法")
        assertTrue(view.clickText("年级"))
        assertTrue(view.dump(), view.clickText("六年级"))
        val screen = view.waitFor("植树问题三种栽法", present = false)
        // With 六年级 chosen, 找准单位「1」 and 分数乘法练习 stay, while 植树问题三种栽法 and 光的反射 leave.
        assertTrue(screen, screen.contains("找准单位「1」") && screen.contains("分数乘法练习") && !screen.contains("光的反射"))
    }

    @Test
    fun twoGradesKeepBothGradesResourcesAndNoOthers() {
        val view = printTab()
        view.waitFor("植树问题三种栽法")
        assertTrue(view.clickText("年级"))
        assertTrue(view.clickText("五年级"))
        view.waitFor("找准单位「1」", present = false)
        assertTrue(view.dump(), view.clickText("六年级"))
        val screen = view.waitFor("找准单位「1」")
        // Grades combine. With 五年级 alone, 找准单位「1」 leaves; adding 六年级 brings it back beside
        // 植树问题三种栽法 and 分数乘法练习, while 光的反射 and 楷书字帖：永字八法 stay out.
        assertTrue(screen, screen.contains("植树问题三种栽法") && screen.contains("分数乘法练习") && !screen.contains("光的反射") &&
            !screen.contains("楷书字帖：永字八法"))
    }

    @Test
    fun aSubjectsTypeKeepsThatTypesResources() {
        val view = printTab()
        view.waitFor("植树问题三种栽法")
        assertTrue(view.clickText("科目"))
        assertTrue(view.dump(), view.clickText("数学"))
        view.waitFor("病句修改六类", present = false)
        assertTrue(view.clickText("类型"))
        assertTrue(view.dump(), view.clickText("解题方法"))
        val screen = view.waitFor("找准单位「1」", present = false)
        // The subject 数学 drops 病句修改六类. The type 解题方法 then drops 找准单位「1」 and 分数乘法练习, leaving
        // 植树问题三种栽法 with its 五年级 · 数学 · 解题方法 line.
        assertTrue(screen, screen.contains("植树问题三种栽法") && screen.contains("五年级 · 数学 · 解题方法") && !screen.contains("分数乘法练习"))
    }

    @Test
    fun aSearchAfterARetriedFailedLoadSaysNothingWasFoundNotTheOldError() {
        // The server is down when the tab opens, so the first load fails with 重试; the server is
        // back up before the retry.
        StandInServer.stop()
        val view = printTab()
        view.waitFor("重试")
        StandInServer.start()
        assertTrue(view.clickText("重试"))
        view.waitFor("植树问题三种栽法")
        assertTrue(view.typeText("搜索知识点、字词、古诗文", "无此词"))
        val screen = view.waitFor("没有搜到「无此词」")
        // A search with no match then names its keyword, and the earlier failure's 重试 must be
        // gone.
        assertTrue(screen, screen.contains("没有搜到「无此词」") && !screen.contains("重试"))
    }

    @Test
    fun aSearchThatFailsSaysSoRatherThanShowingTheLastListAsItsResults() {
        val view = printTab()
        view.waitFor("植树问题三种栽法")
        // Stopping the server after the list has loaded makes the search itself fail, and the
        // failure must show 重试.
        StandInServer.stop()
        assertTrue(view.typeText("搜索知识点、字词、古诗文", "单位"))
        val screen = view.waitFor("重试")
        assertTrue(screen, screen.contains("重试"))
    }

    @Test
    fun theMemoryCardsEntryCardsHeadThePageCountingTheDemosCardsSignedOut() {
        // Each lazy match ties a label to the first 张 count after it. No child is chosen, yet 未选孩子
        // must not appear.
        val screen = printTab().waitFor("植树问题三种栽法")
        // signed out the demo's cards are counted, as the 复习 tab shows them (4 知识卡, 3 字词卡)
        assertTrue(screen, Regex("Text \"知识卡\"[\\s\\S]*?Text \"4\"\\s+Text \"张\"").containsMatchIn(screen) &&
            Regex("Text \"字词卡\"[\\s\\S]*?Text \"3\"\\s+Text \"张\"").containsMatchIn(screen) && !screen.contains("未选孩子"))
    }
}

/*
 * Exercises the Review tab's memory cards through MainActivity under Robolectric against
 * StandInServer. It covers knowledge and word cards being made, edited and turned into each other;
 * their detail and six-round schedule; review sessions and ratings; word-group dictation checked
 * by photo; free-plan limits; and what happens when the server stops or the top bar switches
 * child. start() runs the server, accepts consent and signs in with one child before each test,
 * but the activity is built only when view is first read. Cards a test creates through
 * MemoryCardStore or writes into StandInServer.store beforehand are therefore what the tab loads.
 * dueNow, wordsDue and secondChild edit server tables directly, and HeldAnswer orders two
 * requests' answers so late replies can be tested.
 */
package app.review

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import api.JsonValues
import app.auth.AuthStore
import app.exam.MemoryCardStore
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import app.exam.signInWithChild
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testing.HeldAnswer
import testing.uncaughtOnMain
import testing.waitFor
import java.util.concurrent.TimeUnit
import testing.signInThroughDialog

/** The memory card jobs from the app's start: MainActivity's Review tab against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MemoryCardsTest {
    /**
     * The first child's id from signInWithChild; cards and records created under it show for the
     * top bar's default child.
     */
    private lateinit var childId: String
    /**
     * This is assigned only inside view's initialiser, so reading it before view has been read
     * once throws.
     */
    private lateinit var activity: MainActivity

    /** The app started on its Review tab; a test that needs data on the server makes it first. */
    private val view: ComposeView by lazy {
        // The activity is built lazily, so a test that logs out, creates cards or prepares the
        // server does all of that before the activity loads the tab.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val v = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        v.awaitIdle()
        assertTrue(v.clickText("复习"))
        v
    }

    @Before
    fun start() {
        StandInServer.start()
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        childId = signInWithChild()
    }

    @After
    fun stop() {
        // ApiClient.authToken is shared by all tests, so it is cleared here, then the server goes
        // down.
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /** The server answers on its own threads, which awaitIdle does not see: waits until [text] shows. */
    private fun waitFor(text: String): String {
        // The do-while idles the UI at least once, then polls until the text shows or five seconds
        // pass. Calls written as view.waitFor(text, present = false) reach the imported
        // testing.waitFor, not this helper.
        val deadline = System.currentTimeMillis() + 5000
        do view.awaitIdle() while (!view.dump().contains(text) && System.currentTimeMillis() < deadline)
        // The final dump is returned and also used as the failure message, so a miss shows what
        // the screen held.
        return view.dump().also { assertTrue(it, it.contains(text)) }
    }

    /** 录入记忆卡 → 插入知识点 → 间隔数与棵数: its sheet. */
    private fun knowledgePointSheet(): String {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.clickText("插入知识点"))
        // The waitFor(...).let { label } idiom waits for the entry, then hands clickText the label
        // itself rather than the dump; the same idiom recurs through the tests.
        assertTrue(view.clickText(waitFor("间隔数与棵数").let { "间隔数与棵数" }))
        return waitFor("两端都栽：棵数 = 段数 + 1")
    }

    private fun createKnowledgeCard(title: String, content: String) {
        // Waiting for 还没有知识卡 makes this helper usable only while the child has no knowledge card
        // on the tab.
        waitFor("还没有知识卡")
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.typeText("标题", title))
        assertTrue(view.typeText("内容", content))
        assertTrue(view.clickText("保存"))
        // The title showing on the tab confirms the save went through before the caller goes on.
        waitFor(title)
    }

    private fun createWordCard(vararg words: String) {
        waitFor("还没有知识卡")
        // 字词卡 switches the tab to word cards, so 录入记忆卡 opens the word form rather than the
        // knowledge form.
        assertTrue(view.clickText("字词卡"))
        assertTrue(view.clickText("录入记忆卡"))
        addWordsAndSave(*words)
    }

    /** In the open word card form: each word added (添加一个词, 完成), then 保存. */
    private fun addWordsAndSave(vararg words: String) {
        for (word in words) {
            assertTrue(view.clickText("添加一个词"))
            // Each word is typed into the 输入字词 field of a new row and closed with 完成 before the
            // next one.
            assertTrue(view.typeText("输入字词", word))
            assertTrue(view.clickText("完成"))
        }
        assertTrue(view.clickText("保存"))
    }

    @Test
    fun aCardWithoutTitleIsRefusedThenSavedShowsOnTheReviewTab() {
        val home = waitFor("还没有知识卡")
        assertTrue(home, home.contains("字词卡") && home.contains("0 张"))
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.typeText("内容", "直角三角形两直角边的平方和等于斜边的平方"))
        assertTrue(view.clickText("保存"))
        // A save with only content stays in the form with this message, and the same form then
        // takes the title.
        waitFor("标题和内容都要填")
        assertTrue(view.typeText("标题", "勾股定理"))
        assertTrue(view.clickText("保存"))
        val list = waitFor("勾股定理")
        // The list shows one card under 知识点整理 and no 公式定理 label.
        assertTrue(list, list.contains("1 张") && list.contains("公式定理").not() && list.contains("知识点整理"))
    }

    @Test
    fun aCardSavedByAnAccountWithoutAChildAsksForAChildNotASignIn() {
        // Logging out and signing in as another number leaves an account with no child, which the
        // save must report.
        AuthStore().logout()
        testing.signIn("13800000077")
        waitFor("录入记忆卡")
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.typeText("标题", "勾股定理"))
        assertTrue(view.typeText("内容", "a²+b²=c²"))
        assertTrue(view.clickText("保存"))
        val form = waitFor("先添加孩子")
        // The failure asks for a child and does not fall back to the sign-in prompt.
        assertTrue(form, !form.contains("输入手机号，验证码登录或自动注册"))
    }

    @Test
    fun aCardSavedAfterSigningInFromTheDemoTakesItsSubject() {
        AuthStore().logout()
        // Signed out, the tab shows demo cards, and 光的反射定律 showing marks the demo as loaded.
        waitFor("光的反射定律")
        assertTrue(view.clickText("录入记忆卡"))
        // 保存 in the signed-out form asks for a sign-in, which the dialog then completes.
        assertTrue(view.clickText("保存"))
        view.signInThroughDialog("13900000000")
        waitFor("小明")
        assertTrue(view.clickText("数学"))
        assertTrue(view.typeText("标题", "勾股定理"))
        assertTrue(view.typeText("内容", "a²+b²=c²"))
        assertTrue(view.clickText("保存"))
        val list = view.waitFor("插入知识点", present = false)
        // No 没有这个学科 error means the saved card's subject resolved in the account rather than among
        // the demo's subjects.
        assertTrue(list, list.contains("勾股定理") && !list.contains("没有这个学科"))
    }

    @Test
    fun aSubjectChosenBeforeSigningInFromTheDemoDoesNotRefuseTheAccountsCard() {
        AuthStore().logout()
        waitFor("光的反射定律")
        assertTrue(view.clickText("录入记忆卡"))
        // Here the subject is picked while still in the demo, and the save after sign-in must not
        // be refused for it.
        assertTrue(view.clickText("数学"))
        assertTrue(view.typeText("标题", "勾股定理"))
        assertTrue(view.typeText("内容", "a²+b²=c²"))
        assertTrue(view.clickText("保存"))
        view.signInThroughDialog("13900000000")
        waitFor("小明")
        assertTrue(view.clickText("保存"))
        val list = view.waitFor("插入知识点", present = false)
        assertTrue(list, list.contains("勾股定理") && !list.contains("没有这个学科"))
    }

    @Test
    fun aDemoCardsDetailSignedInFromItsEditNoLongerAsksToSignIn() {
        AuthStore().logout()
        assertTrue(view.clickText(waitFor("长方体的表面积").let { "长方体的表面积" }))
        assertTrue(view.clickText(waitFor("编辑").let { "编辑" }))
        view.signInThroughDialog("13900000000")
        // After signing in, the detail looks the card up in the account, where the demo card does
        // not exist.
        val page = waitFor("这张记忆卡不存在或已被删除")
        assertTrue(page, !page.contains("请先登录"))
    }

    @Test
    fun theDemosCardsInReviewGoWhenAnAccountWithoutAChildSignsIn() {
        AuthStore().logout()
        // Two 开始复习 buttons are tapped: first the tab's entry, then the session's start button,
        // whose count depends on the demo.
        assertTrue(view.clickText(waitFor("开始复习").let { "开始复习" }))
        // The dump line holding 开始复习 · reads like Text "开始复习 · 3 项". Taking what lies between its
        // first pair of quotes gives the exact label to tap, whatever the count.
        assertTrue(view.clickText(waitFor("开始复习 · ").lines().first { "开始复习 · " in it }.substringAfter('"').substringBefore('"')))
        waitFor("长方体的表面积")
        // the top bar's 添加孩子 asks for the login first
        assertTrue(view.clickText("添加孩子"))
        view.signInThroughDialog("13900000001")
        val page = view.waitFor("长方体的表面积", present = false)
        assertTrue(page, !page.contains("长方体的表面积"))
    }

    @Test
    fun theDetailShowsTheRoundTheScheduleAndTheAnswerOnReveal() {
        createKnowledgeCard("勾股定理", "a²+b²=c²")
        assertTrue(view.clickText("勾股定理"))
        val detail = waitFor("第 1 轮")
        // A new card stands in round 1 of six, and round 6 comes after 30 days, not yet started.
        // The answer stays hidden until 显示答案 is tapped.
        assertTrue(detail, detail.contains("艾宾浩斯复习计划") && detail.contains("第 6 轮 · 30 天 · 未开始") && !detail.contains("a²+b²=c²"))
        assertTrue(view.clickText("显示答案"))
        waitFor("a²+b²=c²")
    }

    /** A card kept with reviews off: where the schedule stands, its detail tells how to turn them on, as CardContentLambda's does. */
    @Test
    fun aCardWithReviewsOffTellsWhereToTurnThemOnInPlaceOfTheSchedule() {
        // reviewEnabled false creates the card on the server with reviews off, without going
        // through the form.
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "勾股定理", "back" to "a²+b²=c²", "reviewEnabled" to false)) }
        assertTrue(view.clickText(waitFor("勾股定理").let { "勾股定理" }))
        val detail = waitFor("未开启复习")
        assertTrue(detail, detail.contains("在「编辑」里开启艾宾浩斯记忆后，会按遗忘曲线自动排期并提醒复习。") && !detail.contains("艾宾浩斯复习计划"))
    }

    @Test
    fun aCardReviewedThirteenTimesShowsItsTwelveNewestReviewsAndCountsTheRest() {
        runBlocking {
            val store = MemoryCardStore()
            val card = store.createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "勾股定理", "back" to "a²+b²=c²"))
            // Thirteen ratings go in one call: Remembered first, then twelve Fuzzy. They use a
            // null item id, where word-card ratings pass an item's id.
            store.submitReview(card.id, listOf(null to app.study.AnswerResult.Remembered) + List(12) { null to app.study.AnswerResult.Fuzzy })
        }
        waitFor("勾股定理")
        assertTrue(view.clickText("勾股定理"))
        val detail = waitFor("复习记录")
        // Exactly twelve 模糊 entries means the detail lists the twelve newest reviews, all of them
        // Fuzzy.
        assertEquals(detail, 12, Regex("Text \"模糊\"").findAll(detail).count())
        // Thirteen reviews minus the twelve shown leaves the oldest, the Remembered one, counted
        // as +1.
        assertTrue(detail, detail.contains("Text \"+1\""))
    }

    /** The schedule's dates read as a mistake's schedule reads them (5月7日, not 2025-05-07). */
    @Test
    fun theSchedulesDatesReadAsAMistakesScheduleReadsThem() {
        createKnowledgeCard("勾股定理", "a²+b²=c²")
        assertTrue(view.clickText("勾股定理"))
        // The expected date comes from the app's own formatDate for tomorrow, so the text matches
        // the schedule whatever today is.
        waitFor("第 1 轮 · 1 天 · 待复习 · " + app.study.formatDate(java.time.Instant.now().plus(java.time.Duration.ofDays(1))))
    }

    /** A card remembered through its six rounds is mastered: its round reads 已掌握, as a mistake's stage does, not 第 7 轮. */
    @Test
    fun aCardRememberedThroughItsSixRoundsReadsMasteredNotASeventhRound() {
        runBlocking {
            val store = MemoryCardStore()
            val c = store.createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "植树问题", "back" to "<p>两端都栽</p>"))
            store.submitReview(c.id, List(6) { null to app.study.AnswerResult.Remembered })
        }
        assertTrue(view.clickText(waitFor("植树问题").let { "植树问题" }))
        val detail = waitFor("艾宾浩斯复习计划")
        // split yields one more piece than the separator's count, so a size of 3 means exactly two
        // 已掌握 text nodes.
        assertTrue(detail, !detail.contains("第 7 轮") && detail.split("Text \"已掌握\"").size == 3)
    }

    /** A mastered card (the demo's 《泊船瓜洲》, mastered after four rounds): its schedule has every round done, as a mastered mistake's has. */
    @Test
    fun aMasteredCardsScheduleHasNoRoundLeftToReview() {
        AuthStore().logout()
        assertTrue(view.clickText(waitFor("《泊船瓜洲》· 王安石").let { "《泊船瓜洲》· 王安石" }))
        val detail = waitFor("艾宾浩斯复习计划")
        // Every round is done: round 6 reads 已完成, and no round still shows 待复习 with a date.
        assertTrue(detail, detail.contains("第 6 轮 · 30 天 · 已完成") && !detail.contains("待复习 · "))
    }

    /** A card opened while the server is out of reach: its fetch fails and the detail shows the card from the list. */
    @Test
    fun aCardOpenedWhileTheServerIsOutOfReachShowsItsDetail() {
        createKnowledgeCard("勾股定理", "a²+b²=c²")
        // an exception no one catches on the main thread ends the app on a phone
        assertEquals(null, tapWhileTheServerIsOutOfReach("勾股定理"))
        // The schedule still showing means the detail fell back to the card the list already held.
        waitFor("艾宾浩斯复习计划")
    }

    /** 保存 while the server is out of reach: the form stays, with the failure under it and 保存 to try again. */
    @Test
    fun aCardSavedWhileTheServerIsOutOfReachStaysInTheForm() {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.typeText("标题", "勾股定理"))
        assertTrue(view.typeText("内容", "a²+b²=c²"))
        assertEquals(null, tapWhileTheServerIsOutOfReach("保存"))
        val form = view.waitFor("保存中…", present = false)
        // The form title remains, with the failure text naming the server's host under it.
        assertTrue(form, form.contains("录入记忆卡") && form.contains("backend.example"))
    }

    @Test
    fun theDetailsEditOpensTheCardInTheForm() {
        createKnowledgeCard("勾股定理", "a²+b²=c²")
        assertTrue(view.clickText("勾股定理"))
        assertTrue(view.clickText(waitFor("编辑").let { "编辑" }))
        // The edit form opens with the card's saved content loaded.
        val form = waitFor("编辑记忆卡")
        assertTrue(form, form.contains("a²+b²=c²"))
    }

    @Test
    fun aCardsBulletListOpenedInTheEditIsTurnedIntoANumberedOne() {
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "三角形", "back" to "<ul><li>锐角</li><li>钝角</li></ul>")) }
        assertTrue(view.clickText(waitFor("三角形").let { "三角形" }))
        assertTrue(view.clickText(waitFor("编辑").let { "编辑" }))
        waitFor("编辑记忆卡")
        // the caret on the first item: 有序列表 makes it a numbered item, the list's other item stays a bullet
        assertTrue(view.clickText("格式"))
        assertTrue(view.clickText("有序列表"))
        assertTrue(view.clickText("保存"))
        assertTrue(view.clickText(waitFor("显示答案").let { "显示答案" }))
        val detail = waitFor("钝角")
        // Only the item at the caret becomes numbered (1. 锐角); the other keeps its bullet (• 钝角).
        assertTrue(detail, detail.contains("Text \"1. 锐角\"") && detail.contains("Text \"• 钝角\""))
    }

    @Test
    fun aCardsMindMapEditedAgainIsSavedAsEdited() {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.typeText("标题", "数的整除"))
        assertTrue(view.clickText("导图"))
        // Tapping 完成 straight away inserts the mind map with its default centre at the caret.
        assertTrue(view.clickText("完成"))
        view.waitFor("思维导图", present = false)
        assertTrue(view.clickText("保存"))
        assertTrue(view.clickText(waitFor("数的整除").let { "数的整除" }))
        assertTrue(view.clickText(waitFor("编辑").let { "编辑" }))
        waitFor("编辑记忆卡")
        // the map at the caret opens again; its centre is renamed and the map put back in its place
        assertTrue(view.clickText("导图"))
        assertTrue(view.clickText("改文字"))
        assertTrue(view.typeText("节点内容", "整除"))
        assertTrue(view.clickText("完成"))
        view.waitFor("思维导图", present = false)
        assertTrue(view.clickText("保存"))
        // 卡片详情 means the detail is back after the save, and its 编辑 reopens the form.
        assertTrue(view.clickText(waitFor("卡片详情").let { "编辑" }))
        waitFor("编辑记忆卡")
        assertTrue(view.clickText("导图"))
        // The map's centre reads ▶ 整除, so the renamed map replaced the first one in the content.
        assertTrue(view.dump(), view.dump().contains("▶ 整除"))
    }

    /** A second child of the family (the free plan would refuse it), 小红, with a card of her own; the top bar chooses her. */
    private fun secondChild() {
        val children = StandInServer.store.table("children")
        val first = children.values.single()
        children["c-second"] = JsonObject(first + mapOf("id" to JsonPrimitive("c-second"), "name" to JsonPrimitive("小红")))
        runBlocking { MemoryCardStore().createCard("c-second", JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "小红的卡", "back" to "<p>B</p>")) }
    }

    /** A word card of [words] for the first child, its group opened from 词库听写 and its dictation started. */
    private fun dictateAWordBookGroup(vararg words: String) {
        // Each word becomes an item with only a front.
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to words.map { mapOf("front" to it) })) }
        waitFor("还没有知识卡")
        assertTrue(view.clickText("词库听写"))
        // The group's label is its words joined with 、, as the 词库听写 list shows it.
        val group = words.joinToString("、")
        assertTrue(view.clickText(waitFor(group).let { group }))
        assertTrue(view.clickText("开始听写 · ${words.size} 个"))
    }

    private fun chooseSecondChild() {
        // Tapping the current child's name in the top bar opens the chooser, where the second
        // child is picked.
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("小红"))
    }

    @Test
    fun aCardsDetailFollowsTheChildChosenInTheTopBar() {
        secondChild()
        createKnowledgeCard("勾股定理", "a²+b²=c²")
        assertTrue(view.clickText("勾股定理"))
        waitFor("第 1 轮")
        chooseSecondChild()
        // The open detail reloads for the newly chosen child, who does not have this card.
        val detail = waitFor("这张记忆卡不存在或已被删除")
        assertTrue(detail, !detail.contains("勾股定理"))
    }

    @Test
    fun aCardsContentEditedAfterTheTopBarChoseAnotherChildAndBackIsSaved() {
        secondChild()
        createKnowledgeCard("勾股定理", "a²+b²=c²")
        assertTrue(view.clickText("勾股定理"))
        assertTrue(view.clickText(waitFor("编辑").let { "编辑" }))
        waitFor("编辑记忆卡")
        // The top bar switches away while the form is open, then switches back before any edit.
        chooseSecondChild()
        waitFor("小红")
        assertTrue(view.clickText("小红"))
        assertTrue(view.clickText("小明"))
        // value="勾股定理" in the dump means the title field was filled again after the round trip.
        waitFor("value=\"勾股定理\"")
        // typeText finds the content field by the text it holds now and types the new content.
        assertTrue(view.typeText("a²+b²=c²", "直角边的平方和等于斜边的平方"))
        assertTrue(view.clickText("保存"))
        waitFor("卡片详情")
        // The first child's card row on the server must hold the new content.
        val back = StandInServer.store.table("cards").values.single { it["childId"] == JsonPrimitive(childId) }["back"].toString()
        assertTrue(back, back.contains("斜边"))
    }

    @Test
    fun aWordCardsDictationFollowsTheChildChosenInTheTopBar() {
        secondChild()
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天")))) }
        waitFor("还没有知识卡")
        assertTrue(view.clickText("字词卡"))
        assertTrue(view.clickText(waitFor("春天").let { "春天" }))
        assertTrue(view.clickText(waitFor("听写").let { "听写" }))
        waitFor("选择要听写的词（1/1）")
        chooseSecondChild()
        // The dictation reloads for the second child and does not read out the first child's word.
        val dictation = waitFor("这张记忆卡不存在或已被删除")
        assertTrue(dictation, !dictation.contains("春天"))
    }

    @Test
    fun aReviewSessionStartsAgainWhenTheTopBarChoosesAnotherChild() {
        secondChild()
        createKnowledgeCard("勾股定理", "a²+b²=c²")
        assertTrue(view.clickText("勾股定理"))
        assertTrue(view.clickText(waitFor("复习这张").let { "复习这张" }))
        assertTrue(view.clickText(waitFor("开始复习 · 1 项").let { "开始复习 · 1 项" }))
        waitFor("1 / 1")
        chooseSecondChild()
        // The session is built again for the second child, who has no card due, so none of the
        // first child's cards remain.
        val session = waitFor("没有可组的卡片")
        assertTrue(session, !session.contains("勾股定理"))
    }

    @Test
    fun aFlashcardIsFlippedRatedAndCountedInTheSummary() {
        createKnowledgeCard("勾股定理", "a²+b²=c²")
        assertTrue(view.clickText("勾股定理"))
        waitFor("复习这张")
        assertTrue(view.clickText("复习这张"))
        assertTrue(view.clickText(waitFor("开始复习 · 1 项").let { "开始复习 · 1 项" }))
        assertTrue(view.clickText("翻转"))
        assertTrue(view.dump().contains("a²+b²=c²"))
        assertTrue(view.clickText("记住了"))
        val summary = waitFor("本轮复习完成")
        // One Remembered out of one gives a retention of 100%.
        assertTrue(summary, summary.contains("记住了 1") && summary.contains("忘了 0") && summary.contains("记住率 100%"))
        // the rating reached the server: the card's next round is the second
        assertTrue(view.clickText("完成"))
        // Back on the detail, the schedule shows round 2, so the rating reached the server.
        waitFor("第 2 轮")
    }

    @Test
    fun aKnowledgeFlashcardShowsItsContentAsTheDetailDoes() {
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "不等式",
            "back" to "<p>1&lt;2</p><p><img src=\"https://example.com/line.png\"></p>")) }
        assertTrue(view.clickText(waitFor("不等式").let { "不等式" }))
        assertTrue(view.clickText(waitFor("复习这张").let { "复习这张" }))
        assertTrue(view.clickText(waitFor("开始复习 · 1 项").let { "开始复习 · 1 项" }))
        assertTrue(view.clickText("翻转"))
        val back = view.dump()
        // The flashcard decodes &lt; to < and shows the image, as the detail does.
        assertTrue(back, back.contains("Text \"1<2\"") && back.contains("line.png"))
    }

    @Test
    fun aWordCardsDictationReadsTheChosenWordsWithPreviousNextAndPause() {
        createWordCard("春天", "花朵")
        assertTrue(view.clickText(waitFor("春天、花朵").let { "春天、花朵" }))
        assertTrue(view.clickText(waitFor("听写").let { "听写" }))
        waitFor("选择要听写的词（2/2）")
        // a word's box takes it out of the dictation and puts it back
        val firstBox = { view.root.walk().first { it.kind == "Checkbox" } }
        firstBox().onClick!!()
        // Unticking one word drops the chosen count from 2/2 to 1/2, and ticking it again restores
        // 2/2.
        waitFor("选择要听写的词（1/2）")
        firstBox().onClick!!()
        waitFor("选择要听写的词（2/2）")
        assertTrue(view.clickText("开始听写 · 2 个"))
        waitFor("第 1 / 2 个")
        assertTrue(view.clickText("下一个"))
        waitFor("第 2 / 2 个")
        assertTrue(view.clickText("暂停"))
        waitFor("继续")
        assertTrue(view.clickText("核对答案"))
        val answers = waitFor("1. 春天")
        assertTrue(answers, answers.contains("2. 花朵"))
    }

    @Test
    fun aWordCardsDictationStartedWhileTheServerIsOutOfReachReadsTheWords() {
        createWordCard("春天")
        assertTrue(view.clickText(waitFor("春天").let { "春天" }))
        assertTrue(view.clickText(waitFor("听写").let { "听写" }))
        waitFor("选择要听写的词（1/1）")
        // The server stops inside uncaughtOnMain, so anything the main thread throws when the
        // dictation starts is returned; null is expected.
        assertEquals(null, uncaughtOnMain {
            StandInServer.stop()
            assertTrue(view.clickText("开始听写 · 1 个"))
            waitFor("第 1 / 1 个")
        })
    }

    @Test
    fun twoWordsOfOneTextInAWordCardAreChosenAndCountedApartForDictation() {
        // Two items with the same text are kept as two words.
        createWordCard("长", "长")
        assertTrue(view.clickText(waitFor("长、长").let { "长、长" }))
        assertTrue(view.clickText(waitFor("听写").let { "听写" }))
        waitFor("选择要听写的词（2/2）")
        // Unticking the last checkbox leaves 1/2, so the two equal words are counted and chosen
        // apart.
        view.root.walk().last { it.kind == "Checkbox" }.onClick!!()
        waitFor("选择要听写的词（1/2）")
        assertTrue(view.clickText("开始听写 · 1 个"))
        waitFor("第 1 / 1 个")
    }

    @Test
    fun importedWordsAreCompletedFromKnownWordsAndAiCompletionFillsAnAddedWord() {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("字词卡"))
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.clickText("单词"))
        // Two spaces separate the word from its meaning on each pasted line.
        assertTrue(view.typeText("粘贴词表，一行一个", "apple  苹果\npear  梨"))
        assertTrue(view.clickText("导入"))
        assertTrue(view.dump().contains("词表（2 个）"))
        assertTrue(view.clickText("保存"))
        waitFor("apple、pear")

        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.clickText("单词"))
        // a pasted word is completed on import from the family's known words
        assertTrue(view.typeText("粘贴词表，一行一个", "pear"))
        assertTrue(view.clickText("导入"))
        waitFor("梨")
        assertTrue(view.clickText("添加一个词"))
        assertTrue(view.typeText("输入单词", "apple"))
        // apple, added by hand, is filled by AI 补全 with 苹果 from the same known words.
        assertTrue(view.clickText("AI 补全"))
        waitFor("苹果")
        // an import of more than 50 words is kept but not completed
        assertTrue(view.typeText("粘贴词表，一行一个", (1..51).joinToString("\n") { "w$it" }))
        assertTrue(view.clickText("导入"))
        assertTrue(waitFor("超过一次 50 个的上限").contains("词表（53 个）"))
    }

    @Test
    fun aiCompletionFillsTheKnownPinyinOfAChineseWord() {
        // A word card holding 春天 with its pinyin exists, so the family's known words include that
        // pinyin.
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word",
            "items" to listOf(mapOf("front" to "春天", "phonetic" to "chūn tiān")))) }
        assertTrue(view.clickText("字词卡"))
        waitFor("春天")
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.clickText("添加一个词"))
        assertTrue(view.typeText("输入字词", "春天"))
        assertTrue(view.clickText("AI 补全"))
        waitFor("chūn tiān")
    }

    @Test
    fun aiCompletionOfAListPastFiftyWordsCompletesAWordStillWithoutItsMeaning() {
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "phrase",
            "items" to listOf(mapOf("front" to "ice cream", "back" to "冰淇淋")))) }
        assertTrue(view.clickText("字词卡"))
        waitFor("ice cream")
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.clickText("短语词组"))
        // 50 words pasted with their meanings, the 51st without: none is completed on import
        assertTrue(view.typeText("粘贴词表，一行一个", (1..50).joinToString("\n") { "w$it  意思$it" } + "\nice cream"))
        assertTrue(view.clickText("导入"))
        waitFor("超过一次 50 个的上限")
        // AI 补全 then fills ice cream's meaning from the phrase card made above.
        assertTrue(view.clickText("AI 补全"))
        waitFor("冰淇淋")
    }

    @Test
    fun aiCompletionWhileTheServerIsOutOfReachKeepsTheFormAndItsWord() {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("字词卡"))
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.clickText("添加一个词"))
        assertTrue(view.typeText("输入字词", "春天"))
        assertEquals(null, tapWhileTheServerIsOutOfReach("AI 补全"))
        // The wait ends when 补全中… leaves, and both the typed word and the failure text must still
        // be there.
        val form = view.waitFor("补全中…", present = false)
        assertTrue(form, form.contains("春天") && form.contains("backend.example"))
    }

    @Test
    fun aiCompletionsFailureIsGoneOnceItCompletesAgain() {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("字词卡"))
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.clickText("添加一个词"))
        assertTrue(view.typeText("输入字词", "春天"))
        // The server comes back with the same data after the failure shows, so the next tap can
        // succeed.
        tapWhileTheServerIsOutOfReachThenBringItBack("AI 补全")
        // 补全 goes through now and its failure is no longer told
        assertTrue(view.clickText("AI 补全"))
        val form = view.waitFor("补全中…", present = false)
        // After a successful 补全, the earlier failure text must be gone.
        assertTrue(form, !form.contains("backend.example"))
    }

    @Test
    fun aWordsMeaningClearedInTheEditIsGoneWhenTheCardIsOpenedAgain() {
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "en_word",
            "items" to listOf(mapOf("front" to "apple", "phonetic" to "ˈæpl", "back" to "苹果")))) }
        assertTrue(view.clickText("字词卡"))
        assertTrue(view.clickText(waitFor("apple").let { "apple" }))
        assertTrue(view.clickText(waitFor("编辑").let { "编辑" }))
        waitFor("编辑记忆卡")
        // the word's row opens with its phonetic and meaning; the meaning is cleared
        assertTrue(view.clickText("apple"))
        // typeText finds the meaning field by its current text, 苹果, and empties it; the dump
        // serves as the failure message.
        assertTrue(view.dump(), view.typeText("苹果", ""))
        assertTrue(view.clickText("完成"))
        assertTrue(view.clickText("保存"))
        waitFor("卡片详情")
        assertTrue(view.clickText("编辑"))
        val form = waitFor("编辑记忆卡")
        // The reopened edit shows the word without its meaning, so the cleared value was saved and
        // not filled in again.
        assertTrue(form, form.contains("apple") && !form.contains("苹果"))
    }

    @Test
    fun aKnowledgePointFoundBySearchIsInsertedIntoTheCardContent() {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.typeText("标题", "植树问题"))
        assertTrue(view.clickText("插入知识点"))
        assertTrue(view.typeText("搜索知识点", "棵数"))
        assertTrue(view.clickText("搜索"))
        assertTrue(view.clickText(waitFor("间隔数与棵数").let { "间隔数与棵数" }))
        waitFor("两端都栽：棵数 = 段数 + 1")
        // 添加 inserts the point's content into the card's content.
        assertTrue(view.clickText("添加"))
        assertTrue(view.clickText("保存"))
        assertTrue(view.clickText(waitFor("植树问题").let { "植树问题" }))
        assertTrue(view.clickText(waitFor("显示答案").let { "显示答案" }))
        // The saved card's revealed answer holds the inserted text.
        waitFor("两端都栽：棵数 = 段数 + 1")
    }

    @Test
    fun aKnowledgePointOpenedWhileTheServerIsOutOfReachSaysItsContentDidNotCome() {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.clickText("插入知识点"))
        waitFor("间隔数与棵数")
        // The list loads first, and the server stops before the entry's content is fetched.
        assertEquals(null, tapWhileTheServerIsOutOfReach("间隔数与棵数"))
        waitFor("没取到这一条的内容，稍后再试")
    }

    @Test
    fun knowledgePointsLookedUpWhileTheServerIsOutOfReachSayTheyDidNotLoad() {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("录入记忆卡"))
        assertEquals(null, tapWhileTheServerIsOutOfReach("插入知识点"))
        val sheet = waitFor("学习资料没加载出来，稍后再试")
        // The failed load is reported as not loaded, not as nothing found.
        assertTrue(sheet, !sheet.contains("没有找到相关知识点"))
    }

    @Test
    fun aKnowledgePointsKindIsTaggedByItsLabel() {
        val sheet = knowledgePointSheet()
        // The kind shows as its label 知识点整理, not as the raw value knowledge.
        assertTrue(sheet, sheet.contains("Text \"知识点整理\"") && !sheet.contains("Text \"knowledge\""))
    }

    @Test
    fun aKnowledgePointsOriginalOpensItsPageOnTheWebSite() {
        knowledgePointSheet()
        assertTrue(view.clickText("原文"))
        // 原文 starts an activity whose data is the point's web page URL.
        val page = shadowOf(activity).nextStartedActivity!!.data!!.toString()
        // The URL is fetched and must serve a page that names the point.
        assertTrue(page, java.net.URL(page).readText().contains("间隔数与棵数"))
    }

    @Test
    fun aKnowledgePointInsertedTwiceShowsTwiceInTheContent() {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("录入记忆卡"))
        repeat(2) {
            assertTrue(view.clickText("插入知识点"))
            assertTrue(view.clickText(waitFor("间隔数与棵数").let { "间隔数与棵数" }))
            waitFor("两端都栽：棵数 = 段数 + 1")
            assertTrue(view.clickText("添加"))
        }
        val form = view.dump()
        // Two occurrences of the content split the dump into three pieces.
        assertTrue(form, form.split("两端都栽：棵数 = 段数 + 1").size == 3)
    }

    @Test
    fun aCardsDetailTagsTheKnowledgePointItsContentCameFrom() {
        // contentSourceIds names kp-interval as the point the content came from.
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "植树问题",
            "back" to "<p>两端都栽：棵数 = 段数 + 1</p>", "contentSourceIds" to listOf("kp-interval"))) }
        assertTrue(view.clickText(waitFor("植树问题").let { "植树问题" }))
        val detail = waitFor("第 1 轮")
        // The detail tags the card with that point's title.
        assertTrue(detail, detail.contains("Text \"间隔数与棵数\""))
    }

    @Test
    fun aKnowledgeCardMadeAWordCardNoLongerTagsTheKnowledgePointItsContentCameFrom() {
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "植树问题",
            "back" to "<p>两端都栽：棵数 = 段数 + 1</p>", "contentSourceIds" to listOf("kp-interval"))) }
        assertTrue(view.clickText(waitFor("植树问题").let { "植树问题" }))
        assertTrue(view.clickText(waitFor("编辑").let { "编辑" }))
        saveAsAWordCardOf("植树")
        // a word card, as a new one is, has no knowledge point among its tags
        val detail = waitFor("显示释义")
        // 显示释义 marks the word card's detail, and the knowledge point tag must be gone from it.
        assertTrue(detail, !detail.contains("间隔数与棵数"))
    }

    @Test
    fun aMasteredKnowledgeCardMadeAWordCardComesDueByItsWordsAsANewOneDoes() {
        val card = runBlocking {
            val store = MemoryCardStore()
            val c = store.createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "植树问题", "back" to "<p>两端都栽</p>"))
            // Six Remembered ratings leave the card mastered before it is changed.
            store.submitReview(c.id, List(6) { null to app.study.AnswerResult.Remembered })
        }
        assertTrue(view.clickText(waitFor("植树问题").let { "植树问题" }))
        // 已掌握 marks the mastered detail, and its 编辑 is then tapped.
        assertTrue(view.clickText(waitFor("已掌握").let { "编辑" }))
        saveAsAWordCardOf("植树")
        waitFor("显示释义")
        // a day on, its new word is due, as a new word card's is
        wordsDue(card, server.now())
        assertTrue(view.clickText("返回"))
        // 返回 brings back the tab, which must count this card as due today.
        waitFor("今日待复习 1")
    }

    @Test
    fun aCardPastTheFreePlansCountIsRefusedWithTheQuotaBlock() {
        runBlocking {
            // Ten knowledge cards exist before the eleventh is tried.
            repeat(10) { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "卡$it", "back" to "内容")) }
        }
        waitFor("10 张")
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.typeText("标题", "第十一张"))
        assertTrue(view.typeText("内容", "内容"))
        assertTrue(view.clickText("保存"))
        // knowledge cards count under the free plan's 知识卡 limit, as the app labels them, not its 字词卡
        waitFor("最多保存 10 张知识卡")
        // the form stays open with what was typed
        assertTrue(view.dump().contains("第十一张"))
    }

    /** In the open card's 编辑: 类型 字词 with one word, then 保存. */
    private fun saveAsAWordCardOf(word: String) {
        waitFor("编辑记忆卡")
        // 字词 changes the card's type in the open form.
        assertTrue(view.clickText("字词"))
        addWordsAndSave(word)
    }

    @Test
    fun aKnowledgeCardMadeAWordCardPastTheFreePlansWordCardsIsRefused() {
        runBlocking {
            // Ten word cards with only a front exist before the change.
            repeat(10) { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "front" to "词组$it")) }
        }
        createKnowledgeCard("勾股定理", "a²+b²=c²")
        assertTrue(view.clickText("勾股定理"))
        assertTrue(view.clickText(waitFor("编辑").let { "编辑" }))
        // Turned into a word card, this card would be the eleventh.
        saveAsAWordCardOf("勾股")
        // an 11th word card, as a new one would be
        waitFor("最多保存 10 张字词卡")
    }

    @Test
    fun aWordCardPastTheFreePlansWordsPerCardIsRefusedAndNotSaved() {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("字词卡"))
        assertTrue(view.clickText("录入记忆卡"))
        // 21 words are pasted into one card, and the save must be refused for that count.
        assertTrue(view.typeText("粘贴词表，一行一个", (1..21).joinToString("\n") { "词$it" }))
        assertTrue(view.clickText("导入"))
        assertTrue(view.clickText("保存"))
        waitFor("这张卡的词太多了")
        // 知道了 dismisses the refusal, and 返回 leaves the form.
        assertTrue(view.clickText("知道了"))
        assertTrue(view.clickText("返回"))
        // the refused card is not on the tab
        waitFor("还没有字词卡")
    }

    /** A photo of the child's writing as the stand-in OCR reads it: each written word as a QR code, top to bottom. */
    private fun writing(vararg words: String): android.net.Uri {
        // Each word takes a 200x200 square stacked downward, so two words make a 200x400 image
        // with the second QR on rows 200..399.
        val size = 200
        val image = java.awt.image.BufferedImage(size, size * words.size, java.awt.image.BufferedImage.TYPE_INT_RGB)
        words.forEachIndexed { i, w ->
            val m = com.google.zxing.qrcode.QRCodeWriter().encode(w, com.google.zxing.BarcodeFormat.QR_CODE, size, size,
                mapOf(com.google.zxing.EncodeHintType.CHARACTER_SET to "UTF-8"))
            // Set modules are black and all other pixels white.
            for (x in 0 until size) for (y in 0 until size) image.setRGB(x, i * size + y, if (m[x, y]) 0 else 0xFFFFFF)
        }
        val file = java.io.File.createTempFile("writing", ".png")
        javax.imageio.ImageIO.write(image, "png", file)
        return android.net.Uri.fromFile(file)
    }

    /** [photo] as a phone held upside down keeps it: the pixels turned half round, EXIF orientation 3 to show it upright. */
    private fun keptUpsideDown(photo: android.net.Uri): android.net.Uri {
        val upright = javax.imageio.ImageIO.read(java.io.File(photo.path!!))
        val turned = java.awt.image.BufferedImage(upright.width, upright.height, java.awt.image.BufferedImage.TYPE_INT_RGB)
        // Writing (x, y) to (w - 1 - x, h - 1 - y) turns the image half round.
        for (x in 0 until upright.width) for (y in 0 until upright.height) turned.setRGB(upright.width - 1 - x, upright.height - 1 - y, upright.getRGB(x, y))
        val file = java.io.File.createTempFile("upside", ".jpg")
        javax.imageio.ImageIO.write(turned, "jpeg", file)
        // EXIF orientation 3 means rotate 180 degrees to display, so a reader honouring it shows
        // the photo upright.
        androidx.exifinterface.media.ExifInterface(file.path).apply { setAttribute(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, "3"); saveAttributes() }
        return android.net.Uri.fromFile(file)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aWritingPhotoKeptUpsideDownIsCheckedAsItShows() {
        dictateAWordBookGroup("春天", "花朵")
        assertTrue(view.clickText(waitFor("写完了").let { "写完了" }))
        assertTrue(view.clickText("从相册选"))
        answerThePickerWith(keptUpsideDown(writing("春天", "花朵")))
        view.awaitIdle()
        assertTrue(view.clickText("保存结果"))
        // 对 2 / 2 means both codes were read as written, in their upright order.
        assertTrue(view.dump(), waitFor("听写完成").contains("对 2 / 2"))
    }

    @Test
    fun aWordBookGroupIsDictatedCheckedByPhotoSavedAndItsRecordDeleted() {
        dictateAWordBookGroup("春天", "花朵")
        waitFor("第 1 / 2 个")
        assertTrue(view.clickText("写完了"))
        assertTrue(view.clickText("从相册选"))
        // The second word is written as 花草 instead of 花朵, so one answer is wrong.
        answerThePickerWith(writing("春天", "花草"))
        waitFor("花朵（写的是 花草）")
        assertTrue(view.clickText("保存结果"))
        // One answer of two is right, and the wrong word is listed to practise again.
        assertTrue(waitFor("听写完成").contains("对 1 / 2") && view.dump().contains("要再练：花朵"))
        assertTrue(view.clickText("完成"))
        // The group's row shows the saved result as 上次 1/2.
        waitFor("上次 1/2")
        // The record's row is waited for, then its 删除 is tapped.
        assertTrue(view.clickText(waitFor("春天、花朵  对 1 / 2").let { "删除" }))
        waitFor("春天、花朵")
        // The group is still listed, but without its result.
        assertTrue(!view.dump().contains("对 1 / 2"))
    }

    @Test
    fun aGroupOfSingleCharactersWithARareOneIsRecordedAsACharacterDictation() {
        // 𠮷 lies outside the Basic Multilingual Plane and takes two UTF-16 units, yet it must
        // count as one character like 天.
        dictateAWordBookGroup("𠮷", "天")
        assertTrue(view.clickText(waitFor("写完了").let { "写完了" }))
        assertTrue(view.clickText("保存结果"))
        waitFor("听写完成")
        // The JsonPrimitive prints with quotes, so "zi" is compared in its quoted form.
        assertEquals("\"zi\"", StandInServer.store.table("dictations").values.single()["kind"].toString())
    }

    @Test
    fun aWritingPhotoThatCannotBeOpenedIsToldNotCrashed() {
        dictateAWordBookGroup("春天")
        assertTrue(view.clickText("写完了"))
        assertTrue(view.clickText("从相册选"))
        // The picked photo's provider yields no file, and null means nothing reached the main
        // thread uncaught.
        assertEquals(null, pickAPhotoThatCannotBeOpened())
        assertTrue(view.dump(), view.dump().contains("这张图片读不出来"))
    }

    @Test
    fun aWordBookGroupsResultSavedWhileTheServerIsOutOfReachStaysOnTheCheck() {
        dictateAWordBookGroup("春天")
        waitFor("写完了")
        assertTrue(view.clickText("写完了"))
        assertEquals(null, tapWhileTheServerIsOutOfReach("保存结果"))
        val check = waitFor("backend.example")
        // The save button stays and 听写完成 does not show, so the check remains open for another try.
        assertTrue(check, check.contains("保存结果") && !check.contains("听写完成"))
    }

    @Test
    fun aWordBookGroupBeingDictatedFollowsTheChildChosenInTheTopBar() {
        secondChild()
        dictateAWordBookGroup("春天")
        waitFor("第 1 / 1 个")
        chooseSecondChild()
        val page = waitFor("这张记忆卡不存在或已被删除")
        assertTrue(page, !page.contains("春天"))
    }

    /** The Review tab's [entry] opened (the first child has [none] there), then the server out of reach and the second child chosen: the page. */
    private fun openedThenAnotherChildsCardsFailToLoad(entry: String, none: String): String {
        waitFor("还没有知识卡")
        assertTrue(view.clickText(entry))
        // Waiting for the empty message confirms the first child's page loaded before the server
        // stops.
        waitFor(none)
        StandInServer.stop()
        chooseSecondChild()
        // With the server down, the second child's load cannot finish, so the page is expected to
        // stay at 加载中….
        return waitFor("加载中…")
    }

    @Test
    fun anotherChildsWordCardsThatFailToLoadInTheWordBookAreNotSaidToBeNone() {
        secondChild()
        runBlocking { MemoryCardStore().createCard("c-second", JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天")))) }
        val page = openedThenAnotherChildsCardsFailToLoad("词库听写", "还没有字词卡，先录入一张")
        // The page must not say the child has no word cards while they failed to load.
        assertTrue(page, !page.contains("还没有字词卡"))
    }

    @Test
    fun anotherChildsCardsThatFailToLoadInTheReviewSessionAreNotSaidToBeNone() {
        secondChild()
        // The second child's card is made due, so the session would have had a card to offer.
        dueNow(runBlocking { MemoryCardStore().createCard("c-second", JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "静夜思", "back" to "<p>B</p>")) })
        val page = openedThenAnotherChildsCardsFailToLoad("开始复习", "没有可组的卡片")
        assertTrue(page, !page.contains("没有可组的卡片"))
    }

    @Test
    fun aPhraseWrittenRightIsMarkedRightAndTheNextWordKeepsItsOwnWriting() {
        dictateAWordBookGroup("ice cream", "apple")
        assertTrue(view.clickText("写完了"))
        assertTrue(view.clickText("从相册选"))
        answerThePickerWith(writing("ice cream", "apple"))
        val screen = waitFor("apple（写的是")
        // Each word's line shows its own reading, so the space in the phrase did not shift the
        // next word's writing.
        assertTrue(screen, screen.contains("ice cream（写的是 ice cream）") && screen.contains("apple（写的是 apple）"))
    }

    @Test
    fun aWordBookGroupOpenedFromTheListShowsItsEarlierRecords() {
        runBlocking {
            val card = MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word",
                "items" to listOf(mapOf("front" to "春天"), mapOf("front" to "花朵"))))
            // The session records the group with one graded item, remembered.
            app.exam.LibraryDictationRepository.createSession(app.study.LibrarySpec(childId, card.id, "春天、花朵", app.study.DictationItemType.Ci,
                arrayListOf(), null), arrayListOf(app.exam.LibraryGradedItem("w0", "春天", null, null, app.study.AnswerResult.Remembered, null)), emptyList())
        }
        waitFor("还没有知识卡")
        assertTrue(view.clickText("词库听写"))
        assertTrue(view.clickText(waitFor("春天、花朵 · 上次 1/1").let { "春天、花朵 · 上次 1/1" }))
        // The group page lists its earlier records with their results.
        assertTrue(waitFor("开始听写 · 2 个").let { it.contains("这一组的记录") && it.contains("春天、花朵  对 1 / 1") })
    }

    @Test
    fun aGroupRecordDeletedBringsUpTheNextEarlierRecord() {
        runBlocking {
            val card = MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word",
                "items" to listOf(mapOf("front" to "春天"), mapOf("front" to "花朵"))))
            // six records, 对 1 / 1 the oldest and 对 6 / 6 the newest: the group page lists the five newest
            for (n in 1..6) app.exam.LibraryDictationRepository.createSession(app.study.LibrarySpec(childId, card.id, "春天、花朵",
                app.study.DictationItemType.Ci, arrayListOf(), null), ArrayList(List(n) { app.exam.LibraryGradedItem("w$it", "春天", null, null,
                app.study.AnswerResult.Remembered, null) }), emptyList())
        }
        waitFor("还没有知识卡")
        assertTrue(view.clickText("词库听写"))
        assertTrue(view.clickText(waitFor("春天、花朵 · 上次 6/6").let { "春天、花朵 · 上次 6/6" }))
        val before = waitFor("春天、花朵  对 6 / 6")
        // The page lists five records, 6/6 down to 2/2, so 1/1 is not shown.
        assertTrue(before, !before.contains("对 1 / 1"))
        assertTrue(view.clickText("删除"))
        val after = waitFor("春天、花朵  对 1 / 1")
        // Deleting the newest leaves 5/5 down to 1/1, and 1/1 comes up as the fifth.
        assertTrue(after, !after.contains("对 6 / 6") && after.contains("对 5 / 5"))
    }

    @Test
    fun aGroupRecordDeletedWhileTheServerIsOutOfReachStaysInTheGroupsRecords() {
        runBlocking {
            val card = MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天"))))
            app.exam.LibraryDictationRepository.createSession(app.study.LibrarySpec(childId, card.id, "春天", app.study.DictationItemType.Ci,
                arrayListOf(), null), arrayListOf(app.exam.LibraryGradedItem("w0", "春天", null, null, app.study.AnswerResult.Remembered, null)), emptyList())
        }
        waitFor("还没有知识卡")
        assertTrue(view.clickText("词库听写"))
        assertTrue(view.clickText(waitFor("春天 · 上次 1/1").let { "春天 · 上次 1/1" }))
        waitFor("春天  对 1 / 1")
        assertEquals(null, tapWhileTheServerIsOutOfReach("删除"))
        val page = waitFor("删除失败，请稍后再试")
        // The failed delete leaves the record listed with its result.
        assertTrue(page, page.contains("春天  对 1 / 1"))
    }

    @Test
    fun theRecordsLoadedForTheChildLeftDoNotBlankTheRecordsOfTheChildChosen() {
        val children = StandInServer.store.table("children")
        children["c-second"] = JsonObject(children.values.single() + mapOf("id" to JsonPrimitive("c-second"), "name" to JsonPrimitive("小红")))
        runBlocking {
            app.exam.LibraryDictationRepository.createSession(app.study.LibrarySpec("c-second", "card-2", "春天、花朵", app.study.DictationItemType.Ci,
                arrayListOf(), null), arrayListOf(app.exam.LibraryGradedItem("w0", "春天", null, null, app.study.AnswerResult.Remembered, null)), emptyList())
        }
        waitFor("还没有知识卡")
        // 小明's records, asked for as the page opens, come after 小红, chosen meanwhile, has hers
        val records = "GET memory-cards/library-dictation/sessions?childId="
        // The first child's records request (limit 20) is answered only after the second child's
        // records are asked for, so the old answer arrives last.
        val late = HeldAnswer(records + childId + "&limit=20", records + "c-second&limit=20")
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("词库听写"))
        assertTrue(view.clickText("小红"))
        // The held answer must be released within ten seconds.
        assertTrue(late.answered.await(10, TimeUnit.SECONDS))
        val page = view.waitFor("听写记录", present = false)
        // The page shows the second child's record, even though the first child's answer came
        // later.
        assertTrue(page, page.contains("春天、花朵  对 1 / 1"))
    }

    @Test
    fun aRecordDeletedForTheChildLeftLeavesTheRecordsOfTheChildChosen() {
        val children = StandInServer.store.table("children")
        children["c-second"] = JsonObject(children.values.single() + mapOf("id" to JsonPrimitive("c-second"), "name" to JsonPrimitive("小红")))
        // record makes one single-item record for the given child under the given label.
        val record = { child: String, label: String -> runBlocking { app.exam.LibraryDictationRepository.createSession(app.study.LibrarySpec(child, "card-$label",
            label, app.study.DictationItemType.Ci, arrayListOf(), null), arrayListOf(app.exam.LibraryGradedItem("w0", label, null, null,
            app.study.AnswerResult.Remembered, null)), emptyList()) } }
        record("c-second", "春天")
        record(childId, "花朵")
        record(childId, "小草")
        // The id of the record holding 小草, read from the dictations table, forms the DELETE path.
        val deleted = StandInServer.store.table("dictations").values.single { it.toString().contains("小草") }["id"]!!.jsonPrimitive.content
        waitFor("还没有知识卡")
        assertTrue(view.clickText("词库听写"))
        waitFor("小草  对 1 / 1")
        // 小明's record is deleted after 小红, chosen meanwhile, has her records
        val late = HeldAnswer("DELETE memory-cards/library-dictation/sessions/$deleted", "GET memory-cards/library-dictation/sessions?childId=c-second&limit=20")
        assertTrue(view.clickText("小明"))
        assertTrue(view.clickText("删除"))
        assertTrue(view.clickText("小红"))
        assertTrue(late.answered.await(10, TimeUnit.SECONDS))
        val page = waitFor("春天  对 1 / 1")
        // The late delete must not bring the first child's records back onto the second child's
        // page.
        assertTrue(page, !page.contains("花朵  对 1 / 1"))
    }

    @Test
    fun aRecordDeletedWhileTheServerIsOutOfReachStaysInTheRecords() {
        runBlocking { app.exam.LibraryDictationRepository.createSession(app.study.LibrarySpec(childId, "card-1", "春天", app.study.DictationItemType.Ci,
            arrayListOf(), null), arrayListOf(app.exam.LibraryGradedItem("w0", "春天", null, null, app.study.AnswerResult.Remembered, null)), emptyList()) }
        waitFor("还没有知识卡")
        assertTrue(view.clickText("词库听写"))
        waitFor("春天  对 1 / 1")
        assertEquals(null, tapWhileTheServerIsOutOfReach("删除"))
        val page = waitFor("删除失败，请稍后再试")
        assertTrue(page, page.contains("春天  对 1 / 1"))
    }

    @Test
    fun theChosenVoiceIsKeptPerLanguageAndTheShuffleSettingWithIt() {
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天")))) }
        waitFor("还没有知识卡")
        assertTrue(view.clickText("字词卡"))
        assertTrue(view.clickText(waitFor("春天").let { "春天" }))
        assertTrue(view.clickText(waitFor("听写").let { "听写" }))
        // The male voice is picked by its full label.
        assertTrue(view.clickText(waitFor("沉稳男声").let { "沉稳男声 · 语速稍慢，吐字清楚" }))
        assertTrue(view.clickText("打乱顺序"))
        val prefs = activity.getSharedPreferences("dictation_prefs", 0)
        // The voice is stored under a per-language key, here voice_zh, next to the shuffle flag in
        // dictation_prefs.
        assertTrue(prefs.getString("voice_zh", null) == "zh_male_calm" && prefs.getBoolean("shuffle", false))
    }

    @Test
    fun wordsReadFromAPhotoJoinTheWordList() {
        openTheWordFormsPhotoPicker()
        answerThePickerWith(writing("春天", "花朵"))
        assertTrue(waitFor("词表（2 个）").let { it.contains("春天") && it.contains("花朵") })
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun wordsReadFromAPhotoKeptUpsideDownJoinInTheirWrittenOrder() {
        openTheWordFormsPhotoPicker()
        answerThePickerWith(keptUpsideDown(writing("春天", "花朵")))
        val list = waitFor("词表（2 个）")
        // 春天 must come before 花朵, so the turned photo was read top to bottom as it shows.
        assertTrue(list, list.indexOf("春天") in 0 until list.indexOf("花朵"))
    }

    @Test
    fun aPhotoWithoutWordsSaysNoWordWasReadNotNothing() {
        openTheWordFormsPhotoPicker()
        val blank = java.io.File.createTempFile("blank", ".png")
        // A new TYPE_INT_RGB image is all black, with no QR code to read.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", blank)
        answerThePickerWith(android.net.Uri.fromFile(blank))
        // The form says no word was read, and the list stays at 0.
        assertTrue(waitFor("没识别到词，换张更清晰的图再试").contains("词表（0 个）"))
    }

    /** The 字词卡 form's 拍照识词, opened from the Review tab. */
    private fun openTheWordFormsPhotoPicker() {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("字词卡"))
        assertTrue(view.clickText("录入记忆卡"))
        assertTrue(view.clickText("拍照识词"))
    }

    /** Answers the picker just opened with [photo]. */
    private fun answerThePickerWith(photo: android.net.Uri) {
        val shadow = shadowOf(activity)
        // The result goes to the start-for-result the picker launched, with the photo's URI as
        // data.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(photo))
    }

    /** A gallery whose picked photo can't be opened: its provider answers no file, so openInputStream gives null. */
    class NoFileProvider : android.content.ContentProvider() {
        override fun onCreate() = true
        /**
         * openFile returning null is what leaves the picked photo unreadable.
         */
        override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor? = null
        override fun query(uri: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: android.net.Uri) = "image/png"
        override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: android.net.Uri, values: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Stops the stand-in server and taps [label]; what the tap leaves uncaught on the main thread. */
    private fun tapWhileTheServerIsOutOfReach(label: String) = uncaughtOnMain {
        // The server stops before the tap, so the tap's request fails.
        StandInServer.stop()
        assertTrue(view.clickText(label))
        // awaitIdle runs the tap's work inside uncaughtOnMain, so anything it throws is caught
        // there.
        view.awaitIdle()
    }

    /** [label] tapped while the server is out of reach, its failure told ([told]); then the server back with the same data. */
    private fun tapWhileTheServerIsOutOfReachThenBringItBack(label: String, told: String = "backend.example") {
        // The store reference is kept across the stop and assigned back after start, so the server
        // answers from the tables the test built.
        val data = StandInServer.store
        assertEquals(null, tapWhileTheServerIsOutOfReach(label))
        waitFor(told)
        StandInServer.start()
        StandInServer.store = data
    }

    /** Answers the picker just opened with a photo of [NoFileProvider]; what that leaves uncaught on the main thread. */
    private fun pickAPhotoThatCannotBeOpened(): Throwable? {
        // This registers NoFileProvider under the gallery.test authority that the URI below uses.
        Robolectric.setupContentProvider(NoFileProvider::class.java, "gallery.test")
        val shadow = shadowOf(activity)
        return uncaughtOnMain {
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
                android.content.Intent().setData(android.net.Uri.parse("content://gallery.test/photo/1")))
            view.awaitIdle()
        }
    }

    @Test
    fun aPickedPhotoThatCannotBeOpenedIsToldNotCrashed() {
        openTheWordFormsPhotoPicker()
        assertEquals(null, pickAPhotoThatCannotBeOpened())
        assertTrue(view.dump(), view.dump().contains("这张图片读不出来"))
    }

    /** A day has passed on the server: the card and its words are due now. */
    private fun dueNow(card: com.valvito.app.core.model.MemoryCard) {
        val table = StandInServer.store.table("cards")
        // The card row's nextReviewAt becomes server.now(), and its items follow in wordsDue.
        table[card.id] = JsonObject(table[card.id]!! + ("nextReviewAt" to JsonPrimitive(server.now().toString())))
        wordsDue(card, server.now())
    }

    /** Makes [card]'s words of [fronts] (all when none is given) due at [at] on the server; the card's own date stays. */
    private fun wordsDue(card: com.valvito.app.core.model.MemoryCard, at: java.time.Instant, vararg fronts: String) {
        val table = StandInServer.store.table("cards")
        val rec = table[card.id]!!
        // A card without items gives an empty list, so its row is written back with an empty items
        // array.
        val items = (rec["items"] as? kotlinx.serialization.json.JsonArray).orEmpty().map { it as JsonObject }
            .map { if (fronts.isEmpty() || it["front"] in fronts.map(::JsonPrimitive)) JsonObject(it + ("nextReviewAt" to JsonPrimitive(at.toString()))) else it }
        table[card.id] = JsonObject(rec + ("items" to kotlinx.serialization.json.JsonArray(items)))
    }

    @Test
    fun theReviewTabsSessionFiltersTheDueCardsByTypeThenRatesThem() {
        runBlocking {
            val store = MemoryCardStore()
            dueNow(store.createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "勾股定理", "back" to "a²+b²=c²")))
            dueNow(store.createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天"), mapOf("front" to "花朵")))))
        }
        assertTrue(waitFor("今日待复习 1").contains("/ 2 张"))
        assertTrue(view.clickText("开始复习"))
        // One knowledge card plus two words gives 3 项.
        assertTrue(waitFor("开始复习 · 3 项").contains("本次组卡"))
        // The 知识卡 type chip narrows the session to the knowledge card, 1 项.
        assertTrue(view.clickText("知识卡"))
        assertTrue(view.clickText("开始复习 · 1 项"))
        assertTrue(view.clickText("翻转"))
        assertTrue(view.clickText("忘了"))
        val summary = waitFor("本轮复习完成")
        // One Forgot out of one gives a retention of 0%.
        assertTrue(summary, summary.contains("忘了 1") && summary.contains("记住率 0%"))
    }

    @Test
    fun twoOfThreeRememberedReadsAsARoundedRetention() {
        for (front in listOf("勾股定理", "乘法分配律", "三角形内角和")) dueNow(runBlocking {
            MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to front, "back" to "<p>B</p>")) })
        assertTrue(view.clickText(waitFor("今日待复习 3").let { "开始复习" }))
        assertTrue(view.clickText(waitFor("开始复习 · 3 项").let { "开始复习 · 3 项" }))
        for ((i, rating) in listOf("记住了", "记住了", "忘了").withIndex()) {
            assertTrue(view.clickText(waitFor("${i + 1} / 3").let { "翻转" }))
            assertTrue(view.clickText(rating))
        }
        val summary = waitFor("本轮复习完成")
        // Two of three is 66.7%, shown rounded as 67%.
        assertTrue(summary, summary.contains("记住了 2") && summary.contains("记住率 67%"))
    }

    @Test
    fun aRatingTappedAgainWhileItIsSentRatesTheCardOnce() {
        val card = runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to "勾股定理", "back" to "a²+b²=c²")) }
        dueNow(card)
        assertTrue(view.clickText(waitFor("今日待复习 1").let { "开始复习" }))
        assertTrue(view.clickText(waitFor("开始复习 · 1 项").let { "开始复习 · 1 项" }))
        assertTrue(view.clickText("翻转"))
        // the first 记住了 is answered only after a second one would have been
        val late = HeldAnswer("POST memory-cards/${card.id}/review", "POST memory-cards/${card.id}/review")
        assertTrue(view.clickText("记住了"))
        // The second tap's result is not asserted; only the rating count below is checked.
        view.clickText("记住了")
        assertTrue(late.answered.await(10, TimeUnit.SECONDS))
        val summary = waitFor("本轮复习完成")
        // Only one rating is counted: the second tap did not rate the card again.
        assertTrue(summary, summary.contains("记住了 1") && summary.contains("记住率 100%"))
    }

    @Test
    fun aRatingsFailureIsGoneOnceARatingIsSentAgain() {
        runBlocking { dueNow(MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天"), mapOf("front" to "花朵"))))) }
        assertTrue(view.clickText(waitFor("今日待复习 1").let { "开始复习" }))
        assertTrue(view.clickText(waitFor("开始复习 · 2 项").let { "开始复习 · 2 项" }))
        assertTrue(view.clickText("翻转"))
        tapWhileTheServerIsOutOfReachThenBringItBack("记住了", "提交失败，请稍后再试")
        // the rating goes now and the next word shows without the failure
        assertTrue(view.clickText("记住了"))
        val next = waitFor("2 / 2")
        // The second word shows without the earlier failure.
        assertTrue(next, !next.contains("提交失败"))
    }

    @Test
    fun aRatingsFailureIsNotToldInAnotherChildsSession() {
        secondChild()
        for ((child, front) in listOf(childId to "勾股定理", "c-second" to "静夜思")) {
            dueNow(runBlocking { MemoryCardStore().createCard(child, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to front, "back" to "<p>B</p>")) })
        }
        assertTrue(view.clickText(waitFor("今日待复习 1").let { "开始复习" }))
        assertTrue(view.clickText(waitFor("开始复习 · 1 项").let { "开始复习 · 1 项" }))
        assertTrue(view.clickText("翻转"))
        tapWhileTheServerIsOutOfReachThenBringItBack("记住了", "提交失败，请稍后再试")
        chooseSecondChild()
        assertTrue(view.clickText(waitFor("开始复习 · 1 项").let { "开始复习 · 1 项" }))
        val card = waitFor("静夜思")
        // The second child's session must not show the submit failure from the first child's
        // session.
        assertTrue(card, !card.contains("提交失败"))
    }

    /** The session's subject chips come by name, as the filter panel lists them, not by the newest card. */
    @Test
    fun theSessionsSubjectChipsAreListedByName() {
        for ((front, subject) in listOf("勾股定理" to "sub-math", "病句" to "sub-chinese")) {
            dueNow(runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to front,
                "back" to "<p>B</p>", "subjectId" to subject)) })
        }
        assertTrue(view.clickText(waitFor("今日待复习 2").let { "开始复习" }))
        val chips = waitFor("开始复习 · 2 项")
        // 数学 comes before 语文, even though the 语文 card was created last.
        assertTrue(chips, chips.indexOf("Text \"数学\"") in 0 until chips.indexOf("Text \"语文\""))
    }

    @Test
    fun theSessionsSubjectFilterStartsAgainWhenTheTopBarChoosesAnotherChild() {
        secondChild()
        // The first child has two subjects, the second only 语文.
        for ((child, front, subject) in listOf(Triple(childId, "勾股定理", "sub-math"), Triple(childId, "病句", "sub-chinese"),
                Triple("c-second", "静夜思", "sub-chinese"), Triple("c-second", "春晓", "sub-chinese"))) {
            dueNow(runBlocking { MemoryCardStore().createCard(child, JsonValues.jsonObjectOf("cardType" to "knowledge", "front" to front,
                "back" to "<p>B</p>", "subjectId" to subject)) })
        }
        waitFor("今日待复习 2")
        assertTrue(view.clickText("开始复习"))
        waitFor("开始复习 · 2 项")
        // 小明's second subject, 语文
        assertTrue(view.clickText("语文"))
        // Filtering to 语文 leaves one of the first child's two cards.
        waitFor("开始复习 · 1 项")
        chooseSecondChild()
        // 小红's cards are all 语文: the session offers both, under 全部学科
        val session = waitFor("开始复习 · 2 项")
        assertTrue(session, !session.contains("没有可组的卡片"))
    }

    @Test
    fun aWordCardsRowIsOverdueByItsWordsDueDate() {
        runBlocking {
            val card = MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天"))))
            // its word was due three days ago; the card's own date (tomorrow) is no review's
            wordsDue(card, server.now().minus(java.time.Duration.ofDays(3)))
        }
        waitFor("还没有知识卡")
        assertTrue(view.clickText("字词卡"))
        val list = waitFor("春天")
        // The list counts overdue days from the word's date, so it shows 逾期 3 天.
        assertTrue(list, list.contains("逾期 3 天") && !list.contains("今日到期"))
    }

    @Test
    fun todaysReviewAsksOnlyTheWordsOfACardThatAreDue() {
        runBlocking {
            val card = MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天"), mapOf("front" to "花朵"))))
            // 春天 is due now, 花朵 tomorrow as the server set it
            wordsDue(card, server.now(), "春天")
        }
        waitFor("今日待复习 1")
        assertTrue(view.clickText("开始复习"))
        assertTrue(waitFor("本次组卡").let { it.contains("开始复习 · 1 项") })
        assertTrue(view.clickText("开始复习 · 1 项"))
        val first = waitFor("翻转")
        // Only the due word comes up in the session.
        assertTrue(first, first.contains("春天") && !first.contains("花朵"))
    }

    @Test
    fun theSessionsStatusAndResultChipsReadEachWordsOwn() {
        runBlocking {
            val store = MemoryCardStore()
            val card = store.createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天"), mapOf("front" to "花朵"))))
            // 春天 was forgotten last time and is in review, 花朵 is new; both are due now
            store.submitReview(card.id, listOf(card.items!!.first().id to app.study.AnswerResult.Forgot))
            wordsDue(card, server.now())
        }
        assertTrue(view.clickText(waitFor("今日待复习 1").let { "开始复习" }))
        waitFor("开始复习 · 2 项")
        // 复习中 narrows the session to the word under review, 1 项.
        assertTrue(view.clickText("复习中"))
        waitFor("开始复习 · 1 项")
        assertTrue(view.clickText("全部状态"))
        // The status filter is reset and 上次忘了 is picked, which also leaves only 春天.
        assertTrue(view.clickText("上次忘了"))
        assertTrue(view.clickText(waitFor("开始复习 · 1 项").let { "开始复习 · 1 项" }))
        val first = waitFor("翻转")
        assertTrue(first, first.contains("春天") && !first.contains("花朵"))
    }

    @Test
    fun aWordCardWhoseWordsWereReviewedTodayCountsAsReviewedOnTheTab() {
        runBlocking { dueNow(MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天"), mapOf("front" to "花朵"))))) }
        waitFor("今日待复习 1")
        assertTrue(view.clickText("开始复习"))
        assertTrue(view.clickText(waitFor("开始复习 · 2 项").let { "开始复习 · 2 项" }))
        repeat(2) {
            assertTrue(view.clickText(waitFor("翻转").let { "翻转" }))
            assertTrue(view.clickText(waitFor("记住了").let { "记住了" }))
        }
        waitFor("本轮复习完成")
        activity.onBackPressedDispatcher.onBackPressed()
        // the card is no longer due, and its words reviewed today count it among today's reviewed cards
        val tab = waitFor("今日待复习 0")
        // The tab's three consecutive text nodes read 今日已复习, 1 and / 1 张.
        assertTrue(tab, tab.contains("Text \"今日已复习\"\nText \"1\"\nText \"/ 1 张\""))
    }

    @Test
    fun aWordCardLeftHalfReviewedCountsOnceOnTheTab() {
        runBlocking { dueNow(MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天"), mapOf("front" to "花朵"))))) }
        waitFor("今日待复习 1")
        assertTrue(view.clickText("开始复习"))
        assertTrue(view.clickText(waitFor("开始复习 · 2 项").let { "开始复习 · 2 项" }))
        assertTrue(view.clickText("翻转"))
        assertTrue(view.clickText("记住了"))
        waitFor("2 / 2")
        activity.onBackPressedDispatcher.onBackPressed()
        // one card, still due for its other word: today's total counts it once
        val tab = waitFor("今日待复习 1")
        // 0 reviewed of 1 card means the half-reviewed card is counted once in the total.
        assertTrue(tab, tab.contains("Text \"今日已复习\"\nText \"0\"\nText \"/ 1 张\""))
    }

    @Test
    fun aWordCardsDetailIsNextDueWhenItsWordIs() {
        runBlocking { dueNow(MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天"))))) }
        assertTrue(view.clickText(waitFor("字词卡").let { "字词卡" }))
        assertTrue(view.clickText(waitFor("春天").let { "春天" }))
        assertTrue(view.clickText(waitFor("复习这张").let { "复习这张" }))
        assertTrue(view.clickText(waitFor("开始复习 · 1 项").let { "开始复习 · 1 项" }))
        assertTrue(view.clickText("翻转"))
        assertTrue(view.clickText("记住了"))
        assertTrue(view.clickText(waitFor("本轮复习完成").let { "完成" }))
        // 春天 remembered is next due in two days, and so is its card
        waitFor("艾宾浩斯复习计划")
        // The detail's next date is the word's, two days on.
        waitFor("待复习 · " + app.study.formatDate(java.time.Instant.now().plus(java.time.Duration.ofDays(2))))
    }

    @Test
    fun aWordDeletedFromItsCardNoLongerSetsTheCardsNextReview() {
        runBlocking {
            val store = MemoryCardStore()
            val card = store.createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天"), mapOf("front" to "花朵"))))
            // 春天 remembered is next due in two days; 花朵, due tomorrow, makes the card due tomorrow
            store.submitReview(card.id, listOf(card.items!!.first().id to app.study.AnswerResult.Remembered))
        }
        assertTrue(view.clickText(waitFor("字词卡").let { "字词卡" }))
        assertTrue(view.clickText(waitFor("春天、花朵").let { "春天、花朵" }))
        assertTrue(view.clickText(waitFor("编辑").let { "编辑" }))
        waitFor("编辑记忆卡")
        // 删除 花朵 removes that word before the save.
        assertTrue(view.clickText("删除 花朵"))
        assertTrue(view.clickText("保存"))
        // the card is next due when its word left is
        waitFor("待复习 · " + app.study.formatDate(java.time.Instant.now().plus(java.time.Duration.ofDays(2))))
    }

    @Test
    fun theCardFormsReviewSwitchShowsTheReviewIntervalsWhileOn() {
        waitFor("还没有知识卡")
        assertTrue(view.clickText("录入记忆卡"))
        val form = waitFor("开启艾宾浩斯记忆复习")
        // While the switch is on, the form shows the intervals, including 15天 and 掌握.
        assertTrue(form, form.contains("每次记住后的复习间隔") && form.contains("15天") && form.contains("掌握"))
        // The first Switch in the tree is the review switch, and its onClick turns it off.
        view.root.walk().first { it.kind == "Switch" }.onClick!!()
        view.awaitIdle()
        assertTrue(view.dump(), !view.dump().contains("每次记住后的复习间隔"))
    }

    @Test
    fun aWordCardsReviewsTurnedOffInTheEditLeaveTheReminderPlan() {
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天")))) }
        assertTrue(view.clickText(waitFor("字词卡").let { "字词卡" }))
        assertTrue(view.clickText(waitFor("春天").let { "春天" }))
        assertTrue(view.clickText(waitFor("编辑").let { "编辑" }))
        waitFor("编辑记忆卡")
        // 开启艾宾浩斯记忆复习 switched off: 关掉就只留档，不排复习
        view.root.walk().first { it.kind == "Switch" }.onClick!!()
        assertTrue(view.clickText("保存"))
        waitFor("未开启复习")
        // the reminder's plan (我的 → 通知's 接下来 7 天) counts no card tomorrow, when its word was due
        val plan = { app.review.ReviewStore.loadPlan(activity).days.getOrNull(1)?.cards }
        val deadline = System.currentTimeMillis() + 5000
        // The plan is reloaded until it counts 0 cards tomorrow or five seconds pass.
        while (plan() != 0 && System.currentTimeMillis() < deadline) view.awaitIdle()
        assertTrue("${plan()}", plan() == 0)
    }

    @Test
    fun aWordCardWithReviewsOffMadeAKnowledgeCardWithReviewsOnIsDueTomorrowAsANewOneIs() {
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "reviewEnabled" to false,
            "items" to listOf(mapOf("front" to "春天")))) }
        assertTrue(view.clickText(waitFor("字词卡").let { "字词卡" }))
        assertTrue(view.clickText(waitFor("春天").let { "春天" }))
        assertTrue(view.clickText(waitFor("编辑").let { "编辑" }))
        // Saving unchanged shows 未开启复习 before the type change.
        assertTrue(view.clickText(waitFor("编辑记忆卡").let { "保存" }))
        assertTrue(view.clickText(waitFor("未开启复习").let { "编辑" }))
        waitFor("编辑记忆卡")
        assertTrue(view.clickText("知识点整理"))
        assertTrue(view.typeText("标题", "春天"))
        assertTrue(view.typeText("内容", "春暖花开"))
        // The switch, off for this card, is turned on before the save.
        view.root.walk().first { it.kind == "Switch" }.onClick!!()
        assertTrue(view.clickText("保存"))
        waitFor("第 1 轮 · 1 天 · 待复习 · " + app.study.formatDate(java.time.Instant.now().plus(java.time.Duration.ofDays(1))))
    }

    @Test
    fun aWordCardMadeAKnowledgeCardInTheEditIsNoLongerDueByItsOldWords() {
        // The word card is due now through its word.
        runBlocking { dueNow(MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天"))))) }
        assertTrue(view.clickText(waitFor("字词卡").let { "字词卡" }))
        assertTrue(view.clickText(waitFor("春天").let { "春天" }))
        assertTrue(view.clickText(waitFor("编辑").let { "编辑" }))
        waitFor("编辑记忆卡")
        assertTrue(view.clickText("知识点整理"))
        assertTrue(view.typeText("标题", "春天"))
        assertTrue(view.typeText("内容", "春暖花开"))
        assertTrue(view.clickText("保存"))
        // reviewed now as the knowledge card it is, it is next due in two days
        assertTrue(view.clickText(waitFor("复习这张").let { "复习这张" }))
        assertTrue(view.clickText(waitFor("开始复习 · 1 项").let { "开始复习 · 1 项" }))
        assertTrue(view.clickText("翻转"))
        assertTrue(view.clickText("记住了"))
        assertTrue(view.clickText(waitFor("本轮复习完成").let { "完成" }))
        // The card, now a knowledge card remembered in round 1, comes due in two days.
        waitFor("待复习 · " + app.study.formatDate(java.time.Instant.now().plus(java.time.Duration.ofDays(2))))
        activity.onBackPressedDispatcher.onBackPressed()
        val tab = waitFor("今日已复习")
        // The tab counts the card as reviewed today, 1 of 1.
        assertTrue(tab, tab.contains("Text \"今日已复习\"\nText \"1\"\nText \"/ 1 张\""))
    }

    @Test
    fun aWordCardIsExportedAsAOnePagePdf() {
        runBlocking { MemoryCardStore().createCard(childId, JsonValues.jsonObjectOf("cardType" to "word", "items" to listOf(mapOf("front" to "春天"), mapOf("front" to "花朵")))) }
        waitFor("还没有知识卡")
        assertTrue(view.clickText("字词卡"))
        assertTrue(view.clickText(waitFor("春天、花朵").let { "春天、花朵" }))
        // The share state is cleared, so the wait below sees only this export's content.
        app.resources.CurrentConfigHolder.state.value = null
        assertTrue(view.clickText(waitFor("导出 PDF").let { "导出 PDF" }))
        val deadline = System.currentTimeMillis() + 5000
        // The share value may arrive after the tap, so the loop idles until one appears or five
        // seconds pass.
        while (app.resources.CurrentConfigHolder.state.value == null && System.currentTimeMillis() < deadline) view.awaitIdle()
        // The payload must be a file, and its bytes are the PDF.
        val pdf = ((app.resources.CurrentConfigHolder.state.value as app.share.ShareContent).payload as app.share.File).bytes
        // ISO-8859-1 maps each byte to one char, so binary streams cannot break the decoding. The
        // pattern /Type /Page not followed by s counts page objects and skips the /Pages tree
        // node.
        assertTrue(Regex("/Type\\s*/Page(?!s)").findAll(String(pdf, Charsets.ISO_8859_1)).count() == 1)
    }
}

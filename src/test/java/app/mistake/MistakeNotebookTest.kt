/*
 * Runs the whole app activity under Robolectric against StandInServer and checks the mistake
 * notebook: the Mistakes tab and its filters, the new and edit form, the detail with its review
 * rounds, today's review, flashcards, practice sets, groups, reasons, weak points, the attribution
 * page, switching children and the signed-out demo. Most tests start through startWith, which
 * accepts consent, signs in, creates one or two children and their mistakes through the
 * repositories, and lets a before hook change server rows. Only after that does it launch
 * MainActivity, so the first loads see that data. edit rewrites fields of a stored mistake row,
 * most often to make a review due now. Screens are checked through dump text and waitFor polling.
 */
package app.mistake

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import api.JsonValues
import app.exam.ChildRepository
import app.exam.MistakeInput
import app.exam.MistakeRepository
import app.exam.StudyRepository
import app.study.DateUtils
import com.valvito.app.core.model.Mistake
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import server.now
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer
import testing.payMonthOf
import testing.signIn
import testing.signInThroughDialog
import testing.waitFor

/** The mistake notebook from the app's start: the Mistakes tab, the form, the detail. */
@RunWith(RobolectricTestRunner::class)
class MistakeNotebookTest {
    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        // The token is process-wide; clearing it keeps a test's sign-in from carrying into the
        // next test's launch.
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /** Waits until the screen shows [text] (the loads run on the server's threads). */
    /** Signs in with a child and its mistakes with these [questions] (their ids), and starts the app. */
    /** With [secondChild]'s questions, the family plan holds a second child 小米 with those mistakes; 小可 stays chosen. */
    private fun startWith(phone: String, vararg questions: String, secondChild: List<String> = emptyList(),
            before: (List<String>) -> Unit = {}): Pair<ComposeView, List<String>> {
        // Consent is accepted before launch; the signed-out tests below do the same before calling
        // launch directly.
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        signIn(phone)
        // The second child is added only after the family plan is paid for a month, as the KDoc
        // above says.
        if (secondChild.isNotEmpty()) {
            payMonthOf("family")
        }
        val ids = runBlocking {
            val children = ChildRepository()
            // add creates a child, loads a MistakeRepository for the child that is then current,
            // and saves each question as a sub-math mistake wrapped in <p>, with the answer 23 只鸡
            // that later tests look for; it returns the new ids in the order given.
            val add: suspend (String, List<String>) -> List<String> = { name, asked ->
                children.addChild(name, "g3", "🐼")
                val repo = MistakeRepository().apply { load(children.currentChild!!.id, false) }
                asked.map { repo.createMistake("sub-math", MistakeInput("sub-math", "", "<p>$it</p>", "23 只鸡", "", emptyList(),
                    emptyList(), emptyList(), emptyList(), true, emptyList(), null, null, null)).id }
            }
            val first = add("小可", questions.toList())
            // With a second child, ids holds the first child's ids followed by the second's, for
            // example two ids for 鸡兔同笼 and 植树问题. The first child is selected again so the app
            // starts on 小可.
            if (secondChild.isEmpty()) first else (first + add("小米", secondChild)).also { children.selectChild(children.children!!.first()) }
        }
        // before runs once the data exists but before the activity starts, so its changes are what
        // the first screens load. Edits made after launch need a new visit to show, as
        // homesMasteredCountOpensTheListFilteredToMastered does.
        before(ids)
        return launch() to ids
    }

    /** Starts the app as Android does; its screen, settled. */
    private fun launch(): ComposeView {
        // The content root's first child is the app's ComposeView; awaitIdle lets the first
        // composition settle before any click.
        val view = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        return view
    }

    private fun edit(id: String, vararg fields: Pair<String, String>) {
        val table = StandInServer.store.table("mistakes")
        // Merges the fields into the stored row, replacing keys that are already there. Every
        // value goes in as a JSON string primitive, and an unknown id throws through !!.
        table[id] = JsonObject(table[id]!! + fields.map { (k, v) -> k to JsonPrimitive(v) })
    }

    @Test
    fun aMistakeIsAddedWithItsQuestionOpenedAndDeleted() {
        val (view, _) = startWith("13800000009")
        assertTrue(view.clickText("错题"))
        // A new account's tab shows both the subject's empty text and the notebook's 还没有错题.
        val root = view.waitFor("本科目暂无错题")
        assertTrue(root, root.contains("错题本") && root.contains("还没有错题"))

        assertTrue(view.clickText("录入错题"))
        view.waitFor("保存")
        // saving with no question is refused with the form's message
        assertTrue(view.clickText("保存"))
        assertTrue(view.dump(), view.dump().contains("题目至少要有一张照片或一段文字"))
        // The refused save wrote no row.
        assertTrue(StandInServer.store.table("mistakes").isEmpty())

        assertTrue(view.clickText("文字"))
        assertTrue(view.typeText("输入题目", "植树问题"))
        assertTrue(view.clickText("保存"))
        val list = view.waitFor("1 道错题未掌握")
        assertEquals(1, StandInServer.store.table("mistakes").size)
        assertTrue(list, list.contains("1 道错题未掌握"))

        assertTrue(view.clickText("植树问题"))
        assertTrue(view.waitFor("错题详情").contains("未掌握"))
        assertTrue(view.clickText("删除"))
        assertTrue(view.clickText("确认删除"))
        assertTrue(view.waitFor("还没有错题").contains("还没有错题"))
        assertTrue(StandInServer.store.table("mistakes").isEmpty())
    }

    @Test
    fun theFreePlansMistakeLimitFollowsEachSaveAndDelete() {
        // 29 seeded questions plus the one typed below make 30, and at that count 录入错题 shows the
        // 存满了 block instead of the form.
        val (view, _) = startWith("13800000031", *Array(29) { "第${it + 1}题" })
        assertTrue(view.clickText("错题"))
        view.waitFor("29 道错题未掌握")
        assertTrue(view.clickText("录入错题"))
        view.waitFor("保存")
        assertTrue(view.clickText("文字"))
        assertTrue(view.typeText("输入题目", "植树问题"))
        assertTrue(view.clickText("保存"))
        view.waitFor("30 道错题未掌握")
        assertTrue(view.clickText("录入错题"))
        assertTrue(view.waitFor("存满了").contains("现在已经有 30 道"))
        assertTrue(view.clickText("知道了"))
        // making room as the block says lets the next one in
        assertTrue(view.clickText("植树问题"))
        assertTrue(view.clickText("删除"))
        assertTrue(view.clickText("确认删除"))
        view.waitFor("29 道错题未掌握")
        assertTrue(view.clickText("录入错题"))
        // waitFor("文字") shows that the form opened; the block must not be on that screen.
        assertFalse(view.waitFor("文字").contains("存满了"))
    }

    @Test
    fun todaysReviewRatesTheDueMistakeAndShowsTheSummary() {
        val (view, ids) = startWith("13800000008", "鸡兔同笼")
        val id = ids[0]
        // a day has passed: its first review is due now
        edit(id, "nextReviewAt" to now().toString())
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("今日复习"))
        // 还剩 1 道 is the count left in the review, here the one due mistake.
        assertTrue(view.waitFor("还剩 1 道").contains("鸡兔同笼"))
        assertTrue(view.clickText("看答案"))
        assertTrue(view.dump().contains("23 只鸡"))
        assertTrue(view.clickText("记住"))
        assertTrue(view.waitFor("本次复习 1 道").contains("今天的错题复习完成了"))
        val table = StandInServer.store.table("mistakes")
        val deadline = System.currentTimeMillis() + 5000
        // The rating reaches the server after the summary shows, so the row is polled for up to 5
        // s until reviewCount reads 1.
        while (table[id]!!["reviewCount"].toString() != "1" && System.currentTimeMillis() < deadline) view.awaitIdle()
        assertEquals("1", table[id]!!["reviewCount"].toString())
    }

    @Test
    fun todaysReviewLeavesOutAMistakeDeletedOnAnotherPhoneSinceTheListShowed() {
        val (view, ids) = startWith("13800000090", "鸡兔同笼", "植树问题")
        ids.forEach { edit(it, "nextReviewAt" to now().toString()) }
        assertTrue(view.clickText("错题"))
        view.waitFor("植树问题")
        // the same account on a second phone deletes one of them
        runBlocking { ApiClient.api<JsonObject>("DELETE", "mistakes/${ids[1]}") }
        assertTrue(view.clickText("今日复习"))
        val review = view.waitFor("还剩")
        // The review is fetched when it opens, so it leaves out the deleted mistake even though
        // the list still showed it.
        assertTrue(review, review.contains("还剩 1 道") && !review.contains("植树问题"))
    }

    @Test
    fun aRatingThatFailsInTodaysReviewWaitsLastAndTheNextMistakeIsAsked() {
        val (view, ids) = startWith("13800000091", "鸡兔同笼", "植树问题")
        ids.forEach { edit(it, "nextReviewAt" to now().toString()) }
        assertTrue(view.clickText("错题"))
        view.waitFor("植树问题")
        assertTrue(view.clickText("今日复习"))
        // The test does not fix the review's order, so first and second are read off whichever
        // question shows with 还剩 2 道.
        val (first, second) = if (view.waitFor("还剩 2 道").contains("鸡兔同笼")) "鸡兔同笼" to "植树问题" else "植树问题" to "鸡兔同笼"
        // With the server stopped the 记住 rating fails. The test waits for the error text
        // containing backend.example, then expects both still left, the other question asked and
        // the failed one kept for last.
        StandInServer.stop()
        assertTrue(view.clickText("记住"))
        val next = view.waitFor("backend.example")
        assertTrue(next, next.contains("还剩 2 道") && next.contains(second) && !next.contains(first))
    }

    @Test
    fun theListShowsATypedDollarSignAsTyped() {
        // the editor keeps a typed $ as \$, so that it is no formula's start
        val (view, _) = startWith("13800000036", "一支笔 \\\$5")
        assertTrue(view.clickText("错题"))
        val list = view.waitFor("一支笔")
        // The dump shows a plain $, without the backslash the stored question holds.
        assertTrue(list, list.contains("Text \"一支笔 \$5\""))
    }

    @Test
    fun todaysReviewShowsTheQuestionAsWritten() {
        // The question is stored with HTML entities, and the review must show the decoded
        // characters.
        val (view, _) = startWith("13800000032", "1&lt;2 &amp; 3&gt;2") { edit(it[0], "nextReviewAt" to now().toString()) }
        assertTrue(view.clickText("错题"))
        view.waitFor("今日复习")
        assertTrue(view.clickText("今日复习"))
        val review = view.waitFor("还剩 1 道")
        assertTrue(review, review.contains("Text \"1<2 & 3>2\""))
    }

    @Test
    fun todaysReviewShowsTheQuestionsFormulaAndImageAsTheDetailDoes() {
        val (view, _) = startWith("13800000034", "求 \$x^2\$ 的值</p><p><img src=\"https://example.com/q.jpg\">") {
            edit(it[0], "nextReviewAt" to now().toString())
        }
        assertTrue(view.clickText("错题"))
        view.waitFor("今日复习")
        assertTrue(view.clickText("今日复习"))
        val review = view.waitFor("还剩 1 道")
        // The formula is drawn, shown in the dump as □, so the raw x^2 must not appear; the image
        // shows by its URL.
        assertTrue(review, review.contains("Text \"求 □ 的值\"") && review.contains("q.jpg") && !review.contains("x^2"))
    }

    @Test
    fun todaysReviewShowsAPhotographedMistakesPhotos() {
        val (view, _) = startWith("13800000033", "看图回答") {
            val table = StandInServer.store.table("mistakes")
            // An empty correctAnswer with answer images: the answer side must show a.jpg and not
            // the no-answer text.
            table[it[0]] = JsonObject(table[it[0]]!! + mapOf("nextReviewAt" to JsonPrimitive(now().toString()), "correctAnswer" to JsonPrimitive(""),
                "questionImages" to JsonArray(listOf(JsonPrimitive("https://example.com/q.jpg"))),
                "answerImages" to JsonArray(listOf(JsonPrimitive("https://example.com/a.jpg")))))
        }
        assertTrue(view.clickText("错题"))
        view.waitFor("今日复习")
        assertTrue(view.clickText("今日复习"))
        assertTrue(view.waitFor("还剩 1 道").contains("q.jpg"))
        assertTrue(view.clickText("看答案"))
        assertTrue(view.dump(), view.dump().contains("a.jpg") && !view.dump().contains("没有记答案"))
    }

    @Test
    fun homesAttributionCountsTheStubbornMistake() {
        val (view, ids) = startWith("13800000007", "鸡兔同笼")
        val id = ids[0]
        // With reviewCount 3 the mistake counts as 久攻不下; each regex checks that the label's Text
        // is followed directly by its value Text 1.
        edit(id, "title" to "鸡兔同笼", "reviewCount" to "3")
        assertTrue(view.clickText("错题归因"))
        val screen = view.waitFor("久攻不下")
        assertTrue(screen, Regex("Text \"累计错题\"\\s+Text \"1\"").containsMatchIn(screen))
        assertTrue(screen, Regex("Text \"久攻不下\"\\s+Text \"1\"").containsMatchIn(screen))
        assertTrue(screen, screen.contains("鸡兔同笼") && screen.contains("复习 3 次"))
    }

    @Test
    fun anUntitledStubbornMistakesShortenedQuestionKeepsItsLastCharacterWhole() {
        val question = "一二三四五六七八九十一二三四五六七八九十一二三😀😀"
        val (view, ids) = startWith("13800000034", question)
        edit(ids[0], "title" to "", "reviewCount" to "3")
        assertTrue(view.clickText("错题归因"))
        val screen = view.waitFor("复习 3 次")
        // The question is 23 CJK characters and then two emoji of two UTF-16 units each, 27 units
        // in all. dropLast(4) leaves the 23 characters, so the shortened title must end before the
        // emoji rather than inside one.
        assertTrue(screen, screen.contains("Text \"${question.dropLast(4)}\""))
    }

    @Test
    fun homesMasteredCountOpensTheMistakesTabOnThatFilter() {
        val (view, _) = startWith("13800000002", "鸡兔同笼", "植树问题") { edit(it[0], "masteryStatus" to "mastered") }
        view.waitFor("已掌握")
        assertTrue(view.clickText("已掌握"))
        val list = view.waitFor("鸡兔同笼")
        // Home's mastered count opens the list with only the mastered 鸡兔同笼.
        assertTrue(list, list.contains("错题本") && !list.contains("植树问题"))
    }

    @Test
    fun homesFilterIsNotAppliedAgainWhenTheTabIsOpenedLater() {
        val (view, _) = startWith("13800000023", "鸡兔同笼", "植树问题") { edit(it[0], "masteryStatus" to "mastered") }
        view.waitFor("已掌握")
        assertTrue(view.clickText("已掌握"))
        view.waitFor("✓ 已掌握")
        assertTrue(view.clickText("全部"))
        assertTrue(view.clickText("首页"))
        assertTrue(view.clickText("错题"))
        val list = view.waitFor("植树问题")
        // After the filter is set back to 全部 and the tab left, a later visit keeps 全部 and does not
        // apply home's mastered filter again.
        assertTrue(list, list.contains("✓ 全部") && list.contains("鸡兔同笼"))
    }

    @Test
    fun aNoteWrittenTodayIsNoReviewDayInHomesWeek() {
        val (view, _) = startWith("13800000022", "鸡兔同笼") { ids ->
            runBlocking { ApiClient.api<JsonObject>("POST", "mistakes/${ids[0]}/notes", body = JsonValues.jsonObjectOf("note" to "记得画图")) }
        }
        val home = view.waitFor("今天没有待复习")
        // The regex expects the week's Column for today to carry state=0 before its Today icon,
        // even though a note was written today.
        assertTrue(home, Regex("Column state=0\\s+Icon icon=AppIcons.Today").containsMatchIn(home))
    }

    @Test
    fun homesCaptureOpensTheNewMistakeForm() {
        val (view, _) = startWith("13800000006")
        view.waitFor("拍照录一道错题")
        assertTrue(view.dump(), view.clickText("拍照录一道错题"))
        assertTrue(view.waitFor("录入错题").contains("保存"))
    }

    @Test
    fun groupsAreCreatedRenamedAndDeletedInTheSheet() {
        val (view, _) = startWith("13800000005")
        assertTrue(view.clickText("错题"))
        view.waitFor("本科目暂无错题")
        assertTrue(view.clickText("管理分组"))
        assertTrue(view.typeText("分组名", "期中"))
        // The new group is submitted with the keyboard's action, not a button.
        assertTrue(view.pressImeAction("期中"))
        val groups = StandInServer.store.table("groups")
        assertTrue(view.waitFor("编辑分组「期中」").contains("预览"))
        // The stored name is a JSON string, so toString includes the quotes that trim removes.
        assertEquals("期中", groups.values.single()["name"].toString().trim('"'))
        assertTrue(view.clickText("编辑分组「期中」"))
        // typeText finds the field by its current text, here the name 期中.
        assertTrue(view.typeText("期中", "期末"))
        assertTrue(view.pressImeAction("期末"))
        assertTrue(view.waitFor("编辑分组「期末」").contains("删除分组「期末」"))
        assertEquals("期末", groups.values.single()["name"].toString().trim('"'))
        assertTrue(view.clickText("删除分组「期末」"))
        assertTrue(view.clickText("删除"))
        view.waitFor("分组名")
        // The 删除 confirmation removed the group's row from the server.
        assertTrue(groups.isEmpty())
    }

    @Test
    fun aGroupRenamedToAnotherGroupsNameIsRefusedAsANewOneIs() {
        val (view, _) = startWith("13800000024") {
            // Two groups are made through the repository before launch, so the tab lists both.
            runBlocking { MistakeRepository().run { createMistakeGroup("期中", null, false); createMistakeGroup("期末", null, false) } }
        }
        assertTrue(view.clickText("错题"))
        view.waitFor("期末")
        assertTrue(view.clickText("管理分组"))
        assertTrue(view.clickText("编辑分组「期末」"))
        assertTrue(view.typeText("期末", "期中"))
        assertTrue(view.pressImeAction("期中"))
        assertTrue(view.waitFor("已经有叫「期中」的分组了").contains("已经有叫「期中」的分组了"))
        // The refused rename leaves the server's two names as they were.
        assertEquals(setOf("期中", "期末"), StandInServer.store.table("groups").values.map { it["name"]!!.jsonPrimitive.content }.toSet())
    }

    @Test
    fun deletingTheGroupTheListIsFilteredByShowsItsMistakesAgain() {
        val (view, _) = startWith("13800000021", "鸡兔同笼") { ids ->
            val group = runBlocking { MistakeRepository().createMistakeGroup("期中", null, false) }
            val table = StandInServer.store.table("mistakes")
            // _groupIds is set on the stored row to put the mistake in the new group.
            table[ids[0]] = JsonObject(table[ids[0]]!! + ("_groupIds" to JsonArray(listOf(JsonPrimitive(group.id)))))
        }
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("期中"))
        assertTrue(view.clickText("管理分组"))
        assertTrue(view.clickText("删除分组「期中」"))
        assertTrue(view.clickText("删除"))
        assertTrue(view.clickText("关闭"))
        val list = view.waitFor("鸡兔同笼")
        // Deleting the group the list was filtered by must drop that filter, not leave the
        // no-match text.
        assertTrue(list, list.contains("鸡兔同笼") && !list.contains("没有符合条件的错题"))
    }

    @Test
    fun aGroupWithoutMistakesChosenAsTheFilterSuggestsOtherFiltersNotAFirstMistake() {
        val (view, _) = startWith("13800000025", "鸡兔同笼") { runBlocking { MistakeRepository().createMistakeGroup("期中", null, false) } }
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("期中"))
        val list = view.waitFor("没有符合条件的错题")
        // The no-match text suggests other filters and not the first-mistake prompt of an empty
        // notebook.
        assertTrue(list, list.contains("换个年级、科目、分组、错因或状态试试") && !list.contains("记下第一道"))
    }

    @Test
    fun theDetailTakesANoteAndAnotherWrongTryAndChecksInWhenDue() {
        val (view, ids) = startWith("13800000004", "鸡兔同笼")
        val id = ids[0]
        edit(id, "nextReviewAt" to now().toString())
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("鸡兔同笼"))
        val detail = view.waitFor("艾宾浩斯复习")
        // A new mistake starts at round 1 with a 1-day interval and one wrong try, and it is due
        // today because its nextReviewAt was set to now.
        assertTrue(detail, detail.contains("第 1 轮 · 间隔 1 天") && detail.contains("今天到期") && detail.contains("错了 1 次"))
        // The note field is found by an empty label and submitted with the keyboard action.
        assertTrue(view.typeText("", "记得画图"))
        assertTrue(view.pressImeAction("记得画图"))
        val table = StandInServer.store.table("mistakes")
        assertTrue(view.waitFor("记得画图").contains("删除备注"))
        assertTrue(view.clickText("又错一次"))
        assertTrue(view.waitFor("错了 2 次").contains("错了 2 次"))
        assertTrue(view.clickText("打卡"))
        // Checking in moves it to round 2 with a 2-day interval and writes reviewCount 1 to the
        // server.
        assertTrue(view.waitFor("已复习").contains("第 2 轮 · 间隔 2 天"))
        assertEquals("1", table[id]!!["reviewCount"].toString())
    }

    @Test
    fun anotherWrongTryOnAPhoneOnAnotherDayThanShanghaiIsOnTheAppsToday() {
        // The default zone is changed for the whole process, so it is put back in finally for the
        // tests after this one.
        val zone = java.util.TimeZone.getDefault()
        // Honolulu and Kiritimati share a clock a day apart: one of them is not on Shanghai's day
        val away = listOf("Pacific/Honolulu", "Pacific/Kiritimati").first { java.time.LocalDate.now(java.time.ZoneId.of(it)).toString() != DateUtils.today() }
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(away))
        try {
            val (view, ids) = startWith("13800000044", "鸡兔同笼")
            assertTrue(view.clickText("错题"))
            view.waitFor("鸡兔同笼")
            assertTrue(view.clickText("鸡兔同笼"))
            view.waitFor("又错一次")
            assertTrue(view.clickText("又错一次"))
            assertTrue(view.waitFor("错了 2 次").contains("错了 2 次"))
            val occurrence = runBlocking { ApiClient.api<Mistake>("GET", "mistakes/${ids[0]}") }.occurrences.single()
            // The occurrence's time, formatted by DateUtils, must fall on DateUtils.today(), not
            // on the phone's own date.
            assertEquals(DateUtils.today(), DateUtils.formatInstant(occurrence.occurredAt))
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    fun rememberedInTodaysReviewTheSecondRoundIsDueItsTwoDaysLater() {
        val (view, ids) = startWith("13800000032", "鸡兔同笼")
        edit(ids[0], "nextReviewAt" to now().toString())
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("今日复习"))
        view.waitFor("还剩 1 道")
        assertTrue(view.clickText("记住"))
        assertTrue(view.clickText(view.waitFor("今天的错题复习完成了").let { "完成" }))
        assertTrue(view.clickText("鸡兔同笼"))
        val detail = view.waitFor("已复习")
        // The expected date is now plus two days, formatted with app.study.formatDate, and it must
        // be the Text right after the round line.
        val due = app.study.formatDate(java.time.Instant.now().plus(java.time.Duration.ofDays(2)))
        assertTrue(detail, Regex("第 2 轮 · 间隔 2 天\"\\s+Text \"$due\"").containsMatchIn(detail))
    }

    @Test
    fun aMistakeMasteredAndThenNotIsBackInTodaysReview() {
        val (view, _) = startWith("13800000033", "鸡兔同笼")
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("鸡兔同笼"))
        // A lambda, so each call waits for the detail and reads the first Switch from the tree as
        // it is after recomposing.
        val switch = { view.waitFor("艾宾浩斯复习").let { view.root.walk().first { it.kind == "Switch" } } }
        switch().onClick!!()
        view.waitFor("已掌握 · 错了 1 次")
        switch().onClick!!()
        // Switched on and then off: the mastered label shows and then goes away.
        view.waitFor("已掌握 · 错了 1 次", present = false)
        assertTrue(view.clickText("返回"))
        assertTrue(view.clickText(view.waitFor("今日复习").let { "今日复习" }))
        // Back to unmastered, the mistake is in today's review again.
        assertTrue(view.waitFor("还剩 1 道").contains("鸡兔同笼"))
    }

    @Test
    fun aMasteredMistakeCheckedInStaysMastered() {
        val (view, _) = startWith("13800000040", "鸡兔同笼")
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("鸡兔同笼"))
        view.waitFor("艾宾浩斯复习").let { view.root.walk().first { it.kind == "Switch" } }.onClick!!()
        view.waitFor("已掌握 · 错了 1 次")
        assertTrue(view.clickText("复习打卡"))
        val detail = view.waitFor("1 / 6")
        // 1 / 6 shows after 复习打卡, and the mastered label must still be there.
        assertTrue(detail, detail.contains("已掌握 · 错了 1 次"))
    }

    /** [phone]'s 录入错题 form, with the reason of our own 单位没换算 added. */
    private fun formWithOurOwnReason(phone: String): ComposeView {
        val (view, _) = startWith(phone)
        assertTrue(view.clickText("错题"))
        view.waitFor("本科目暂无错题")
        assertTrue(view.clickText("录入错题"))
        view.waitFor("粗心马虎")
        assertTrue(view.typeText("加一个自己的错因", "单位没换算"))
        assertTrue(view.pressImeAction("单位没换算"))
        // The chip's delete action shows that the new reason was added.
        view.waitFor("删除错因「单位没换算」")
        return view
    }

    @Test
    fun aMistakeCarriesAPresetReasonAndOneOfOurOwn() {
        val view = formWithOurOwnReason("13800000003")
        assertTrue(view.clickText("单位没换算"))
        assertTrue(view.clickText("粗心马虎"))
        assertTrue(view.clickText("文字"))
        assertTrue(view.typeText("输入题目", "3 米是多少厘米"))
        assertTrue(view.clickText("保存"))
        view.waitFor("1 道错题未掌握")
        val saved = StandInServer.store.table("mistakes").values.single()
        // Stored reasonTags carry own reasons as tag: and presets as cat:, in the order tapped,
        // here the own reason first.
        assertEquals("[\"tag:单位没换算\",\"cat:careless\"]", saved["reasonTags"].toString())
        // editing starts with both chips chosen, so saving keeps them
        assertTrue(view.clickText("3 米是多少厘米"))
        view.waitFor("错题详情")
        assertTrue(view.clickText("编辑"))
        view.waitFor("编辑错题")
        assertTrue(view.clickText("保存"))
        view.waitFor("错题详情")
        val edited = StandInServer.store.table("mistakes").values.single()["reasonTags"]!!.jsonArray.map { it.jsonPrimitive.content }
        // Compared as a set because editing may store the two in another order.
        assertEquals(setOf("tag:单位没换算", "cat:careless"), edited.toSet())
    }

    @Test
    fun aReasonOfOurOwnAddedAgainUnderItsSubjectIsRefusedNotShownTwice() {
        val view = formWithOurOwnReason("13800000062")
        // The leading space is typed on purpose; the same name with a space before it must still
        // count as a duplicate.
        assertTrue(view.typeText("加一个自己的错因", " 单位没换算"))
        assertTrue(view.pressImeAction(" 单位没换算"))
        val screen = view.waitFor("在同一科目下重复了")
        assertEquals(screen, 1, Regex("删除错因「单位没换算」").findAll(screen).count())
        // Only one reasons row is on the server, and only one chip shows.
        assertEquals(1, StandInServer.store.table("reasons").size)
    }

    @Test
    fun twoPresetReasonsAreBothChosenWhenEditingAgain() {
        val (view, _) = startWith("13800000042")
        assertTrue(view.clickText("错题"))
        assertTrue(view.clickText("录入错题"))
        view.waitFor("粗心马虎")
        assertTrue(view.clickText("粗心马虎"))
        assertTrue(view.clickText("计算出错"))
        assertTrue(view.clickText("文字"))
        assertTrue(view.typeText("输入题目", "25 × 4"))
        assertTrue(view.clickText("保存"))
        view.waitFor("1 道错题未掌握")
        assertTrue(view.clickText("25 × 4"))
        assertTrue(view.clickText(view.waitFor("错题详情").let { "编辑" }))
        val form = view.waitFor("编辑错题")
        // Both preset chips show ✓ when the saved mistake opens for editing.
        assertTrue(form, form.contains("✓ 粗心马虎") && form.contains("✓ 计算出错"))
    }

    @Test
    fun theReasonsNoteShowsInTheDetailAsTyped() {
        val (view, _) = startWith("13800000035")
        assertTrue(view.clickText("错题"))
        assertTrue(view.clickText("录入错题"))
        view.waitFor("错因说明")
        assertTrue(view.clickText("文字"))
        assertTrue(view.typeText("输入题目", "买文具"))
        // Dollar signs in the reason note must show as typed in the detail, not as a formula.
        assertTrue(view.typeText("错因说明", "把 \$5 和 \$6 加错了"))
        assertTrue(view.clickText("保存"))
        view.waitFor("1 道错题未掌握")
        assertTrue(view.clickText("买文具"))
        val detail = view.waitFor("错题详情")
        assertTrue(detail, detail.contains("Text \"把 \$5 和 \$6 加错了\""))
    }

    @Test
    fun aStubbornMistakeWithoutATitleIsNamedByItsQuestionAsWritten() {
        val (view, ids) = startWith("13800000038", "1&lt;2 &amp; 3&gt;2")
        edit(ids[0], "reviewCount" to "3")
        assertTrue(view.clickText("错题归因"))
        val screen = view.waitFor("复习 3 次")
        // The attribution's stubborn row, lacking a title, is named by the question with its
        // entities decoded.
        assertTrue(screen, screen.contains("Text \"1<2 & 3>2\""))
    }

    @Test
    fun aPresetReasonCountsAsTaggedInTheAttribution() {
        val (view, _) = startWith("13800000017")
        assertTrue(view.clickText("错题"))
        assertTrue(view.clickText("录入错题"))
        view.waitFor("粗心马虎")
        assertTrue(view.clickText("粗心马虎"))
        assertTrue(view.clickText("文字"))
        assertTrue(view.typeText("输入题目", "3 米是多少厘米"))
        assertTrue(view.clickText("保存"))
        view.waitFor("1 道错题未掌握")
        edit(StandInServer.store.table("mistakes").keys.single(), "reviewCount" to "3")
        assertTrue(view.clickText("错题归因"))
        // 占 100% because the one mistake with a reason is all of them.
        val screen = view.waitFor("占 100%")
        assertTrue(screen, Regex("Text \"已标注错因\"\\s+Text \"1\"").containsMatchIn(screen))
        // the stubborn row names the reason by its label
        assertTrue(screen, screen.contains("· 粗心马虎 · 复习 3 次"))
    }

    @Test
    fun practiceShowsItsSetsAndAFreePlanMeetsTheMembersOnlyBlock() {
        val (view, ids) = startWith("13800000002", "小明有 3 个苹果")
        val id = ids[0]
        val mistake = StandInServer.store.table("mistakes")[id]!!
        val item = JsonObject(mapOf("question" to JsonPrimitive("小明有 5 个苹果"), "answer" to JsonPrimitive("5"),
            "analysis" to JsonPrimitive("数一数")))
        // A practice row put straight into the server, with the mistake's _family and mistakeId so
        // the detail lists it.
        StandInServer.store.table("practices")["pr-1"] = JsonObject(mapOf("id" to JsonPrimitive("pr-1"), "_family" to mistake["_family"]!!,
            "mistakeId" to JsonPrimitive(id), "items" to kotlinx.serialization.json.JsonArray(listOf(item))))
        assertTrue(view.clickText("错题"))
        view.waitFor("小明有 3 个苹果")
        assertTrue(view.clickText("小明有 3 个苹果"))
        val detail = view.waitFor("第 1 题 · 同型")
        // The analysis 数一数 stays hidden until 同类题 is tapped.
        assertTrue(detail, detail.contains("小明有 5 个苹果") && detail.contains("再出一组") && !detail.contains("数一数"))
        assertTrue(view.clickText("同类题"))
        assertTrue(view.dump().contains("数一数"))
        // 举一反三 is for members: the free plan's try is refused with the quota's block
        assertTrue(view.clickText("再出一组"))
        val blocked = view.waitFor("举一反三练习")
        assertTrue(blocked, blocked.contains("举一反三练习"))
        // Still one practice row: the free plan's 再出一组 made none.
        assertEquals(1, StandInServer.store.table("practices").size)
    }

    /** A member's mistake [question] open on its detail, with the first set of its 举一反三 made (its question [shifted]). */
    private fun aMembersMistakeWithAPracticeSet(phone: String, question: String = "小明有 3 个苹果", shifted: String = "小明有 4 个苹果"): ComposeView {
        val (view, _) = startWith(phone, question)
        // Paid after launch; the detail opened next is then a member's.
        payMonthOf("member")
        assertTrue(view.clickText("错题"))
        view.waitFor(question)
        assertTrue(view.clickText(question))
        view.waitFor("生成同类题")
        assertTrue(view.clickText("生成同类题"))
        view.waitFor(shifted)
        return view
    }

    @Test
    fun aMembersSecondPracticeSetAsksOtherQuestionsThanTheFirst() {
        val view = aMembersMistakeWithAPracticeSet("13800000041")
        assertTrue(view.clickText("再出一组"))
        val sets = view.waitFor("第 2 组")
        // The second set must not repeat the first set's question, so 小明有 4 个苹果 appears once
        // across both.
        assertEquals(sets, 1, Regex("小明有 4 个苹果").findAll(sets).count())
    }

    @Test
    fun aPracticeSetAskedForWhileTheServerIsOutOfReachSaysItCouldNotBeMade() {
        val view = aMembersMistakeWithAPracticeSet("13800000046")
        StandInServer.stop()
        assertTrue(view.clickText("再出一组"))
        val failed = view.waitFor("出题失败")
        // The message must be the plain one, without the error text that names the host.
        assertTrue(failed, failed.contains("出题失败，请稍后再试") && !failed.contains("backend.example"))
    }

    @Test
    fun aPracticeSetDeletedWhileTheServerIsOutOfReachSaysItCouldNotBeDeleted() {
        val view = aMembersMistakeWithAPracticeSet("13800000047")
        StandInServer.stop()
        assertTrue(view.clickText("更多操作"))
        // The menu's 删除 is a MenuItem with that text in its subtree; the dialog's confirm is the
        // last 删除 Text, clicked through its parent.
        view.root.walk().first { it.kind == "MenuItem" && it.walk().any { c -> c.text == "删除" } }.onClick!!()
        view.waitFor("删除这一组？")
        view.root.walk().last { it.text == "删除" }.parent!!.onClick!!()
        val failed = view.waitFor("删除失败")
        assertTrue(failed, failed.contains("删除失败，请稍后再试") && !failed.contains("backend.example"))
    }

    @Test
    fun aPracticeSetOfAQuestionWithALongNumberIsMade() {
        // Both numbers have 20 decimal places; the set must show the shifted one digit for digit.
        val set = aMembersMistakeWithAPracticeSet("13800000045", "1÷3≈0.33333333333333333333", "2÷4≈1.33333333333333333334").dump()
        assertTrue(set, set.contains("2÷4≈1.33333333333333333334"))
    }

    @Test
    fun aPracticeSetMadeAfterOneWasDeletedAsksOtherQuestionsThanTheSetLeft() {
        val view = aMembersMistakeWithAPracticeSet("13800000042")
        assertTrue(view.clickText("再出一组"))
        // 小明有 7 个苹果 is the second set's question.
        view.waitFor("小明有 7 个苹果")
        // the first set deleted, the second is left
        assertTrue(view.clickText("更多操作"))
        view.root.walk().first { it.kind == "MenuItem" && it.walk().any { c -> c.text == "删除" } }.onClick!!()
        view.waitFor("删除这一组？")
        view.root.walk().last { it.text == "删除" }.parent!!.onClick!!()
        // present = false waits until the deleted first set's question is gone.
        assertFalse(view.waitFor("小明有 4 个苹果", present = false).contains("小明有 4 个苹果"))
        assertTrue(view.clickText("再出一组"))
        val sets = view.waitFor("第 2 组")
        // The new second set must not repeat the set that was left.
        assertEquals(sets, 1, Regex("小明有 7 个苹果").findAll(sets).count())
    }

    @Test
    fun aPracticeSetPrintedWithItsAnswersShownHasTheAnswersInItsPdf() {
        val (view, ids) = startWith("13800000014", "小明有 3 个苹果")
        val mistake = StandInServer.store.table("mistakes")[ids[0]]!!
        // an analysis of 60 lines: with the answers the set takes more than its one page
        val item = JsonObject(mapOf("question" to JsonPrimitive("小明有 5 个苹果"), "answer" to JsonPrimitive("5"),
            "analysis" to JsonPrimitive((1..60).joinToString("\n") { "第 $it 步" })))
        StandInServer.store.table("practices")["pr-1"] = JsonObject(mapOf("id" to JsonPrimitive("pr-1"), "_family" to mistake["_family"]!!,
            "mistakeId" to JsonPrimitive(ids[0]), "items" to JsonArray(listOf(item))))
        assertTrue(view.clickText("错题"))
        view.waitFor("小明有 3 个苹果")
        assertTrue(view.clickText("小明有 3 个苹果"))
        view.waitFor("第 1 题 · 同型")
        assertTrue(view.clickText("同类题"))
        assertTrue(view.clickText("更多操作"))
        assertTrue(view.clickText("打印"))
        view.waitFor("分享到")
        // The share sheet's content is read from CurrentConfigHolder.state, and its File payload
        // holds the PDF bytes.
        val pdf = ((app.resources.CurrentConfigHolder.state.value as app.share.ShareContent).payload as app.share.File).bytes
        // Counts page objects in the raw PDF text; the lookahead skips /Type /Pages, so more than
        // one match means more than one page.
        assertTrue(Regex("/Type\\s*/Page(?!s)").findAll(String(pdf, Charsets.ISO_8859_1)).count() > 1)
    }

    @Test
    fun homesMasteredCountOpensTheListFilteredToMastered() {
        val (view, ids) = startWith("13800000010", "鸡兔同笼", "植树问题")
        edit(ids[0], "masteryStatus" to "mastered")
        // the home loaded before the second mistake: show it again as a new visit does
        assertTrue(view.clickText("错题"))
        assertTrue(view.clickText("首页"))
        view.waitFor("已掌握")
        assertTrue(view.clickText("已掌握"))
        assertTrue(view.clickText("错题"))
        val list = view.waitFor("✓ 已掌握")
        // The list opens with the 已掌握 filter chosen, so the unmastered 植树问题 is not shown.
        assertTrue(list, list.contains("鸡兔同笼") && !list.contains("Text \"植树问题\""))
    }

    @Test
    fun aWeakPointLinksItsMistakesIsMarkedImprovedAndDeleted() {
        val (view, ids) = startWith("13800000011", "鸡兔同笼", "植树问题")
        val child = StandInServer.store.table("mistakes")[ids[0]]!!["childId"]!!.jsonPrimitive.content
        // A math weak point named 方程 is made with only the first mistake linked.
        runBlocking { StudyRepository.createWeakPoint(child, "sub-math", "方程", "", listOf(ids[0])) }
        val points = StandInServer.store.table("weakPoints")
        assertTrue(view.clickText("学科档案"))
        view.waitFor("方程")
        assertTrue(view.clickText("方程"))
        assertTrue(view.waitFor("关联的错题（1）").contains("攻克中"))
        assertTrue(view.clickText("关联「植树问题」"))
        assertTrue(view.waitFor("关联的错题（2）").contains("移出「植树问题」"))
        // Linking 植树问题 on screen wrote a second id to the stored weak point.
        assertEquals(2, points.values.single()["mistakeIds"]!!.jsonArray.size)
        assertTrue(view.clickText("标记已改善"))
        assertTrue(view.waitFor("恢复攻克").contains("已改善"))
        assertTrue(view.clickText("删除薄弱项"))
        assertTrue(view.clickText("确认删除"))
        view.waitFor("学科档案")
        assertTrue(points.isEmpty())
    }

    @Test
    fun aWeakPointsMistakeWrongAgainLatelyIsListedFirst() {
        val (view, ids) = startWith("13800000048", "鸡兔同笼", "植树问题") { ids ->
            edit(ids[0], "createdAt" to now().minus(java.time.Duration.ofDays(5)).toString())
            edit(ids[1], "createdAt" to now().minus(java.time.Duration.ofDays(3)).toString())
            runBlocking { ApiClient.api<Mistake>("POST", "mistakes/${ids[0]}/occurrences", body = JsonObject(emptyMap())) }
        }
        val child = StandInServer.store.table("mistakes")[ids[0]]!!["childId"]!!.jsonPrimitive.content
        runBlocking { StudyRepository.createWeakPoint(child, "sub-math", "方程", "", ids) }
        assertTrue(view.clickText("学科档案"))
        view.waitFor("方程")
        assertTrue(view.clickText("方程"))
        val detail = view.waitFor("关联的错题（2）")
        // 鸡兔同笼's remove button must be found and come before 植树问题's, so the recent wrong try
        // outranks the newer mistake.
        assertTrue(detail, detail.indexOf("移出「鸡兔同笼」") in 0 until detail.indexOf("移出「植树问题」"))
    }

    @Test
    fun theFormsWeakPointsShowWhenTheDeviceComesOnline() {
        val (view, ids) = startWith("13800000013", "鸡兔同笼")
        val child = StandInServer.store.table("mistakes")[ids[0]]!!["childId"]!!.jsonPrimitive.content
        runBlocking { StudyRepository.createWeakPoint(child, "sub-math", "方程", "", emptyList()) }
        assertTrue(view.clickText("错题"))
        assertTrue(view.clickText("录入错题"))
        view.waitFor("保存")
        assertTrue(view.clickText("数学"))
        // Robolectric's default network has no internet: the form is offline and shows no weak points
        assertFalse(view.waitFor("薄弱点").contains("薄弱点"))
        goOnline()
        // Once online, the form shows the math weak point under its subject's heading.
        assertTrue(view.waitFor("方程").contains("薄弱点（数学）"))
    }

    /** Gives Robolectric's default network the internet (the form shows weak points only online). */
    private fun goOnline() {
        // Adds NET_CAPABILITY_INTERNET to the capabilities of the active network through
        // Robolectric's shadows, so the app finds it online.
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)
    }

    /** 编辑 of the 数学 mistake 鸡兔同笼, linked to the weak point 方程 (with [status] on the server when given), online. */
    private fun formOfAMistakeWithTheWeakPoint(phone: String, status: String? = null): ComposeView {
        val (view, ids) = startWith(phone, "鸡兔同笼")
        val child = StandInServer.store.table("mistakes")[ids[0]]!!["childId"]!!.jsonPrimitive.content
        val point = runBlocking { StudyRepository.createWeakPoint(child, "sub-math", "方程", "", ids) }
        val points = StandInServer.store.table("weakPoints")
        // The given status is written straight into the stored weak point row before launch.
        if (status != null) points[point.id] = JsonObject(points[point.id]!! + ("status" to JsonPrimitive(status)))
        goOnline()
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("鸡兔同笼"))
        view.waitFor("错题详情")
        assertTrue(view.clickText("编辑"))
        return view
    }

    @Test
    fun aMistakesImprovedWeakPointIsMarkedSoOnItsForm() {
        val view = formOfAMistakeWithTheWeakPoint("13800000049", status = "improved")
        val form = view.waitFor("薄弱点（数学）")
        // The linked weak point shows checked, with the 已改善 status after its name.
        assertTrue(form, form.contains("✓ 方程（已改善）"))
    }

    @Test
    fun aMistakesWeakPointsOnItsFormAreHeadedByTheirSubjectAfterTheSubjectIsChanged() {
        val view = formOfAMistakeWithTheWeakPoint("13800000071")
        view.waitFor("✓ 方程")
        assertTrue(view.clickText("语文"))
        // an existing mistake's weak points stay those of its saved subject, and their heading names it
        val form = view.waitFor("✓ 语文")
        // 语文 is chosen, yet the heading still names 数学 and 方程 stays checked.
        assertTrue(form, form.contains("薄弱点（数学）") && form.contains("✓ 方程"))
    }

    @Test
    fun aWeakPointChosenBeforeANewMistakesSubjectIsChangedIsNotLinkedToIt() {
        val (view, ids) = startWith("13800000016", "鸡兔同笼")
        val child = StandInServer.store.table("mistakes")[ids[0]]!!["childId"]!!.jsonPrimitive.content
        runBlocking { StudyRepository.createWeakPoint(child, "sub-math", "方程", "", emptyList()) }
        goOnline()
        assertTrue(view.clickText("错题"))
        assertTrue(view.clickText("录入错题"))
        view.waitFor("保存")
        assertTrue(view.clickText("数学"))
        // The dump from waitFor serves as the message if the click fails.
        assertTrue(view.waitFor("方程"), view.clickText("方程"))
        assertTrue(view.waitFor("✓ 方程").contains("✓ 方程"))
        assertTrue(view.clickText("语文"))
        assertTrue(view.clickText("文字"))
        assertTrue(view.typeText("输入题目", "静夜思"))
        assertTrue(view.clickText("保存"))
        view.waitFor("1 道错题未掌握")
        // the new mistake's weak points went with the subject left, as the subject chip clears them
        assertEquals("[]", StandInServer.store.table("weakPoints").values.single()["mistakeIds"].toString())
    }

    @Test
    fun aMistakesFlashcardIsRated() {
        val (view, ids) = startWith("13800000012", "鸡兔同笼")
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("鸡兔同笼"))
        view.waitFor("错题详情")
        assertTrue(view.clickText("闪卡"))
        assertTrue(view.waitFor("还剩 1 道").contains("鸡兔同笼"))
        assertTrue(view.clickText("模糊"))
        assertTrue(view.waitFor("这张闪卡复习完成了").contains("本次复习 1 道"))
        val table = StandInServer.store.table("mistakes")
        val deadline = System.currentTimeMillis() + 5000
        // The rating is polled on the server as in the review test, for up to 5 s.
        while (table[ids[0]]!!["reviewCount"].toString() != "1" && System.currentTimeMillis() < deadline) view.awaitIdle()
        assertEquals("1", table[ids[0]]!!["reviewCount"].toString())
    }

    @Test
    fun addingAMistakeSignedOutAsksForTheLoginFirst() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        val view = launch()
        assertTrue(view.clickText("错题"))
        // Signed out, the tab shows the demo notebook, which holds 植树问题.
        view.waitFor("植树问题")
        assertTrue(view.clickText("录入错题"))
        // The login dialog shows instead of the form.
        assertTrue(view.dump(), view.dump().contains("欢迎使用学习助手") && !view.dump().contains("保存"))
    }

    @Test
    fun editingADemoMistakeSignedOutAsksForTheLoginFirst() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        val view = launch()
        assertTrue(view.clickText("错题"))
        assertTrue(view.clickText(view.waitFor("植树问题：两端都栽").let { "植树问题：两端都栽" }))
        assertTrue(view.clickText(view.waitFor("错题详情").let { "编辑" }))
        // Editing a demo mistake also asks for the login, and the edit form does not open.
        assertTrue(view.dump(), view.dump().contains("欢迎使用学习助手") && !view.dump().contains("编辑错题"))
    }

    @Test
    fun theDemosReviewSaysItIsNotSaved() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        val view = launch()
        view.waitFor("开始复习")
        assertTrue(view.clickText("开始复习"))
        assertTrue(view.waitFor("还剩").contains("记住"))
        assertTrue(view.clickText("记住"))
        assertTrue(view.dump(), view.dump().contains("演示数据不会保存，登录后开始记录"))
        // The demo review writes nothing to the server.
        assertTrue(StandInServer.store.table("mistakes").isEmpty())
    }

    @Test
    fun aDemoMistakesPracticeOffersItsSetsSignedOutWithoutAskingTheServer() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        val view = launch()
        assertTrue(view.clickText("错题"))
        assertTrue(view.clickText(view.waitFor("植树问题：两端都栽").let { "植树问题：两端都栽" }))
        val detail = view.waitFor("生成同类题")
        // The practice section is offered without asking to log in.
        assertTrue(detail, detail.contains("生成同类题") && !detail.contains("请先登录"))
    }

    @Test
    fun closingTheLoginAskedForByADemoMistakesPracticeLeavesItsSectionAsItWas() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        val view = launch()
        assertTrue(view.clickText("错题"))
        assertTrue(view.clickText(view.waitFor("植树问题：两端都栽").let { "植树问题：两端都栽" }))
        assertTrue(view.clickText(view.waitFor("生成同类题").let { "生成同类题" }))
        assertTrue(view.clickText("关闭"))
        val detail = view.waitFor("这是演示数据")
        // After the login dialog is closed, the section is as before, without the 这是演示数据 notice.
        assertTrue(detail, detail.contains("生成同类题") && !detail.contains("这是演示数据"))
    }

    @Test
    fun aMistakeIsEditedAndLeavingUnsavedEditsAsksFirst() {
        val (view, ids) = startWith("13800000015", "鸡兔同笼")
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("鸡兔同笼"))
        view.waitFor("错题详情")
        assertTrue(view.clickText("编辑"))
        assertTrue(view.waitFor("编辑错题").contains("鸡兔同笼"))
        // The answer field is found by its current text, 23 只鸡.
        assertTrue(view.typeText("23 只鸡", "23 只鸡，12 只兔"))
        // back with an unsaved edit asks first; staying keeps the edit
        assertTrue(view.clickText("返回"))
        assertTrue(view.dump(), view.dump().contains("放弃修改？"))
        assertTrue(view.clickText("取消"))
        assertTrue(view.clickText("保存"))
        view.waitFor("错题详情")
        assertTrue(StandInServer.store.table("mistakes")[ids[0]]!!["correctAnswer"]!!.jsonPrimitive.content.contains("23 只鸡，12 只兔"))
        // The saved answer reached the server and the detail shows it.
        assertTrue(view.waitFor("12 只兔").contains("12 只兔"))
    }

    @Test
    fun theGradeFilterStartsOnTheChildsGradeAndIsKept() {
        val (view, ids) = startWith("13800000016", "鸡兔同笼", "植树问题")
        edit(ids[1], "grade" to "primary_6")
        assertTrue(view.clickText("错题"))
        // The grade chips show a grade and its count; the child's grade g3 is chosen first, so
        // only the g3 mistake shows.
        val first = view.waitFor("六年级 1")
        assertTrue(first, first.contains("✓ g3 1") && first.contains("鸡兔同笼") && !first.contains("Text \"植树问题\""))
        assertTrue(view.clickText("六年级 1"))
        assertTrue(view.dump().contains("Text \"植树问题\""))
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("valvito_prefs", 0).getString("valvito_grade_filter_v1", null)
        val child = StandInServer.store.table("mistakes")[ids[0]]!!["childId"]!!.jsonPrimitive.content
        // The choice is kept in shared preferences under mistakes: plus the child id, holding both
        // grades after the tap.
        assertEquals("{\"mistakes:$child\":[\"g3\",\"primary_6\"]}", stored)
    }

    @Test
    fun aChosenGradeWhoseMistakesWereDeletedOnAnotherPhoneNoLongerFiltersTheReloadedList() {
        val (view, ids) = startWith("13800000017", "鸡兔同笼", "植树问题")
        edit(ids[1], "grade" to "primary_6")
        assertTrue(view.clickText("错题"))
        assertTrue(view.waitFor("六年级 1").contains("✓ g3 1"))
        assertTrue(view.clickText("复习"))
        // the g3 mistake deleted on another phone: the tab shows the list it holds, then its reload
        StandInServer.store.table("mistakes").remove(ids[0])
        assertTrue(view.clickText("错题"))
        val list = view.waitFor("g3 1", present = false)
        // After the reload the list is no longer filtered to the emptied grade, so 植树问题 shows.
        assertTrue(list, list.contains("Text \"植树问题\""))
    }

    @Test
    fun theGradeFilterListsTheGradesInGradeOrder() {
        val (view, ids) = startWith("13800000044", "鸡兔同笼", "植树问题")
        edit(ids[0], "grade" to "primary_4")
        edit(ids[1], "grade" to "primary_5")
        assertTrue(view.clickText("错题"))
        val shown = view.waitFor("四年级 1")
        // 四年级 comes before 五年级 even though the grades came from two different rows.
        assertTrue(shown, shown.indexOf("四年级 1") < shown.indexOf("五年级 1"))
    }

    /**
     * Opens the child picker by the current child's name and picks the other one.
     */
    private fun ComposeView.switchChild(from: String, to: String) {
        assertTrue(clickText(from))
        assertTrue(dump(), clickText(to))
    }

    @Test
    fun theDetailOfOneChildsMistakeLeavesWithTheChild() {
        val (view, _) = startWith("13800000018", "鸡兔同笼", secondChild = listOf("植树问题"))
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("鸡兔同笼"))
        view.waitFor("错题详情")
        view.switchChild("小可", "小米")
        val other = view.waitFor("这道错题不存在或已被删除")
        // The open detail belongs to 小可, so under 小米 it reads as missing and the question is not
        // shown.
        assertTrue(other, other.contains("这道错题不存在或已被删除") && !other.contains("鸡兔同笼"))
        view.switchChild("小米", "小可")
        assertTrue(view.waitFor("鸡兔同笼").contains("艾宾浩斯复习"))
    }

    @Test
    fun anotherChildsMistakesThatFailToLoadSayItNotThatThereAreNone() {
        val (view, _) = startWith("13800000092", "鸡兔同笼", secondChild = listOf("植树问题"))
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        // The store is kept and assigned back after the restart, so 重试 finds the same data.
        val data = StandInServer.store
        StandInServer.stop()
        view.switchChild("小可", "小米")
        val failed = view.waitFor("backend.example")
        // The failure offers 重试 instead of the empty notebook's text.
        assertTrue(failed, failed.contains("重试") && !failed.contains("还没有错题"))
        StandInServer.start()
        StandInServer.store = data
        assertTrue(view.clickText("重试"))
        assertTrue(view.waitFor("植树问题").contains("植树问题"))
    }

    @Test
    fun todaysReviewFollowsTheChosenChild() {
        val (view, ids) = startWith("13800000019", "鸡兔同笼", secondChild = listOf("植树问题"))
        ids.forEach { edit(it, "nextReviewAt" to now().toString()) }
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("今日复习"))
        assertTrue(view.waitFor("还剩 1 道").contains("鸡兔同笼"))
        view.switchChild("小可", "小米")
        val other = view.waitFor("植树问题")
        // The review reloads for 小米 and shows only that child's due mistake.
        assertTrue(other, other.contains("还剩 1 道") && !other.contains("鸡兔同笼"))
    }

    @Test
    fun anotherChildsReviewThatFailsToLoadSaysSoNotThatItIsDone() {
        val (view, ids) = startWith("13800000092", "鸡兔同笼", secondChild = listOf("植树问题"))
        ids.forEach { edit(it, "nextReviewAt" to now().toString()) }
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("今日复习"))
        view.waitFor("还剩 1 道")
        StandInServer.stop()
        view.switchChild("小可", "小米")
        val other = view.waitFor("backend.example")
        // A failed load for the other child shows the error, not the finished review.
        assertTrue(other, other.contains("backend.example") && !other.contains("复习完成了"))
    }

    @Test
    fun anotherChildsAttributionThatFailsToLoadSaysSoNotThatThereAreNone() {
        val (view, _) = startWith("13800000092", "鸡兔同笼", secondChild = listOf("植树问题"))
        assertTrue(view.clickText("错题归因"))
        view.waitFor("久攻不下")
        StandInServer.stop()
        view.switchChild("小可", "小米")
        val other = view.waitFor("backend.example")
        // A failed attribution load shows the error, not empty counts.
        assertTrue(other, other.contains("backend.example") && !other.contains("累计错题"))
    }

    @Test
    fun todaysReviewOfTheChosenChildStartsWithTheAnswerHidden() {
        val (view, ids) = startWith("13800000043", "鸡兔同笼", secondChild = listOf("植树问题"))
        ids.forEach { edit(it, "nextReviewAt" to now().toString()) }
        assertTrue(view.clickText("错题"))
        view.waitFor("鸡兔同笼")
        assertTrue(view.clickText("今日复习"))
        view.waitFor("还剩 1 道")
        assertTrue(view.clickText("看答案"))
        view.switchChild("小可", "小米")
        val other = view.waitFor("植树问题")
        // Switching child hides the answer again: 看答案 is back and 小可's answer is gone.
        assertTrue(other, other.contains("看答案") && !other.contains("23 只鸡"))
    }

    @Test
    fun theDemosMistakesInTodaysReviewGoWhenAnAccountWithoutAChildSignsIn() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        val view = launch()
        assertTrue(view.clickText("错题"))
        assertTrue(view.clickText(view.waitFor("今日复习").let { "今日复习" }))
        view.waitFor("还剩 ")
        // the top bar's 添加孩子 asks for the login first
        assertTrue(view.clickText("添加孩子"))
        view.signInThroughDialog("13800000021")
        val page = view.waitFor("还剩 ", present = false)
        // After an account without a child signs in, the demo's review count disappears.
        assertTrue(page, !page.contains("还剩 "))
    }

    @Test
    fun signingInLeavesNoneOfTheDemosGroupsOrSubjects() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        val view = launch()
        assertTrue(view.clickText("错题"))
        assertTrue(view.waitFor("期中订正").contains("Text \"数学\""))
        assertTrue(view.clickText("录入错题"))
        view.signInThroughDialog("13800000020")
        val list = view.waitFor("期中订正", present = false)
        // Signed in, the list holds none of the demo's groups or subjects, only the empty
        // notebook.
        assertTrue(list, list.contains("还没有错题") && !list.contains("Text \"数学\""))
    }
}

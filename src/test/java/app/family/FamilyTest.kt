/*
 * Runs the family and children flows end to end. Each test signs in one or both phone numbers and
 * seeds StandInServer's tables, either directly or through ChildRepository and FamilyRepository.
 * It then starts MainActivity and drives its Compose view by visible text. familyPage either walks
 * 我的 → 家庭与孩子 or opens an invite link through a VIEW intent; links for an app that is already
 * running go through the controller's newIntent. Assertions read both the screen dump and the
 * server's stored rows, and repository calls act as whichever user signed in last.
 */
package app.family

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import app.exam.ChildRepository
import app.exam.FamilyRepository
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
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
import testing.payMonthOf
import testing.signIn
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class FamilyTest {
    /**
     * The assertions expect these two accounts to appear as 家长0001 and 家长0002, after the last four
     * digits of each phone number.
     */
    private val owner = "13600000001"
    private val relative = "13600000002"
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StandInServer.start()
        ConsentManager(app).accept()
    }

    @After
    fun stop() {
        // The token is process-wide, so it is cleared before the next test.
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /** The app started as [phone] (the stored session is restored), on the page of 我的 → 家庭与孩子 unless a link opens it. */
    private fun familyPage(phone: String, link: String? = null): ComposeView {
        signIn(phone)
        // The VIEW action and data are set only when a link is given; without one the intent names
        // only the activity.
        val intent = Intent(app, MainActivity::class.java).apply { if (link != null) setAction(Intent.ACTION_VIEW).setData(Uri.parse(link)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        // A link opens its own page, so the walk to 家庭与孩子 happens only when there is no link.
        if (link == null) {
            view.click("我的")
            view.click("家庭与孩子")
        }
        return view
    }

    /**
     * Fails with the text and the dump when no clickable node carries the text, then waits for
     * composition to settle.
     */
    private fun ComposeView.click(text: String) {
        assertTrue("$text\n" + dump(), clickText(text))
        awaitIdle()
    }

    /**
     * Checks every text against one dump, naming the missing text in the failure message.
     */
    private fun ComposeView.has(vararg texts: String) = dump().let { screen -> texts.forEach { assertTrue("$it\n$screen", screen.contains(it)) } }

    @Test
    fun childrenAreSwitchedAndEditedOnTheFamilyPage() {
        signIn(owner)
        runBlocking { ChildRepository().addChild("小可", "primary_3", null) }
        // a second child of the same family (the free plan would refuse it)
        val children = StandInServer.store.table("children")
        val first = children.values.single()
        // Copies the first child's row under a new id and name straight into the server's table,
        // so no quota check runs.
        children["c-second"] = JsonObject(first + mapOf("id" to JsonPrimitive("c-second"), "name" to JsonPrimitive("小米")))
        val view = familyPage(owner)
        view.has("小可", "小米", "当前")
        view.click("小米")
        view.has("已切换到 小米")
        view.click("编辑")
        view.has("编辑孩子")
        // The field that holds 小可 is rewritten, and the first child's stored row must carry the
        // new name.
        assertTrue(view.typeText("小可", "小可可"))
        view.click("保存")
        view.has("小可可")
        // Stored strings print with their quotes as JsonPrimitive values, hence trim('"') on both
        // the id and the name.
        assertEquals("小可可", children[first["id"]!!.toString().trim('"')]!!["name"]!!.toString().trim('"'))
    }

    @Test
    fun theOwnerRenamesInvitesAndManagesTheFamily() {
        val view = familyPage(owner)
        view.click("改名")
        assertTrue(view.typeText("家庭名称", "小可一家"))
        view.click("保存")
        view.has("小可一家")
        // an invitation: its link is copied and shared, then cancelled
        view.click("邀请家人")
        // The invitation made by 邀请家人 is the table's only row, and its code is read from the
        // store, not from the screen.
        val code = StandInServer.store.table("invitations").values.single()["code"]!!.toString().trim('"')
        view.has("邀请码 $code")
        view.click("复制链接")
        // The clipboard's first item must be the invite link built from that code.
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertEquals("https://app.example/invite/$code", clip)
        view.click("分享")
        // 分享 starts a chooser, and the text of the intent it wraps must contain the copied link.
        val chooser = shadowOf(app).nextStartedActivity
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains(clip))
        view.click("撤销邀请")
        assertTrue(StandInServer.store.table("invitations").isEmpty())
    }

    @Test
    fun anInviteLinkIsPreviewedAndJoinedThenTheOwnerSetsTheRoleAndRemovesTheMember() {
        familyPage(owner).click("邀请家人")
        // The owner, the last user signed in, adds the child after the invitation already exists.
        runBlocking { ChildRepository().addChild("小可", "primary_3", null) }
        val code = StandInServer.store.table("invitations").values.single()["code"]!!.toString().trim('"')
        // the relative opens the link: the preview, then 加入家庭; Home greets the family's child
        val invited = familyPage(relative, "valvito://invite?code=$code")
        invited.has("家长0001邀请你加入")
        invited.click("加入家庭")
        // Joining consumes the invitation, and Home then greets the joined family's child.
        assertTrue(StandInServer.store.table("invitations").isEmpty())
        invited.has("你好，小可 👋")

        val view = familyPage(owner)
        // Starting the app as the owner again lists the new member by name and by phone number.
        view.has("家长0002", "13600000002")
        view.click("改家长0002的称呼")
        assertTrue(view.typeText("家长0002的称呼", "爸爸"))
        view.click("保存")
        view.has("家长0002 · 爸爸")
        view.click("移除家长0002")
        view.click("确认移除")
        assertTrue(view.dump(), !view.dump().contains("家长0002"))
    }

    @Test
    fun aChildTheOtherParentAddedShowsWhenTheFamilyPageOpensAgain() {
        signIn(owner)
        // Both repository calls act as the owner, the user signed in last.
        runBlocking { ChildRepository().addChild("小可", "primary_3", null); FamilyRepository().createInvitation(null) }
        val code = StandInServer.store.table("invitations").values.single()["code"]!!.toString().trim('"')
        signIn(relative)
        runBlocking { FamilyRepository().acceptInvite(code) }
        val view = familyPage(relative)
        // The relative's page shows the joined family, named after its owner, together with its
        // child.
        view.has("小可", "家长0001的家")
        view.click("返回")
        // meanwhile the owner adds 小米 on their phone (the free plan would refuse it)
        val children = StandInServer.store.table("children")
        children["c-second"] = JsonObject(children.values.single() + mapOf("id" to JsonPrimitive("c-second"), "name" to JsonPrimitive("小米")))
        // Reopening the page loads the children again and shows the row added directly on the
        // server.
        view.click("家庭与孩子")
        view.has("小米")
    }

    @Test
    fun aRetriedFamilyPageShowsTheChildrenAgain() {
        signIn(owner)
        runBlocking { ChildRepository().addChild("小可", "primary_3", null) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        view.click("我的")
        // the server is out of reach as the page opens, then back with the same data
        val data = StandInServer.store
        StandInServer.stop()
        view.click("家庭与孩子")
        view.waitFor("重试")
        StandInServer.start()
        StandInServer.store = data
        view.click("重试")
        val page = view.waitFor("家长0001的家")
        // After the retry, the family, its child and the 当前 mark all show, and 重试 is gone.
        assertTrue(page, page.contains("小可") && page.contains("当前") && !page.contains("重试"))
    }

    @Test
    fun joiningAMemberFamilyShowsItsPlanOnTheProfileAndLiftsTheTopBarsChildQuotaAtOnce() {
        // the owner's family is on 家庭版 (an order the test marks paid), with a child and an invitation
        signIn(owner)
        assertTrue(payMonthOf("family", "alipay"))
        runBlocking { ChildRepository().addChild("小可", "primary_3", null); FamilyRepository().createInvitation(null) }
        val code = StandInServer.store.table("invitations").values.single()["code"]!!.toString().trim('"')
        // the relative, on the free plan with its one child, is on 我的 when the link comes in
        signIn(relative)
        // The relative's own child fills the free plan's one place before the join.
        runBlocking { ChildRepository().addChild("小明", "primary_1", null) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val view = controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        view.click("我的")
        view.has("开通会员")
        // The invite link reaches the running activity through newIntent, as a link opened while
        // the app is in front would.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("valvito://invite?code=$code")))
        view.awaitIdle()
        view.click("加入家庭")
        // the membership card shows the family's plan, and the top bar adds a second child without the free plan's block
        view.has("家庭版")
        // The top bar now names the family's child 小可, and 添加孩子 is reached from there.
        view.click("小可")
        view.click("添加孩子")
        assertTrue(view.dump(), !view.dump().contains("最多 1 个孩子"))
        view.has("保存")
    }

    @Test
    fun anInviteJoinedWhileTheFamilyPageIsOpenShowsTheJoinedFamily() {
        signIn(owner)
        runBlocking { FamilyRepository().createInvitation(null) }
        val code = StandInServer.store.table("invitations").values.single()["code"]!!.toString().trim('"')
        // the relative is on their own family's page when the link comes in
        signIn(relative)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val view = controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        view.click("我的")
        view.click("家庭与孩子")
        view.has("家长0002的家")
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("valvito://invite?code=$code")))
        view.awaitIdle()
        view.click("加入家庭")
        // After joining, the open page switches to the owner's family, including the owner's
        // creator row.
        view.has("家长0001的家", "家长0001 · 创建者")
    }

    @Test
    fun aSecondInviteLinkDoesNotShowTheFirstLinksJoinError() {
        signIn(owner)
        // The same owner makes two invitations; the destructuring below expects exactly two rows.
        runBlocking { FamilyRepository().run { createInvitation(null); createInvitation(null) } }
        val invitations = StandInServer.store.table("invitations")
        val (first, second) = invitations.values.map { it["code"]!!.toString().trim('"') }
        signIn(relative)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val view = controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("valvito://invite?code=$first")))
        view.waitFor("家长0001邀请你加入")
        // the owner revokes the first invitation before it is joined
        invitations.values.removeIf { it["code"]!!.toString().trim('"') == first }
        view.click("加入家庭")
        view.has("邀请码无效或已过期")
        // the second link comes in while the dialog is open
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("valvito://invite?code=$second")))
        view.waitFor("家长0001邀请你加入")
        // The second link's preview must not carry the first link's error.
        assertTrue(view.dump(), !view.dump().contains("邀请码无效或已过期"))
    }

    @Test
    fun aMemberWhoLeftTheFamilyAddsAChildOnTheSamePage() {
        // the owner's family holds the free plan's one child
        signIn(owner)
        runBlocking { ChildRepository().addChild("小可", "primary_3", null); FamilyRepository().createInvitation(null) }
        val code = StandInServer.store.table("invitations").values.single()["code"]!!.toString().trim('"')
        signIn(relative)
        runBlocking { FamilyRepository().acceptInvite(code) }
        // The relative joins the owner's family, whose one child fills the free plan, then opens
        // the family page.
        val view = familyPage(relative)
        view.click("退出家长0002")
        view.click("确认退出")
        // Leaving puts the relative back in a family of their own, named after them.
        view.has("家长0002的家")
        // their own new family has no child yet
        view.click("添加孩子")
        assertTrue(view.dump(), !view.dump().contains("最多 1 个孩子"))
        // Adding a child there passes the quota and opens the child sheet.
        view.has("孩子的昵称")
    }
}

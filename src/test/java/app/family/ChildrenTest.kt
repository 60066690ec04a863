package app.family

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import app.exam.ChildRepository
import app.exam.MembershipStore
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import server.StandInServer
import testing.signInThroughDialog

@RunWith(RobolectricTestRunner::class)
class ChildrenTest {
    private val phone = "13700000007"

    @Before
    fun start() {
        StandInServer.start()
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        MembershipStore.childQuota.value = null // the process-wide store: no quota from an earlier test's account
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    private fun app(): ComposeView {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).also { it.awaitIdle() }
    }

    private fun ComposeView.click(text: String) {
        assertTrue("$text\n" + dump(), clickText(text))
        awaitIdle()
    }

    @Test
    fun homesAddChildSignsInThenAddsTheChildAndTheNextOneMeetsTheQuotaBlock() {
        val view = app()
        view.click("添加孩子")
        // signed out: the login dialog first
        view.signInThroughDialog(phone)
        view.awaitIdle()
        // then the child sheet; a name left empty is refused
        view.click("保存")
        assertTrue(view.dump(), view.dump().contains("保存失败") && view.dump().contains("缺少名字"))
        view.click("知道了")
        assertTrue(view.typeText("孩子的昵称", "小可"))
        view.click("暂不选")
        view.click("三年级")
        view.click("动物")
        view.click("\ud83d\udc3c")
        view.click("保存")
        val saved = view.dump()
        assertTrue(saved, saved.contains("Text \"\ud83d\udc3c\"\n") && saved.contains("Text \"小可\"") && !saved.contains("孩子的昵称"))
        val child = StandInServer.store.table("children").values.single()
        assertTrue(child.toString(), child.toString().contains("\"grade\":\"primary_3\""))

        // the free plan holds one child: the next add shows the child quota block, whose button opens membership
        view.click("小可")
        view.click("添加孩子")
        assertTrue(view.dump(), view.dump().contains("基础版最多 1 个孩子"))
        view.click("去升级")
        assertTrue(view.dump(), view.dump().contains("会员中心"))
    }

    @Test
    fun closingTheLoginThatAddChildAskedForClosesIt() {
        val view = app()
        view.click("添加孩子")
        view.click("关闭")
        assertFalse(view.dump(), view.dump().contains("请输入手机号"))
    }

    @Test
    fun aSaveRefusedForTheChildQuotaShowsTheQuotaBlock() {
        val view = app()
        view.click("添加孩子")
        view.signInThroughDialog(phone)
        view.awaitIdle()
        // fresh from sign-in the sheet opens on no loaded quota; meanwhile the free plan's one child is added elsewhere
        runBlocking { ChildRepository().addChild("小可", null, null) }
        assertTrue(view.typeText("孩子的昵称", "小安"))
        view.click("保存")
        val refused = view.dump()
        assertTrue(refused, refused.contains("基础版可以建 1 个孩子档案，现在已经有 1 个。"))
        assertFalse(refused, refused.contains("保存失败"))
        view.click("去升级")
        assertTrue(view.dump(), view.dump().contains("会员中心"))
    }

    @Test
    fun anotherUserSignedInAfterASignOutAddsAChildUnderTheirOwnQuota() {
        // the first user holds the free plan's one child: their quota says no more
        testing.signIn(phone)
        runBlocking { ChildRepository().addChild("小可", null, null) }
        val view = app()
        view.click("我的")
        view.click("设置")
        view.click("退出登录")
        // the dialog's 退出登录 comes after the page's
        var confirm = view.root.walk().last { it.text == "退出登录" }
        while (!confirm.clickable) confirm = confirm.parent!!
        confirm.onClick!!()
        view.awaitIdle()
        // another user without a child adds one from the top bar, signing in on the way
        view.click("首页")
        view.click("添加孩子")
        view.signInThroughDialog("13700000008")
        assertTrue(view.dump(), view.dump().contains("孩子的昵称") && !view.dump().contains("基础版最多 1 个孩子"))
    }
}

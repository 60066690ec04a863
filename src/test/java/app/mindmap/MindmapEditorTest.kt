/*
 * Drives the mind map editor as the mistake form opens it, by clicking and typing on the shown
 * text of a ComposeView, then checks both the dumped node tree and what StandInServer stored. Each
 * test signs in its own phone through openMindmap, which taps 文字 and then 导图 on a new mistake
 * form. 完成 sends the map picture and puts the map into the question, and 保存 then writes the
 * mistake row, whose questionText carries the data-mm state. That state is decoded again with
 * DiagramStateCodec. start and stop run around every test, so each test begins with a fresh server
 * and no token.
 */
package app.mindmap

import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import server.StandInServer
import testing.HeldAnswer
import testing.openMistakeForm
import testing.waitFor

/** The mind map from the mistake form's question editor: made, saved into the question, opened again. */
@RunWith(RobolectricTestRunner::class)
class MindmapEditorTest {
    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        // ApiClient.authToken outlives a test, so it is cleared here to keep one test's sign-in
        // from reaching the next.
        ApiClient.authToken = null
        StandInServer.stop()
    }

    @Test
    fun aMindMapIsEditedSavedIntoTheQuestionAndOpenedAgain() {
        val view = openMindmap("13800000011")
        // The dump marks the selected node with ▶; a new map holds only its central topic, and
        // that topic is selected.
        assertTrue(view.dump(), view.dump().contains("▶ 中心主题"))
        assertTrue(view.clickText("加子节点"))
        assertTrue(view.clickText("改文字"))
        assertTrue(view.typeText("节点内容", "因数"))
        assertTrue(view.clickText("加同级"))
        // Two leading spaces mark one level under the root, so the sibling 新节点 is a child of the
        // root, next to 因数, and the ▶ shows it is now selected.
        assertTrue(view.dump(), view.dump().contains("  ▶ 新节点"))
        assertTrue(view.clickText("删除节点"))
        assertTrue(!view.dump().contains("新节点"))
        // Undo brings the deleted node back; it is then tapped and deleted again, so only 因数 is
        // left for the later children check.
        assertTrue(view.clickText("撤销"))
        assertTrue(view.clickText("新节点"))
        assertTrue(view.clickText("删除节点"))
        assertTrue(view.clickText("因数"))
        assertTrue(view.clickText("样式"))
        assertTrue(view.clickText("红色"))
        assertTrue(view.clickText("主题拿铁"))
        assertTrue(view.clickText("完成"))
        view.waitFor("输入正确答案")
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5 s until the form's 导图 chip shows and the editor's 思维导图 title has gone.
        // At the deadline it breaks instead of failing, so the 保存 click below is what fails.
        while (!view.dump().contains("导图") || view.dump().contains("思维导图")) if (System.currentTimeMillis() > deadline) break else view.awaitIdle()
        assertTrue(view.clickText("保存"))
        view.waitFor("1 道错题未掌握")
        val question = StandInServer.store.table("mistakes").values.single()["questionText"].toString()
        assertTrue(question, question.contains("data-mindmap") && question.contains("<img src="))
        // questionText is the JSON element's toString, so inner quotes appear as backslash-quote;
        // the capture is everything after data-mm=\" up to the next backslash, the encoded map
        // state.
        val data = Regex("data-mm=\\\\\"([^\\\\]+)\\\\\"").find(question)!!.groupValues[1]
        val reopened = DiagramStateCodec.decodeState(data)!!
        assertEquals(listOf("因数"), reopened.root.children.map { it.topic })
        // #F53F3F is what the 红色 style stores; theCentralTopicsColourShowsInTheMapsImage looks for
        // the same value as pixels.
        assertEquals("#F53F3F", reopened.root.children.single().style.color)
        assertEquals("latte", reopened.themeName)
        // the question opened for editing: 导图 at the image opens the map again
        assertTrue(view.clickText("（图片题）"))
        // Opening the saved question and then 编辑 brings the form back, and its 导图 must rebuild the
        // tree from the saved state.
        view.waitFor("编辑")
        assertTrue(view.clickText("编辑"))
        view.waitFor("导图")
        assertTrue(view.clickText("导图"))
        assertTrue(view.dump(), view.dump().contains("  因数"))
    }

    @Test
    fun textTypedAfterTappingAnotherNodeDoesNotRenameTheNodeAddedBefore() {
        val view = openMindmap("13800000014")
        assertTrue(view.clickText("加子节点"))
        // the central topic tapped: it is the one marked, so the field (if it stays) is not the new node's
        assertTrue(view.clickText("中心主题"))
        assertTrue(view.dump(), view.dump().contains("▶ 中心主题"))
        view.typeText("节点内容", "因数")
        // No ▶ and still named 新节点: the text typed after tapping the root did not rename the node
        // added before.
        assertTrue(view.dump(), view.dump().contains("  新节点"))
    }

    @Test
    fun aNodesTextTypedWithASpaceAfterItIsKeptWithoutIt() {
        val view = openMindmap("13800000017")
        assertTrue(view.clickText("加子节点"))
        assertTrue(view.typeText("节点内容", "因数 "))
        assertTrue(view.clickText("确定"))
        // The closing quote after 因数 pins the end of the Text value, so a kept trailing space
        // would fail the match.
        assertTrue(view.dump(), view.dump().contains("  ▶ 因数\""))
    }

    @Test
    fun oneUndoAfterASpaceTypedAfterANodesTextTakesBackTheText() {
        val view = openMindmap("13800000018")
        assertTrue(view.clickText("加子节点"))
        assertTrue(view.typeText("节点内容", "因数"))
        // the space leaves the node's text as it was (trimmed), so the one 撤销 takes back the typed 因数
        assertTrue(view.typeText("节点内容", "因数 "))
        assertTrue(view.clickText("撤销"))
        assertTrue(view.dump(), view.dump().contains("  ▶ 新节点"))
    }

    @Test
    fun textTypedAfterUndoingADeleteDoesNotRenameTheNodeBroughtBack() {
        val view = openMindmap("13800000015")
        assertTrue(view.clickText("加子节点"))
        assertTrue(view.clickText("删除节点"))
        assertTrue(view.clickText("撤销"))
        // the central topic is the one marked, so the field (if it shows) is not the node brought back
        assertTrue(view.dump(), view.dump().contains("▶ 中心主题"))
        view.typeText("节点内容", "因数")
        assertTrue(view.dump(), view.dump().contains("  新节点"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCentralTopicsColourShowsInTheMapsImage() {
        val view = openMindmap("13800000012")
        // the central topic is selected: 红色 for it
        assertTrue(view.clickText("样式"))
        assertTrue(view.clickText("红色"))
        assertTrue(view.clickText("完成"))
        view.waitFor("思维导图", present = false)
        // NATIVE graphics mode gives the drawn map real pixels; the one file in the store is the
        // sent picture, and its second part holds the bytes that ImageIO decodes.
        val image = ImageIO.read(ByteArrayInputStream(StandInServer.store.files.values.single().second))
        // Masking with 0xFFFFFF drops the alpha byte, so only the RGB part is compared, and the
        // count runs over every pixel.
        val red = (0 until image.width).sumOf { x -> (0 until image.height).count { y -> image.getRGB(x, y) and 0xFFFFFF == 0xF53F3F } }
        assertTrue("no pixel of the topic's red", red > 0)
    }

    @Test
    fun bothSidesSpreadsTheBranchesOfAMapLaidToTheRight() {
        val view = openMindmap("13800000013")
        assertTrue(view.clickText("加子节点"))
        assertTrue(view.clickText("中心主题"))
        assertTrue(view.clickText("加子节点"))
        assertTrue(view.clickText("样式"))
        assertTrue(view.clickText("两侧"))
        assertTrue(view.clickText("完成"))
        view.waitFor("思维导图", present = false)
        assertTrue(view.clickText("保存"))
        view.waitFor("1 道错题未掌握")
        val question = StandInServer.store.table("mistakes").values.single()["questionText"].toString()
        val map = DiagramStateCodec.decodeState(Regex("data-mm=\\\\\"([^\\\\]+)\\\\\"").find(question)!!.groupValues[1])!!
        assertEquals(MindmapSide.SIDE, map.direction)
        // 两侧 sets the map's direction to SIDE, and the two root children, in the order they were
        // added, are laid RIGHT then LEFT.
        assertEquals(listOf(MindmapSide.RIGHT.value, MindmapSide.LEFT.value), map.root.children.map { it.direction })
    }

    @Test
    fun doneTappedAgainWhileTheMapIsSentPutsTheMapInOnce() {
        val view = openMindmap("13800000016")
        // the first 完成's picture is answered only after a second one would have been
        val late = HeldAnswer("POST oss/upload", "POST oss/upload")
        assertTrue(view.clickText("完成"))
        // The second tap's result is not asserted, because the button may already be gone; the
        // check is the single data-mindmap counted at the end.
        view.clickText("完成")
        // Waits up to 10 s for the held upload to be answered before expecting the editor to
        // close.
        assertTrue(late.answered.await(10, TimeUnit.SECONDS))
        view.waitFor("思维导图", present = false)
        assertTrue(view.clickText("保存"))
        view.waitFor("1 道错题未掌握")
        val question = StandInServer.store.table("mistakes").values.single()["questionText"].toString()
        assertEquals(question, 1, Regex("data-mindmap").findAll(question).count())
    }

    @Test
    fun aMindMapsFailedSaveIsNotToldInTheNextMindMap() {
        val view = openMindmap("13800000014")
        // With the server stopped, 完成 cannot send the picture, and the form reports 思维导图保存失败.
        StandInServer.stop()
        assertTrue(view.clickText("完成"))
        view.waitFor("思维导图保存失败")
        assertTrue(view.clickText("取消"))
        assertTrue(view.clickText("导图"))
        val next = view.waitFor("▶ 中心主题")
        // The next map opened after 取消 must start clean, without the earlier failure message.
        assertTrue(next, !next.contains("思维导图保存失败"))
    }

    /** The new mistake form of [phone]'s child in text mode, with the mind map editor opened from it (导图). */
    private fun openMindmap(phone: String): ComposeView {
        val view = openMistakeForm(phone)
        assertTrue(view.clickText("文字"))
        assertTrue(view.clickText("导图"))
        return view
    }
}

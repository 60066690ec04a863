/*
 * Suspend helpers, most of which forward a single call to a repository, helper or callback: text
 * recognition, card generation, goal deletion, weak-point queries, store actions, bitmap actions
 * and sharing. Two tie a UI interaction to a suspension. showActionMode starts a floating action
 * mode, either directly or by posting to the view, and waits on the ResultHolder's result. It then
 * releases the handle and tears the mode down through clearActionMode. setEditorAction publishes
 * an action into the editor's currentAction until that action's completion finishes.
 */
package app.richtext

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.ActionMode
import android.view.View
import callbacks.ActionModeCallback
import callbacks.ActionModeItem
import callbacks.ActionModeProvider
import callbacks.MathViewState
import callbacks.PostedRunnable
import callbacks.ResultHolder
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.exam.StudyRoadmapRepository
import app.exam.WeakPointRepository
import editor.DrawableSource
import editor.EditorAction
import editor.EditorState
import app.mistake.ui2.RunAction
import app.share.ImageContent
import app.share.LinkContent
import app.share.PdfContent
import app.share.ShareContent2
import app.share.ShareHelper
import app.study2.SolverMode
import store.PlanStore
import store.StoreAction
import store.StoreRunner
import app.study.BitmapRequest
import app.study.GoalNode
import app.study.WeakPointView
import app.coroutine3.SuspendBlock

@Suppress("RedundantSuspendModifier") class KeypadCoroutine {
  suspend fun recognizeToText(ai: MistakeRepository, bitmap: Bitmap) = RichTextHelper.recognizePlainText(ai, bitmap)

  suspend fun showActionMode(callBack: MathViewState, text: DrawableSource) {
    val holder = callBack.handle
    val view = callBack.view
    val result = ResultHolder()
    var wrapped: ActionModeCallback = ActionModeCallback(result, ActionModeItem(callBack, text, 0), ActionModeItem(callBack, text, 1), view)
    // An optional callbackWrapper may replace the callback, and if it returns null the unwrapped
    // callback is kept.
    callBack.callbackWrapper?.let { wrapped = it(wrapped) ?: wrapped }
    // The action mode has to be started on the view's own looper; from any other thread the request is posted.
    if (Looper.myLooper() != view.handler?.looper) (callBack.pendingShow ?: PostedRunnable(callBack, wrapped, result, 0).also { callBack.pendingShow = it }).let(view::post) else {
      var actionMode = view.startActionMode(ActionModeProvider(wrapped), ActionMode.TYPE_FLOATING)
      // If startActionMode returns null, the method returns before the try block, so neither the
      // release nor clearActionMode runs.
      callBack.actionMode = actionMode ?: return
    }
    // The finally block also runs on cancellation or failure, so the handle is released and the
    // action mode cleared in every case once the wait has begun.
    try {
      result.result.await()
    } finally {
      holder.release()
      clearActionMode(callBack, view)
    }
  }

  /**
   * On the view's looper thread the mode is finished directly; from elsewhere a cached hide
   * runnable is posted. Any show runnable that is still queued is removed, and the stored
   * actionMode is dropped either way.
   */
  private fun clearActionMode(callBack: MathViewState, view: View) {
    if (Looper.myLooper() != view.handler?.looper) (callBack.pendingHide ?: androidx.lifecycle.c0_2(callBack, 6).also { callBack.pendingHide = it }).let(view::post) else callBack.actionMode?.finish()
    callBack.pendingShow?.let(view::removeCallbacks)
    callBack.actionMode = null
  }

  /**
   * The flow is reset to null even when the wait throws or is cancelled, so a finished or
   * abandoned action never stays current.
   */
  suspend fun setEditorAction(editor: EditorState, action: EditorAction) {
    val flow = editor.currentAction
    try {
      flow.value = action
      action.completion.await()
    } finally {
      flow.value = null
    }
  }

  suspend fun generateCards(source: MemoryCardStore, sourceId: String) = source.generateCards(sourceId, "wordlist")

  suspend fun runBitmapAction(type: RunAction, bitmap: Bitmap) {
    type.run(bitmap)
  }

  suspend fun runRequest(condition: suspend (BitmapRequest) -> Unit, request: BitmapRequest) {
    condition(request)
  }

  suspend fun deleteGoal(goalId: StudyRoadmapRepository, daily: GoalNode) {
    goalId.deleteGoal(daily.node.id)
  }

  suspend fun runStoreAction(store: PlanStore, source: (Any?, Any?, Any?) -> Any?) {
    StoreRunner.run(StoreAction(store, 3), SuspendBlock(source, store, null, 22))
  }

  /**
   * A link is shared as a plain-text SEND intent through a chooser. An image is shared as a bitmap
   * with its label, and a PDF as raw bytes with its file name and extension. Payloads of any other
   * type do nothing.
   */
  suspend fun shareSecondary(shareContent: ShareContent2, context: Context) {
    val companion = ShareHelper
    when (val rawContent = shareContent.payload) {
      is LinkContent -> {
        val compositeDescriptor = rawContent.text
        val intent = Intent("android.intent.action.SEND").apply {
          type = "text/plain"
          putExtra("android.intent.extra.TEXT", compositeDescriptor)
        }
        companion.startChooser(context, intent, "分享给好友")
      }

      is ImageContent -> companion.shareBitmap(context, rawContent.bitmap, rawContent.label)
      is PdfContent -> companion.shareFile(context, rawContent.bytes, rawContent.fileName, rawContent.extension)
    }
  }

  suspend fun queryWeakPoints(unit: WeakPointView, source: WeakPointRepository) {
    source.queryWeakPoints(unit.weakPoint.id, SolverMode.Improved)
  }
}

package app.navigation

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.common.StateCallback
import app.compat.WebSettingsApi33
import app.explore.ExploreWebViewClient
import app.explore.PrintBridge
import app.explore.StateUpdateAction
import app.explore.WebViewState
import app.feed.webBase
import org.json.JSONObject
/* With the navigation, grid, capture and date-input helpers below.
import android.graphics.Bitmap
import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.calendar.CalendarModel
import app.calendar.DateInputFormat
import app.capture.CaptureTarget
import app.capture.UploadPhotoTask
import app.common.ListCallback
import app.compose.ComposableContent
import app.data.AppRepository
import app.data.PhotoRepository
import app.datepicker.DateInputValidator
import app.grid.GridItemContent
import app.grid.ItemKeys
import app.recognition.RecognitionService
import app.runtime.IndexedKey
import app.scan.RecognizeTask
import app.tag.model.Labeled as Session
import app.ui.MessageHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
*/
/* navigation-compose's NavHost transition (z-indices over NavStateHolder, which exists nowhere in the tree): its users
   (DestinationSelector, SuspendTask of app.navigation) stay out, as the stand-in Navigation shows the top entry without
   transitions; nothing in the build calls it.
/**
 * Content transform between back stack entries. The target entry is stacked one z-index
 * above the initial one when navigating forward and one below when popping.
 */
internal fun navContentTransform(
    zIndices: MutableObjectFloatMap<String>,
    navState: NavStateHolder,
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition,
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition,
    sizeTransform: (AnimatedContentTransitionScope<NavBackStackEntry>) -> SizeTransform?,
    visibleEntries: State<List<NavBackStackEntry>>,
    inPredictiveBack: MutableState<Boolean>,
): (AnimatedContentTransitionScope<NavBackStackEntry>) -> ContentTransform = { scope ->
    if (visibleEntries.value.contains(scope.initialState)) {
        val initialId = scope.initialState.id
        // An entry with no recorded z-index starts at 0.
        var zIndex = zIndices.getOrPut(initialId) { 0f }
        // When initial and target are the same entry, the z-index stays as it is.
        if (scope.targetState.id != scope.initialState.id) {
            // Going forward from an entry at 2 puts the target at 3, drawn above. Popping back
            // from 3 gives 2, drawn below the leaving entry.
            if (!navState.isPop.value && !inPredictiveBack.value) {
                zIndex += 1f
            } else {
                zIndex -= 1f
            }
        }
        // Recorded so the next transition that starts from this target continues from this value.
        // Nothing here removes ids, so the map keeps one value per entry seen.
        zIndices[scope.targetState.id] = zIndex
        ContentTransform(enterTransition(scope), exitTransition(scope), zIndex, sizeTransform(scope))
    } else {
        // If the initial entry is no longer visible, there is no animation and the target shows at
        // once.
        EnterTransition.None togetherWith ExitTransition.None
    }
}
*/

/** Creates the resource WebView, seeding its local storage and watching for printable content. */
internal fun exploreWebViewFactory(
    webViewState: WebViewState,
    token: String?,
    childId: String?,
    baseUri: Uri?,
    url: String,
    clientState: MutableState<Any?>,
    callbackState: MutableState<Any?>,
): (Context) -> WebView = { context ->
    val view = WebView(context)
    view.layoutParams = ViewGroup.LayoutParams(-1, -1)
    view.settings.javaScriptEnabled = true
    view.settings.domStorageEnabled = true
    view.settings.mediaPlaybackRequiresUserGesture = false
    view.setBackgroundColor(-1)
    if (Build.VERSION.SDK_INT >= 33) {
        // These settings exist only from API 33 on, so they are applied only there.
        WebSettingsApi33.configure(view.settings)
    }
    view.addJavascriptInterface(PrintBridge(webViewState), "ctgjResourceAndroid")
    val tokenScript = token?.let {
        "try{localStorage.setItem('valvito_token', " + JSONObject.quote(it) + ")}catch(e){}"
    } ?: "try{localStorage.removeItem('valvito_token')}catch(e){}"
    var scripts = listOf(
        tokenScript,
        if (childId == null) {
            "try{localStorage.removeItem('valvito_current_child')}catch(e){}"
        } else {
            "try{localStorage.setItem('valvito_current_child', " + JSONObject.quote(childId) + ")}catch(e){}"
        },
        "(function () {\n  'use strict';\n  var reported = null;\n  var scheduled = false;\n\n  function report() {\n    var printable = !!document.querySelector('.print-portal, .mistake-print-portal');\n    if (printable === reported) return;\n    reported = printable;\n    try {\n      window.ctgjResourceAndroid.reportPrintable(printable);\n    } catch (e) {}\n  }\n\n  function schedule() {\n    if (scheduled) return;\n    scheduled = true;\n    requestAnimationFrame(function () { scheduled = false; report(); });\n  }\n\n  // documentStart \u65f6 documentElement \u5df2\u7ecf\u5728\u4e86\uff1b\u9000\u4e00\u6b65\u7528 document \u515c\u5e95\uff0c\n  // \u89c2\u5bdf\u76ee\u6807\u9009\u9519\u4f1a\u8ba9\u6574\u6bb5\u9759\u9ed8\u5931\u6548\uff0c\u800c\u8fd9\u662f\u552f\u4e00\u7684\u5224\u636e\u6765\u6e90\n  var root = document.documentElement || document;\n  new MutationObserver(schedule).observe(root, { childList: true, subtree: true });\n  schedule();\n})();",
    )
    baseUri!!
    val stateAction = StateUpdateAction(clientState, 0)
    val callback = StateCallback(callbackState, 22)
    if (WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
        val origins = setOf(webBase, webBase.trimEnd('/'))
        for (script in scripts) {
            // Document-start scripts run before the page's own scripts on the listed origins. The
            // stored token and child id are then in place when the page first reads them, and the
            // printable watcher is attached from the start.
            WebViewCompat.addDocumentStartJavaScript(view, script, origins)
        }
        // Once registered as document-start scripts, no scripts are handed to the client.
        scripts = emptyList()
    }
    view.webViewClient = ExploreWebViewClient(baseUri, webViewState, stateAction, callback, scripts)
    webViewState.webView = view
    view.loadUrl(url)
    view
}

/* The grid, capture, recognition and date-input helpers: nothing calls them, and the packages they
   stand on (app.grid, app.capture, app.recognition, app.scan, app.datepicker, app.calendar, app.data) exist nowhere in the tree.
/** Item content of the lazy vertical grid over [list]. */
internal fun gridContent(
    list: List<Any?>,
    navController: NavHostController,
    session: Session,
    coroutineScope: CoroutineScope,
    repository: AppRepository,
    messageHost: MessageHost,
    sharedState: MutableState<Any?>,
): (LazyGridScope) -> Unit = { scope ->
    scope.items(
        count = list.size,
        key = IndexedKey(11, ItemKeys(4), list),
        contentType = ListCallback(5, list),
        itemContent = ComposableContent(
            GridItemContent(list, navController, session, coroutineScope, repository, messageHost, sharedState),
            true,
            -1117249557,
        ),
    )
}

/** Starts recognition of a captured bitmap, showing a progress status first. */
internal fun recognizeBitmap(
    onStatus: (String) -> Unit,
    coroutineScope: CoroutineScope,
    resultState: MutableState<Any?>,
    repository: AppRepository,
    recognitionService: RecognitionService,
    firstState: MutableState<Any?>,
    secondState: MutableState<Any?>,
): (Bitmap) -> Unit = { bitmap ->
    onStatus("\u8bc6\u522b\u4e2d\u2026")
    resultState.value = null
    coroutineScope.launch(
        block = RecognizeTask(repository, bitmap, recognitionService, onStatus, resultState, firstState, secondState, null),
    )
}

/** Counts a captured bitmap as answer or other upload, then uploads it. */
internal fun uploadCapturedBitmap(
    captureTarget: MutableState<CaptureTarget>,
    coroutineScope: CoroutineScope,
    answerCount: MutableIntState,
    otherCount: MutableIntState,
    photoRepository: PhotoRepository,
    messageHost: MessageHost,
    resultState: MutableState<Any?>,
): (Bitmap) -> Unit = { bitmap ->
    val isAnswer = captureTarget.value == CaptureTarget.Answer
    if (isAnswer) {
        // The count rises before the upload is launched, so it includes the photo while it is
        // still uploading. Both counters are handed to the task.
        answerCount.intValue = answerCount.intValue + 1
    } else {
        otherCount.intValue = otherCount.intValue + 1
    }
    coroutineScope.launch(
        block = UploadPhotoTask(photoRepository, isAnswer, messageHost, bitmap, resultState, answerCount, otherCount, null),
    )
}

/**
 * Handles typing in the date text field: only digits up to the pattern length are accepted;
 * a complete input is parsed and validated, and the selection is reported when it is valid.
 */
internal fun dateTextChange(
    dateFormat: DateInputFormat,
    errorText: MutableState<String>,
    onDateSelectionChange: (Long?) -> Unit,
    calendarModel: CalendarModel,
    locale: Locale,
    validator: DateInputValidator,
    textFieldValue: MutableState<TextFieldValue>,
): (TextFieldValue) -> Unit = { value ->
    val text = value.text
    val pattern = dateFormat.pattern
    if (text.length <= pattern.length && text.all { Character.isDigit(it) }) {
        // Input with a non-digit, or longer than the pattern, is dropped and the field keeps its
        // previous value.
        textFieldValue.value = value
        val trimmed = text.trim()
        // A partial date clears the error and the selection, so no message shows while typing.
        // With an 8-character pattern, 7 digits give null.
        if (trimmed.isEmpty() || trimmed.length < pattern.length) {
            errorText.value = ""
            onDateSelectionChange(null)
        } else {
            // Reached only when the input is exactly the pattern length.
            val date = calendarModel.parse(trimmed, pattern, locale)
            errorText.value = validator.validate(date, locale)
            // A date is reported only when it parsed and the validator returned no error.
            // Otherwise null is reported, so the caller keeps no stale date.
            onDateSelectionChange(if (errorText.value.isEmpty() && date != null) date.utcTimeMillis else null)
        }
    }
}
*/

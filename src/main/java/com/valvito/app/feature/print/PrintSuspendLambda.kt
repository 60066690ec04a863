package com.valvito.app.feature.print

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.valvito.app.core.model.GiftCard
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.notification.ReviewReminderScheduler
import app.richtext.ImageSource
import app.login.NavigationKey
import app.login.PracticeState
import p7.AuthStore
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.exam.StudyPlanViewModel
import app.mistake.ui2.CropState
import app.mistake.ui2.ReviewViewModel
import app.mistake.ui2.updateTodayReview
import app.imagecolor.ColorUtils
import app.imagecolor.ImageEditorModel
import app.study.Semester
import app.study.TodayMistakeReview
import app.study.isReviewable
import app.study2.MatcherTier
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

// caseIndex selects which of the merged lambda bodies runs.
class PrintSuspendLambda(
    @JvmField var capturedReceiver: Any?,
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedThird: Any?,
    completion: ca.c_2<Any?>?,
    @JvmField val caseIndex: Int,
) : ea.i_2(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * The repository is stored as capturedReceiver and the context as capturedFirst. Case 4 of
     * create reads them back in that swapped order.
     */
    constructor(
        context: Context,
        mistakeRepository: MistakeRepository,
        memoryCardStore: MemoryCardStore,
        completion: ca.c_2<Any?>?,
    ) : this(mistakeRepository, context, memoryCardStore, completion, 4)

    constructor(
        first: Any?,
        third: Any?,
        completion: ca.c_2<Any?>?,
        caseIndex: Int,
    ) : this(null, first, third, completion, caseIndex)

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: ca.c_2<*>): ca.c_2<Unit> {
        // Cases 0 and 1 store the coroutine argument as capturedReceiver on a fresh instance.
        // Every other case copies the captures and ignores that argument.
        when (caseIndex) {
            0, 1 -> {
                val lambda = PrintSuspendLambda(capturedFirst, capturedThird, completion as ca.c_2<Any?>, caseIndex)
                lambda.capturedReceiver = value
                return lambda as ca.c_2<Unit>
            }
            4 -> return PrintSuspendLambda(
                capturedFirst as Context,
                capturedReceiver as MistakeRepository,
                capturedThird as MemoryCardStore,
                completion as ca.c_2<Any?>,
            ) as ca.c_2<Unit>
            else -> return PrintSuspendLambda(
                capturedReceiver,
                capturedFirst,
                capturedThird,
                completion as ca.c_2<Any?>,
                caseIndex,
            ) as ca.c_2<Unit>
        }
    }

    /**
     * Each call builds a fresh instance, so bodies started by separate calls share no state.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as ca.c_2<*>) as PrintSuspendLambda)
            .invokeSuspend(Unit)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Any?): Any? {
        when (caseIndex) {
            0 -> {
                v0.c_2.v(result)
                val context = capturedFirst as Context
                val fileUrl = capturedThird as String
                // The same URL always maps to the same cache file. The file is deleted after
                // rendering, whether it succeeded or not.
                val tempFile = File(context.cacheDir, "print-pdf-" + fileUrl.hashCode() + ".pdf")
                // Download, I/O or PDF parsing failures produce null instead of an exception.
                return runCatching {
                    URL(fileUrl).openStream().use { input ->
                        FileOutputStream(tempFile).use { output -> input.copyTo(output) }
                    }
                    ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                        PdfRenderer(descriptor).use { renderer ->
                            // Renders at most the first 40 pages at a fixed width.
                            ArrayList<Bitmap>().apply {
                                for (i in 0 until minOf(renderer.pageCount, 40)) {
                                    renderer.openPage(i).use { page ->
                                        if (page.width <= 0 || page.height <= 0) return@use
                                        val pageWidth = 1030
                                        // Height keeps the page's aspect ratio. For example, a
                                        // 612x792 page gives 1030 x (792*1030/612) = 1030 x 1332,
                                        // because integer division truncates.
                                        val bitmap = Bitmap.createBitmap(
                                            pageWidth,
                                            page.height * pageWidth / page.width,
                                            Bitmap.Config.ARGB_8888,
                                        )
                                        // A new ARGB_8888 bitmap starts transparent, so it is
                                        // filled white before the page is drawn onto it.
                                        Canvas(bitmap).drawColor(Color.WHITE)
                                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
                                        add(bitmap)
                                    }
                                }
                            }
                        }
                    }
                }.getOrNull().also { tempFile.delete() }
            }
            1 -> {
                v0.c_2.v(result)
                val scope = capturedReceiver as za.z_2
                val owner = capturedFirst as m2.a0_2
                val target = capturedThird as g0.d1_2
                // The two launches differ only in the last argument. The value returned is the
                // result of the second launch.
                za.b0_2.v(scope, null, g0.e0_2(owner, target, null, 1), 1)
                return za.b0_2.v(scope, null, g0.e0_2(owner, target, null, 2), 1)
            }
            2 -> {
                v0.c_2.v(result)
                when (capturedReceiver as ImageSource?) {
                    ImageSource.CAMERA -> (capturedFirst as Function0<*>).invoke()
                    ImageSource.GALLERY -> (capturedThird as d.k_2).P(ic.a_2.f())
                    null -> Unit
                }
                return Unit
            }
            3 -> {
                v0.c_2.v(result)
                val navigator = capturedFirst as i5.m0_2<*>
                // Entries still in the navigator's back stack, or contained in capturedThird, are
                // skipped. Every other entry is passed to navigator.b().c.
                for (backStackEntryId in (capturedReceiver as b1.h1_2<*>).value as Set<i5.j_2>) {
                    if ((navigator.b().e.a.value as List<*>)
                            .contains(backStackEntryId)
                    ) {
                        continue
                    }
                    if ((capturedThird as q1.q_2<Any?>).contains(backStackEntryId)) {
                        continue
                    }
                    navigator.b().c(backStackEntryId)
                }
                return Unit
            }
            4 -> {
                v0.c_2.v(result)
                ReviewReminderScheduler.rebuildPlan(
                    capturedFirst as Context,
                    (capturedReceiver as MistakeRepository).mistakes(),
                    (capturedThird as MemoryCardStore).memoryCards(),
                )
                return Unit
            }
            5 -> {
                v0.c_2.v(result)
                val selected = capturedFirst as b1.h1_2<Any?>
                // Both selections are cleared first. With an empty semester list they stay empty;
                // otherwise only the first semester's key is selected.
                selected.value = emptySet<Any?>()
                (capturedThird as b1.h1_2<Any?>).value = emptySet<Any?>()
                (capturedReceiver as List<Semester>)
                    .firstOrNull()
                    ?.let { selected.value = setOf(it.key) }
                return Unit
            }
            6 -> {
                v0.c_2.v(result)
                val items = capturedReceiver as List<GiftCard>
                val selectedTier = capturedThird as b1.h1_2<Any?>
                // A selected tier that still matches some item is kept. Otherwise the first tier
                // in list order that matches any item is chosen. If none matches, the selection is
                // left unchanged.
                if (
                    items.any { MatcherTier.findTier(it) == selectedTier.value }
                ) return Unit
                (capturedFirst as List<MatcherTier>)
                    .firstOrNull { tier -> items.any { tier == MatcherTier.findTier(it) } }
                    ?.let { selectedTier.value = it }
                return Unit
            }
            7 -> {
                v0.c_2.v(result)
                val petId = (capturedReceiver as PracticeState)
                    .counter
                val lastSeen = capturedThird as b1.o1_2
                // lastSeen is updated before navigating, so later runs with an unchanged counter
                // do nothing. getValue throws if the map has no Mistakes entry.
                if (petId.h() != lastSeen.h()) {
                    lastSeen.i(petId.h())
                    val controllers = capturedFirst as LinkedHashMap<NavigationKey, Any?>
                    i5.a0_2.c(controllers.getValue(NavigationKey.Mistakes) as i5.a0_2, "root", false)
                }
                return Unit
            }
            8 -> {
                v0.c_2.v(result)
                val previousCount = capturedFirst as b1.h1_2<Any?>
                // A negative value means the check has already run. For example, a recorded 3 and
                // a count of 4 switch to "mine". The value is then set to -1 so the comparison
                // happens at most once.
                if ((previousCount.value as Number).toInt() >= 0) {
                    if ((capturedReceiver as MemoryCardStore).count > (previousCount.value as Number).toInt()) {
                        (capturedThird as b1.h1_2<Any?>).value = "mine"
                    }
                    previousCount.value = -1
                }
                return Unit
            }
            9 -> {
                v0.c_2.v(result)
                val state = capturedReceiver as PracticeState
                val owner = state.mistakeCounter
                val lastSeen = capturedFirst as b1.o1_2
                // Same pattern as case 7: the filter is copied only when the counter has changed
                // since it was last seen.
                if (owner.h() != lastSeen.h()) {
                    lastSeen.i(owner.h())
                    (capturedThird as b1.h1_2<Any?>).value = state.filter.value as String
                }
                return Unit
            }
            10 -> {
                val reviewViewModel = capturedThird as ReviewViewModel
                v0.c_2.v(result)
                val mistakesState = (capturedFirst as ReviewViewModel).todayMistakes
                val source = mistakesState.value as List<Mistake>?
                if (source != null) {
                    val current = (capturedReceiver as MistakeRepository).mistakes()
                    if (current != null) {
                        // If the repository holds duplicate ids, associateBy keeps the last one.
                        val latestById = current.associateBy { item -> item.mistakeId }
                        var review = reviewViewModel.todayReview.value as TodayMistakeReview
                        val updated = ArrayList<Mistake>()
                        for (mistake in source) {
                            var kept: Mistake? = mistake
                            // Only a newer copy from the repository replaces the listed one.
                            val newer = latestById[mistake.mistakeId]
                                ?.takeIf { it.updatedAt > mistake.updatedAt }
                            if (newer != null) {
                                // A newer reviewable copy replaces the listed mistake. A newer
                                // copy that is not reviewable is removed from the list and
                                // recorded into the review instead.
                                if (isReviewable(newer)) {
                                    kept = newer
                                } else {
                                    review = review.withMistake(newer)
                                    kept = null
                                }
                            }
                            if (kept != null) {
                                updated.add(kept)
                            }
                        }
                        // The comparison is by structural list equality, so state and review are
                        // written only when the contents actually changed.
                        if (updated != source) {
                            mistakesState.value = updated
                            updateTodayReview(reviewViewModel, review)
                        }
                    }
                }
                return Unit
            }
            11 -> {
                v0.c_2.v(result)
                val model = capturedReceiver as ImageEditorModel
                if (model.currentStroke == null) {
                    // This is a reference comparison: it only acts when the preview is a different
                    // object from the original.
                    if (model.previewBitmap !== model.original) {
                        val state = capturedFirst as CropState
                        val snapped = model.previewBitmap
                        // A size change goes through setImage. With the same size the bitmap is
                        // swapped in place and rotation resets to 0.
                        if (snapped.width != state.bitmap.width || snapped.height != state.bitmap.height) {
                            state.setImage(snapped)
                        } else {
                            state.sourceBitmap = snapped
                            state.rotation = 0
                            state.bitmapState.value = snapped
                        }
                    }
                    (capturedThird as Function0<*>).invoke()
                }
                return Unit
            }
            12 -> {
                v0.c_2.v(result)
                return try {
                    val (scaled, pixels) = (capturedReceiver as ImageEditorModel).process(capturedFirst as Bitmap)
                    // The copy keeps the lookup from mutating the array returned by process.
                    val copy = pixels.copyOf()
                    ColorUtils.applyLookupToPixels(
                        copy,
                        ColorUtils.buildGammaLut(capturedThird as Float),
                        copy.size,
                    )
                    Bitmap.createBitmap(copy, scaled.width, scaled.height, Bitmap.Config.ARGB_8888)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    null
                }
            }
            13 -> {
                v0.c_2.v(result)
                // The callback gets null when plans is null or no plan has the id in
                // capturedThird.
                if ((capturedReceiver as StudyPlanViewModel).plans()
                        ?.any { it.id == capturedThird } == true
                ) return Unit
                (capturedFirst as Function1<Any?, *>).invoke(null)
                return Unit
            }
            14 -> {
                val hintSeen = capturedThird as b1.h1_2<Boolean>
                v0.c_2.v(result)
                val guideVisible = capturedFirst as b1.h1_2<Boolean>
                // The hint is marked seen in memory and persisted under this key only once. apply
                // writes asynchronously.
                if (guideVisible.value && !hintSeen.value) {
                    hintSeen.value = true
                    (capturedReceiver as SharedPreferences).edit().putBoolean("swipe_hint_seen_v1", true).apply()
                }
                return Unit
            }
            else -> {
                val userSyncKey = capturedThird as b1.h1_2<Boolean>
                v0.c_2.v(result)
                // The flag is never cleared here, so the callback runs on every pass while signed
                // out after the flag has been set.
                if ((capturedReceiver as AuthStore).currentUser() != null) {
                    userSyncKey.value = true
                } else if (userSyncKey.value) {
                    (capturedFirst as Function0<*>).invoke()
                }
                return Unit
            }
        }
    }
}

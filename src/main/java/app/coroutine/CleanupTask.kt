/*
 * Runs one teardown step, chosen by an integer kind, against an untyped target, so that one
 * DisposeHandle type can release many kinds of resources. dispose casts target to the type that
 * kind expects and throws ClassCastException on a mismatch. Kinds 0 to 18 each map to one fixed
 * type. Any other value, including a negative one, is treated as a HintState and its pending task
 * is cancelled. Each step changes only the target's own state, and nothing is kept here.
 */
package app.coroutine

import activity.Cancellable
import activity.ParcelableCompat
import android.os.Build
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.lifecycle.setViewTreeLifecycleOwner
import animation.AnimationDriver
import effects.CancellableGroup
import effects.CancellableSet
import effects.LauncherHolder
import java.util.concurrent.CopyOnWriteArrayList
import material.HintState
import material.SheetDialog
import media.Resource
import media.ResourceHolder
import platform.DisposeCallback
import player.ViewerState
import popup.DialogWrapper
import popup.PopupView
import result.ResultData
import runtime.DisposeHandle
import speech.ReaderController
import speech.SpeechSession
import textinput.InputSession
import textinput.TextInputState
import toolbar.TextToolbar

/**
 * target must be an instance of the type that kind selects, but nothing checks this until dispose
 * runs.
 */
class CleanupTask(
    val target: Any,
    val kind: Int,
) : DisposeHandle {

    override fun dispose() {
        when (kind) {
            0 -> {
                (target as CachedItemContent).content = null
            }

            1 -> {
                target as PrefetchState
                // The handle is marked invalid before the reference is dropped, so code still
                // holding that handle sees valid == false.
                target.currentHandle?.valid = false
                target.currentHandle = null
            }

            2 -> {
                (target as TrackedItem).released = true
            }

            3 -> {
                val launcher = ((target as LauncherHolder)).launcher
                // dispose fails with IllegalStateException if the holder never received a
                // launcher.
                checkNotNull(launcher) { "Launcher has not been initialized" }
                val registry = launcher.registry
                val key = launcher.key
                val pendingResults = registry.pendingResults
                val parsedResults = registry.parsedResults
                // The code mapping is removed only for keys not in launchedKeys, so a launched key
                // keeps its entries in codesByKey and keysByCode.
                if (!registry.launchedKeys.contains(key)) {
                    val code = registry.codesByKey.remove(key)
                    if (code != null) {
                        registry.keysByCode.remove(code)
                    }
                }
                registry.observersByKey.remove(key)
                // Undelivered results for the key, whether parsed or pending, are logged as a
                // warning and then discarded.
                if (parsedResults.containsKey(key)) {
                    Log.w("ActivityResultRegistry", "Dropping pending result for request $key: ${parsedResults[key]}")
                    parsedResults.remove(key)
                }
                if (pendingResults.containsKey(key)) {
                    // From SDK 34 the typed read goes through ParcelableCompat. Before that the
                    // value is read untyped and kept only if it is a ResultData, otherwise it is
                    // logged as null.
                    val pending: Any? = if (Build.VERSION.SDK_INT >= 34) {
                        ParcelableCompat.getResultData(pendingResults, key)
                    } else {
                        val resultClass = ResultData::class.java
                        val parcelable: Parcelable? = pendingResults.getParcelable(key)
                        if (resultClass.isInstance(parcelable)) parcelable else null
                    }
                    Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + (pending as ResultData?))
                    pendingResults.remove(key)
                }
                if (registry.callbacksByKey[key] != null) {
                    registry.callbacksByKey.remove(key)
                }
            }

            4 -> {
                // CopyOnWriteArrayList iterators walk a snapshot, so a cancel that changes the
                // list does not disturb the loop.
                val it = ((target as CancellableGroup).cancellables as CopyOnWriteArrayList<Cancellable>).iterator()
                while (it.hasNext()) {
                    it.next().cancel()
                }
            }

            5 -> {
                val it = ((target as CancellableSet).cancellables as CopyOnWriteArrayList<Cancellable>).iterator()
                while (it.hasNext()) {
                    it.next().cancel()
                }
            }

            6 -> {
                (target as InputSession).dispose()
            }

            7 -> {
                target as TextToolbar
                target.menu.releasable?.release()
                target.menu.reset()
                target.actionMode?.finish()
                target.actionMode = null
            }

            8 -> {
                ((target as ResourceHolder).resource.value as Resource?)?.close()
            }

            9 -> {
                (target as AnimationHost as AnimationDriver).setTarget(null)
            }

            10 -> {
                (target as TextInputState).apply {
                    stopInput()
                    active.value = false
                }
            }

            11 -> {
                target as ReaderController
                target.stop()
                val speaker = target.speaker.value
                speaker.stopSpeaking()
                // runCatching keeps a failing shutdown from stopping textToSpeech from being
                // cleared.
                runCatching { speaker.textToSpeech?.shutdown() }
                speaker.textToSpeech = null
            }

            12 -> {
                (target as SpeechSession).release()
            }

            13 -> {
                target as View
                target.keepScreenOn = false
            }

            14 -> {
                (target as DisposeCallback).onDispose.invoke()
            }

            15 -> {
                target as DialogWrapper
                target.dismiss()
                target.composition.dispose()
            }

            16 -> {
                target as PopupView
                target.disposeComposition()
                target.setViewTreeLifecycleOwner(null)
                // removeViewImmediate takes the view out of the window manager synchronously, once
                // its composition and lifecycle owner are already gone.
                target.windowManager.removeViewImmediate(target)
            }

            17 -> {
                (target as ViewerState).pendingAction = null
            }

            18 -> {
                target as SheetDialog
                target.dismiss()
                target.composition.dispose()
            }

            else -> {
                (target as HintState).pendingTask?.cancel(null)
            }
        }
    }
}

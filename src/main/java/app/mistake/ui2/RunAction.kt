package app.mistake.ui2

import android.graphics.Bitmap

/**
 * Wraps a suspending bitmap callback so it can be passed around as one nullable value.
 */
class RunAction(val run: suspend (Bitmap) -> Unit)

// Stand-in for Compose's restart scopes (androidx.compose.runtime RecomposeScopeImpl, updateChangedFlags):
// endRestartGroup hands out the scope, and the decompiled code stores in it (field d) the block that runs
// the function again. The stand-in recomposes from the root, so a scope asks for a pass of its composition.
// Minified names: b1.c2_2, app.feed.ScopeUpdateScope.
@file:JvmName("RecomposeScopeImplKt")

package androidx.compose.runtime

/** The restart scope handed out by endRestartGroup; `d` is the block that re-runs the scope's function. */
class RecomposeScopeImpl internal constructor(private val owner: Composer) {
    @JvmField var d: Function2<Composer, Int, Any?>? = null

    fun updateScope(block: Function2<Composer, Int, Any?>) { d = block }

    /** Asks for the scope to run again; the stand-in re-runs the whole composition. */
    fun invalidate() = owner.composition?.invalidate()
}

/** updateChangedFlags: the flags a restart block passes on. */
fun updateChangedFlags(flags: Int): Int = flags

// Stand-in for Compose's composable lambdas (androidx.compose.runtime.internal ComposableLambda(Impl),
// composableLambda, composableLambdaInstance, rememberComposableLambda). A composable lambda wraps a
// block (the decompiled Function2/3/4... taking composer and changed flags, or a plain Kotlin lambda)
// and runs it in a group under its key. It can be called in both styles: with (args..., composer,
// changed) or, from plain Kotlin, with the args only. Minified names: m1.e_2 the lambda, m1.f_2 helpers.
@file:JvmName("ComposableLambdaKt")

package androidx.compose.runtime.internal

import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

@Suppress("UNCHECKED_CAST")
class ComposableLambda(val key: Int, private val tracked: Boolean, private var block: Any?) :
    kotlin.jvm.internal.FunctionBase<Unit>,
    Function0<Unit>,
    Function1<Any?, Unit>,
    Function2<Any?, Any?, Unit>,
    Function3<Any?, Any?, Any?, Unit>,
    Function4<Any?, Any?, Any?, Any?, Unit>,
    Function5<Any?, Any?, Any?, Any?, Any?, Unit>,
    Function6<Any?, Any?, Any?, Any?, Any?, Any?, Unit> {

    /** Casts `as Function2<..>` (composer, changed) check this arity, as they do on Compose's own lambdas. */
    override val arity: Int get() = 2

    /** The argument order of the minified constructor (m1.e_2). */
    constructor(block: Any?, tracked: Boolean, key: Int) : this(key, tracked, block)

    fun update(block: Any?) { this.block = block }

    /** Runs the block with [scope] when it takes one (scope, composer, changed), else with (composer, changed). */
    fun invokeInScope(scope: Any?, composer: Composer, changed: Int) {
        if (block is Function3<*, *, *, *>) call(composer, changed, scope) else call(composer, changed)
    }

    /** Runs the block with the arguments given, in this lambda's group. */
    private fun call(composer: Composer, changed: Int, vararg args: Any?) {
        composer.startGroup(key)
        val b = block
        when (b) {
            is Function0<*> -> b.invoke()
            else -> when (args.size) {
                0 -> (b as Function2<Any?, Any?, Any?>).invoke(composer, changed)
                1 -> if (b is Function1<*, *>) (b as Function1<Any?, Any?>).invoke(args[0])
                    else (b as Function3<Any?, Any?, Any?, Any?>).invoke(args[0], composer, changed)
                2 -> if (b is Function2<*, *, *>) (b as Function2<Any?, Any?, Any?>).invoke(args[0], args[1])
                    else (b as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(args[0], args[1], composer, changed)
                3 -> if (b is Function3<*, *, *, *>) (b as Function3<Any?, Any?, Any?, Any?>).invoke(args[0], args[1], args[2])
                    else (b as Function5<Any?, Any?, Any?, Any?, Any?, Any?>).invoke(args[0], args[1], args[2], composer, changed)
                else -> (b as Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>).invoke(args[0], args[1], args[2], args[3], composer, changed)
            }
        }
        composer.endGroup()
    }

    // Plain style: the composer is the running one.
    override fun invoke() { call(currentComposer, 1) }
    override fun invoke(p1: Any?) { call(currentComposer, 1, p1) }

    // Decompiled style: the last two arguments are the composer and the changed flags.
    override fun invoke(c: Any?, changed: Any?) { call(c as Composer, changed as Int) }
    override fun invoke(p1: Any?, c: Any?, changed: Any?) { call(c as Composer, changed as Int, p1) }
    override fun invoke(p1: Any?, p2: Any?, c: Any?, changed: Any?) { call(c as Composer, changed as Int, p1, p2) }
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, c: Any?, changed: Any?) { call(c as Composer, changed as Int, p1, p2, p3) }
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, c: Any?, changed: Any?) {
        call(c as Composer, changed as Int, p1, p2, p3, p4)
    }
}

/** rememberComposableLambda: the lambda kept in the composer's next slot, its block brought up to date. */
fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any?, composer: Composer): ComposableLambda {
    var lambda = composer.Q()
    if (lambda === Composer.Empty || lambda !is ComposableLambda) {
        lambda = ComposableLambda(key, tracked, block)
        composer.o0(lambda)
    } else {
        lambda.update(block)
    }
    return lambda
}

fun composableLambda(composer: Composer, key: Int, tracked: Boolean, block: Any?): ComposableLambda =
    rememberComposableLambda(key, tracked, block, composer)

fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any?): ComposableLambda =
    ComposableLambda(key, tracked, block)

/** The helpers under the names the decompiled code calls them (m1.f_2 and the readable ComposableLambdas). */
object ComposableLambdas {
    /** rememberComposableLambda(key, block, composer). */
    @JvmStatic fun e(key: Int, block: Any?, composer: Composer): ComposableLambda = rememberComposableLambda(key, true, block, composer)
    @JvmStatic fun remember(key: Int, block: Any?, composer: Composer): ComposableLambda = e(key, block, composer)
    @JvmStatic fun rememberLambda(key: Int, block: Any?, composer: Composer): ComposableLambda = e(key, block, composer)
    @JvmStatic fun create(key: Int, block: Any?, composer: Composer): ComposableLambda = e(key, block, composer)
    @JvmStatic fun composableLambda(key: Int, block: Any?, composer: Composer): ComposableLambda = e(key, block, composer)
    @JvmStatic fun composableLambda(composer: Composer, key: Int, tracked: Boolean, block: Any?): ComposableLambda =
        rememberComposableLambda(key, tracked, block, composer)
    @JvmStatic fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any?): ComposableLambda =
        ComposableLambda(key, tracked, block)
}

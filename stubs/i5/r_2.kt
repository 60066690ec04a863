// Stand-in for an R8-merged helper class (i5.r_2) as far as its members drive the composer: the outlined
// "set the key hash, then init the node" step of node emission (u, v), and the "empty group, then
// NoWhenBranchMatchedException" step of an exhaustive when (f).
package i5

import androidx.compose.runtime.Composer
import app.feed.ComposerOps

object r_2 {
    /** Sets [hash] on the current node with [setter], then runs [init] on it. */
    @JvmStatic fun u(hash: Any?, composer: Composer, setter: Function2<*, *, *>, composer2: Composer, init: Function1<*, *>) {
        ComposerOps.J(composer, hash, setter)
        ComposerOps.F(composer2, init)
    }

    @JvmStatic fun v(hash: Any?, composer: Composer, setter: Function2<*, *, *>, composer2: Composer, init: Function1<*, *>) =
        u(hash, composer, setter, composer2, init)

    /** Opens and closes the group [key], and gives the exception that an unmatched `when` throws. */
    @JvmStatic fun f(composer: Composer, key: Int, isNode: Boolean): NoWhenBranchMatchedException {
        composer.d0(key)
        composer.q(isNode)
        return NoWhenBranchMatchedException()
    }

    /** The outlined start of a data class's toString: [s1], [a], [s2], [b], [s3] appended in turn. */
    @JvmStatic fun p(a: Int, b: Int, s1: String, s2: String, s3: String): StringBuilder =
        StringBuilder(s1).append(a).append(s2).append(b).append(s3)
}

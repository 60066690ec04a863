// Minified name (x.a_2) of Compose foundation-layout's InlineClassHelper: a throws IllegalArgumentException.
package x

object a_2 {
    @JvmStatic fun a(message: String): Nothing = throw IllegalArgumentException(message)
}

/*
 * Bullet text with an optional label; the one-argument constructor leaves the label null.
 */
package app.content.blocks

data class Bullet(val label: String?, val text: String) {
    constructor(text: String) : this(null, text)
}

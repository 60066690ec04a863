/*
 * Carries a decoded image and whether the decoder scaled it down.
 */
package app.imagedecode

import app.render.state.Renderable

internal data class DecodeResult(
    val image: Renderable,
    val isSampled: Boolean,
)

/*
 * Holds a CropDefaults value and an alpha, and serves them to CanvasHelper callers unchanged
 * through getBrush and getAlpha.
 */
package app.brush

import graphics.ColorValue
import graphics.CropDefaults
import graphics.DragState

data class BrushStyle(@JvmField val value: CropDefaults, @JvmField val alpha: Float) : CanvasHelper {

    override fun getAlpha() : Float  {
        return alpha
    }

    override fun getSizeKey() : Long  {
        ColorValue.h
        // The result comes from ColorValue alone, so every instance returns the same key.
        return ColorValue.g
    }

    override fun getBrush() : DragState  {
        return this.value
    }
}

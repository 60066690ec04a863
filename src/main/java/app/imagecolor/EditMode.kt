package app.imagecolor

/** The adjust editor's open panel; BitmapRenderAction applies them by ordinal (gamma, contrast, strokes). */
enum class EditMode { Brightness, Contrast, Smear }

/** The eraser's three sizes (细, 中, 粗), as a fraction of the photo's short side. */
enum class BrushSize(val fraction: Float) { Small(0.01f), Medium(0.02f), Large(0.04f) }

/** What the eraser paints with: the photo's paper colour (底色) or white (白色). */
enum class PaperType { Paper, White }

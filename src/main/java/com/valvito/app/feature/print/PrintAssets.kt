/*
 * Holds the fetched image bitmaps by URL, with null for a failed load, and the rendered PDF pages
 * by URL.
 */
package com.valvito.app.feature.print

import android.graphics.Bitmap

class PrintAssets(
    val images: Map<String, Bitmap?>,
    val pdfPages: Map<String, List<Bitmap>>,
) {
    companion object {
        val EMPTY = PrintAssets(images = emptyMap(), pdfPages = emptyMap())
    }
}

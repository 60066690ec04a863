package com.valvito.app.platform

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.valvito.app.feature.print.PdfExporter

/** The screen's PDF exporter, kept across passes; its jobs run on the screen's coroutine scope. */
@Composable
fun rememberPdfExporter(onError: (Throwable) -> Unit): PdfExporter {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    return remember(context, scope) { PdfExporter(context, scope, onError) }
}

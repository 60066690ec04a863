package ocr

/** Tidies recognized text before it is appended to a field: trimmed lines, no empty ones. */
object OcrTextCleaner {
    fun clean(text: String): String =
        text.lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n")
}

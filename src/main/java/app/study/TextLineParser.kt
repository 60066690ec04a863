/*
 * Turns pasted text into word rows: each non-empty line, ended by CR or LF, loses its bullet or
 * numbering and splits at a tab, dash or double space, giving a bracket-free front and the
 * remaining pieces as back.
 */
package app.study

object TextLineParser {
    val bulletPattern = Regex("^(?:[□☐☑✓✔✅•·‣●○◦]\\s*|[*+\\-–—]\\s+|\\d{1,3}[.、)）]\\s*|[①-⑳]\\s*)")
    val bracketPattern = Regex("[(（][^)）]*[)）]")
    val separatorPattern = Regex("\\t|——|—|\\s{2,}")
    val whitespacePattern = Regex("\\s+")

    fun parseLines(text: String): ArrayList<WordRow> {
        val rawLines = text.split('\n', '\r')
        val lines = rawLines.map { it.trim().let { line -> bulletPattern.replace(line, "").trim() } }.filter { it.isNotEmpty() }
        return lines.mapTo(ArrayList<WordRow>(lines.size)) { line ->
            val parts = line.split(separatorPattern)
            val first = parts.firstOrNull()
            val w = if (first != null) {
                val cleaned = bracketPattern.replace(first, " ")
                val cleaned2 = whitespacePattern.replace(cleaned, " ").trim()
                cleaned2
            } else ""
            // For example "apple\t苹果" gives front apple and back 苹果; a line without a separator
            // gets an empty back.
            val m = parts.drop(1).joinToString(" ").trim()
            WordRow(front = w, phonetic = "", back = m)
        }
    }
}

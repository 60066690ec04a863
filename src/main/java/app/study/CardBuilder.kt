package app.study

import com.valvito.app.core.model.CnGrade
import com.valvito.app.core.model.CnLesson
import com.valvito.app.core.model.EnList
import com.valvito.app.core.model.EnStage
import com.valvito.app.core.model.Subject
import java.time.LocalDate

object CardBuilder {
    /** Returns the sides of a card: the single English side, or the character and word sides of a lesson card. */
    fun cardSides(card: StudyCard): List<CardSide?> = when (card) {
        is EnglishStudyCard -> listOf(card.side)
        is EraseEditorLambda -> arrayListOf(card.charSide, card.wordSide)
    }

    /** Maps a grade key to a view key: "junior", "senior", or "g{n}s{semester}" with the semester taken from the current month. */
    fun toGradeKey(grade: String?): String {
        // The result depends on the device clock, so the same grade key can map to a different
        // view key on a different day.
        val month = LocalDate.now().monthValue // 1-12
        // February to July counts as the second semester
        val sem = if (month >= 2 && month < 8) 2 else 1

        // Junior and senior keys are checked first and carry no grade number or semester.
        if (grade?.startsWith("junior_") == true) return "junior"
        if (grade?.startsWith("senior_") == true) return "senior"

        // the last character of a primary key is the grade number
        val num = if (grade != null && grade.startsWith("primary_")) grade.takeLast(1) else "1"
        // Only the last character is used, e.g. "primary_4" in October gives "g4s1". A null or
        // non-primary key gives grade 1.
        return "g" + num + "s" + sem
    }

    /** Build an EnglishStudyCard from an English stage + list. */
    fun buildEnglishCard(stage: EnStage, list: EnList): EnglishStudyCard {
        // The card id and each item ref use "stage:list". The side ref adds an "en:" prefix.
        val id = stage.key + ":" + list.key
        val title = list.label
        val groupKey = stage.key
        val refBase = "en:" + stage.key + ":" + list.key
        val grade = stage.label + " · " + title + " · 英语单词"
        // The source line keeps the stage label and the text before the first "·" of the stage
        // source, dropping empty parts.
        val side = CardSide(
            refBase,
            grade,
            LessonKind.En,
            "",
            list.label,
            null,
            list.words.map { w ->
                CardItem(
                    ref = stage.key + ":" + list.key + "#" + w.word,
                    text = w.word,
                    meaning = w.translation.takeIf { it.isNotEmpty() },
                    target = w.word
                )
            },
            listOfNotNull(stage.label, stage.source.substringBefore("·").trim()).filter { it.isNotEmpty() }.joinToString(" · ")
        )
        return EnglishStudyCard(id, title, groupKey, side)
    }

    /** Build a lesson side (zi/ci) for a Chinese lesson. */
    fun buildLessonSide(grade: CnGrade, lesson: CnLesson, kind: LessonKind): CardSide {
        val refBase = lesson.key
        // A semester of 1 gives 上册. Any other value gives 下册.
        val gradeLabel = grade.label + if (lesson.sem == 1) "上册" else "下册"
        // trim() drops the leading space when the unit is empty.
        val title = listOf(lesson.unit, lesson.title).joinToString(" ").trim()
        val items: List<CardItem> = if (kind == LessonKind.Zi) {
            lesson.chars.map { it ->
                val wubiText = it.wubi
                // When the wubi text differs from the character, e.g. character X with wubi "Y",
                // the target reads "X，Y的X".
                val target = if (wubiText.isNotEmpty() && wubiText != it.character) "${it.character}，${wubiText}的${it.character}" else it.character
                CardItem(
                    ref = lesson.key + "#" + it.character,
                    text = it.character,
                    pinyin = it.pinyin.takeIf { p -> p.isNotEmpty() },
                    target = target,
                )
            }
        } else {
            lesson.words.map {
                CardItem(
                    ref = lesson.key + "#" + it,
                    text = it,
                    target = it,
                )
            }
        }
        // The kind key prefix keeps the zi and ci sides of one lesson apart, since their items
        // share "lessonKey#" refs.
        return CardSide(
            ref = kind.key + ":" + lesson.key,
            grade = gradeLabel + " · " + title + " · " + (if (kind == LessonKind.Zi) "生字" else "词语"),
            kind = kind,
            unit = lesson.unit,
            title = lesson.title,
            group = lesson.group,
            items = items,
            source = listOf(gradeLabel, lesson.group).filter { it.isNotEmpty() }.joinToString(" · "),
        )
    }

    /** Matches grade view keys such as "g1s2" (grade key and semester). */
    val gradePattern = Regex("^(g\\d)s([12])$")

    fun buildCardsForView(library: List<CnGrade>, unit: List<EnStage>, viewKey: String): List<StudyCard> {
        val m = gradePattern.matchEntire(viewKey)
        // Any view key not shaped like "g1s2" is taken as an English stage key. An unknown key
        // yields an empty list.
        if (m == null) {
            // English stage view
            val stage = unit.find { it.key == viewKey } ?: return emptyList()
            return stage.lists.map { buildEnglishCard(stage, it) }
        }

        val gradeKey = m.groupValues[1]
        val sem = m.groupValues[2].toInt()
        val out = mutableListOf<StudyCard>()
        val g = library.find { it.key == gradeKey }
        if (g != null) {
            for (lesson in g.lessons) {
                if (lesson.sem != sem) continue
                val id = lesson.key
                val title = listOf(lesson.unit, lesson.title).joinToString(" ").trim()
                // A side is null when its lesson has no characters or words. The card is still
                // added even if both sides are null.
                val charSide = if (lesson.chars.isNotEmpty()) buildLessonSide(g, lesson, LessonKind.Zi) else null
                val wordSide = if (lesson.words.isNotEmpty()) buildLessonSide(g, lesson, LessonKind.Ci) else null
                out.add(
                    EraseEditorLambda(
                        id = id,
                        title = title,
                        gradeKey = gradeKey,
                        semester = sem,
                        charSide = charSide,
                        wordSide = wordSide,
                    )
                )
            }
        }

        // attach English primary list if present
        val primary = unit.find { it.key == "primary" }
        // The English list whose key equals the grade view key, e.g. "g3s1", is appended after the
        // Chinese cards.
        val enList = primary?.lists?.find { it.key == viewKey }
        if (primary != null && enList != null) {
            out.add(buildEnglishCard(primary, enList))
        }
        return out
    }

    /** Finds the id of the English or Chinese subject, by code first, then by name. */
    fun findSubjectName(subjects: List<Subject>, kind: LessonKind): String? {
        val code = if (kind == LessonKind.En) "english" else "chinese"
        val name = if (kind == LessonKind.En) "英语" else "语文"
        // A code match wins over a name match. A name match returns the first subject whose name
        // contains the text, and null if neither matches.
        return (subjects.find { it.code == code } ?: subjects.find { it.name.contains(name) })?.id
    }
}

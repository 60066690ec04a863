/*
 * Turns the form state into the JSON object to save, in one of two shapes chosen by isEnglish. A
 * plain card takes the trimmed title as front and the trimmed HTML body as back. An English card
 * takes one entry per non-blank word row. Both shapes share cardType, reviewEnabled and subjectId,
 * and bad input throws IllegalArgumentException, so no object is returned.
 */
package app.review.ui2

import app.html.HtmlParser
import app.study.ContentTypes
import app.study.HtmlTrimmer
import app.study.WordRow
import com.valvito.app.core.model.Subject
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject

/** 录入表单的临时状态.由单词卡/普通卡决定最终保存成什么JSON. */
data class MemoryCardForm(
  val presetType: String,
  val customType: String,
  val subjectId: String,
  val title: String,      // 卡片标题
  val content: String,     // 卡片正文(HTML)
  val rows: List<WordRow>,
  val reviewEnabled: Boolean,
) {
  fun toJson(
    isEnglish: Boolean,
    cardType: String?,
    subjects: List<Subject>,
    contentSourceIds: List<String>,
  ): JsonObject = buildJsonObject {
    // A null cardType goes through the nullable JsonPrimitive factory and is written as JSON null.
    put("cardType", JsonPrimitive(cardType))
    put("reviewEnabled", JsonPrimitive(reviewEnabled))
    val sid = if (isEnglish) {
      // 英语类型归到 english 科目,其余归 chinese 科目.
      val code = if (ContentTypes.englishTypes.contains(cardType)) "english" else "chinese"
      // If no subject has the derived code, sid is null and subjectId is written as JSON null.
      subjects.firstOrNull { it.code == code }?.id
    } else {
      // An empty form subjectId also becomes JSON null rather than an empty string.
      subjectId.takeIf { it.isNotEmpty() }
    }
    put("subjectId", JsonPrimitive(sid))
    if (!isEnglish) {
      // 普通卡: 标题作正面,正文 HTML 作背面
      val front = title.trim()
      val back = HtmlTrimmer.trim(content.trim())
      // A title alone is not enough: a body with only tags and no visible content counts as empty,
      // and the whole build is abandoned.
      if (front.isEmpty() || !HtmlParser.hasVisibleContent(back)) throw IllegalArgumentException("标题和内容都要填")
      // The limit is on the trimmed HTML's character count, so 20000 passes and 20001 is rejected.
      if (back.length > 20000) throw IllegalArgumentException("内容太长了，删掉一些再录入")
      put("front", JsonPrimitive(front))
      put("back", JsonPrimitive(back))
      // The key is left out entirely when there are no source ids.
      if (contentSourceIds.isNotEmpty()) {
        put("contentSourceIds", buildJsonArray {
          contentSourceIds.forEach { add(JsonPrimitive(it)) }
        })
      }
    } else {
      // 一个非空词条一项 items
      val isPhrase = ContentTypes.isWordType(cardType)
      val hasBack = ContentTypes.isPhraseLike(cardType)
      // Rows with a blank front are dropped, so three rows with one blank give two items.
      val items = rows.filter { it.front.isNotBlank() }
      if (items.isEmpty()) throw IllegalArgumentException("至少录一个词")
      put("items", JsonArray(items.map { r ->
        buildJsonObject {
          put("front", JsonPrimitive(r.front.trim()))
          // id is written only for rows that already carry one.
          r.id?.let { put("id", JsonPrimitive(it)) }
          // phonetic/back 按卡片类型分别带上
          val phonetic = r.phonetic.trim()
          // phonetic is written only when isWordType holds for the card type and the trimmed value
          // is non-empty.
          if (isPhrase && phonetic.isNotEmpty()) put("phonetic", JsonPrimitive(phonetic))
          val back = r.back.trim()
          if (hasBack && back.isNotEmpty()) put("back", JsonPrimitive(back))
        }
      }))
      val cardFront = title.trim()
      // For English cards a blank title means no front key at all.
      if (cardFront.isNotEmpty()) {
        put("front", JsonPrimitive(cardFront))
      }
    }
  }
}

/*
 * Turns mistakes or a practice set into page bytes in two stages. First it gathers the HTML texts
 * that will be printed and loads their images through PrintAssetLoader. Then it builds the pages
 * on Dispatchers.Default with PrintPagesLambda or PracticePagesLambda, which receive the loaded
 * assets.
 */
package com.valvito.app.feature.print

import android.content.Context
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakePractice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PrintDocumentBuilder {
    suspend fun collectPrintPages(
        context: Context,
        mistakes: List<Mistake>,
        includeAnswers: Boolean,
        startIndex: Int = 0
    ): ByteArray {
        // Matches the sections PrintPagesLambda prints: with includeAnswers each mistake gives
        // four texts, otherwise only its question.
        val htmlTexts = mistakes.flatMap { mistake ->
            if (includeAnswers) {
                listOf(mistake.questionText, mistake.correctAnswer, mistake.analysis, mistake.reasonDetail)
            } else {
                listOf(mistake.questionText)
            }
        }

        // Question photo URLs are loaded regardless of includeAnswers, because PrintPagesLambda
        // looks them up in assets.images by URL.
        val imageUrls = mistakes.flatMap { it.questionImages }
        val assets = PrintAssetLoader.loadImagesFromHtml(context, htmlTexts, imageUrls)

        // Asset loading runs in the caller's context; only page building moves to the Default
        // dispatcher.
        return withContext(Dispatchers.Default) {
            PrintPagesLambda(
                mistakes = mistakes,
                startIndex = startIndex,
                assets = assets,
                includeAnswers = includeAnswers
            ).buildPages()
        }
    }

    /**
     * Unlike collectPrintPages, startIndex is nullable here and goes unchanged to
     * PracticePagesLambda.
     */
    suspend fun buildPracticePages(
        context: Context,
        practice: MistakePractice,
        mistake: Mistake,
        startIndex: Int?,
        includeAnswers: Boolean
    ): ByteArray {
        val htmlTexts = practice.items.flatMap { item ->
            if (includeAnswers) {
                listOf(item.question, item.answer, item.analysis)
            } else {
                listOf(item.question)
            }
        }

        // Practice items supply no separate image URL list.
        val assets = PrintAssetLoader.loadImagesFromHtml(context, htmlTexts, emptyList())
        return withContext(Dispatchers.Default) {
            PracticePagesLambda(
                mistake = mistake,
                startIndex = startIndex,
                includeAnswers = includeAnswers,
                practice = practice,
                assets = assets
            ).buildPages()
        }
    }
}

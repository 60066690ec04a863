/*
 * Bundles one subject's learning and recent mistakes with its counts, topic and source lists,
 * progress overview, repairing items, card count and today's review count.
 */
package app.review.ui3

import app.study.Overview
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.Subject

class SubjectSummary(
    val subject: Subject,
    val learning: ArrayList<Mistake>,
    val recent: ArrayList<Mistake>,
    val counts: Map<String, Int>,
    val topics: List<String>,
    val topicCounts: ArrayList<String>,
    val sources: List<String>,
    val progress: Overview,
    val repairing: List<String>,
    val cardCount: Int,
    val todayReviewCount: Int,
)

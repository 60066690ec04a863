/*
 * Wraps the repository's error-message setter as a String callback; kinds 0 and 1 forward the
 * message, and any other kind drops it.
 */
package app.feature.roadmap

import app.exam.StudyRoadmapRepository

class ReportErrorRef(private val `$store`: StudyRoadmapRepository, private val `$kind`: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        val store = `$store`
        when (`$kind`) { 0, 1 -> store.setErrorMessage(message) }
    }
}

/*
 * Finds the first GradeLevel in GradeLevel.all whose name matches exactly, or null.
 */
package app.study

object StudyTagFinder {
    @JvmStatic
    fun findByName(name: String): GradeLevel? = GradeLevel.all.find { it.name == name }
}

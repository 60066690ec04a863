package app.mistake

import app.study.ColorNames

/** Fixed values of the mistake pages. */
object MistakeConstants {
    /** The colours a mistake group can take, in the order a new group picks an unused one. */
    val colorNames: List<String> = ColorNames.colorNames
}

package app.membership.ui2

/** One numbered entry of the method list in StudyContent.plans: its number ("01" ...), title and text. */
data class MethodEntry(val number: String, val title: String, val detail: String)

package app.mistake.ui2

data class Tag(val label: String) : EncodedTag

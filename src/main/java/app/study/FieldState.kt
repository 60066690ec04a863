package app.study

/** A form field's check state; the palette colours Valid as success and Invalid and Error as danger. */
enum class FieldState { Idle, Valid, Invalid, Error, Disabled }

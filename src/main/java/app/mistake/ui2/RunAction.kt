package app.mistake.ui2

/**
 * Wraps a two-string callback so it can be passed around as one nullable value.
 */
class RunAction(val run: Function2<String, String, Unit>)

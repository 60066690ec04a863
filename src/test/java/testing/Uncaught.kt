package testing

/** What [step] leaves uncaught on the main thread, where a phone would end the app; null when nothing. */
fun uncaughtOnMain(step: () -> Unit): Throwable? {
    var crash: Throwable? = null
    val thread = Thread.currentThread()
    val handler = thread.uncaughtExceptionHandler
    thread.setUncaughtExceptionHandler { _, e -> crash = e }
    try {
        step()
    } finally {
        thread.uncaughtExceptionHandler = handler
    }
    return crash
}

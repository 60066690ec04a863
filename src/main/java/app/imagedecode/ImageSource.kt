package app.imagedecode

import app.io.ByteSource
import app.io.FileStorage
import app.io.StoragePath
import app.ui.content.ColorRole

internal class ImageSource(
    private val closeable: ByteSource?,
    override val fileSystem: FileStorage,
    private val metadata: ColorRole,
) : ImageInput {
    private val lock = Any()
    private var closed = false

    /**
     * Always returns null, after failing if already closed.
     */
    override fun sink(): StoragePath? {
        synchronized(lock) {
            check(!closed) { "closed" }
        }
        return null
    }

    /** Returns the underlying source; there is no file to fall back to. */
    override fun source(): ByteSource {
        synchronized(lock) {
            check(!closed) { "closed" }
            // Throws when built without a ByteSource.
            return closeable
                ?: throw NullPointerException()
        }
    }

    override fun metadata(): ColorRole = metadata

    /**
     * Marks this source closed and closes the underlying source.
     */
    override fun close() {
        synchronized(lock) {
            // Set before closing, so a source whose close fails still rejects further use.
            closed = true

            try {
                closeable?.close()
            } catch (e: RuntimeException) {
                // Runtime exceptions propagate. Checked exceptions from close are swallowed.
                throw e
            } catch (ignored: Exception) {
                // Other failures on close are ignored.
            }
        }
    }
}

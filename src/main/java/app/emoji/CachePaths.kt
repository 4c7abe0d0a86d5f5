/*
 * Gives lazily built directory paths under the app's internal files directory, creating each
 * directory the first time its path is read.
 */
package app.emoji

import com.velvatra.environment.EnvironmentService
import java.io.File

object CachePaths {
    private fun ensureDir(path: String): String {
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return path
    }

    private val filesDirPath: String by lazy {
        // The trailing separator lets newEmojiDirPath append a bare folder name.
        ensureDir("${EnvironmentService.getInstance().getContext().getFilesDir().getAbsolutePath()}${File.separator}")
    }

    val newEmojiDirPath: String by lazy {
        ensureDir("${filesDirPath}new_emoji")
    }
}

/*
 * Decides whether downloaded emoji files on the device can be used. checkUpToDate first compares
 * the given version with the one kept in key-value storage. It then checks that every configured
 * emoji has its file in CachePaths.newEmojiDirPath. If any file is missing, the directory's
 * contents are removed with deleteRecursively.
 */
package app.emoji

import com.bx.calmelor.trace.core.AppMethodBeat
import app.log3.Log2
import java.io.File
import storage.StorageManager

object EmojiChecker {
    /**
     * Deletes depth-first, so children go before their parent. A directory is removed only once it
     * ends up empty. With DelDir false the top path is kept and only its contents are removed. A
     * null or empty path does nothing, and an exception stops the remaining deletions.
     */
    fun deleteRecursively(path: String?, DelDir: Boolean) {
        AppMethodBeat.i(20020)
        if (!path.isNullOrEmpty()) {
            try {
                val file = File(path)
                if (file.isDirectory()) {
                    val files = file.listFiles()
                    files?.forEach {
                        deleteRecursively(it.absolutePath, true)
                    }
                }
                if (DelDir) {
                    if (!file.isDirectory()) {
                        file.delete()
                    } else if (file.listFiles()?.size == 0) {
                        file.delete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        AppMethodBeat.o(20020)
    }

    /**
     * Returns false without touching files when the given version is newer than the stored one.
     * For example, with 3 stored, version 4 gives false and version 3 goes on to the file check.
     */
    fun checkUpToDate(version: Int): Boolean {
        AppMethodBeat.i(20018)
        if (isNewerThanLocal(version)) {
            AppMethodBeat.o(20018)
            return false
        }
        val ret = verifyEmojiFiles()
        AppMethodBeat.o(20018)
        return ret
    }

    private fun isNewerThanLocal(version: Int?): Boolean {
        AppMethodBeat.i(20021)
        val sp = StorageManager.getInstance().getStore(0, "BxBase", "key_new_emojis_version")
        // A missing key reads as 0, so any positive version counts as newer until a version is
        // stored.
        val localKey = sp.getInt("key_new_emojis_version", 0)
        val combinedVersion = version != null && version > localKey
        AppMethodBeat.o(20021)
        return combinedVersion
    }

    // Every configured emoji must have its file in the emoji directory; otherwise the directory is cleared
    private fun verifyEmojiFiles(): Boolean {
        AppMethodBeat.i(20019)
        val filePath = CachePaths.newEmojiDirPath
        val dirFile = File(filePath)
        // True only when the path does not exist, because a missing path is never a directory.
        if (!dirFile.exists() && !dirFile.isDirectory) {
            Log2.debug("IMEmojiChecker","Emoji Error: files is not exist && file is not directory, filePath=$filePath")
            AppMethodBeat.o(20019)
            return false
        }
        val files = dirFile.listFiles()
        // listFiles returns null when the path is not a readable directory.
        if (files == null || files.isEmpty()) {
            Log2.debug("IMEmojiChecker","Emoji Error: files list is Empty, filePath=$filePath")
            AppMethodBeat.o(20019)
            return false
        }
        val emojiConfigList = EmojiStorage.loadPrefConfigs()
        if (emojiConfigList == null || emojiConfigList.isEmpty()) {
            Log2.debug("IMEmojiChecker","Emoji Error: emoji config list is Empty")
            AppMethodBeat.o(20019)
            return false
        }
        var emojiNone = false
        // Entries with an empty tag or file are skipped rather than counted as missing. The loop
        // goes on after a miss, so every missing file is logged.
        emojiConfigList.forEach { config ->
            if (config.tag.isNullOrEmpty()) {
                return@forEach
            } else if (config.file.isNullOrEmpty()) {
                return@forEach
            } else {
                val filename = config.file
                val emojiFile = File(dirFile, filename)
                if (!emojiFile.exists()) {
                    Log2.debug("IMEmojiChecker","Emoji Error:  new emoji is not exist: emojiTag=${config.tag}, filePath=${config.file}, dirFile=${emojiFile.absolutePath}")
                    emojiNone = true
                }
            }
        }
        if (emojiNone) {
            // Keeps the directory itself and clears everything inside it.
            deleteRecursively(filePath, false)
        }
        AppMethodBeat.o(20019)
        return !emojiNone
    }
}

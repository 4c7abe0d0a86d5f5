/*
 * Extracts a zip archive into a directory by streaming it with Commons Compress, one entry at a
 * time. It skips an entry if it cannot read the entry's data, if the name contains "../", or if
 * the canonical path falls outside the target directory. Directory entries become folders. File
 * entries get their parent folders created and are copied through a 1 KB buffer. Any exception is
 * logged instead of thrown and stops the extraction, and the stream is always closed at the end.
 */
package app.emoji3

import app.emoji.IoUtils
import org.apache.commons.compress.archivers.ArchiveEntry
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream
import rs.Logger2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object ZipUtils {
    fun unzip(zipFile: File, unzipDir: File) {
        var ais: ZipArchiveInputStream? = null
        try {
            // The arguments are the filename encoding UTF-8, no Unicode extra fields, and
            // permission to read stored entries that use a data descriptor.
            ais = ZipArchiveInputStream(FileInputStream(zipFile), "UTF-8", false, true)
            var ze: ArchiveEntry? = null
            while (ais.nextEntry.also { ze = it } != null) {
                // For example, an encrypted entry or one with an unsupported compression method is
                // logged and skipped, and extraction goes on.
                if (!ais.canReadEntryData(ze)) {
                    Logger2.e(TAG, "Can't read entry: $ze")
                    continue
                }
                val destFileName = ze!!.name
                if (destFileName == null || destFileName.contains("../")) {
                    continue
                }
                if (ze!!.isDirectory) {
                    // Directory entry names end in a slash, so "assets/" becomes "assets".
                    val name = destFileName.substring(0, destFileName.length - 1)
                    val file = File(unzipDir.toString() + File.separator + name)
                    if (!isInsideDir(unzipDir, file)) {
                        Logger2.e(TAG, "Entry outside target dir: $destFileName")
                        continue
                    }
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    continue
                }
                val file = File(unzipDir.toString() + File.separator + destFileName)
                // Compares canonical paths, so "." and ".." segments and symlinks are resolved.
                // This covers escapes that the "../" substring test does not match.
                if (!isInsideDir(unzipDir, file)) {
                    Logger2.e(TAG, "Entry outside target dir: $destFileName")
                    continue
                }
                val dirs = file.parentFile
                if (dirs != null && !dirs.exists()) {
                    dirs.mkdirs()
                }
                try {
                    // A failure here is only logged. The FileOutputStream below still tries to
                    // open the file, and if that throws, the whole extraction ends in the outer
                    // catch.
                    file.createNewFile()
                } catch (e: IOException) {
                    Logger2.warn(TAG, "createNewFile e =" + e.message)
                    e.printStackTrace()
                }
                var output: FileOutputStream? = null
                output = FileOutputStream(file)
                try {
                    val buffer = ByteArray(1024)
                    var count: Int
                    // read gives -1 at the end of the current entry's data, which ends the copy
                    // loop for that entry.
                    while (ais.read(buffer).also { count = it } > 0) {
                        output.write(buffer, 0, count)
                        output.flush()
                    }
                } finally {
                    output.close()
                }
            }
            // Reached only when every entry was processed without an exception.
            zipFile.delete()
            unzipDir.renameTo(zipFile)
        } catch (e: Exception) {
            Logger2.e(TAG, "unzip failed:" + e.message)
        } finally {
            IoUtils.closeAll(ais)
        }
    }

    private fun isInsideDir(baseDir: File, file: File): Boolean {
        val base = baseDir.canonicalPath
        // Adding the separator stops a sibling such as "/data/emoji2" from matching the base
        // "/data/emoji".
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        val target = file.canonicalPath
        // Equality lets the base directory itself count as inside.
        return target == base || target.startsWith(prefix)
    }

    private const val TAG = "ZipUtils"
}

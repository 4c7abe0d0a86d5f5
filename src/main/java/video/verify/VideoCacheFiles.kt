/*
 * Lays out where video cache files go on disk and removes them again. getCacheFolder asks
 * StorageManager for the base folder, getCachePath appends a sub-folder name and creates that
 * directory, and getVideoCachePath fixes the name to video. createVideoFile names a new mp4 path
 * inside that folder, and deleteByPath and deleteRecursively remove a folder tree.
 */
package video.verify

import android.text.TextUtils
import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.File
import tc.StorageManager

object VideoCacheFiles {

    /**
     * 确保cache文件夹存在
     *
     * @param dirPath 目录路径
     */
    @JvmStatic
    fun ensureDirs(vararg dirPath: String) {
        AppMethodBeat.i(2901)
        for (path in dirPath) {
            val file = File(path)
            // Only a missing path is created. If a regular file already sits at the path nothing
            // happens, and the mkdirs result is ignored.
            if (!file.exists() && !file.isDirectory) {
                file.mkdirs()
            }
        }
        AppMethodBeat.o(2901)
    }

    /**
     * 创建临时mp4视频文件
     *
     * @return 视频文件对象
     */
    @JvmStatic
    fun createVideoFile(): File {
        AppMethodBeat.i(2907)
        // Only builds the path from the current time in milliseconds and does not create the file,
        // although getVideoCachePath has already made its folder. Two calls in the same
        // millisecond give the same path.
        val videoFile =
            File(getVideoCachePath() + "/" + "video_" + System.currentTimeMillis() + ".mp4")
        AppMethodBeat.o(2907)
        return videoFile;
    }

    /**
     * 递归删除文件夹
     *
     * @param file 目录路径
     * @return 是否删除成功
     */
    @JvmStatic
    fun deleteRecursively(file: File?): Boolean {
        AppMethodBeat.i(2909)
        if (null == file) {
            AppMethodBeat.o(2909)
            return true
        }
        if (!file.exists()) {
            AppMethodBeat.o(2909)
            return true
        }
        if (file.isFile) {
            val deleteFile = file.delete()
            AppMethodBeat.o(2909)
            return deleteFile
        }
        // Anything that exists but is neither a file nor a directory is reported as a failure.
        if (!file.isDirectory) {
            AppMethodBeat.o(2909)
            return false
        }
        val array = file.listFiles()
        if (array != null) {
            // The results of deleting each child are ignored. A child that survives makes the
            // final delete of this directory fail, and that result is what the method returns.
            for (sonFile in array) {
                if (sonFile.isFile) {
                    sonFile.delete()
                } else if (sonFile.isDirectory) {
                    deleteRecursively(sonFile)
                }
            }
        }
        val deleteDir = file.delete()
        AppMethodBeat.o(2909)
        return deleteDir
    }

    /**
     * 根据cache的文件夹路径，删除文件夹
     *
     * @param path 文件夹路径
     * @return 是否删除成功
     */
    @JvmStatic
    fun deleteByPath(path: String?): Boolean {
        AppMethodBeat.i(2908)
        val deleteSuc = if (TextUtils.isEmpty(path)) {
            true
        } else {
            deleteRecursively(File(path))
        }
        AppMethodBeat.o(2908)
        return deleteSuc
    }

    /**
     * 获取cache视频路径
     *
     * @return cache路径
     */
    @JvmStatic
    fun getVideoCachePath(): String {
        AppMethodBeat.i(2906)
        val path = getCachePath("video")
        AppMethodBeat.o(2906)
        return path
    }

    /**
     * 创建cache路径
     *
     * @param cacheName 文件夹名字
     * @return 新建路径
     */
    @JvmStatic
    fun getCachePath(cacheName: String): String {
        AppMethodBeat.i(2905)
        val cacheFolderPath = getCacheFolder()
        // The folder and the name are joined with no separator, so a folder of /a/cache/ and the
        // name video give /a/cache/video. The same string is created and then returned.
        ensureDirs("$cacheFolderPath$cacheName")
        val path = cacheFolderPath + cacheName
        AppMethodBeat.o(2905)
        return path
    }

    /**
     * 获取视频缓存文件保存文件夹路径
     *
     * @return 视频缓存文件保存文件夹路径
     */
    @JvmStatic
    fun getCacheFolder(): String {
        AppMethodBeat.i(2902)
        val dir = StorageManager.getInstance().getStorageDir(1, "BxBase", "video-cache")
        val cacheFolderPath: String = dir.folder
        AppMethodBeat.o(2902)
        return cacheFolderPath
    }

}

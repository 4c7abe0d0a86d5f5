package tc

import com.velvatra.environment.EnvironmentService
import java.io.File

/**
 * App storage folders by module: type 1 is under the cache directory (the system may clear it),
 * any other type under the files directory. getStorageDir creates the folder when missing.
 */
class StorageManager private constructor() {

    class StorageDir(val folder: String)

    fun getStorageDir(type: Int, module: String, name: String): StorageDir {
        val context = EnvironmentService.getInstance().context
        val base = if (type == 1) context.cacheDir else context.filesDir
        val dir = File(File(base, module), name)
        dir.mkdirs()
        return StorageDir(dir.absolutePath)
    }

    companion object {
        private val instance = StorageManager()

        @JvmStatic
        fun getInstance(): StorageManager = instance
    }
}
